package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/**
 * Shows that Mozilla window listeners can work from a MozillaWindowEvent alone. The open listener
 * reads the display and the requested size the event carries. The close listener reaches the shell
 * through the event's widget and closes it.
 */
class MozillaWindowListenerTest {

	@Test
	void listenersReadTheEventsWidgetDisplayAndSize() {
		Display display = new Display();
		try {
			Shell shell = new Shell(display);
			Composite browser = new Composite(shell, SWT.NONE);
			Point[] opened = new Point[1];
			MozillaOpenWindowListener open = event -> {
				assertSame(display, event.display);
				opened[0] = event.size;
			};
			MozillaCloseWindowListener close = event -> ((Composite) event.widget).getShell().close();

			MozillaWindowEvent event = new MozillaWindowEvent(browser);
			event.size = new Point(300, 200);
			open.open(event);
			close.close(event);

			assertSame(event.size, opened[0]);
			// Closing a shell that no listener vetoes disposes it, so isDisposed proves the close
			// listener ran.
			assertTrue(shell.isDisposed());
		} finally {
			display.dispose();
		}
	}
}
