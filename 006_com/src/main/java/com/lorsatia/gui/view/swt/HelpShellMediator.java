/*
 * Opens a single help window on request and reuses it while it is still alive, creating a new one
 * only when none exists or the last was disposed. The notification name it handles and its own
 * mediator name come from a three-entry string table decoded when the class loads.
 */
package com.lorsatia.gui.view.swt;

import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.components.HelpShell;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;

public class HelpShellMediator extends Mediator {

  public static final String NAME;
  
  /**
   * Stays null until the first help request, and is replaced whenever its window has been
   * disposed.
   */
  private HelpShell shell;

  private static final String[] STRINGS;

  // The string table is stored XOR-encoded and decoded at class load.
  static {
    // A single-part table of three entries decoded with key 83; NAME is entry 1 and the handled
    // notification is entry 2.
    final String[] decoded = new String[3];
    int count = 0;
    final String encoded = "";
    final int length = encoded.length();
    char chunkLength = '\u0011';
    int index = -1;
    while (true) {
      index++;
      decoded[count++] = decode(83, toChars(encoded.substring(index, index + chunkLength)));
      if ((index += chunkLength) >= length) {
        break;
      }
      chunkLength = encoded.charAt(index);
    }
    STRINGS = decoded;
    NAME = STRINGS[1];
  }
  
  public HelpShellMediator() {
    super(NAME, null);
    this.shell = null;
  }

  @Override
  public String[] listNotificationInterests() {
    final String [] listedInterests = { 
        STRINGS[2]};
    return listedInterests;
  }
  
  /**
   * Handle changes to the state of the model
   * @param notification the notification from the model
   */
  public void handleNotification(INotification notification) {
    final int logForAutomatedTesting = MarginCorrectionConstants.LOG_FOR_AUTOMATED_TESTING;
    if (notification.getName().equals(STRINGS[2])) {
      // Checking isDisposed is needed because a closed SWT shell cannot be reopened, so a fresh
      // HelpShell is built instead.
      if ((this.shell == null)
          || this.shell.getShell().isDisposed()
          ) {
        this.shell = new HelpShell(SwtGuiFacade.DISPLAY);
      }
      // Un-minimizing before open brings a reused window back into view.
      this.shell.getShell().setMinimized(false);
      this.shell.getShell().open();
      if (logForAutomatedTesting == 0) {
        return;
      }
    }
    // Printed for unhandled names, or after handling when the automated-testing flag is nonzero.
    System.out.println(STRINGS[0]+notification.getName());
  }

  private static char[] toChars(String s) {
    final char[] chars = s.toCharArray();
    if (chars.length < 2) {
      // A one-character chunk has its only character XORed with 0x24 before decode.
      chars[0] ^= 0x24;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    // Each character is XORed with key ^ mask, the mask repeating every seven positions.
    for (int i = 0; i < chars.length; i++) {
      final int mask;
      switch (i % 7) {
        case 0:
          mask = 94;
          break;
        case 1:
          mask = 66;
          break;
        case 2:
          mask = 79;
          break;
        case 3:
          mask = 2;
          break;
        case 4:
          mask = 5;
          break;
        case 5:
          mask = 127;
          break;
        default:
          mask = 36;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

}
