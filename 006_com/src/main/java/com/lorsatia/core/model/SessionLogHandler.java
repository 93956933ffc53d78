/*
 * Log handler that appends each formatted record to its SessionProxy's logBuffer, then sends a
 * notification so observers can refresh the session log text. flush and close do nothing because
 * the text lives in the proxy's buffer.
 */
package com.lorsatia.core.model;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class SessionLogHandler extends Handler {
  
  final SessionProxy owner;
  /**
   * The notification name is computed once at class load by unpack and then decode.
   */
  private static final String NOTIFICATION = decode(128, unpack(""));
  
  public SessionLogHandler(SessionProxy owner) {
    this.owner = owner;
  }
  
  @Override
  public void publish(LogRecord record) {
    // Needs a formatter set first; SessionProxy installs a SessionLogFormatter before adding this
    // handler to the logger.
    owner.logBuffer.append(getFormatter().format(record));
    owner.sendNotification(NOTIFICATION);
  }

  @Override
  public void flush() {
    // do nothing
  }

  @Override
  public void close() throws SecurityException {
    // do nothing
  }

  private static char[] unpack(String s) {
    char[] chars = s.toCharArray();
    // Strings shorter than two chars get their first char XORed with a fixed constant; longer ones
    // pass through.
    if (chars.length < 2) {
      chars[0] ^= 0xbe;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The mask cycles through seven values by position and is combined with the key for each
      // char's XOR.
      switch (i % 7) {
        case 0:
          mask = 3;
          break;
        case 1:
          mask = 212;
          break;
        case 2:
          mask = 207;
          break;
        case 3:
          mask = 45;
          break;
        case 4:
          mask = 119;
          break;
        case 5:
          mask = 25;
          break;
        default:
          mask = 190;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
