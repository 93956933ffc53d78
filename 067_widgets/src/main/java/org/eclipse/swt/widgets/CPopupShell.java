package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.OS;

public final class CPopupShell extends Shell {
    private final Listener fPopupListener = new Listener() {
        public void handleEvent(Event event) {
            if (SWT.Close == event.type) {
                // Cancelling Close keeps the shell from being disposed. It is only hidden.
                event.doit = false;
            }
            CPopupShell popup = (CPopupShell) event.widget;
            // An exclusive popup is hidden through setVisible on both Close and Deactivate.
            if (fExclusive) {
                popup.setVisible(false);
            } else if (SWT.Close == event.type) {
                // Closing only hides the window
                OS.ShowWindow(popup.handle, OS.SW_HIDE);
            } else {
                // Drop the topmost state and hide the window
                final int SWP_HIDEWINDOW = 0x0080; // Win32 value; SWT's OS class lacks it
                OS.SetWindowPos(popup.handle, OS.HWND_NOTOPMOST, 0, 0, 0, 0, OS.SWP_NOSIZE | OS.SWP_NOMOVE | OS.SWP_NOZORDER | SWP_HIDEWINDOW);

                // The Hide event's detail carries the type of the triggering event.
                Event newEvent = new Event();
                newEvent.detail = event.type;
                popup.sendEvent(SWT.Hide, newEvent);
            }
            // Dispose all children of the popup
            Control[] controls = popup.getChildren();
            if (null != controls && controls.length > 0) {
                for (int i = 0; i < controls.length; i++) {
                    controls[i].dispose();
                }
            }
        }
    };

    private boolean fExclusive;
    
    /**
     * 
     * @param parent a shell which will be the parent of the new instance
     * @param style the style of control to construct
     * @param exclusive whether the popup is simply made invisible on close or deactivation
     *            
     */
    public CPopupShell(Shell parent, int style, boolean exclusive) {
        super(parent, style);
        fExclusive = exclusive;
        addListener(SWT.Deactivate, fPopupListener);
        addListener(SWT.Close, fPopupListener);
    }
}
