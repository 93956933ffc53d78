/*
 * Tests the blocking synchronizer from outside. While one is installed, runnables queued with
 * asyncExec must not run. Releasing it must run them and put back a plain Synchronizer. Disposing
 * the display must run them too. Creating one on a thread with no display must fail. Each test
 * gets a fresh Display, which is disposed afterwards unless the test already disposed it.
 */
package org.eclipse.swt.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AsyncRunnablesBlockingSynchronizerTest {

	private Display display;
	/**
	 * Set only by the queued runnable, so it shows whether that runnable has run.
	 */
	private final AtomicBoolean ran = new AtomicBoolean();

	@BeforeEach
	void createDisplay() {
		display = new Display();
	}

	@AfterEach
	void disposeDisplay() {
		// The disposal test disposes the display itself, so a second dispose is skipped.
		if (!display.isDisposed()) display.dispose();
	}

	private void pump() {
		// readAndDispatch returns at once when nothing is pending, so twenty rounds give a held
		// runnable many chances to run without the test ever blocking.
		for (int i = 0; i < 20; i++) display.readAndDispatch();
	}

	@Test
	void holdsBackAsyncRunnablesWhileInstalled() {
		AsyncRunnablesBlockingSynchronizer blocker = new AsyncRunnablesBlockingSynchronizer();
		display.asyncExec(() -> ran.set(true));
		pump();
		assertFalse(ran.get());
		// Released so the display is disposed with the blocker out of the way.
		blocker.releaseAsyncRunnablesBlockingSynchronizer();
	}

	@Test
	void releaseRunsTheHeldRunnables() {
		display.asyncExec(() -> ran.set(true)); // queued before installing
		AtomicBoolean ranLater = new AtomicBoolean();
		AsyncRunnablesBlockingSynchronizer blocker = new AsyncRunnablesBlockingSynchronizer();
		display.asyncExec(() -> ranLater.set(true));
		blocker.releaseAsyncRunnablesBlockingSynchronizer();
		// The exact class is compared, so a subclass left installed would fail the check.
		assertSame(display.getSynchronizer().getClass(), Synchronizer.class);
		pump();
		assertTrue(ran.get());
		assertTrue(ranLater.get());
	}

	@Test
	void disposingTheDisplayRunsTheHeldRunnablesAndReleaseLeavesItAlone() {
		AsyncRunnablesBlockingSynchronizer blocker = new AsyncRunnablesBlockingSynchronizer();
		display.asyncExec(() -> ran.set(true));
		display.dispose();
		assertTrue(ran.get());
		// Called after disposal; the test expects only that this does not throw.
		blocker.releaseAsyncRunnablesBlockingSynchronizer();
	}

	@Test
	void refusesAThreadWithoutDisplay() throws InterruptedException {
		AtomicReference<Throwable> error = new AtomicReference<>();
		Thread thread = new Thread(() -> {
			try {
				new AsyncRunnablesBlockingSynchronizer();
			} catch (Throwable t) {
				error.set(t);
			}
		});
		thread.start();
		thread.join();
		// The exception is caught on the worker thread and stored, then checked here after join.
		assertEquals(SWT.ERROR_THREAD_INVALID_ACCESS, ((SWTException) error.get()).code);
	}
}
