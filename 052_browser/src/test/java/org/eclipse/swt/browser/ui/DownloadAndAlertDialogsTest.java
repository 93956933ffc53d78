/*
 * Drives the two modal dialogs by queueing clicks with asyncExec before calling open(), so the
 * clicks run inside the dialog's own event loop once its shell exists. find walks the widget tree
 * by button text. click acts like a user click on the last shell, and the tests check what open()
 * returns.
 */
package org.eclipse.swt.browser.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The prompt service's alert-check dialog and the download's choose-action dialog, answered by clicks. */
class DownloadAndAlertDialogsTest {

	static Display display;
	static Shell parent;

	@BeforeAll
	static void open() {
		display = new Display();
		parent = new Shell(display);
		parent.open();
	}

	@AfterAll
	static void close() {
		display.dispose();
	}

	/**
	 * Searches depth-first through nested composites, because ChooseActionDialog puts OK and
	 * Cancel inside an inner Composite. Returns null when no button has that text.
	 */
	static Button find(Composite c, String text) {
		for (Control child : c.getChildren()) {
			if (child instanceof Button b && text.equals(b.getText())) return b;
			if (child instanceof Composite composite) {
				Button b = find(composite, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Clicks the button or radio labelled text in the newest dialog. */
	static void click(String text) {
		Shell[] shells = display.getShells();
		// Relies on the open dialog being the last shell that getShells() returns.
		Button b = find(shells[shells.length - 1], text);
		// notifyListeners does not change selection state, so the sibling radios are cleared by
		// hand. Only one radio then stays selected, which matters because the dialog reads
		// openBtn.getSelection().
		if ((b.getStyle() & SWT.RADIO) != 0) {
			for (Control sibling : b.getParent().getChildren()) {
				if (sibling instanceof Button other) other.setSelection(false);
			}
		}
		if ((b.getStyle() & (SWT.RADIO | SWT.CHECK)) != 0) b.setSelection(true);
		b.notifyListeners(SWT.Selection, null);
	}

	@Test
	void alertCheckReturnsTheCheckBox() {
		AlertCheckDialog dialog = new AlertCheckDialog(parent, "Alert");
		display.asyncExec(() -> {
			click("Don't ask again");
			click("OK");
		});
		assertTrue(dialog.open("Saved.", "Don't ask again", true));
		assertTrue(dialog.getCheckValue());

		dialog = new AlertCheckDialog(parent, "Alert");
		// Closing the shell instead of pressing OK leaves ok false on this new dialog, so open()
		// answers false.
		display.asyncExec(() -> display.getShells()[display.getShells().length - 1].close());
		assertFalse(dialog.open("Saved.", "Don't ask again", true));
	}

	@Test
	void chooseActionReturnsTheChoice() {
		display.asyncExec(() -> {
			click("Open it");
			click("OK");
		});
		assertEquals(1, new ChooseActionDialog(parent).open());

		// Pressing OK without picking a radio answers 2, because Save is preselected.
		display.asyncExec(() -> click("OK"));
		assertEquals(2, new ChooseActionDialog(parent).open());

		display.asyncExec(() -> click("Cancel"));
		assertEquals(0, new ChooseActionDialog(parent).open());
	}
}
