/*
 * Opens a top-level help window that shows a local HTML file in an embedded browser inside a
 * vertical scroller. The window title and the pieces of the file path are not literals. A static
 * initializer decodes them from packed strings into the parts array when the class loads, and
 * initShell reads parts by index. The path is built from parts and the value of a system property
 * whose name is itself one of the parts, then made absolute before the browser gets it.
 */
package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.view.swt.CocoaUIEnhancer;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class HelpShell {

    private Shell shell;

    /**
     * Filled once by the static initializer with five decoded strings; initShell reads each of
     * indexes 0 to 4.
     */
    private static final String[] parts;

    // Splits the packed strings into length-prefixed segments and decodes each one
    static {
        // Two packed sources are walked in turn: the first with key 31 and a first segment length
        // of 4, the second with key 82 and a first segment length of 10 ('\n'). After each
        // segment, the next char holds the following segment's length, and index is stepped past
        // that char before the next substring.
        String[] decoded = new String[5];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int partLength = 4;
        int index = -1;
        outer:
        while (true) {
            int key = 31;
            index++;
            String part = packed.substring(index, index + partLength);
            // Stage -1 means the first source is being read. Its default branch either jumps back
            // to outer for the next segment or, at the end, switches packed, index and partLength
            // to the second source and drops to the key-82 read below.
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(part));
                switch (stage) {
                // Stage 0 means the second source: segments keep coming from the inner loop, and
                // when it runs out the collected array becomes parts and both loops end.
                case 0:
                    decoded[count++] = value;
                    // Example: a segment starting at index 1 with length 4 ends at 5; the char at
                    // 5 is the next length, and the index++ before the next substring moves to 6.
                    if ((index += partLength) < packedLength) {
                        partLength = packed.charAt(index);
                        break;
                    }
                    parts = decoded;
                    break outer;
                default:
                    decoded[count++] = value;
                    if ((index += partLength) < packedLength) {
                        partLength = packed.charAt(index);
                        continue outer;
                    }
                    packed = "";
                    packedLength = "".length();
                    partLength = '\n';
                    index = -1;
                    break;
                }
                key = 82;
                index++;
                part = packed.substring(index, index + partLength);
                stage = 0;
            }
        }
    }

    public HelpShell(Display display) {
        initShell(display);
    }

    private void initShell(Display display) {
        shell = new Shell(display);
        // The title is the SWT application name followed by a decoded suffix.
        shell.setText(Display.getAppName() + parts[4]);
        if (CocoaUIEnhancer.isMac()) {
            shell.setMenuBar(MenuFactory.buildMenuBar(shell));

        }
        MenuFactory.setShellIcon(shell);
        final ScrolledComposite browserScroller = new ScrolledComposite(shell, SWT.BORDER | SWT.V_SCROLL);

        final Browser helpBrowser = new Browser(browserScroller, SWT.NONE);
        browserScroller.setContent(helpBrowser);
        browserScroller.setExpandVertical(true);
        browserScroller.setExpandHorizontal(true);

        // The browser's preferred size is recomputed on each resize and set as the scroller's
        // minimum content size. With vertical expansion on, the browser fills the scroller, and a
        // vertical bar appears only when that size exceeds the visible area.
        browserScroller.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent e) {
                browserScroller.setMinSize(helpBrowser.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            }
        });


        // parts[2] names the system property. Its value is inserted twice, between parts 0 and 1
        // and between parts 1 and 3, and getAbsolutePath resolves a relative result against the
        // current working directory.
        String property = System.getProperty(parts[2]);
        helpBrowser.setUrl(
                new File(parts[0] + property + parts[1] + property + parts[3])
                        .getAbsolutePath());

        // The layout is set after the children are made; the form attachments stretch the scroller
        // over the whole window.
        shell.setLayout(new FormLayout());
        FormData browserScrollerFormData = new FormData();
        browserScrollerFormData.left = new FormAttachment(0, 0);
        browserScrollerFormData.right = new FormAttachment(100, 0);
        browserScrollerFormData.top = new FormAttachment(0, 0);
        browserScrollerFormData.bottom = new FormAttachment(100, 0);
        browserScroller.setLayoutData(browserScrollerFormData);

    }

    public Shell getShell() {
        return shell;
    }

    /**
     * For a one-character input the single char is XORed with 62 before decode runs; longer inputs
     * are only copied into an array.
     */
    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 62;
        }
        return chars;
    }

    // XORs each character with the key combined with a position-dependent mask
    private static String decode(int k, char[] chars) {
        for (int i = 0, j = chars.length; i < j; i++) {
            int mask;
            // The seven masks cycle with position, so index 7 reuses 96 and index 8 reuses 136.
            switch (i % 7) {
            case 0:
                mask = 96;
                break;
            case 1:
                mask = 136;
                break;
            case 2:
                mask = 192;
                break;
            case 3:
                mask = 87;
                break;
            case 4:
                mask = 35;
                break;
            case 5:
                mask = 187;
                break;
            default:
                mask = 62;
            }
            chars[i] = (char) (chars[i] ^ (k ^ mask));
        }
        return (new String(chars)).intern();
    }

}
