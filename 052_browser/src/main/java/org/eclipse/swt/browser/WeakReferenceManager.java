package org.eclipse.swt.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElementFactory;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.widgets.Display;

/**
 * This class is used to handle weak references to xpcom objects to ensure a timely disposal
 */
public class WeakReferenceManager {

	// Weak reference (NsISupportsWrapper) to XPCOM C objects.  These objects are candidates for
	// clean up and need separate handling.
	private ArrayList weakReferences;
	private Thread thread;

	public WeakReferenceManager() {
		// The creating thread is recorded. checkThreadAccess raises an error for any other thread.
		thread = Thread.currentThread();
	}

	public void checkThreadAccess() {
		if (thread != Thread.currentThread()) {
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
		}
	}

	/**
	 * Adds weak references of the given nsISupportsWrapper
	 * @param nsiSupports the xpcom callback that needs to finalized at a later time
	 */
	public void addWeakReference(nsISupportsWrapper nsiSupports) {
		// A null wrapper is ignored. The list is created only on the first add.
		if (nsiSupports == null) return;

		// If we are not tracking, start tracking
		if (weakReferences == null) {
			weakReferences = new ArrayList();
		}
		// Add the weak reference
		weakReferences.add(new NsISupportsWrapperWeakReference(nsiSupports));
	}

	/**
	 * Schedules the disposal of all weak references added so far.
	 */
	public void disposeFinalizedXPCOMObjects(boolean disposeAll) {
		if (weakReferences == null || weakReferences.isEmpty()) return;
		
		CleanupCOMObjects  cleanupObject = new CleanupCOMObjects();		
		// The whole list moves to the runnable and the field is reset, so later adds start a new
		// batch while this one is being disposed.
		cleanupObject.weakReferences = weakReferences;
		weakReferences = null;

		Display.getDefault().asyncExec(cleanupObject);
	}

	/**
	 * A weak reference that will keep a weak reference of its component and clean up the xpcom
	 * resources it wraps
	 */
	final private class NsISupportsWrapperWeakReference {
		private WeakReference weakRef;
		private nsISupports nsISupports;
		
		NsISupportsWrapperWeakReference(nsISupportsWrapper ref) {
			weakRef = new WeakReference(ref);
			// The native pointer is taken now so it can still be released after the wrapper itself
			// has been collected.
			nsISupports = ref.getnsISupports();
		}
		
		boolean isFinalized() {
			// Considered finalized once the wrapper has been collected
			if (weakRef.get() == null) return true;
			return false;
 		}
 		
 		void dispose() {
 			nsISupportsWrapper component = (nsISupportsWrapper) weakRef.get();
 			// A live wrapper disposes itself, and the pointer is dropped without a Release here so
 			// it is not released twice.
 			if (component != null) {
 				component.dispose();
 				nsISupports = null;
 			}
 			if (nsISupports != null) {
	 			nsISupports.Release();
	 			nsISupports = null;
 			}
 		}
	}

	/**
	 * A runnable to clean up xpcom weak references.  The runnable will execute for at most 100 msecs
	 * at a time to ensure no blocking occurs on the ui.
	 */
	
	class CleanupCOMObjects implements Runnable {
		public ArrayList weakReferences;
		
		private static final int MAX_MSEC = 100;
		private long startTime = 0;
	
		/**
		 * Clean up the xpcom weak references incremently
		 */
		public void run() {
			// The time budget is counted from the start of each run, not from the first run.
			long now = System.currentTimeMillis();
			if (startTime == 0) startTime = now;
			if (weakReferences == null || weakReferences.isEmpty()) return;
			
			Iterator iterator = weakReferences.iterator();
	
			// Entries are disposed and removed until 100 ms are used. The rest are left for the
			// next pass.
			while (iterator.hasNext() && (System.currentTimeMillis() - now) < MAX_MSEC) {
				NsISupportsWrapperWeakReference element = (NsISupportsWrapperWeakReference) iterator.next();
				if (element == null) continue;
				element.dispose();
				iterator.remove();
			}
			
			// if there are still more to clean up, schedule another asynchronous event
			if (!weakReferences.isEmpty()) {
				// The same runnable is posted again, and each pass shortens the list.
				Display.getDefault().asyncExec(this);
			}
		}
	}
	
	
	// JHTMLElementFactory
	public 	JHTMLElementFactory getJHTMLElementFactory() {
		return new JHTMLElementFactory();
	}
	
}
