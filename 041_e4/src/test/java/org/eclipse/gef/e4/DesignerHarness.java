package org.eclipse.gef.e4;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.examples.logicdesigner.figures.PartFigure;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the designer (Buddy.main's path: run()) on its own UI thread and drives it from the test
 * thread as a user would: toolbar and side-panel buttons, palette entries, mouse clicks on the
 * diagram. Each test class runs in its own JVM (the program keeps static state).
 */
abstract class DesignerHarness {

	Buddy app;
	Display display;
	private Thread ui;

	@BeforeEach
	void start() throws Exception {
		ui = new Thread(() -> {
			Buddy b = new Buddy();
			app = b;
			b.run();
		});
		ui.setDaemon(true);
		ui.start();
		long end = System.currentTimeMillis() + 20000;
		while (app == null || app.shell == null || app.shell.getDisplay() == null || !onUi(() -> app.shell.isVisible())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no main shell");
			Thread.sleep(50);
		}
		display = app.shell.getDisplay();
	}

	@AfterEach
	void stop() throws Exception {
		if (!display.isDisposed())
			display.asyncExec(() -> app.shell.close());
		ui.join(10000);
	}

	/** Runs on the UI thread and waits for the answer (failing if the UI thread is kept in a dialog). */
	<T> T onUi(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		app.shell.getDisplay().asyncExec(() -> {
			try {
				result.set(c.call());
			} catch (Exception | AssertionError e) {
				error.set(e instanceof Exception ? (Exception) e : new Exception(e));
			} finally {
				done.countDown();
			}
		});
		if (!done.await(20, TimeUnit.SECONDS))
			throw new AssertionError("UI thread busy");
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	void ui(Runnable r) throws Exception {
		onUi(() -> {
			r.run();
			return null;
		});
	}

	/** Presses the toolbar button with this tool tip. */
	void tool(String tip) throws Exception {
		ui(() -> tool0(tip));
	}

	void tool0(String tip) {
		for (Control c : app.shell.getChildren())
			if (c instanceof ToolBar)
				for (ToolItem item : ((ToolBar) c).getItems())
					if (tip.equals(item.getToolTipText())) {
						item.notifyListeners(SWT.Selection, new Event());
						return;
					}
		throw new AssertionError("no tool " + tip);
	}

	/** Presses the push button with this text, in the side panel or a given shell. */
	void button(Composite root, String text) throws Exception {
		ui(() -> {
			Button b = find(root, Button.class, text);
			if (b == null)
				throw new AssertionError("no button " + text);
			b.notifyListeners(SWT.Selection, new Event());
		});
	}

	static <T extends Control> T find(Composite root, Class<T> type, String text) {
		for (Control c : root.getChildren()) {
			if (type.isInstance(c) && (text == null || text.equals(c instanceof Button ? ((Button) c).getText() : null)))
				return type.cast(c);
			if (c instanceof Composite) {
				T t = find((Composite) c, type, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Picks a palette entry. */
	void palette(String entry) throws Exception {
		ui(() -> {
			org.eclipse.swt.widgets.List list = find(app.shell, org.eclipse.swt.widgets.List.class, null);
			list.setSelection(list.indexOf(entry));
			list.notifyListeners(SWT.Selection, new Event());
		});
	}

	void mouse(int type, int x, int y) {
		Control canvas = app.getGraphicalViewer().getControl();
		Event e = new Event();
		e.x = x;
		e.y = y;
		e.button = 1;
		e.count = type == SWT.MouseDoubleClick ? 2 : 1;
		canvas.notifyListeners(type, e);
	}

	void click(int x, int y) throws Exception {
		ui(() -> {
			mouse(SWT.MouseMove, x, y);
			mouse(SWT.MouseDown, x, y);
			mouse(SWT.MouseUp, x, y);
		});
	}

	/** Double-clicks a part (the palette back on "Select"). */
	void doubleClick(LogicSubpart p) throws Exception {
		palette("Select");
		ui(() -> {
			org.eclipse.draw2d.geometry.Point c = bounds(p).getCenter();
			mouse(SWT.MouseDown, c.x, c.y);
			mouse(SWT.MouseUp, c.x, c.y);
			mouse(SWT.MouseDown, c.x, c.y);
			mouse(SWT.MouseDoubleClick, c.x, c.y);
			mouse(SWT.MouseUp, c.x, c.y);
		});
	}

	/** Places a part from the palette with a click on the diagram; returns its model. */
	LogicSubpart place(String entry, int x, int y) throws Exception {
		palette(entry);
		click(x, y);
		return onUi(() -> {
			List<?> parts = app.getLogicDiagram().getChildren();
			return (LogicSubpart) parts.get(parts.size() - 1);
		});
	}

	/** Draws a wire from an output terminal to an input terminal (indexes into the part's lists). */
	void wire(LogicSubpart from, int out, LogicSubpart to, int in) throws Exception {
		palette("Wire");
		int[] a = terminal(from, out, false), b = terminal(to, in, true);
		click(a[0], a[1]);
		ui(() -> mouse(SWT.MouseMove, b[0], b[1]));
		click(b[0], b[1]);
	}

	private int[] terminal(LogicSubpart p, int i, boolean input) throws Exception {
		return onUi(() -> {
			Rectangle r = bounds(p);
			int n = (input ? p.getInputTerminals() : p.getOutputTerminals()).length;
			return new int[] { input ? r.x + 3 : r.right() - 3, r.y + r.height * (i + 1) / (n + 1) };
		});
	}

	/** The part's figure bounds in viewer coordinates, once the layout is done. */
	private Rectangle bounds(LogicSubpart p) {
		IFigure f = ((GraphicalEditPart) app.getGraphicalViewer().getEditPartRegistry().get(p)).getFigure();
		f.getUpdateManager().performValidation();
		Rectangle r = f.getBounds().getCopy();
		f.translateToAbsolute(r);
		return r;
	}

	/** Selects a part with a click on it (the palette back on "Select"). */
	void select(LogicSubpart p) throws Exception {
		palette("Select");
		int[] c = onUi(() -> {
			Rectangle r = bounds(p);
			return new int[] { r.getCenter().x, r.getCenter().y };
		});
		click(c[0], c[1]);
	}

	/** The text the part's figure shows. */
	String shown(LogicSubpart p) throws Exception {
		return onUi(() -> ((PartFigure) ((GraphicalEditPart) app.getGraphicalViewer().getEditPartRegistry().get(p)).getFigure()).getText());
	}

	/** Presses a button that opens a modal dialog: the press runs on, the test goes on. */
	void pressLater(Runnable press) {
		display.asyncExec(press);
	}

	/**
	 * Presses a button that opens a GTK file dialog and answers it as a user at the keyboard:
	 * pastes the path into the name (or location) field, then Return. Answers again if the
	 * dialog was not up yet (done, read off the UI thread, still false).
	 */
	void fileDialog(String path, boolean save, Runnable press, BooleanSupplier done) throws Exception {
		ui(() -> new Clipboard(display).setContents(new Object[] { path }, new Transfer[] { TextTransfer.getInstance() }));
		pressLater(press);
		for (int attempt = 1; attempt <= 3; attempt++) {
			Thread.sleep(1000 * attempt);
			key(SWT.CTRL, save ? 'a' : 'l');
			Thread.sleep(300);
			key(SWT.CTRL, 'v');
			Thread.sleep(300);
			key(0, SWT.CR);
			Thread.sleep(500);
			if (!done.getAsBoolean())
				key(0, SWT.CR); // the first may only take the entry's completion
			for (int i = 0; i < 20 && !done.getAsBoolean(); i++)
				Thread.sleep(100);
			if (done.getAsBoolean())
				return;
		}
	}

	private void key(int modifier, char c) throws Exception {
		Event e = new Event();
		if (modifier != 0) {
			e.type = SWT.KeyDown;
			e.keyCode = modifier;
			display.post(e);
		}
		Event k = new Event();
		k.type = SWT.KeyDown;
		if (c == SWT.CR)
			k.keyCode = SWT.CR;
		else
			k.character = c;
		display.post(k);
		k.type = SWT.KeyUp;
		display.post(k);
		if (modifier != 0) {
			e.type = SWT.KeyUp;
			display.post(e);
		}
		Thread.sleep(15);
	}

	/** The open shell (other than the main one) that holds a label with this text. */
	Shell dialog(String label) throws Exception {
		waitFor(() -> {
			for (Shell s : display.getShells())
				if (s != app.shell && s.isVisible() && findLabel(s, label))
					return true;
			return false;
		});
		return onUi(() -> {
			for (Shell s : display.getShells())
				if (s != app.shell && s.isVisible() && findLabel(s, label))
					return s;
			return null;
		});
	}

	/** The open shell with this title. */
	Shell titled(String title) throws Exception {
		waitFor(() -> {
			for (Shell s : display.getShells())
				if (s.isVisible() && title.equals(s.getText()))
					return true;
			return false;
		});
		return onUi(() -> {
			for (Shell s : display.getShells())
				if (s.isVisible() && title.equals(s.getText()))
					return s;
			return null;
		});
	}

	private static boolean findLabel(Composite root, String text) {
		for (Control c : root.getChildren())
			if (c instanceof Label && text.equals(((Label) c).getText())
					|| c instanceof Composite && findLabel((Composite) c, text))
				return true;
		return false;
	}

	/** Waits (at most a few seconds) until the condition holds on the UI thread. */
	void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (!onUi(condition)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}
}
