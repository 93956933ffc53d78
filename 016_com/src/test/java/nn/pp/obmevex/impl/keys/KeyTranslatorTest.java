package nn.pp.obmevex.impl.keys;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class KeyTranslatorTest {
    private final JPanel view = new JPanel();
    private final KeyTranslator translator = new KeyTranslator();

    private int press(int keyCode, char keyChar, int location, int modifiers) {
        return translator.translateEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0L, modifiers,
                keyCode, keyChar, location));
    }

    @Test
    void keyEventsBecomeKeySymbols() {
        int std = KeyEvent.KEY_LOCATION_STANDARD;
        assertEquals(0xff50, press(KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED, std, 0));
        assertEquals(0xffc9, press(KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED, std, 0));
        // modifiers by side; the numpad Enter is the main Enter
        assertEquals(0xffe2, press(KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_RIGHT, 0));
        assertEquals(0xffe3, press(KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_LEFT, 0));
        assertEquals(0xff0d, press(KeyEvent.VK_ENTER, '\n', KeyEvent.KEY_LOCATION_NUMPAD, 0));
        // an unknown location finds the key's standard entry
        assertEquals(0xff51, translator.translateKey(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED,
                KeyEvent.KEY_LOCATION_UNKNOWN));
        // letters follow Shift, AltGr keeps the layout's character
        assertEquals('a', press(KeyEvent.VK_A, 'a', std, 0));
        assertEquals('A', press(KeyEvent.VK_A, 'a', std, InputEvent.SHIFT_DOWN_MASK));
        assertEquals('@', press(KeyEvent.VK_Q, '@', std, InputEvent.ALT_GRAPH_DOWN_MASK));
        assertEquals('7', press(KeyEvent.VK_7, '7', std, 0));
        // lock keys and keys without symbol or character give nothing
        assertEquals(-1, press(KeyEvent.VK_CAPS_LOCK, KeyEvent.CHAR_UNDEFINED, std, 0));
        assertEquals(-1, press(KeyEvent.VK_PRINTSCREEN, (char) 0, std, 0));
    }

    @Test
    void ctrlWithAnUnmappedKeyBelow32SendsItsCaretLetter() {
        // Ctrl+Break: control character 3, as in ^C
        assertEquals('C', press(KeyEvent.VK_CANCEL, (char) 3, KeyEvent.KEY_LOCATION_STANDARD, InputEvent.CTRL_DOWN_MASK));
    }
}
