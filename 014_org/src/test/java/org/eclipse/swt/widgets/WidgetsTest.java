/*
 * Runs SWT widget tests against one Display and Shell opened before all tests and disposed after
 * them; the message box test closes its modal dialog from a timer that posts a Return key.
 */
package org.eclipse.swt.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WidgetsTest {
	static Display display;
	static Shell shell;

	@BeforeAll
	static void open() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.open();
	}

	@AfterAll
	static void close() {
		// Disposing the display also disposes the shell created on it.
		display.dispose();
	}

	@Test
	void widgetOpenHasNoDisplay() {
		WidgetOpen widget = new WidgetOpen(shell, SWT.NONE);
		assertNull(widget.getDisplay());
		assertFalse(widget.isDisposed());
	}

	@Test
	void messageBoxIsActiveOnlyWhileOpen() {
		// A one-element array lets the lambda record a result, since it can only capture
		// effectively final locals.
		boolean[] seen = new boolean[1];
		// Fires after 500 ms inside the event loop that box.open() runs, so it sees the box while
		// it is open.
		display.timerExec(500, () -> {
			seen[0] = MessageBoxTeltavel.isActive();
			for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
				Event key = new Event();
				key.type = type;
				key.character = SWT.CR;
				key.keyCode = SWT.CR;
				display.post(key);
			}
		});
		MessageBoxTeltavel box = new MessageBoxTeltavel(shell, SWT.OK | SWT.CANCEL);
		box.setMessage("open");
		assertFalse(MessageBoxTeltavel.isActive());
		assertEquals(SWT.CANCEL, box.open()); // Return presses the focused button, GTK puts Cancel first
		assertTrue(seen[0]);
		assertFalse(MessageBoxTeltavel.isActive());
	}
}
