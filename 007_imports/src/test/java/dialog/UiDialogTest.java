/*
 * Drives the converter's main window end to end. inWindow runs the application's main loop on the
 * test thread while a helper thread waits for its display and queues the test script onto it;
 * afterwards the script disposes every shell so main returns. Helpers find controls by type, label
 * and position in the last shell. pressAndAnswer dismisses message boxes by sending Return through
 * xdotool from another thread while the UI thread is blocked. The tests check Balancas.txt after
 * scales are added, edited and removed, and Config.txt after conversion settings are saved.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import util.CommandUtil;

/** Drives the main window (FilesConverterAction with no arguments) under a display such as Xvfb. */
class UiDialogTest {

	/**
	 * The data files are located under the classpath root, with the Arquivos folder and file name
	 * appended as backslash-separated strings.
	 */
	static final String ROOT = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());
	static final File SCALES = new File(ROOT + "\\Arquivos\\Balancas.txt");
	static final File CONFIG = new File(ROOT + "\\Arquivos\\Config.txt");

	Display display;
	Throwable failure;

	@BeforeEach
	void clean() {
		SCALES.delete();
		CONFIG.delete();
	}

	/** Opens the window, runs the script in its event loop, then closes it. */
	void inWindow(Runnable script) throws Throwable {
		// main runs on this thread, so the display it creates belongs to it; the driver looks that
		// display up by this thread.
		Thread ui = Thread.currentThread();
		Thread driver = new Thread(() -> {
			Runnable run = () -> {
				try {
					script.run();
				} catch (Throwable t) {
					// A failure is stored rather than thrown, because it would otherwise escape on
					// the UI thread; inWindow rethrows it after main returns.
					failure = t;
				}
				// Every shell is disposed even after a failure, which ends the main loop so that
				// main returns and the join below finishes.
				for (Shell s : display.getShells()) {
					s.dispose();
				}
			};
			while (true) {
				try { // the display can be found before it takes runnables
					(display = Display.findDisplay(ui)).asyncExec(run);
					return;
				} catch (NullPointerException e) {
					// Any NullPointerException, from a display not yet found or not yet ready, is
					// retried in a busy spin.
					Thread.onSpinWait();
				}
			}
		});
		driver.start();
		// Blocks in the application's event loop until the queued script closes the windows.
		src.FilesConverterAction.main(new String[0]);
		driver.join();
		if (failure != null) {
			throw failure;
		}
	}

	/** The n-th control of the type (and text, when given) in the newest shell. */
	<T extends Control> T find(Class<T> type, String text, int n) {
		Shell[] shells = display.getShells();
		// The last entry of getShells is searched, and n is wrapped in an array so the recursive
		// search shares one countdown.
		return find(shells[shells.length - 1], type, text, new int[] {n});
	}

	@SuppressWarnings("unchecked")
	static <T extends Control> T find(Composite parent, Class<T> type, String text, int[] n) {
		for (Control c : parent.getChildren()) {
			// The countdown drops only for controls matching both type and text, so n=1 returns
			// the second match. Text may only be given for Button searches, since the control is
			// cast to Button to read it.
			if (type.isInstance(c) && (text == null || text.equals(((Button) c).getText().trim())) && n[0]-- == 0) {
				return (T) c;
			}
			if (c instanceof Composite) {
				// Children are searched depth first, each composite's subtree before its later
				// siblings.
				T found = find((Composite) c, type, text, n);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(Button b) {
		// Selection is sent straight to the listeners with no mouse event, so the window needs
		// neither focus nor a visible button.
		b.notifyListeners(SWT.Selection, null);
	}

	/** Fills the open equipment dialog and presses its Save button. */
	void saveEquipment(String name, String dir) {
		// Queued with asyncExec so it runs inside the event loop of the dialog that the caller's
		// next click opens and blocks on.
		display.asyncExec(() -> {
			find(Text.class, null, 0).setText(name);
			find(Text.class, null, 1).setText(dir);
			pressAndAnswer(find(Button.class, "Salvar", 0), 1);
		});
	}

	/** Presses the button, answering with Return each of the given number of boxes it opens in turn. */
	static void pressAndAnswer(Button b, int boxes) {
		// Windows already visible are recorded first, so only boxes opened by the press are
		// answered.
		Set<String> seen = visibleWindows();
		int[] answered = {0};
		Thread answer = new Thread(() -> {
			// Polls up to 100 times, pausing 0.1 s each time, for about ten seconds, and stops
			// once the expected number of boxes has been answered.
			for (int i = 0; i < 100 && answered[0] < boxes; i++) {
				for (String w : visibleWindows()) {
					if (seen.add(w)) {
						// The press runs on the UI thread and blocks while a box is open, so the
						// answer has to come from outside the program.
						run("xdotool", "windowfocus", "--sync", w, "key", "Return");
						answered[0]++;
					}
				}
				run("sleep", "0.1");
			}
		});
		answer.start();
		click(b);
		try {
			answer.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Fails when a box did not appear in time or more new windows were answered than expected.
		assertEquals(boxes, answered[0]);
	}

	static Set<String> visibleWindows() {
		// Window ids are those xdotool lists as visible with class SWT, one per output line.
		return new HashSet<>(run("xdotool", "search", "--onlyvisible", "--class", "SWT").lines().toList());
	}

	static String run(String... command) {
		try {
			Process p = new ProcessBuilder(command).start();
			String out = new String(p.getInputStream().readAllBytes());
			p.waitFor();
			return out;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String scales() throws Exception {
		// Read as ISO-8859-1, the same charset the test writes the file in.
		return Files.readString(SCALES.toPath(), StandardCharsets.ISO_8859_1);
	}

	@Test
	void scalesAreListedAddedEditedAndRemoved() throws Throwable {
		// One scale path, which the table shows split into file name and folder with its trailing
		// backslash.
		Files.writeString(SCALES.toPath(), "C:\\lojas\\a\\Produtos_a.txt\r\n", StandardCharsets.ISO_8859_1);
		inWindow(() -> {
			Table table = find(Table.class, null, 0);
			assertEquals("Produtos_a.txt", table.getItem(0).getText(0));
			assertEquals("C:\\lojas\\a\\", table.getItem(0).getText(1));
			try {
				// The directory has no trailing backslash, and the expected saved line shows that
				// one is added before the file name.
				saveEquipment("Produtos_b.txt", "C:\\lojas\\b");
				click(find(Button.class, "Novo", 0));
				assertEquals("C:\\lojas\\a\\Produtos_a.txt\r\nC:\\lojas\\b\\Produtos_b.txt\r\n", scales());
				assertEquals(2, table.getItemCount());

				table.setSelection(1);
				// This directory already ends in a backslash and is saved without doubling it.
				saveEquipment("Produtos_c.txt", "C:\\lojas\\c\\");
				click(find(Button.class, "Editar", 0));
				assertEquals("C:\\lojas\\a\\Produtos_a.txt\r\nC:\\lojas\\c\\Produtos_c.txt\r\n", scales());

				table.setSelection(0);
				// setSelection fires no Selection event, so the listener is notified by hand.
				table.notifyListeners(SWT.Selection, null);
				pressAndAnswer(find(Button.class, "Remover", 0), 2); // "Sim", then the done box
				assertEquals("C:\\lojas\\c\\Produtos_c.txt\r\n", scales());
				assertEquals("Produtos_c.txt", table.getItem(0).getText(0));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	@Test
	void conversionSettingsAreSavedToConfig() throws Throwable {
		inWindow(() -> {
			display.asyncExec(() -> {
				find(Text.class, null, 0).setText("/dados/entrada");
				// Combo index 2 is saved as importType 3, one more than the index.
				find(Combo.class, null, 0).select(2);
				pressAndAnswer(find(Button.class, "Salvar", 0), 1);
				// Closing the settings dialog from inside its own loop lets the menu call below
				// return.
				ConfigEditDialog.getInstance().close();
			});
			Shell main = display.getShells()[0];
			// The first item of the first menu opens the settings dialog, inside whose loop the
			// runnable queued above runs.
			main.getMenuBar().getItem(0).getMenu().getItem(0).notifyListeners(SWT.Selection, null);
		});
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(CONFIG)) {
			props.load(in);
		}
		assertEquals("/dados/entrada", props.getProperty("importDir"));
		assertEquals("3", props.getProperty("importType"));
	}
}
