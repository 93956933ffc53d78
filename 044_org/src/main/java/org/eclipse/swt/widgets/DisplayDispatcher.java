/*
 * Runs one pass of the Win32 message loop for a Display: it prepares menu bars and popups, removes
 * at most one queued message, and translates and dispatches it unless the display filters it.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;

/**
 * Layer between {@link Display#readAndDispatch()} and the corresponding part of OS.
 */
public class DisplayDispatcher {

    /**
     * Single buffer that every readAndDispatch call refills and reuses.
     */
    public static MSG msg = new MSG();

    public static boolean filterMessage(Display display, MSG msg) {
        if(display != null && msg != null) {
            return display.filterMessage(msg);
        }
        return false;
    }

    public static boolean readAndDispatch(Display  display) {
        display.checkDevice();
        Display.lpStartupInfo = null;
        display.drawMenuBars();
        display.runPopups();
        if (OS.PeekMessage(msg, 0, 0, 0, OS.PM_REMOVE)) {
            if (!display.filterMessage(msg)) {
                OS.TranslateMessage(msg);
                OS.DispatchMessage(msg);
            }
            display.runDeferredEvents();
            return true;
        }
        // When no message is waiting, the display's runMessages flag decides the result.
        return display.runMessages;
    }

}
