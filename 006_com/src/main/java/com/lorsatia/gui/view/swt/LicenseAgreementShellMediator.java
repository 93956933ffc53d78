/*
 * Shows a license agreement window when asked by notification and acts on the user's answer.
 * Accepting sets a true flag on the session proxy, sends a follow-up notification and disposes the
 * window; declining disposes it and exits the JVM. All notification names and NAME come from a
 * string table that the static initializer fills before any instance exists.
 */
package com.lorsatia.gui.view.swt;

import com.lorsatia.core.model.SessionProxy;
import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.components.LicenseAgreementShell;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;

public class LicenseAgreementShellMediator extends Mediator {

  private static final String[] strings;

  public static final String NAME;
  
  public static final String LICENSE_AGREEMENT_ACCEPTED;
  public static final String LICENSE_AGREEMENT_DECLINED;
  
  private LicenseAgreementShell shell = null;
  
  public LicenseAgreementShellMediator() {
    super(NAME, null);
  }

  // listNotificationInterests() called by the PureMVC framework
  public String[] listNotificationInterests() {
    // The mediator listens both for the request to open the window and for its own accept and
    // decline notifications; the shell is given this mediator when created.
    return new String[] {
        strings[5], 
        LICENSE_AGREEMENT_ACCEPTED,
        LICENSE_AGREEMENT_DECLINED
    };
  }

  @Override
  public void handleNotification(INotification notification) {
    if (notification.getName().equals(strings[5])) {
      
      // The window is reused unless it was never built or has been disposed, so repeated requests
      // bring the same window forward.
      if (shell == null || shell.getShell().isDisposed()) {
        // A null body means modal; a non-null body must be a Boolean, or the unboxing cast throws
        // ClassCastException.
        boolean modal = notification.getBody() == null || (boolean)notification.getBody();
        shell = new LicenseAgreementShell(SwtGuiFacade.DISPLAY, this, modal);
      }
      shell.getShell().setMinimized(false);
      shell.getShell().open();
      
      
    } else if (notification.getName().equals(LICENSE_AGREEMENT_ACCEPTED)) {
      SessionProxy modelProxy = (SessionProxy) facade.retrieveProxy(strings[2]);
      // The flag is set before the notification is sent, so anything reacting to it already sees
      // the accepted state.
      modelProxy.setBoolean(strings[3], true);
      facade.sendNotification(strings[1], null, null);
      // Assumes an earlier open request created the shell.
      shell.getShell().close();
      shell.getShell().dispose();
      SessionProxy model = (SessionProxy) facade.retrieveProxy(strings[2]);
     
    } else if (notification.getName().equals(LICENSE_AGREEMENT_DECLINED)) {
      shell.getShell().close();
      shell.getShell().dispose();
      // Declining ends the whole application with status 0.
      System.exit(0);
      
    } else {
      System.out.println(strings[6]  + 
          notification.getName());
    }
  }
  // Decoding helpers for the string table
  private static char[] toChars(String s) {
    char[] cs = s.toCharArray();
    // Single-character strings get an extra XOR of their only character with 203 before the
    // general decode.
    if(cs.length < 2) cs[0] ^= 203;
    return cs;
  }
  private static String decode(int i, char[] cs) {
    for (int j = 0; j < cs.length; j++) {
      int mask;
      switch (j % 7) {
        case 0:
          mask = 74;
          break;
        case 1:
          mask = 51;
          break;
        case 2:
          mask = 102;
          break;
        case 3:
          mask = 7;
          break;
        case 4:
          mask = 27;
          break;
        case 5:
          mask = 125;
          break;
        default:
          mask = 203;
          break;
      }
      // Each character is XORed with the key combined with a mask that cycles every seven
      // positions; the result is interned.
      cs[j] = (char) (cs[j] ^ (i ^ mask));
    }
    return new String(cs).intern();
  }
  static {
    String[] decoded = new String[8];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    char chunkLength = '\u0018';
    int position = -1;
    // Each chunk's length is the character just before it; the first chunk uses key 57, later
    // passes key 201.
    outer: while (true) {
      int key = 57;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        String value = decode(key, toChars(chunk));
        switch (pass) {
          case 0:
            decoded[count++] = value;
            if ((position += chunkLength) < encodedLength) {
              chunkLength = encoded.charAt(position);
              break;
            }
            strings = decoded;
            LICENSE_AGREEMENT_DECLINED = strings[0];
            NAME = strings[4];
            LICENSE_AGREEMENT_ACCEPTED = strings[7];
            break outer;
          default:
            decoded[count++] = value;
            if ((position += chunkLength) < encodedLength) {
              chunkLength = encoded.charAt(position);
              continue outer;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u0011';
            position = -1;
            break;
        }
        key = 201;
        position++;
        chunk = encoded.substring(position, position + chunkLength);
        pass = 0;
      }
    }
  }
}
