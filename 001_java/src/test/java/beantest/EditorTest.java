/*
 * Tests PropertyEditorManager.findEditor in order: a built-in editor for int, a class named after
 * the type plus "Editor", an explicit registration, and a class found through the search path. It
 * also tests setAsText on the int editor.
 */
package beantest;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EditorTest {

    public static class RegisteredEditor extends PropertyEditorSupport {
    }

    @Test
    void findEditorTriesRegisteredThenTypeNameThenSearchPath() {
        // For primitive int the built-in editor class named intEditor is expected.
        assertEquals("com.ibm.oti.beans.editors.intEditor", PropertyEditorManager.findEditor(int.class).getClass().getName());
        // With nothing registered, ThermoEditor is found by adding "Editor" to the type's name in
        // the same package.
        assertTrue(PropertyEditorManager.findEditor(Thermo.class) instanceof ThermoEditor);
        PropertyEditorManager.registerEditor(Thermo.class, RegisteredEditor.class);
        try {
            assertTrue(PropertyEditorManager.findEditor(Thermo.class) instanceof RegisteredEditor);
        } finally {
            // Registering null removes the mapping, so other tests find ThermoEditor again.
            PropertyEditorManager.registerEditor(Thermo.class, null);
        }
        // No registration, no same-named editor and nothing on the path gives null.
        assertNull(PropertyEditorManager.findEditor(Runnable.class));
        String[] path = PropertyEditorManager.getEditorSearchPath();
        // TickListenerEditor lives in another package, so it is found only once that package is on
        // the path; the old path is restored in finally.
        PropertyEditorManager.setEditorSearchPath(new String[] { "beantest.info" });
        try {
            assertTrue(PropertyEditorManager.findEditor(TickListener.class) instanceof beantest.info.TickListenerEditor);
        } finally {
            PropertyEditorManager.setEditorSearchPath(path);
        }
    }

    @Test
    void setAsTextSetsValueAndFiresChange() {
        PropertyEditor editor = PropertyEditorManager.findEditor(int.class);
        List<PropertyChangeEvent> seen = new ArrayList<>();
        editor.addPropertyChangeListener(seen::add);
        // "42" becomes Integer 42, and exactly one event is sent, with the editor as its source.
        editor.setAsText("42");
        assertEquals(42, editor.getValue());
        assertEquals(1, seen.size());
        assertSame(editor, seen.get(0).getSource());
        assertThrows(IllegalArgumentException.class, () -> editor.setAsText("forty"));
        // ThermoEditor keeps the inherited setAsText, which the test expects to throw.
        assertThrows(IllegalArgumentException.class, () -> new ThermoEditor().setAsText("42"));
    }
}
