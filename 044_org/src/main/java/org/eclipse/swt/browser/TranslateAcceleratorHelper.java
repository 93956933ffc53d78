package org.eclipse.swt.browser;

import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.widgets.Menu;

/**
 * Helper class for translating to WebBrowser, act as IOleInPlaceFrame:TranslateAccelerator()
 * 
 * Class name and method signatures must not be changed.
 */
public class TranslateAcceleratorHelper {
	
	WebControlSite site;
	
	/**
	 * Parameters:
	 *    int msg:  a MSG as defined in window.h, Ptr to struct MSG in the int format
	 *    int grfModifiers: Modifier flags (reserved)
	 *    int pviewID:  An integer representation of the <code>CFocusViews</code> ptr
	 *                  for the view object to whom this accelerator should be sent
	 * 
	 * @param pcmsg
	 * @param grfModifiers
	 * @param pviewID
	 * @return return 0 when OK, or return 1 when you require browser to do it default. 
	 */
	int TranslateAccelerator2(int pcmsg, int grfModifiers, int pviewID) {
		// The shell's menu bar sees the key first; a missing, disposed or disabled menu bar is
		// skipped and the key goes straight to the checks below.
		MSG msg = null;	int result;
		Menu menu = site.getShell().getMenuBar();
		if (menu != null && !menu.isDisposed() && menu.isEnabled()) {
			int hwndMenu = menu.getShell().handle;
			// ask the shell for its accelerator table
			int hAccel = OS.SendMessage(hwndMenu, 32769, 0, 0);
			if (hAccel!=0) {
				msg = new MSG();
				// Copies the native MSG at pcmsg into a Java MSG so TranslateAccelerator can read
				// it.
				OS.MoveMemory(msg, pcmsg, MSG.sizeof);
				result = OS.TranslateAccelerator(hwndMenu, hAccel, msg);
				if (result!=0) return 0; // the menu bar processed the accelerator key
			}
		}
		
		result = 1; // meaning, let native browser do the default
		// The message is copied again because the menu path above may not have run.
		msg = new MSG();
		OS.MoveMemory(msg, pcmsg, MSG.sizeof);
		switch (msg.message) {
			case OS.WM_KEYDOWN:
				switch (msg.wParam) {
					case OS.VK_F5:
						// A negative GetKeyState means Ctrl is held, so Ctrl+F5 returns 0 and the
						// browser does not run its default.
						if (OS.GetKeyState(OS.VK_CONTROL)<0) result = 0;
						else { // plain F5: no refresh of an empty page
							OleAutomation auto = new OleAutomation(site);
							Variant res = auto.getProperty(auto.getIDsOfNames(new String[]{"LocationURL"})[0]);
							auto.dispose();
							// Only a BSTR equal to about:blank returns 0; a null result or any
							// other type leaves result at 1 and the browser refreshes.
							if (res!=null) {
								if (res.getType()==OLE.VT_BSTR && res.getString().equals("about:blank")) result = 0;
								res.dispose();
							}
						}
						break;
					case 'N':				// Ctrl-N
						// Same rule as Ctrl+F5: plain N keeps result at 1.
						if (OS.GetKeyState(OS.VK_CONTROL)<0) result = 0;
						break;
				}
				break;
		}
		
		return result;
	}
	
	public TranslateAcceleratorHelper(WebControlSite webControlSite) {
		this.site = webControlSite;
	}
}
