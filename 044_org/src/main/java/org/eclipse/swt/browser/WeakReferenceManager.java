package org.eclipse.swt.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * Keeps, per browser, weak references to the COM wrappers (IUnknownWrapper) handed out by its DOM, each with
 * a strong link to the wrapped COM object, so that the object can be released on the UI thread once its
 * wrapper has been collected, or when the browser goes.
 */
public class WeakReferenceManager {
	private static WeakReferenceManager manager;

	private final Map references = new HashMap();

	public static synchronized WeakReferenceManager getWeakReferenceManager() {
		if (manager == null) {
			manager = new WeakReferenceManager();
		}
		return manager;
	}

	private static final class Reference {
		final WeakReference wrapper;
		IUnknown unknown;

		Reference(IUnknownWrapper wrapper) {
			this.wrapper = new WeakReference(wrapper);
			this.unknown = wrapper.getIUnknown();
		}

		boolean isFinalized() {
			return wrapper.get() == null;
		}

		/** A live wrapper releases its own object; a collected one's object is released here. */
		void dispose() {
			IUnknownWrapper w = (IUnknownWrapper) wrapper.get();
			if (w != null) {
				w.dispose();
			} else if (unknown != null) {
				unknown.Release();
			}
			unknown = null;
		}
	}

	public synchronized void addWeakReference(DOMBrowser browser, IUnknownWrapper wrapper) {
		List list = (List) references.get(browser);
		if (list == null) {
			list = new ArrayList();
			references.put(browser, list);
		}
		list.add(new Reference(wrapper));
	}

	/**
	 * Releases the COM objects of browser whose wrappers have been collected, or all of them (when the
	 * browser is disposed).
	 */
	public synchronized void disposeFinalizedCOMObjects(DOMBrowser browser, boolean all) {
		List list = (List) references.get(browser);
		if (list == null) {
			return;
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			Reference ref = (Reference) it.next();
			if (all || ref.isFinalized()) {
				ref.dispose();
				it.remove();
			}
		}
		if (list.isEmpty()) {
			references.remove(browser);
		}
	}
}
