package com.lorsatia.gui.view.swt;

import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.components.AboutShell;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;

/**
 * 
 *         This Mediator is responsible for communicating user's interaction
 *         with the AboutShell and notifying other interested Mediators.
 * 
 */
public class AboutShellMediator extends Mediator {
    /**
     * Required Mediator static String NAME
     */
    public static final String NAME;
    private AboutShell shell = null;
    private final static String[] strings;

    static {

        // unpack the length-prefixed encoded string table
        String[] buffer = new String[3];
        int bufferLength = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0012';
        int offset = -1;
        while (true) {
            offset++;
            buffer[bufferLength++] = decode(232, chars(packed.substring(offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }

        strings = (buffer);
        NAME = strings[0];
    }
    
    /**
     * Local constructor that sets Mediator's NAME and call
     * constructor of parent class
     */
    public AboutShellMediator() {
        super(NAME, null);
    }

    /**
     * Required Mediator method that lists all notifications that
     * this mediator is interested in in a String array. The array
     * can be empty in which case no notifications will be sent to this
     * mediator.
     * @return String[]
     */
    public String[] listNotificationInterests() {
        return new String[] { strings[2] };
    }

    /**
     * Required Mediator method that handles the Notifications
     * this Mediator is interested in. The notification name must
     * be returned as part of the String array from the
     * listNotificationInterests() method.
     * @param notification
     */
    public void handleNotification(INotification notification) {
        int logForAutomatedTesting = MarginCorrectionConstants.LOG_FOR_AUTOMATED_TESTING;
        if (notification.getName().equals(strings[2])) {
            if (shell == null || shell.getShell().isDisposed()) {
               
                shell = new AboutShell(SwtGuiFacade.DISPLAY);
            }
            shell.getShell().setMinimized(false);

            shell.getShell().open();

            if (logForAutomatedTesting == 0) {
                return;
            }
        } 

        System.out.println(strings[1] + notification.getName());
    }

    private static char[] chars(String string)
    {
        char ac[] = string.toCharArray();
        if(ac.length < 2) {
            ac[0] ^= 0xba;
        }
        return ac;
    }
    
    private static String decode(int key, char[] blob) {
        int max = blob.length;
        char cs[] = blob;
        int i = key;
        for(int j = 0; max > j; j++) {
            int plain;
            char cypher;
            switch(j % 7) {
                default:
                    plain = 186;
                    cypher = cs[j];
                    cs[j] = (char)(cypher ^ (i ^ plain));
                break;

                case 0: 
                    plain = 252;
                    cypher = cs[j];
                    cs[j] = (char)(cypher ^ (i ^ plain));
                break;

                case 1: 
                    plain = 250;
                    cypher = cs[j];
                    cs[j] = (char)(cypher ^ (i ^ plain));
                break;

                case 2: 
                    plain = 139;
                    cypher = cs[j];
                    cs[j] = (char)(cypher ^ (i ^ plain));
                break;

                case 3: 
                    plain = 74;
                    cypher = cs[j];
                    cs[j] = (char)(cypher ^ (i ^ plain));
                break;

                case 4: 
                    plain = 50;
                    cypher = cs[j];
                    cs[j] = (char)(cypher ^ (i ^ plain));
                break;

                case 5: 
                    plain = 184;
                    cypher = cs[j];
                    cs[j] = (char)(cypher ^ (i ^ plain));
                break;

            }
        }

        return (new String(cs)).intern();
    }

}
