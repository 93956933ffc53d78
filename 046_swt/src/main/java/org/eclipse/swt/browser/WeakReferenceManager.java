package org.eclipse.swt.browser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElementFactory;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.widgets.Display;

/**
 * This class keeps weak references to nsISupportsWrapper objects together with a strong link to
 * their native XPCOM objects, and releases those XPCOM objects when asked to.
 * <p>
 * The release is done asynchronously on the default display, in slices of at most
 * MAX_MSEC milliseconds per event cycle. For details, see nsISupportsWrapper.
 */
public class WeakReferenceManager {
	/**
	 * Created lazily on the first registration, and null again after each hand-off to a cleanup
	 * task.
	 */
	private ArrayList weakReferences;

	private Thread thread;

	/**
	 * Default constructor. Assigns the thread on which this object has been created.
	 */
	public WeakReferenceManager() {
		this.thread = Thread.currentThread();
	}

	/**
	 * Throws an SWTException if called from a thread other than the one this object has been created
	 * on.
	 * 
	 * @see SWT#ERROR_THREAD_INVALID_ACCESS
	 */
	public void checkThreadAccess() {
		// Compares against the creating thread by identity.
		if (thread != Thread.currentThread())
			SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
	}

	/**
	 * This class holds a strong reference to the unwrapped component so that it is not collected
	 * before the wrapper is collected.
	 * 
	 */
	private final class NsISupportsWrapperWeakReference {
		// references the wrapped extended nsISupports interface
		private WeakReference weakRef;

		// strong link to the extended nsISupports for preventing
		// it to be collected (unwrapped nsISupports)
		private nsISupports iSupports;

		/**
		 * Keeps the unwrapped interface reachable after the wrapper has been collected, so it can
		 * still be released.
		 */
		NsISupportsWrapperWeakReference(nsISupportsWrapper wrapper) {
			weakRef = new WeakReference(wrapper);
			iSupports = wrapper.getnsISupports();
		}

		/**
		 * True once the wrapper has been garbage collected.
		 */
		boolean isFinalized() {
			if (weakRef.get() == null) {
				return true;
			}
			return false;
		}

		void dispose() {
			nsISupportsWrapper wrapper = (nsISupportsWrapper) weakRef.get();
			// A live wrapper's dispose releases the same interface, so the strong link is only
			// cleared here and Release is not called twice. A collected wrapper gets its interface
			// released directly below.
			if (wrapper != null) {
				wrapper.dispose();
				iSupports = null;
			}
			if (iSupports != null) {
				iSupports.Release();
				iSupports = null;
			}
		}
	}	
	
	/*
	 * Add the weak reference to a wrapper object that was passed to the native component. Be sure to
	 * store also (a strong link to) the corresponding native pointer of the wrapper, to avoid the
	 * dispose of this pointer when the wrapper is collected.
	 */
	public void addWeakReference(nsISupportsWrapper wrapper) {
		if (wrapper == null)
			return;

		if (weakReferences == null) {
			weakReferences = new ArrayList();
		}

		weakReferences.add(new NsISupportsWrapperWeakReference(wrapper));
	}

	class CleanupCOMObjects implements Runnable {
		public ArrayList weakReferences;

		private static final int MAX_MSEC = 100; // cleanup max 100ms in 1 event cycle
		private long startTime = 0;

		public void run() {
			long startMs = System.currentTimeMillis();

			if (startTime == 0) {
				startTime = startMs;
			}

			if (weakReferences != null && !weakReferences.isEmpty()) {
				Iterator it = weakReferences.iterator();
				// The time budget is checked before each entry, so a single slow dispose can run
				// past MAX_MSEC.
				while (it.hasNext() && (System.currentTimeMillis() - startMs < MAX_MSEC)) {
					NsISupportsWrapperWeakReference wf = (NsISupportsWrapperWeakReference) it.next();

					if (wf != null) {
						wf.dispose();
						it.remove();
					}
				}

				// continue with the rest in a later event cycle
				if (!weakReferences.isEmpty()) {
					// The task reposts itself with the same list until every entry has been
					// disposed.
					Display.getDefault().asyncExec(this);
				}
			}
		}
	}

	/*
	 * Asynchronously dispose all registered objects; bForceDispose is not used.
	 */
	public void disposeFinalizedXPCOMObjects(boolean bForceDispose) {
		if (weakReferences != null && !weakReferences.isEmpty()) {

			CleanupCOMObjects cco = new CleanupCOMObjects();
			cco.weakReferences = weakReferences;
			// Ownership of the list moves to the cleanup task. Later calls to addWeakReference
			// start a fresh list, so the task never shares its list with new registrations.
			weakReferences = null;
			Display.getDefault().asyncExec(cco);
		}
	}

	public JHTMLElementFactory getJHTMLElementFactory() {
		return new JHTMLElementFactory();
	}
}
