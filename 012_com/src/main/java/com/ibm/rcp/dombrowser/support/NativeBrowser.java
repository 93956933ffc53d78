/*
 * Hosts a Cocoa view inside this Carbon-based SWT composite so a subclass's native browser can
 * draw there, and sends Command-key editing shortcuts to that subclass. getEmbedHandle builds the
 * Cocoa view and its HIView wrapper on first call, binds the wrapper to the parent's edges and
 * installs a raw key-down handler that calls back into eventProc3. It also records the pair of
 * embed handle and parent handle in a static map shared by all instances, which findBrowser later
 * reads. Subclasses supply execCommand, Activate and Deactivate.
 */
package com.ibm.rcp.dombrowser.support;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.carbon.CGRect;
import org.eclipse.swt.internal.carbon.HILayoutInfo;
import org.eclipse.swt.internal.carbon.HISideBinding;
import org.eclipse.swt.internal.carbon.OS;
import org.eclipse.swt.internal.cocoa.Cocoa;
import org.eclipse.swt.internal.cocoa.NSRect;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public abstract class NativeBrowser extends Composite {
	boolean hasFocus;
	private int embedHandle = 0;
	private boolean initAppShell = false;
	Callback callback3;
	Listener listener;
	int subHIView;

	/**
	 * Compares os.arch with "ppc" ignoring case; on PowerPC getEmbedHandle wraps the Cocoa view
	 * with a different creation call.
	 */
	private static boolean isMacPPC() {
		return "ppc".equalsIgnoreCase(System.getProperty("os.arch"));
	}

	protected boolean isInitAppShell() {
		return initAppShell;
	}

	/**
	 * Target of callback3 for keyboard events on subHIView. A raw key-down with Command as the
	 * sole modifier maps key codes 0, 7, 8 and 9 to selectall, cut, copy and paste through
	 * execCommand. Every raw key-down, matched or not, is then passed to the next handler and its
	 * result returned; any other event yields eventNotHandledErr.
	 */
	public int eventProc3(int nextHandler, int theEvent, int userData) {
		int eventKind = OS.GetEventKind(theEvent);
		switch (OS.GetEventClass(theEvent)) {
		case OS.kEventClassKeyboard:
			switch (eventKind) {
			case OS.kEventRawKeyDown:
				int[] keyCode = new int[1];
				int[] modifiers = new int[1];
				OS.GetEventParameter(theEvent, OS.kEventParamKeyCode,
						OS.typeUInt32, null, keyCode.length * 4, null, keyCode);
				OS.GetEventParameter(theEvent, OS.kEventParamKeyModifiers,
						OS.typeUInt32, null, 4, null, modifiers);

				// This is an equality test, not a bit test, so Command pressed together with Shift
				// or another modifier does not match.
				if (modifiers[0] == OS.cmdKey) {
					switch (keyCode[0]) {
					case 0: {
						execCommand("selectall", false, null);
						break;
					}
					case 7: {
						execCommand("cut", false, null);
						break;
					}
					case 8: {
						execCommand("copy", false, null);
						break;
					}
					case 9: {
						execCommand("paste", false, null);
					}

					}

				}
				// subHIView is retained around the call so it stays alive while the next handler
				// runs.
				OS.CFRetain(subHIView);
				int result = OS.CallNextEventHandler(nextHandler, theEvent);
				OS.CFRelease(subHIView);
				return result;

			}
			break;
		}

		return OS.eventNotHandledErr;

	}

	public NativeBrowser(Composite parent, int style) {
		super(parent, style | 0x8000);
	}

	protected abstract void Activate();

	protected abstract void Deactivate();

	/**
	 * Organization stuff to know which embedHandle belongs to which handle
	 */
	private static Map handles = new HashMap();
	/**
	 * Handles in this class are 32-bit ints, which matches this pointer size.
	 */
	public static final int PTR_SIZEOF = 4;

	protected abstract boolean execCommand(String cmd, boolean showUI,
			String value);

	protected void createBrowserHandle() {
	}

	/**
	 * embedHandle equal to zero means nothing has been built yet, so the setup runs once and later
	 * calls return the cached handle. A zero alloc result, a nonzero status or an empty outControl
	 * raises ERROR_NO_HANDLES.
	 */
	protected int getEmbedHandle() {
		if (embedHandle == 0) {
			int[] outControl = new int[1];

			embedHandle = Cocoa.objc_msgSend(Cocoa.C_NSImageView, Cocoa.S_alloc);
			if (embedHandle == 0) {
				SWT.error(SWT.ERROR_NO_HANDLES);
			}
			// The frame starts empty; the size comes from the parent frame copied onto subHIView
			// below.
			NSRect r = new NSRect();
			embedHandle = Cocoa.objc_msgSend(embedHandle, Cocoa.S_initWithFrame, r);
			int rc;
			if (NativeBrowser.isMacPPC())
				rc = Cocoa.HIJavaViewCreateWithCocoaView(outControl,
						embedHandle);
			else
				rc = Cocoa.HICocoaViewCreate(embedHandle, 0, outControl);
			if (rc != OS.noErr || outControl[0] == 0)
				SWT.error(SWT.ERROR_NO_HANDLES);

			/*
			 * Bind the embedded view to all four edges of its parent so that it
			 * follows the parent's size.
			 */
			subHIView = outControl[0];
			HILayoutInfo newLayoutInfo = new HILayoutInfo();
			newLayoutInfo.version = 0;
			OS.HIViewGetLayoutInfo(subHIView, newLayoutInfo);
			HISideBinding biding = newLayoutInfo.binding.top;
			biding.toView = 0;
			biding.kind = OS.kHILayoutBindMin;
			biding.offset = 0;
			biding = newLayoutInfo.binding.left;
			biding.toView = 0;
			biding.kind = OS.kHILayoutBindMin;
			biding.offset = 0;
			biding = newLayoutInfo.binding.bottom;
			biding.toView = 0;
			biding.kind = OS.kHILayoutBindMax;
			biding.offset = 0;
			biding = newLayoutInfo.binding.right;
			biding.toView = 0;
			biding.kind = OS.kHILayoutBindMax;
			biding.offset = 0;
			OS.HIViewSetLayoutInfo(subHIView, newLayoutInfo);
			OS.HIViewChangeFeatures(subHIView, OS.kHIViewFeatureIsOpaque, 0);
			OS.HIViewSetVisible(subHIView, true);
			// The parent's size is kept but its origin is zeroed, because the subview frame is
			// placed relative to the parent.
			CGRect rect = new CGRect();
			OS.HIViewGetFrame(handle, rect);
			rect.y = 0;
			rect.x = 0;
			OS.HIViewSetFrame(subHIView, rect);

			OS.HIViewAddSubview(handle, subHIView);

			// findBrowser uses this entry to get from an embed handle back to the owning
			// composite.
			handles.put(new Integer(embedHandle), new Integer(handle));

			/*
			 * Raw key-down events on the embedded view are intercepted so that
			 * Command+A/X/C/V run the matching editing command in the browser.
			 */
			callback3 = new Callback(this, "eventProc3", 3);
			// The mask holds pairs of event class and kind, so its length divided by 2 gives one
			// event type.
			int[] mask = new int[] { OS.kEventClassKeyboard, OS.kEventRawKeyDown, };
			int controlTarget = OS.GetControlEventTarget(subHIView);
			OS.InstallEventHandler(controlTarget, callback3.getAddress(),
					mask.length / 2, mask, subHIView, null);

		}

		return embedHandle;
	}

	public void initializeBrowser() {
	}

	protected void onResize() {
	}

	protected void onDispose(Display display) {
	}

	/**
	 * This method never returns normally; it always throws an SWTError that carries the code.
	 */
	public static String error(int code) {
		throw new SWTError("XPCOM error " + code);
	}

	/**
	 * Looks up the parent handle for an embed handle and resolves it on the current Display. An
	 * unknown handle gives null.
	 */
	public static Composite findBrowser(int handle) {
		Integer value = (Integer) handles.get(new Integer(handle));
		if (value != null) {
			Display display = Display.getCurrent();
			return (Composite) display.findWidget(value.intValue());
		}
		return null;
	}

	/**
	 * The handle argument is ignored; a plain top-level Shell is returned.
	 */
	public static Shell newShell(Display display, int handle) {
		return new Shell(display);
	}

	protected boolean initSWTService() {
		return true;
	}

	protected void setSize(int embedHandle, int width, int height) {
	}

}
