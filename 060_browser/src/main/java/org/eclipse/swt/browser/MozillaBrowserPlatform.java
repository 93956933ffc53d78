/*
 * Embeds a Mozilla browser in an SWT composite through an AWT frame. getHandle builds the frame
 * once and records, in a static map, which SWT handle owns each native embed handle, so
 * findBrowser can map back. handleFocus activates the browser and installs one listener that
 * deactivates it when focus moves elsewhere or the shell deactivates. onDipose removes the map
 * entry, frame and listener.
 */
package org.eclipse.swt.browser;

import java.awt.Frame;
import java.awt.Panel;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.mozilla.interfaces.nsIWebBrowser;
import org.mozilla.xpcom.Mozilla;

public abstract class MozillaBrowserPlatform extends Composite {
	nsIWebBrowser webBrowser;
	
	/* Key: Embed handle; Value: SWT handle */
	private static Map handles = new HashMap();

	public MozillaBrowserPlatform(Composite parent, int style) {
		// SWT.EMBEDDED lets SWT_AWT.new_Frame in getHandle host AWT content here.
		super(parent, style | SWT.EMBEDDED);
	}
	
	/**
	 * Returns null for an unregistered handle; Display.getCurrent() is null off the UI thread.
	 */
	static MozillaBrowserPlatform findBrowser(long embedHandle) {
		Long handle = (Long) handles.get(new Long(embedHandle));
		if (handle != null) {
			return (MozillaBrowserPlatform) Display.getCurrent().findWidget(handle.longValue());
		}
		return null;
	}

	protected long getHandle() {
		// Zero means not yet created, so only the first call builds the frame.
		if (embedHandle == 0) {
			frame = SWT_AWT.new_Frame(this);
			Panel panel = new Panel();
			frame.add(panel);
			embedHandle = Mozilla.getInstance().getNativeHandleFromAWT(panel);
			handles.put(new Long(embedHandle), new Long(handle));
		}
		return embedHandle;
	}
	
	abstract void activate();
	abstract void deactivate();
	
	void handleFocus() {
		// Prevents registering a second listener while one is active.
		if (hasFocus) return;
		hasFocus = true;
		activate();
		setFocus();
		listener = new Listener() {
			public void handleEvent(Event event) {
				// Focus landing on this composite keeps the browser active.
				if (event.widget == MozillaBrowserPlatform.this) return;
				deactivate();
				hasFocus = false;
				getDisplay().removeFilter(SWT.FocusIn, this);
				getShell().removeListener(SWT.Deactivate, this);
				listener = null;
			}
		};
		getDisplay().addFilter(SWT.FocusIn, listener);
        getShell().addListener(SWT.Deactivate, listener);
	}
	
	void onShow(Event event) {
	}

	abstract void onResize();

	void setNativeSize(int width, int height) {
	}

	void onDipose() {
		handles.remove(new Long(embedHandle));
		frame.dispose();
		if (listener != null) {
			getDisplay().removeFilter(SWT.FocusIn, listener);
			getShell().removeListener(SWT.Deactivate, listener);
			listener = null;
		}
	}
	
	private long embedHandle;
	private boolean hasFocus;
	private Frame frame;
	private Listener listener;

}
