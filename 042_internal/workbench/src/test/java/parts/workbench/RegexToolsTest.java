package parts.workbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.regex.tools.ui.RegexPatternEditor;
import org.eclipse.regex.tools.ui.RegexPatternFieldEditor;
import org.eclipse.regex.tools.ui.RegexPatternSetFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** The regex tools' widgets in the workbench (their validate icon comes from the plug-in). */
@ExtendWith(InWorkbench.class)
class RegexToolsTest {

	/** Buttons of a pattern editor: validate, the seven flags (case insensitive first, multiline fifth), defaults. */
	static final int VALIDATE = 0, CASE_INSENSITIVE = 1, MULTILINE = 5, DEFAULTS = 8;

	static Composite area(Shell shell) {
		Composite area = new Composite(shell, SWT.NONE);
		area.setLayout(new GridLayout());
		return area;
	}

	@Test
	void patternEditorValidatesGoodAndBadPatternsAndLoadsDefaults() {
		Shell shell = new Shell(UiThread.window().getShell());
		try {
			RegexPatternEditor editor = new RegexPatternEditor(shell, SWT.NONE);
			Text pattern = UiThread.find(editor, Text.class).get(0);
			List<Button> buttons = UiThread.find(editor, Button.class);
			pattern.setText("a+b");
			buttons.get(CASE_INSENSITIVE).setSelection(true);
			assertEquals("Regular Expression: The regular expression is valid.",
					UiThread.dialog(() -> UiThread.click(buttons.get(VALIDATE))));
			pattern.setText("a(b");
			assertTrue(UiThread.dialog(() -> UiThread.click(buttons.get(VALIDATE))).startsWith("Regular Expression: Unclosed group"));
			UiThread.click(buttons.get(DEFAULTS));
			assertEquals("", pattern.getText());
			assertFalse(buttons.get(CASE_INSENSITIVE).getSelection());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void fieldEditorsStoreAndLoadOnePatternAndASet() {
		PreferenceStore store = new PreferenceStore();
		Shell shell = new Shell(UiThread.window().getShell());
		try {
			Composite area = area(shell);
			RegexPatternFieldEditor one = new RegexPatternFieldEditor("one", "One", area);
			one.setPreferenceStore(store);
			UiThread.find(area, Text.class).get(0).setText("x.*");
			UiThread.find(area, Button.class).get(MULTILINE).setSelection(true);
			one.store();
			assertEquals(Pattern.MULTILINE + "\u0001x.*", store.getString("one"));
			area = area(shell);
			RegexPatternFieldEditor again = new RegexPatternFieldEditor("one", "Again", area);
			again.setPreferenceStore(store);
			again.load();
			assertEquals("x.*", UiThread.find(area, Text.class).get(0).getText());
			assertTrue(UiThread.find(area, Button.class).get(MULTILINE).getSelection());

			area = area(shell);
			RegexPatternSetFieldEditor set = new RegexPatternSetFieldEditor("set", "Set", area);
			set.setPreferenceStore(store);
			set.load();
			Text pattern = UiThread.find(area, Text.class).get(0);
			List<Button> buttons = UiThread.find(area, Button.class);
			Button add = buttons.get(buttons.size() - 1);
			pattern.setText("b+");
			UiThread.click(add);
			pattern.setText("a");
			buttons.get(CASE_INSENSITIVE).setSelection(true);
			UiThread.click(add);
			set.store();
			area = area(shell);
			RegexPatternSetFieldEditor loaded = new RegexPatternSetFieldEditor("set", "Loaded", area);
			loaded.setPreferenceStore(store);
			loaded.load();
			List<String> rows = new ArrayList<>();
			for (TableItem item : UiThread.find(area, Table.class).get(0).getItems())
				rows.add(item.getText(0) + " " + item.getText(1));
			assertEquals(List.of("eIcdmfu a", "eicdmfu b+"), rows);
		} finally {
			shell.dispose();
		}
	}
}
