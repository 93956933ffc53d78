package parts.workbench;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/** The test bundle's side of {@link InWorkbench}, and what the tests do with widgets. */
public final class UiThread {

	/** Waits for the workbench window, then runs the test method on the UI thread. */
	public static void run(String className, String methodName) throws Throwable {
		long end = System.currentTimeMillis() + 60000;
		boolean[] ready = {false};
		while (!ready[0]) {
			if (System.currentTimeMillis() > end) throw new IllegalStateException("No workbench window");
			Thread.sleep(100);
			if (PlatformUI.isWorkbenchRunning())
				PlatformUI.getWorkbench().getDisplay().syncExec(() -> ready[0] = !PlatformUI.getWorkbench().isStarting()
						&& PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0);
		}
		Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
		constructor.setAccessible(true);
		Method method = constructor.getDeclaringClass().getDeclaredMethod(methodName);
		method.setAccessible(true);
		Throwable[] failure = new Throwable[1];
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				method.invoke(constructor.newInstance());
			} catch (InvocationTargetException e) {
				failure[0] = e.getCause();
			} catch (ReflectiveOperationException e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) throw failure[0];
	}

	public static void close() {
		if (PlatformUI.isWorkbenchRunning()) PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
	}

	static IWorkbenchWindow window() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0];
	}

	/** Runs what is waiting in the event queue. */
	static void flush() {
		while (Display.getCurrent().readAndDispatch()) {
			// next event
		}
	}

	/** A pause long enough for two caches to get different creation times. */
	static void pause() throws InterruptedException {
		Thread.sleep(20);
	}

	static void click(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
		flush();
	}

	/** The controls of a type under a composite, in the order they were made. */
	static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Composite) found.addAll(find((Composite) child, type));
		}
		return found;
	}

	/** Chooses from the window's menu bar as a user does: each menu shown as it opens, then the last item selected. */
	static void menu(String... path) {
		Menu menu = window().getShell().getMenuBar();
		for (int i = 0; i < path.length; i++) {
			if (i > 0) menu.notifyListeners(SWT.Show, new Event());
			List<String> seen = new ArrayList<>();
			MenuItem chosen = null;
			for (MenuItem item : menu.getItems()) {
				seen.add(item.getText());
				if (item.getText().replace("&", "").split("\t")[0].equals(path[i])) chosen = item;
			}
			if (chosen == null) throw new AssertionError(path[i] + " not in " + seen);
			if (i < path.length - 1) menu = chosen.getMenu();
			else chosen.notifyListeners(SWT.Selection, new Event());
		}
	}

	/** Opens the tree's items as clicks on their arrows do until one has the text, and selects it as a click does. */
	static void choose(Tree tree, String text) {
		TreeItem item = open(tree, tree.getItems(), text);
		if (item == null) throw new AssertionError(text + " not in the tree");
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Selection, event);
		flush();
	}

	private static TreeItem open(Tree tree, TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) return item;
			Event event = new Event();
			event.item = item;
			tree.notifyListeners(SWT.Expand, event);
			item.setExpanded(true);
			flush();
			TreeItem found = open(tree, item.getItems(), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Presses the dialog's button of that id (IDialogConstants). */
	static void press(Shell dialog, int id) {
		for (Button button : find(dialog, Button.class))
			if (Integer.valueOf(id).equals(button.getData())) click(button);
	}

	/** Runs the action, which opens a modal dialog; closes the dialog and returns its title and texts. */
	static String dialog(Runnable action) {
		StringBuilder seen = new StringBuilder();
		dialog(action, shell -> {
			seen.append(shell.getText());
			for (Label label : find(shell, Label.class))
				if (!label.getText().isEmpty()) seen.append(": ").append(label.getText());
		});
		return seen.toString();
	}

	/** Runs the action, which opens a modal dialog; once it shows, works in it, then closes it if still open. */
	static void dialog(Runnable action, Consumer<Shell> work) {
		Display display = Display.getCurrent();
		List<Shell> before = Arrays.asList(display.getShells());
		Throwable[] failure = new Throwable[1];
		Runnable poll = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (!before.contains(shell) && shell.isVisible()) {
						try {
							work.accept(shell);
						} catch (Throwable e) {
							failure[0] = e;
						}
						if (!shell.isDisposed()) shell.close();
						return;
					}
				display.timerExec(20, this);
			}
		};
		display.timerExec(20, poll);
		action.run();
		display.timerExec(-1, poll);
		if (failure[0] instanceof Error) throw (Error) failure[0];
		if (failure[0] != null) throw new IllegalStateException(failure[0]);
	}
}
