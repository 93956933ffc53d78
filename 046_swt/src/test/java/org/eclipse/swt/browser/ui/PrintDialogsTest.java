/*
 * Drives the print, printer-preferences, page-setup and progress dialogs on a real Display by
 * finding their widgets by label and acting on them as a user would, then checks what the dialogs
 * wrote into a map-backed settings object. Each modal open is preceded by display.asyncExec, whose
 * runnable runs inside that dialog's own event loop and finds the dialog through one of its button
 * labels. The progress dialogs are never opened: their shell is found right after construction.
 * One Display and one parent shell serve every test.
 */
package org.eclipse.swt.browser.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsICancelable;
import org.eclipse.swt.internal.mozilla.nsIHelperAppLauncher;
import org.eclipse.swt.internal.mozilla.nsIPrintOptions;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The print dialogs over a plain settings object, driven as a user would: fields, buttons. */
class PrintDialogsTest {

	/** Print settings kept in a map by name; its getters are the engine's (they fail). */
	static class Settings extends nsIPrintSettings {
		/**
		 * Keys are the short names the setters below pass to set; a setting the dialog never wrote
		 * is absent, so get returns null for it.
		 */
		final Map<String, Object> values = new HashMap<>();

		Settings() {
			// Built over pointer 0, with no engine object behind it.
			super(0);
		}

		int set(String name, Object value) {
			values.put(name, value instanceof char[] c ? new String(c).trim() : value);
			return XPCOM.NS_OK;
		}

		public int SetPrinterName(char[] v) { return set("printer", v); }
		public int SetPrintRange(short v) { return set("range", v); }
		public int SetStartPageRange(int v) { return set("start", v); }
		public int SetEndPageRange(int v) { return set("end", v); }
		public int SetNumCopies(int v) { return set("copies", v); }
		public int SetPrintFrameType(short v) { return set("frames", v); }
		public int SetPaperName(char[] v) { return set("paper", v); }
		public int SetPrintCommand(char[] v) { return set("command", v); }
		public int SetPrintInColor(boolean v) { return set("color", v); }
		public int SetOrientation(int v) { return set("orientation", v); }
		public int SetScaling(double v) { return set("scaling", v); }
		public int SetShrinkToFit(boolean v) { return set("shrink", v); }
		public int SetPrintBGColors(boolean v) { return set("bgColors", v); }
		public int SetPrintBGImages(boolean v) { return set("bgImages", v); }
		public int SetMarginTop(double v) { return set("top", v); }
		public int SetMarginBottom(double v) { return set("bottom", v); }
		public int SetMarginLeft(double v) { return set("left", v); }
		public int SetMarginRight(double v) { return set("right", v); }
		public int SetHeaderStrLeft(char[] v) { return set("headerLeft", v); }
		public int SetHeaderStrCenter(char[] v) { return set("headerCenter", v); }
		public int SetHeaderStrRight(char[] v) { return set("headerRight", v); }
		public int SetFooterStrLeft(char[] v) { return set("footerLeft", v); }
		public int SetFooterStrCenter(char[] v) { return set("footerCenter", v); }
		public int SetFooterStrRight(char[] v) { return set("footerRight", v); }
	}

	static Display display;
	static Shell parent;

	@BeforeAll
	static void open() {
		// Created on the thread that runs the tests, which therefore runs every dialog's event
		// loop.
		display = new Display();
		parent = new Shell(display);
		parent.setBounds(0, 0, 800, 600);
		parent.open();
	}

	@AfterAll
	static void close() {
		// Disposing the display also disposes the parent shell and any dialog shell still open.
		display.dispose();
	}

	/**
	 * Depth-first in child order, nested composites included; a composite of the wanted type is
	 * added before its own children, and the list passed in is returned so callers can chain
	 * get(0).
	 */
	static <T extends Control> List<T> all(Composite c, Class<T> type, List<T> found) {
		for (Control child : c.getChildren()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Composite composite) all(composite, type, found);
		}
		return found;
	}

	/** The newest open dialog, and its button or radio labelled text. */
	static Button button(String text) {
		Shell[] shells = display.getShells();
		for (int i = shells.length - 1; i >= 0; i--) {
			for (Button b : all(shells[i], Button.class, new ArrayList<>())) {
				// Buttons of a dialog already being disposed are skipped, so a stale shell cannot
				// answer.
				if (!b.isDisposed() && text.equals(b.getText())) return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static void click(String text) {
		Button b = button(text);
		// notifyListeners does not change the selection, so the state a real click would leave is
		// set first; push buttons only receive the event.
		if ((b.getStyle() & (SWT.RADIO | SWT.CHECK)) != 0) {
			if ((b.getStyle() & SWT.RADIO) != 0) {
				// Clears the other buttons under the same parent so only the clicked radio stays
				// selected.
				for (Button other : all(b.getParent(), Button.class, new ArrayList<>())) other.setSelection(false);
			}
			// A check button toggles (selected becomes cleared); a radio ends selected whatever
			// its state was.
			b.setSelection(!b.getSelection() || (b.getStyle() & SWT.RADIO) != 0);
		}
		b.notifyListeners(SWT.Selection, null);
	}

	static List<Text> texts(String buttonText) {
		return all(button(buttonText).getShell(), Text.class, new ArrayList<>());
	}

	@Test
	void printDialogWithPrinterPreferences() {
		Settings ps = new Settings();
		// Posted before open, so it runs once the print dialog's loop dispatches events.
		display.asyncExec(() -> {
			// the engine lists the printers; without it the list is filled here
			Combo printers = all(button("Pages").getShell(), Combo.class, new ArrayList<>()).get(0);
			printers.add("office");
			printers.select(0);
			click("Pages");
			// The first three fields are start page, end page and copies: 2, 5 and 3 come back as
			// start, end and copies below.
			List<Text> fields = texts("Pages");
			fields.get(0).setText("2");
			fields.get(1).setText("5");
			fields.get(2).setText("3");
			click("Each frame separately");
			// Posted before the click on Properties..., so it runs inside the preferences dialog
			// that click opens and closes it with OK before Print is clicked.
			display.asyncExec(() -> {
				texts("Grayscale").get(0).setText("lpr -P office");
				click("Color");
				click("OK");
			});
			click("Properties...");
			click("Print");
		});
		assertEquals(XPCOM.NS_OK, new PrintDialog(parent).open(new nsIPrintOptions(0), ps));
		assertEquals("office", ps.values.get("printer"));
		assertEquals((short) 1, ps.values.get("range"));
		assertEquals(2, ps.values.get("start"));
		assertEquals(5, ps.values.get("end"));
		assertEquals(3, ps.values.get("copies"));
		assertEquals((short) 3, ps.values.get("frames"));
		assertEquals("lpr -P office", ps.values.get("command"));
		assertEquals(true, ps.values.get("color"));

		// A fresh settings object is used, and Cancel makes open return 0x80004004 instead of
		// NS_OK.
		display.asyncExec(() -> click("Cancel"));
		assertEquals(0x80004004, new PrintDialog(parent).open(new nsIPrintOptions(0), new Settings()));
	}

	@Test
	void printDialogClosedByItsWindowIsCancelled() {
		// Closing the window instead of pressing a button gives the same 0x80004004 result as
		// Cancel.
		display.asyncExec(() -> button("Print").getShell().close());
		assertEquals(0x80004004, new PrintDialog(parent).open(new nsIPrintOptions(0), new Settings()));
	}

	@Test
	void printerPreferencesWithNoPaperSelectedSaveTheRest() {
		Settings ps = new Settings();
		display.asyncExec(() -> {
			// The first combo is left with no selection; pressing OK must still write the print
			// command.
			all(button("Grayscale").getShell(), Combo.class, new ArrayList<>()).get(0).deselectAll();
			texts("Grayscale").get(0).setText("lpr");
			click("OK");
		});
		assertEquals(XPCOM.NS_OK, new PrinterPrefsDialog(parent).open(ps));
		assertEquals("lpr", ps.values.get("command"));
	}

	@Test
	void pageSetupDialog() {
		Settings ps = new Settings();
		display.asyncExec(() -> {
			click("Landscape");
			// The first field is the scale in percent: "75" is stored as 0.75.
			texts("Landscape").get(0).setText("75");
			// The shrink check starts cleared, so this click leaves it set and true is stored.
			click("Shrink to fit page width");
			click("OK");
		});
		assertEquals(XPCOM.NS_OK, new PageSetupDialog(parent).open(ps));
		assertEquals(nsIPrintSettings.kLandscapeOrientation, ps.values.get("orientation"));
		assertEquals(0.75, ps.values.get("scaling"));
		assertEquals(true, ps.values.get("shrink"));
	}

	@Test
	void progressDialogShowsProgressAndCancels() {
		// A one-element array lets the anonymous class record the reason it is given.
		int[] cancelled = {0};
		nsICancelable download = new nsICancelable(0) {
			public int Cancel(int reason) {
				cancelled[0] = reason;
				return XPCOM.NS_OK;
			}
		};
		// No open call: the dialog's shell exists after construction and is found through its
		// Cancel button.
		ProgressDialog dialog = new ProgressDialog(parent, "http://localhost/a.zip", "/tmp/a.zip", download);
		// A position of 250 out of 1000 puts the bar's selection at 250.
		dialog.setRange(250, 1000);
		Shell shell = button("Cancel").getShell();
		assertEquals(250, all(shell, ProgressBar.class, new ArrayList<>()).get(0).getSelection());
		assertTrue(all(shell, Text.class, new ArrayList<>()).get(0).getText().contains("a.zip"));
		click("Cancel");
		// Cancel reaches the cancelable with 0x80004004 as its reason.
		assertEquals(0x80004004, cancelled[0]);
		assertTrue(shell.isDisposed());
	}

	@Test
	void progressDialogCancelsTheLaunchersDownload() {
		boolean[] cancelled = {false};
		nsIHelperAppLauncher launcher = new nsIHelperAppLauncher(0) {
			public int Cancel() {
				cancelled[0] = true;
				return XPCOM.NS_OK;
			}
		};
		// With a launcher instead of a cancelable, Cancel calls its reason-less Cancel.
		new ProgressDialog(parent, launcher).setRange(0, 1000);
		Shell shell = button("Cancel").getShell();
		click("Cancel");
		assertTrue(cancelled[0]);
		assertTrue(shell.isDisposed());
	}
}
