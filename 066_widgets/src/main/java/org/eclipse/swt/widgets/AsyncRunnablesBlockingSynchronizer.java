package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;

/**
 * Synchronizer that replaces the current display's synchronizer and holds back the execution of
 * asynchronous runnables while the display is alive. Runnables are still queued in the original
 * synchronizer; once the display is disposed, the queued messages are handled by it again.
 */
public final class AsyncRunnablesBlockingSynchronizer extends Synchronizer {

	private Synchronizer originalSynchronizer;

	private Listener disposeListener;
	private boolean displayDisposed;

	/**
	 * Constructs a new instance of this class and installs it on the current display.
	 * <p>
	 * You must release this synchronizer: call the releaseAsyncRunnablesBlockingSynchronizer method when blocking is no longer wanted.
	 * </p>
	 */
	public AsyncRunnablesBlockingSynchronizer() {
		super(Display.getCurrent());
		// Display.getCurrent() returns null when not called on a user-interface thread.
		if (display == null) SWT.error(SWT.ERROR_THREAD_INVALID_ACCESS);
		this.originalSynchronizer = display.synchronizer;
		// The thread and lock are shared with the original so that both synchronizers agree on the
		// sync thread and guard the same queue.
		this.syncThread = originalSynchronizer.syncThread;
		this.messageLock = originalSynchronizer.messageLock;
		this.disposeListener = new Listener() {
			public void handleEvent(Event e) {
				displayDisposed = true;
			}
		};
		display.addListener(SWT.Dispose, disposeListener);
		display.setSynchronizer(this);
	}

	/**
	 * Runs the queued asynchronous messages only once the display has been disposed.
	 * 
	 * @return true if messages have been executed
	 */
	boolean runAsyncMessages(boolean all) {
		// While the display is alive nothing runs, so queued runnables are held back. After
		// disposal they are run by the original synchronizer so none are lost.
		if (displayDisposed) return originalSynchronizer.runAsyncMessages(all);
		else return false;
	}

	/**
	 * Restores the original synchronizer on the display, unless the display has already been disposed.
	 */
	public void releaseAsyncRunnablesBlockingSynchronizer() {
		// After disposal the display is gone, so the listener and original synchronizer are not
		// touched.
		if (!displayDisposed) {
			display.removeListener(SWT.Dispose, disposeListener);
			display.setSynchronizer(originalSynchronizer);
		}
	}

	/**
	 * @see org.eclipse.swt.widgets.Synchronizer#addLast(org.eclipse.swt.widgets.RunnableLock)
	 */
	void addLast(RunnableLock lock) {
		originalSynchronizer.addLast(lock);
	}

	/**
	 * @see org.eclipse.swt.widgets.Synchronizer#asyncExec(java.lang.Runnable)
	 */
	protected void asyncExec(Runnable runnable) {
		originalSynchronizer.asyncExec(runnable);
	}

	/**
	 * @see org.eclipse.swt.widgets.Synchronizer#getMessageCount()
	 */
	int getMessageCount() {
		// This reports zero while blocking, so pending runnables stay invisible until the display
		// is disposed.
		if (displayDisposed) return originalSynchronizer.getMessageCount();
		else return 0;
	}

	/**
	 * @see org.eclipse.swt.widgets.Synchronizer#releaseSynchronizer()
	 */
	void releaseSynchronizer() {
		originalSynchronizer.releaseSynchronizer();
	}

	/**
	 * @see org.eclipse.swt.widgets.Synchronizer#removeFirst()
	 */
	RunnableLock removeFirst() {
		return originalSynchronizer.removeFirst();
	}

	/**
	 * @see org.eclipse.swt.widgets.Synchronizer#syncExec(java.lang.Runnable)
	 */
	protected void syncExec(Runnable runnable) {
		originalSynchronizer.syncExec(runnable);
	}
}
