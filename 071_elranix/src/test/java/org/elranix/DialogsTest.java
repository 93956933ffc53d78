/*
 * Drives the window through its menus and event loop. It checks that the preferences dialog stores
 * a value that a new store reads back. It checks the about dialog's title and labels, and that an
 * exception thrown in the event loop brings up the error dialog. Modal dialogs run their own event
 * loop, so each test schedules a timer first that finds, inspects and dismisses the dialog. Only
 * then does it trigger the dialog.
 */
package org.elranix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.elranix.dictionary.DictionaryServer;
import org.elranix.preference.ElraNixPreferenceStore;
import org.elranix.util.ExceptionHandler;
import org.elranix.util.SpecialFolders;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Preferences, about dialog and error handler, from the window's menu and event loop. */
class DialogsTest {

	@TempDir
	Path data;
	private DictionaryServer server;
	private ElraNix window;

	@BeforeEach
	void create() throws Exception {
		Display.getDefault();
		// Deletes the preference file, so a value left by an earlier run cannot satisfy the
		// preferences test.
		Files.deleteIfExists(Path.of(SpecialFolders.getPreferenceFilePath()));
		ElraNixPreferenceStore preferences = Fixtures.preferences(data);
		server = new DictionaryServer(preferences);
		window = new ElraNix(preferences, server);
		// Non-blocking, so open returns and the test keeps control; the error test switches to
		// blocking.
		window.setBlockOnOpen(false);
	}

	@AfterEach
	void close() throws Exception {
		window.close();
		server.stop();
	}

	/** Handles the next dialog that opens (in its own event loop). */
	private void whenDialogOpens(Consumer<Shell> handler) {
		Display display = Display.getDefault();
		// Polls every 50 ms for a visible shell other than the main window. It reschedules itself
		// until one appears and then calls the handler exactly once.
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell != window.getShell() && shell.isVisible()) {
						handler.accept(shell);
						return;
					}
				}
				display.timerExec(50, this);
			}
		});
	}

	private void choose(String menu, String item) {
		for (MenuItem cascade : window.getShell().getMenuBar().getItems()) {
			if (cascade.getText().equals(menu)) {
				Menu items = cascade.getMenu();
				// MenuManager fills its menus on Show, so the event is sent before the items are
				// searched.
				items.notifyListeners(SWT.Show, new Event());
				for (MenuItem candidate : items.getItems()) {
					// Prefix match, so any text after the given name is ignored.
					if (candidate.getText().startsWith(item)) {
						candidate.notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
			}
		}
		// Reached only when no cascade and item pair matched.
		throw new AssertionError(item + " not in " + menu);
	}

	private static String labels(Shell shell) {
		StringBuilder texts = new StringBuilder();
		for (Control control : Fixtures.controls(shell)) {
			if (control instanceof Label) {
				texts.append(((Label) control).getText()).append('\n');
			}
		}
		return texts.toString();
	}

	@Test
	void preferencesAreStoredAndLoaded() throws Exception {
		window.open();
		whenDialogOpens(dialog -> {
			Label label = null;
			for (Control control : Fixtures.controls(dialog)) {
				// The field is the first Text after the threshold label in depth-first order.
				if (control instanceof Label && ((Label) control).getText().equals("Wildcard query threshold:")) {
					label = (Label) control;
				} else if (label != null && control instanceof Text) {
					((Text) control).setText("7");
					break;
				}
			}
			// Selecting the default button applies and closes the dialog.
			dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
		});
		choose("&File", "&Preferences");
		// Read through a new store rather than the one the dialog edited.
		assertEquals(7, new ElraNixPreferenceStore().getInt("wildcard.query.threshold"));
	}

	@Test
	void aboutDialogShowsTheApplication() throws Exception {
		window.open();
		String[] shown = new String[2];
		whenDialogOpens(dialog -> {
			shown[0] = dialog.getText();
			shown[1] = labels(dialog);
			dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
		});
		choose("&Help", "&About");
		assertEquals("About ElraNix", shown[0]);
		assertTrue(shown[1].contains("ElraNix Dictionary\n\nA dictionary"), shown[1]);
	}

	@Test
	void errorInTheEventLoopOpensTheErrorDialog() throws Exception {
		Window.setExceptionHandler(new ExceptionHandler());
		Display display = Display.getDefault();
		String[] shown = new String[2];
		// Queued before the window opens; it throws once the blocking open's event loop runs it.
		display.asyncExec(() -> {
			throw new IllegalStateException("broken");
		});
		whenDialogOpens(dialog -> {
			shown[0] = dialog.getText();
			shown[1] = labels(dialog);
			dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			// Closing through asyncExec lets the error dialog finish first; closing the window
			// then ends the blocking open.
			display.asyncExec(window::close);
		});
		// Blocking, so the exception is thrown inside the window's event loop, where the installed
		// handler deals with it.
		window.setBlockOnOpen(true);
		window.open();
		assertEquals("Error", shown[0]);
		assertTrue(shown[1].contains("Unhandled exception has occurred."), shown[1]);
	}
}
