/*
 * Runs one file-to-file comparison on its own thread for a RunnerProxy. It sends a start
 * notification, asks the proxy's ComparisonRunner to compare the two inputs into the result file,
 * and then sends either a result or an error notification. The notification names come from a
 * table that is decoded once when the class loads. Whatever the outcome, the finally block removes
 * the logging listener the caller registered for this run, so listeners do not pile up on a runner
 * that is used again.
 */
package com.lorsatia.core.model;

import com.lorsatia.framework.progress.LoggingProgressListener;

import java.io.File;
import java.io.FileNotFoundException;

class FileComparisonTask implements Runnable {
  
  final File inputA;
  final File inputB;
  final File resultFile;
  
  final RunnerProxy owner;
  final AbstractRunnerProxy currentRunner;
  /**
   * Added to the runner by the caller for this run only; run() removes it in its finally block.
   */
  final LoggingProgressListener listener;
  
  FileComparisonTask(RunnerProxy owner, AbstractRunnerProxy currentRunner, File inputA, File inputB, File result, LoggingProgressListener listener) {
    this.owner = owner;
    this.currentRunner = currentRunner;
    this.inputA = inputA;
    this.inputB = inputB;
    this.resultFile = result;
    this.listener = listener;
  }
  
  @Override
  public void run() {
    try {
      // Sent before the comparison starts. In this method notifications[1] is used for start, [2]
      // for success and [0] for errors.
      owner.sendNotification(notifications[1], new RunnerNotification(currentRunner));
      // The runner writes into resultFile and returns that same File, so the success notification
      // carries the file it was given.
      File result = owner.getRunner().compare(inputA, inputB, resultFile);
      owner.sendNotification(notifications[2], new ResultNotification(currentRunner, result));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      owner.sendNotification(notifications[0], new ErrorNotification(currentRunner, e));
    } catch (com.lorsatia.framework.exception.ComparisonException e) {
      e.printStackTrace();
      owner.sendNotification(notifications[0], new ErrorNotification(currentRunner, e));
    } finally {
      // Runs on success, on checked failure and on unchecked exceptions alike.
      owner.getRunner().removePipelineProgressListener(listener);
    }
  }
  private static final String[] notifications;

  // notification names are stored encoded and decoded once on class load
  static {
    // Walks the packed string chunk by chunk: the first chunk's length is given here, and each
    // later chunk's length is the character just before it, which the increment at the top of the
    // loop skips.
    String[] decoded = new String[3];
    int index = 0;
    String packed = "";
    char chunk = '\u0011';
    int pos = -1;
    while (true) {
      pos++;
      decoded[index++] = decode(212, unpack(packed.substring(pos, pos + chunk)));
      if ((pos += chunk) >= packed.length()) {
        break;
      }
      chunk = packed.charAt(pos);
    }
    notifications = decoded;
  }

  /**
   * Only a one-character chunk gets the extra XOR on its single character; longer chunks pass
   * through unchanged.
   */
  private static char[] unpack(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x16;
    }
    return chars;
  }

  /**
   * Each character is XORed with key ^ mask, the mask cycling through seven values by position
   * modulo 7; interning makes equal names share one instance.
   */
  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 202;
          break;
        case 1:
          mask = 121;
          break;
        case 2:
          mask = 162;
          break;
        case 3:
          mask = 244;
          break;
        case 4:
          mask = 9;
          break;
        case 5:
          mask = 23;
          break;
        default:
          mask = 22;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
