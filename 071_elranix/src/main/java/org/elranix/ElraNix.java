/*
 * A JFace window for looking up words. Pressing Enter in the search field points the embedded
 * browser at the dictionary server's URL for the word, and File and Help menus open preferences,
 * exit and an about dialog. Window size and position come from the preference store passed in, and
 * visible texts come from the shared resource bundle. main creates the display, installs the
 * exception handler, defaults the browser font to the system font, starts the server and blocks in
 * open until the window closes; it then stops the server and disposes the display.
 */
package org.elranix;

import java.io.IOException;
import java.net.URLEncoder;

import org.elranix.dictionary.DictionaryServer;
import org.elranix.preference.DictionaryPreferencePage;
import org.elranix.preference.ElraNixPreferenceStore;
import org.elranix.resource.ResourceManager;
import org.elranix.util.ExceptionHandler;
import org.elranix.widget.AboutDialog;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The `ElraNix` dictionary: a search field and a browser that shows the
 * definitions the dictionary server gives.
 */

public class ElraNix extends ApplicationWindow {

	private ElraNixPreferenceStore preferences;
	private DictionaryServer server;
	private ResourceManager resources = ResourceManager.getInstance();
	private Browser browser;

	public ElraNix(ElraNixPreferenceStore preferences,
		DictionaryServer server) {
		super(null);
		this.preferences = preferences;
		this.server = server;
		// JFace builds the menu bar from createMenuManager when the shell is created, so this must
		// run before open.
		addMenuBar();
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(resources.getString("application.title"));
	}

	protected Point getInitialSize() {
		return new Point(preferences.getInt("size.width"),
			preferences.getInt("size.height"));
	}

	/**
	 * The computed initialSize is ignored; the position comes only from preferences.
	 */
	protected Point getInitialLocation(Point initialSize) {
		return new Point(preferences.getInt("location.x"),
			preferences.getInt("location.y"));
	}

	protected Control createContents(Composite parent) {
		Composite area = new Composite(parent, SWT.NONE);
		// Two columns: the label and the field fill the first row, and the browser spans both
		// columns below.
		area.setLayout(new GridLayout(2, false));
		new Label(area, SWT.NONE).setText(resources.getString("label.search"));
		final Text word = new Text(area, SWT.SINGLE | SWT.BORDER | SWT.SEARCH);
		word.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		browser = new Browser(area, SWT.NONE);
		browser.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		// widgetDefaultSelected fires on Enter in the field, not on every keystroke.
		word.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				show(word.getText().trim());
			}
		});
		return area;
	}

	private void show(String word) {
		// Input that is empty after trimming loads nothing.
		if (word.length() == 0) return;
		try {
			browser.setUrl("http://" + preferences.getString("server.host") +
				":" + server.getPort() + "/" + URLEncoder.encode(word,
				resources.getString("default.charset")) + ".dic");
		} catch (IOException e) {
			// URLEncoder.encode throws UnsupportedEncodingException, an IOException, for an
			// unknown charset name.
			ExceptionHandler.handleException(null, e);
		}
	}

	protected MenuManager createMenuManager() {
		MenuManager bar = new MenuManager();
		MenuManager file = new MenuManager(resources.getString("menu.file"));
		file.add(new Action(resources.getString("menu.preferences")) {
			public void run() {
				PreferenceManager manager = new PreferenceManager();
				manager.addToRoot(new PreferenceNode(DictionaryPreferencePage.NAME,
					new DictionaryPreferencePage(DictionaryPreferencePage.NAME)));
				// A fresh manager and dialog are built on each invocation, tied to the shared
				// preference store that the page edits.
				PreferenceDialog dialog = new PreferenceDialog(getShell(), manager);
				dialog.setPreferenceStore(preferences);
				dialog.open();
			}
		});
		file.add(new Separator());
		file.add(new Action(resources.getString("menu.exit")) {
			public void run() {
				close();
			}
		});
		MenuManager help = new MenuManager(resources.getString("menu.help"));
		help.add(new Action(resources.getString("menu.about")) {
			public void run() {
				new AboutDialog(getShell()).open();
			}
		});
		bar.add(file);
		bar.add(help);
		return bar;
	}

	/**
	 * Starts the dictionary server on the index in the data directory
	 * and opens the window; the server stops when the window closes.
	 */

	public static void main(String[] args) throws IOException {
		Display display = new Display();
		// Installed before the window opens, so exceptions in its event loop reach this handler.
		Window.setExceptionHandler(new ExceptionHandler());
		ElraNixPreferenceStore preferences = new ElraNixPreferenceStore();
		// Only a default is set, so a font already stored in the preferences takes precedence.
		PreferenceConverter.setDefault(preferences, "browser.font",
			display.getSystemFont().getFontData());
		DictionaryServer server = new DictionaryServer(preferences);
		server.start();
		ElraNix window = new ElraNix(preferences, server);
		window.setBlockOnOpen(true);
		// Runs the event loop here until the window is closed.
		window.open();
		server.stop();
		display.dispose();
	}

}
