/*
 * Opens an SWT window that shows one piece of text in several forms at once: plain text, hex
 * bytes, little-endian UTF-16 hex, a remapped Cyrillic form, an assembler data line and a BIG5
 * reading of the same bytes. Only the text, hex-byte and Unicode fields have listeners. Editing
 * any of those three recomputes every other field by chaining the converter methods, with the
 * decoded text or its hex bytes as the shared middle form. The converters are plain string
 * functions that share no state. The widgets are fields built once by createSShell, before main
 * starts the event loop.
 */
import java.io.UnsupportedEncodingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class fix {
	/**
	 * Each Text sits alone in its own Group, whose FillLayout stretches it to fill the group.
	 */
	private Shell sShell = null;
	private Group group_gb = null;
	private Group group_ascii = null;
	private Text text_gb = null;
	private Text text_ascii = null;
	private Group group_ascii_ru = null;
	private Group group_unicode = null;
	private Text text_ascii_ru = null;
	private Group group_info = null;
	private Label label_info = null;
	private Text text_unicode = null;
	private Group group_ru = null;
	private Text text_ru = null;
	private Group group_unicode_asm = null;
	private Text text_unicode_asm = null;
	private Group group_BIG5 = null;
	private Text text_BIG5 = null;

	/**
	 * This method initializes group_gb	
	 *
	 */
	private void createGroup_gb() {
		this.group_gb = new Group(sShell, SWT.NONE);
		group_gb.setLayout(new FillLayout());
		group_gb.setText("简体中文GB2312：");
		text_gb = new Text(group_gb, SWT.BORDER);
		text_gb.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The focus check lets only a user edit spread to the other fields. Each setText
				// below fires the target field's own ModifyListener, which does nothing because
				// that field lacks focus, so the fields never update each other in a loop.
				if(text_gb.isFocusControl()){
					text_ascii.setText(gb2ascii(text_gb.getText()));
					text_ascii_ru.setText(gb2ascii_ru(text_gb.getText()));
					text_unicode.setText(gb2unicode(text_gb.getText()));
					// The Cyrillic field is the remapped hex read back as GB2312, so a byte such
					// as 0xC0 shows up as the character GB2312 stores at 0xA7A1.
					text_ru.setText(ascii2gb(gb2ascii_ru(text_gb.getText())));
					text_unicode_asm.setText(unicode2unicode_asm(gb2unicode(text_gb.getText())));
					text_BIG5.setText(gb2BIG5(text_gb.getText()));
				}
			}
		});
	}

	/**
	 * This method initializes group_ascii	
	 *
	 */
	private void createGroup_ascii() {
		this.group_ascii = new Group(sShell, SWT.NONE);
		group_ascii.setLayout(new FillLayout());
		group_ascii.setText("ASCII：");
		text_ascii = new Text(group_ascii, SWT.BORDER);
		text_ascii.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(text_ascii.isFocusControl()){
					// Hex typed here is decoded to text first and every other field is derived
					// from that text, so the field being typed in is not rewritten.
					text_gb.setText(ascii2gb(text_ascii.getText()));
					text_ascii_ru.setText(gb2ascii_ru(ascii2gb(text_ascii.getText())));
					text_unicode.setText(gb2unicode(ascii2gb(text_ascii.getText())));
					text_ru.setText(ascii2gb(gb2ascii_ru(ascii2gb(text_ascii.getText()))));
					text_unicode_asm.setText(unicode2unicode_asm(gb2unicode(ascii2gb(text_ascii.getText()))));
					text_BIG5.setText(gb2BIG5(ascii2gb(text_ascii.getText())));
				}
			}
		});
	}

	/**
	 * This method initializes group_ascii_ru	
	 *
	 */
	private void createGroup_ascii_ru() {
		this.group_ascii_ru = new Group(sShell, SWT.NONE);
		group_ascii_ru.setLayout(new FillLayout());
		group_ascii_ru.setText("ASCII（西里尔文）：");
		text_ascii_ru = new Text(group_ascii_ru, SWT.BORDER);
	}

	/**
	 * This method initializes group_unicode	
	 *
	 */
	private void createGroup_unicode() {
		this.group_unicode = new Group(sShell, SWT.NONE);
		group_unicode.setLayout(new FillLayout());
		group_unicode.setText("Unicode：");
		text_unicode = new Text(group_unicode, SWT.BORDER);
		text_unicode.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if(text_unicode.isFocusControl()){
					// Non-hex input makes unicode2gb return an empty string, which blanks the
					// text, hex, Cyrillic and BIG5 fields.
					text_gb.setText(unicode2gb(text_unicode.getText()));
					text_ascii.setText(gb2ascii(unicode2gb(text_unicode.getText())));
					text_ascii_ru.setText(gb2ascii_ru(unicode2gb(text_unicode.getText())));
					text_ru.setText(ascii2gb(gb2ascii_ru(unicode2gb(text_unicode.getText()))));
					// The asm line is built from the typed hex itself, not from the decoded text.
					text_unicode_asm.setText(unicode2unicode_asm(text_unicode.getText()));
					text_BIG5.setText(gb2BIG5(unicode2gb(text_unicode.getText())));
				}
			}
		});
	}

	/**
	 * This method initializes group_info	
	 *
	 */
	private void createGroup_info() {
		this.group_info = new Group(sShell, SWT.NONE);
		group_info.setLayout(new FillLayout());
		group_info.setText("版权");
		label_info = new Label(group_info, SWT.CENTER);
		label_info.setText("(c)someone@forum.example");
	}

	/**
	 * This method initializes group_ru	
	 *
	 */
	private void createGroup_ru() {
		this.group_ru = new Group(sShell, SWT.NONE);
		group_ru.setLayout(new FillLayout());
		group_ru.setText("西里尔文：");
		text_ru = new Text(group_ru, SWT.BORDER);
	}

	/**
	 * This method initializes group_unicode_asm	
	 *
	 */
	private void createGroup_unicode_asm() {
		this.group_unicode_asm = new Group(sShell, SWT.NONE);
		group_unicode_asm.setLayout(new FillLayout());
		group_unicode_asm.setText("asm中文字符串辅助：");
		text_unicode_asm = new Text(group_unicode_asm, SWT.BORDER);
	}

	/**
	 * This method initializes group_BIG5	
	 *
	 */
	private void createGroup_BIG5() {
		this.group_BIG5 = new Group(sShell, SWT.NONE);
		group_BIG5.setLayout(new FillLayout());
		group_BIG5.setText("繁体中文BIG5：");
		text_BIG5 = new Text(group_BIG5, SWT.BORDER);
	}

	/**
	 * Runs the usual SWT loop: dispatch pending events, sleep when none are left, and dispose the
	 * display once the window is closed.
	 */
	public static void main(String[] args) {
		Display display = Display.getDefault();
		fix thisClass = new fix();
		thisClass.createSShell();
		thisClass.sShell.open();

		while (!thisClass.sShell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * This method initializes sShell
	 */
	private void createSShell() {
		FillLayout fillLayout = new FillLayout();
		// VERTICAL stacks the groups top to bottom in the order they are created below.
		fillLayout.type = SWT.VERTICAL;
		sShell = new Shell();
		sShell.setText("字符串编码转换--支持俄语乱码/繁中乱码/asm辅助");
		this.createGroup_gb();
		this.createGroup_ascii();
		sShell.setLayout(fillLayout);
		this.createGroup_unicode();
		this.createGroup_ru();
		this.createGroup_ascii_ru();
		this.createGroup_unicode_asm();
		this.createGroup_BIG5();
		this.createGroup_info();
		// The vertical FillLayout divides the shell's client area equally among the eight groups.
		sShell.setSize(500, 380);
	}
	
	/**
	 * @param input
	 * @return 返回交换后的总线序
	 */
	String doubleinversion(String input) {
		// Reverses the order of two-digit pairs, which swaps byte order: "4E2D" gives "2D4E". A
		// trailing odd digit is dropped, because only length/2 pairs are read.
		String out = "";
		String[] pairs = splitbynum(input, 2);
		for(int i = (input.length()/2)-1; i >= 0 ; i--)
			out += pairs[i];
		return out;
	}
	
	/**
	 * @param input
	 * @param num 每num位分为一段
	 * @return 返回分段后的String数组
	 */
	String[] splitbynum(String input,int num) {
		int start = 0;
		int end = start+num;
		// Only whole segments are kept, so "ABCDE" with num 2 gives {"AB","CD"} and the "E" is
		// lost. The clamp on end never shortens a segment that is taken. num must be positive.
		String[] segments = new String[input.length() / num];
		for(int i = 0 ; i < (input.length()/num); ++i) {
			segments[i] = input.substring(start, end);
			start = end;
			end += num;
			if(end >= input.length())
				end = input.length();
		}
		return segments;
	}

	/**
	 * @param input
	 * @return GB字符转ASCII
	 */
	String gb2ascii(String input) {
		String out = "";
		// Encodes with the platform default charset, so the hex shows GB2312 bytes only when that
		// is the default. Each byte is masked to 0..255 and appended as uppercase hex with no
		// separator.
		for(int i = 0; i < input.getBytes().length; ++i)
			out += Integer.toHexString( input.getBytes()[i] & 0xFF).toUpperCase();
		return out;
	}
	
	/**
	 * @param input
	 * @return GB字符转UNICODE
	 */
	String gb2unicode(String input) {
		char[] c1 = input.toCharArray();
		String out = "";
		for(int i = 0; i < c1.length; ++i) {
			// Chars up to 0xFF are shifted into the high byte so their hex reads little-endian:
			// 'A' (0x41) becomes 0x4100, giving "4100". Wider chars are padded to four digits and
			// byte-swapped, so U+4E2D gives "2D4E".
			if(c1[i] <= 0xff) {
				c1[i] = (char) (c1[i]<<8);
				out += Integer.toHexString(c1[i]).toUpperCase();
			}
			else
				out +=  doubleinversion(String.format("%04X", (int) c1[i]));
		}
		return out;
	}
	
	/**
	 * @param input
	 * @return UNICODE转GB字符
	 */
	String unicode2gb(String input) {
		String out = "";
		if(ishex(input)) {
			String[] groups = splitbynum(input, 4);
			// Each four-digit group is swapped back to big-endian, parsed as hex into a decimal
			// string, and parsed again into a char: "2D4E" becomes "4E2D", then "20013", then
			// U+4E2D. Digits after the last full group are ignored.
			for(int i = 0; i < input.length() / 4; ++i) {
				groups[i] = doubleinversion(groups[i]);
				groups[i] = Integer.valueOf(groups[i], 16).toString();
			}
			for(int i = 0; i < groups.length; ++i)
				out += (char)Integer.parseInt(groups[i]);
			} else
				return out;
		return out;
	}
	
	/**
	 * @param input
	 * @return GB字符转ASCII_RU
	 */
	String gb2ascii_ru(String input) {
		String out = "";
		for(int i = 0; i < input.getBytes().length; ++i) {
			// Bytes 0xC0–0xDF map upward from 0xA7A1, and bytes 0xE0–0xFF map upward from 0xA7D1.
			// Each range steps past one code after its sixth byte: 0xC5 gives 0xA7A6 but 0xC6
			// gives 0xA7A8, so no byte maps to 0xA7A7 or 0xA7D7. Other bytes pass through as plain
			// hex.
			int code = input.getBytes()[i] & 0xFF;
			if ((code >= 0xC0) && (code <= 0xC5))
				code = 0xA7A1 + (code - 0xC0);
			else if ((code >= 0xC6) && (code <= 0xDF))
				code = 0xA7A1 + (code - 0xC0) + 1;
			else if ((code >= 0xE0) && (code <= 0xE5))
				code = 0xA7D1 + (code - 0xE0);
			else if ((code >= 0xE6) && (code <= 0xFF))
				code = 0xA7D1 + (code - 0xE0) + 1;
			out += Integer.toHexString( code ).toUpperCase();
		}
		return out;
	}
	
	/**
	 * @param input
	 * @return ASCII转GB字符
	 */
	String ascii2gb(String input) {
		String out = "";
		if (ishex(input)) {
			String[] pairs = splitbynum(input, 2);
			byte[] bytes = new byte[input.length() / 2];
			for(int i = 0; i < input.length() / 2; ++i)
				bytes[i] = (byte) ((Integer.valueOf(pairs[i], 16).intValue()) - 256);
			try {
				// The bytes are always decoded as GB2312, whatever the platform default is. If
				// that charset is unavailable, the stack trace is printed and an empty string is
				// returned.
				out = new String(bytes, "GB2312");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} else
			return out;

		return out;
	}
	
	/**
	 * @param input
	 * @return 是否所有字符都是0-9,A-F,a-f
	 */
	boolean ishex(String input) {
		char[] strChar = input.toCharArray();
		for (int i = 0; i < input.length(); i++) {
			// Accepts ASCII digits and A–F in either case. An empty string has no failing char, so
			// it counts as hex, and the callers then return empty output.
			if (((strChar[i] >= 0x30) && (strChar[i] <= 0x39))
					|| ((strChar[i] >= 0x41) && (strChar[i] <= 0x46))
					|| ((strChar[i] >= 0x61) && (strChar[i] <= 0x66)))
				;
			else
				return false;
		}
		return true;
	}
	
	/**
	 * @param input
	 * @return 此UNICODE数据字串转UNCODE_ASM
	 */
	String unicode2unicode_asm(String input) {
		// Builds a tab-separated line with a fixed prefix, then the bytes, then a comment. For
		// example, "2D4E" gives "dword\tdb\t0x2D,0x4E\t;" followed by the decoded character. The
		// comma is left off after the last pair.
		String out = "dword	db	";
		String[] pairs = splitbynum(input, 2);
		for(int i = 0; i < (input.length() / 2) ; ++i) {
			out += ("0x");
			out += pairs[i];
			if(i < (input.length() / 2 - 1))
				out += (",");
		}
		out += ("	;") + unicode2gb(input);
		return out;
	}
	
	/**
	 * @param input
	 * @return GB转BIG5
	 */
	String gb2BIG5(String input) {
		String out = "";
		// getBytes uses the platform default charset, and those bytes are then read as BIG5. The
		// field therefore shows how the bytes look under BIG5; no character mapping is done. If
		// BIG5 is unavailable, the result stays empty.
		byte[] bytes = input.getBytes();
		try {
			out = new String(bytes,"BIG5");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} 
		return out;
	}
}
