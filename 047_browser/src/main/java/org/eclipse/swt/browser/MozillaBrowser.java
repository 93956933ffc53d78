/*
 * Embeds the Mozilla browser in a GTK box created on demand inside the widget's native handle, and
 * keeps the browser matched to the widget's client area. Every Paint event, and a task queued when
 * the widget is shown, run onResize, which sizes the box and moves the browser window to the
 * client rectangle. findBrowser maps a native handle back to its widget through the handle's GTK
 * parent.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.mozilla.interfaces.nsIBaseWindow;

public class MozillaBrowser extends AbstractMozillaBrowser {

	/* No initializer: getHandle() sets it while the base constructor embeds the browser, before this class's
	   initializers would run. */
	int embedHandle;

	public MozillaBrowser (Composite parent, int style) {
		super(parent, style);
		Listener listener = new Listener () {
			public void handleEvent (Event event) {
				switch (event.type) {				
				case SWT.Paint:
					onPaint ();
					break;
				}
			}
		};
		addListener (SWT.Paint, listener);

	}
	
	protected long getHandle () {
		// The box is created, added to the widget's handle and shown only on the first call; later
		// calls reuse it.
		if (embedHandle == 0) {
			embedHandle = OS.gtk_hbox_new (false, 0);
			OS.gtk_container_add (handle, embedHandle);
			OS.gtk_widget_show (embedHandle);
		}
		return embedHandle;
	}

	protected void onShow (Event event) {
		Display display = event.display;
		// Runs the resize after the show event has been handled; the widget may be disposed by
		// then, hence the check.
		display.asyncExec (new Runnable () {
			public void run () {
				if (isDisposed ()) return;
				onResize ();
			}
		});
	}

	static MozillaBrowser findBrowser (long handle) {
		int parent = OS.gtk_widget_get_parent ((int)handle);
		Display display = Display.getCurrent ();
		// The cast assumes the widget found for the parent handle is a MozillaBrowser.
		return (MozillaBrowser)display.findWidget (parent);
	}
	
	void onResize () {
		Rectangle rect = getClientArea ();		
		nsIBaseWindow baseWindow = (nsIBaseWindow) webBrowser.queryInterface ("{046bc8a0-8015-11d3-af70-00a024ffc08c}");
		// The GTK box and the browser window both receive the client-area size, so they stay the
		// same size.
		OS.gtk_widget_set_size_request (embedHandle, rect.width, rect.height);
		baseWindow.setPositionAndSize (rect.x, rect.y, rect.width, rect.height, true);
	}

	void onPaint () {
		onResize ();
	}
}
