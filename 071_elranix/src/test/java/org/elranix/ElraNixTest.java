/*
 * Opens the application window as main does, with a running server on the test dictionary. It
 * types into the search field and checks that the browser shows the definition. It also checks
 * that a malformed query raises a Warning dialog, which the test closes. The browser's
 * completed-load flag and Fixtures.pump let the test wait for these asynchronous results.
 */
package org.elranix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.elranix.dictionary.DictionaryServer;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.elranix.preference.ElraNixPreferenceStore;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The application window as main opens it (under Xvfb). */
class ElraNixTest {

	@TempDir
	Path data;
	private DictionaryServer server;
	private ElraNix window;
	private Text field;
	private Browser browser;
	private boolean loaded;

	@BeforeEach
	void open() throws Exception {
		Display display = Display.getDefault();
		ElraNixPreferenceStore preferences = Fixtures.preferences(data);
		// The same default font that main sets, since the server reads browser.font for its pages.
		PreferenceConverter.setDefault(preferences, "browser.font", display.getSystemFont().getFontData());
		server = new DictionaryServer(preferences);
		server.start();
		window = new ElraNix(preferences, server);
		window.setBlockOnOpen(false);
		window.open();
		field = Fixtures.find(window.getShell(), Text.class);
		browser = Fixtures.find(window.getShell(), Browser.class);
		// JUnit creates a new instance for each test, so the flag starts false each time.
		browser.addProgressListener(ProgressListener.completedAdapter(e -> loaded = true));
	}

	@AfterEach
	void close() throws Exception {
		window.close();
		server.stop();
	}

	private void search(String word) {
		field.setText(word);
		// Stands in for Enter: the window's listener reacts to DefaultSelection.
		field.notifyListeners(SWT.DefaultSelection, new Event());
	}

	@Test
	void searchShowsDefinition() throws Exception {
		search("pear");
		// setUrl returns before the page arrives, so the test waits for both a completed load and
		// the text.
		Fixtures.pump(() -> loaded && browser.getText().contains("A sweet fruit, narrow at the stalk."));
		assertTrue(browser.getUrl().endsWith("/pear.dic"), browser.getUrl());
	}

	@Test
	void badQueryWarnsOnTheUiThread() throws Exception {
		String[] warning = new String[1];
		Display display = Display.getDefault();
		// Polls every 50 ms for any other shell, records its title and closes it.
		Runnable closeWarning = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell != window.getShell() && !shell.isDisposed()) {
						warning[0] = shell.getText();
						shell.close();
						return;
					}
				}
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, closeWarning);
		// The unbalanced bracket makes the query fail to parse.
		search("apple[");
		Fixtures.pump(() -> warning[0] != null);
		assertEquals("Warning", warning[0]);
	}
}
