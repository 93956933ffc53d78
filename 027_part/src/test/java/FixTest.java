/*
 * Creates the fix window through its private createSShell, opens its shell once for all tests, and
 * reads and writes its private Text fields by reflection. Each test sets one field and compares
 * the hex or text that appears in the others.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Types into each input field of the window and reads the fields it updates. Needs -Dfile.encoding=GBK. */
class FixTest {
	static Display display;
	static fix window;

	@BeforeAll
	static void open() throws Exception {
		display = Display.getDefault();
		window = new fix();
		Method create = fix.class.getDeclaredMethod("createSShell");
		create.setAccessible(true);
		create.invoke(window);
		Shell shell = (Shell) field("sShell");
		shell.open();
		shell.forceActive();
	}

	@AfterAll
	static void close() {
		display.dispose();
	}

	static Object field(String name) throws Exception {
		Field f = fix.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(window);
	}

	static String text(String name) throws Exception {
		return ((Text) field(name)).getText();
	}

	/**
	 * Focus is forced and the event loop pumped up to 200 times with 10 ms pauses, about two
	 * seconds, until the field holds focus. Only then is setText called, so the change happens
	 * while that field is focused.
	 */
	static void type(String name, String value) throws Exception {
		Text t = (Text) field(name);
		t.forceFocus();
		for (int i = 0; i < 200 && !t.isFocusControl(); i++) {
			while (display.readAndDispatch()) {
			}
			Thread.sleep(10);
		}
		t.setText(value);
	}

	@Test
	void gbFieldUpdatesTheOthers() throws Exception {
		type("text_gb", "Hello");
		assertEquals("48656C6C6F", text("text_ascii"));
		// Each character gives two bytes, low byte first: H is 0x48 and becomes 4800, so Hello
		// gives ten bytes.
		assertEquals("480065006C006C006F00", text("text_unicode"));
		assertEquals("dword\tdb\t0x48,0x00,0x65,0x00,0x6C,0x00,0x6C,0x00,0x6F,0x00\t;Hello", text("text_unicode_asm"));
	}

	@Test
	void cyrillicLetterGivesFourUnicodeDigits() throws Exception {
		type("text_gb", "\u0416");
		// U+0416 gives the bytes 16 04, shown as 1604.
		assertEquals("1604", text("text_unicode"));
	}

	@Test
	void asciiHexFieldUpdatesGbAndUnicode() throws Exception {
		type("text_ascii", "D6D0CEC4");
		assertEquals("中文", text("text_gb"));
		// Under GBK, D6D0 CEC4 decodes to 中文, whose code units 4E2D and 6587 appear low byte first
		// as 2D4E8765.
		assertEquals("2D4E8765", text("text_unicode"));
	}

	@Test
	void unicodeHexFieldUpdatesGbAndAscii() throws Exception {
		type("text_unicode", "2D4E");
		assertEquals("中", text("text_gb"));
		assertEquals("D6D0", text("text_ascii"));
	}
}
