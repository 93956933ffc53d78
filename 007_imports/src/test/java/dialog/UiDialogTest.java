package dialog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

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
		Thread ui = Thread.currentThread();
		Thread driver = new Thread(() -> {
			Runnable run = () -> {
				try {
					script.run();
				} catch (Throwable t) {
					failure = t;
				}
				for (Shell s : display.getShells()) {
					s.dispose();
				}
			};
			while (true) {
				try { // the display can be found before it takes runnables
					(display = Display.findDisplay(ui)).asyncExec(run);
					return;
				} catch (NullPointerException e) {
					Thread.onSpinWait();
				}
			}
		});
		driver.start();
		src.FilesConverterAction.main(new String[0]);
		driver.join();
		if (failure != null) {
			throw failure;
		}
	}

	/** The n-th control of the type (and text, when given) in the newest shell. */
	<T extends Control> T find(Class<T> type, String text, int n) {
		Shell[] shells = display.getShells();
		return find(shells[shells.length - 1], type, text, new int[] {n});
	}

	@SuppressWarnings("unchecked")
	static <T extends Control> T find(Composite parent, Class<T> type, String text, int[] n) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (text == null || text.equals(((Button) c).getText().trim())) && n[0]-- == 0) {
				return (T) c;
			}
			if (c instanceof Composite) {
				T found = find((Composite) c, type, text, n);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(Button b) {
		b.notifyListeners(SWT.Selection, null);
	}

	/** Fills the open equipment dialog and saves it as its Save button does. */
	void saveEquipment(String name, String dir) {
		display.asyncExec(() -> {
			find(Text.class, null, 0).setText(name);
			find(Text.class, null, 1).setText(dir);
			assertTrue(EquipmentEditDialog.getInstance().save());
			EquipmentEditDialog.getInstance().close();
		});
	}

	static String scales() throws Exception {
		return Files.readString(SCALES.toPath(), StandardCharsets.ISO_8859_1);
	}

	@Test
	void scalesAreListedAddedEditedAndRemoved() throws Throwable {
		Files.writeString(SCALES.toPath(), "C:\\lojas\\a\\Produtos_a.txt\r\n", StandardCharsets.ISO_8859_1);
		inWindow(() -> {
			Table table = find(Table.class, null, 0);
			assertEquals("Produtos_a.txt", table.getItem(0).getText(0));
			assertEquals("C:\\lojas\\a\\", table.getItem(0).getText(1));
			try {
				saveEquipment("Produtos_b.txt", "C:\\lojas\\b");
				click(find(Button.class, "Novo", 0));
				assertEquals("C:\\lojas\\a\\Produtos_a.txt\r\nC:\\lojas\\b\\Produtos_b.txt\r\n", scales());
				assertEquals(2, table.getItemCount());

				table.setSelection(1);
				saveEquipment("Produtos_c.txt", "C:\\lojas\\c\\");
				click(find(Button.class, "Editar", 0));
				assertEquals("C:\\lojas\\a\\Produtos_a.txt\r\nC:\\lojas\\c\\Produtos_c.txt\r\n", scales());

				table.setSelection(0);
				assertTrue(UiDialog.remove());
				UiDialog.fillTable();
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
				find(Combo.class, null, 0).select(2);
				assertTrue(ConfigEditDialog.getInstance().save());
				ConfigEditDialog.getInstance().close();
			});
			Shell main = display.getShells()[0];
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
