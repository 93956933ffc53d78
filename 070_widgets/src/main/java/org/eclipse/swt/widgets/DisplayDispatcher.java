package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;

public class DisplayDispatcher {

	/**
	 * Shared by all calls; each PeekMessage overwrites it.
	 */
	public static MSG msg = new MSG();

	public static boolean filterMessage(Display aDisplay, MSG theMsg) {
		// A null display or message counts as unfiltered, so the caller dispatches it.
		if(aDisplay!=null && theMsg!=null) return aDisplay.filterMessage(theMsg);
		return false;
	}

	/**
	 * Processes at most one pending message from the queue; returns whether
	 * a message was handled or, if none was pending, the display's runMessages flag.
	 */
	public static boolean readAndDispatch(Display aDisplay) {
		aDisplay.checkDevice();
		Display.lpStartupInfo = null;
		aDisplay.drawMenuBars();
		aDisplay.runPopups();
		if (OS.PeekMessage(msg, 0, 0, 0, OS.PM_REMOVE)) {
			if (!filterMessage(aDisplay,msg)) {
				OS.TranslateMessage(msg);
				OS.DispatchMessage(msg);
			}
			// Deferred events run only after a message was removed.
			aDisplay.runDeferredEvents();
			return true;
		}
		return aDisplay.runMessages;
	}
}
