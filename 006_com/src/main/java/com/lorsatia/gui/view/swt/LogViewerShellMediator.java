/*
 * Manages a single log-viewer window in the PureMVC style. Its registration name and every string
 * it compares against come from a table that the static initializer rebuilds once. One
 * notification reads the session log from a registered proxy, creates the window if there is none
 * or the old one was disposed, fills it and brings it to the front. A second notification only
 * refreshes the log when a window already exists. Any other notification name is printed to
 * standard output.
 */
package com.lorsatia.gui.view.swt;

import com.lorsatia.core.model.SessionProxy;
import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.components.LogViewerShell;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;

/**
 * LogViewerShellMediator.
 * 
 */
public class LogViewerShellMediator extends Mediator {

  public static final String NAME;

  private LogViewerShell shell = null;

  /**
   * Filled only by the static block: index 4 becomes NAME, indexes 1 and 2 are the notification
   * names the mediator listens for, index 0 is the proxy key, and index 3 prefixes unhandled
   * names.
   */
  private static final String[] strings;

  static {
    // The strings are stored in two packed, encoded blocks of length-prefixed chunks
    String[] decoded = new String[5];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0015';
    int pos = -1;
    int key = 14;
    boolean secondBlock = false;
    // Each pass decodes the chunk that starts just after the current length char, then reads the
    // char following the chunk as the next length. When a block runs out, the loop switches once
    // to the second block with its own first length and key, and stops when that block runs out
    // too.
    while (true) {
      pos++;
      decoded[count++] = decode(key, toChars(packed.substring(pos, pos + chunkLength)));
      if ((pos += chunkLength) < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (secondBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0011';
      pos = -1;
      key = 105;
      secondBlock = true;
    }
    strings = decoded;
    
    // NAME is assigned only after the table is filled, because the constructor passes it to the
    // superclass.
    NAME = strings[4];
  }
  
  public LogViewerShellMediator() {
    super(NAME, null);
  }
  
  @Override
  public String[] listNotificationInterests() {
    return new String[] { strings[1], strings[2] };
  }

  @Override
  public void handleNotification(INotification notification) {
    
    if (notification.getName().equals(strings[1]))
    {
      String log =  ((SessionProxy)facade.retrieveProxy(strings[0])).getLog();
      
      // Closing the window leaves a disposed shell in the field, so a new window is built instead
      // of reusing that one.
      if ((shell == null) || (shell.getShell().isDisposed()))
      {
        shell = new LogViewerShell(SwtGuiFacade.DISPLAY);
      }
      shell.updateLog(log);
      shell.getShell().setMinimized(false);
      shell.getShell().open();
    } else 
    if (notification.getName().equals(strings[2]))
    {
      // No window has been created yet, so there is nothing to refresh; the log is read when the
      // first window opens.
      if (shell == null) {
        return;
      }
      String log =  ((SessionProxy)facade.retrieveProxy(strings[0])).getLog();
      shell.updateLog(log);
    }
    else {
      System.out.println(strings[3] + notification.getName());  
    }
  }

  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    // A one-char chunk gets an extra XOR with 0xfc before decode runs.
    if (chars.length < 2) {
      chars[0] ^= 0xfc;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 115;
          break;
        case 1:
          mask = 164;
          break;
        case 2:
          mask = 149;
          break;
        case 3:
          mask = 234;
          break;
        case 4:
          mask = 210;
          break;
        case 5:
          mask = 62;
          break;
        default:
          mask = 252;
          break;
      }
      // Each char is XORed with key ^ mask, where the mask depends on the position modulo 7. For
      // example, key 14 at index 0 gives 14 ^ 115 = 125. Because XOR undoes itself, running the
      // same pass twice gives back the input.
      chars[index] = (char) (chars[index] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
  
}
