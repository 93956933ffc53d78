/*
 * Translates AWT key events into integer key codes. initMappings adds fixed codes for
 * non-character keys, keyed by key code and key location, on top of the superclass mappings.
 * translateKeyFull drops lock keys, then tries findByCode with the code and location, then derives
 * a code from the letter key or typed character. It returns -1 when none of these applies. The
 * locale is the root locale and scan codes are not used.
 */
package nn.pp.obmevex.impl.keys;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

public final class KeyTranslator extends KeyMapper {

	@Override
    public final void initMappings() {
	    super.initMappings();
	    //
	    // Special keys
	    //
	    mapKeyCode(KeyEvent.VK_HOME, KeyEvent.KEY_LOCATION_STANDARD, 0xff50);
	    mapKeyCode(KeyEvent.VK_LEFT, KeyEvent.KEY_LOCATION_STANDARD, 0xff51);
	    mapKeyCode(KeyEvent.VK_UP, KeyEvent.KEY_LOCATION_STANDARD, 0xff52);
	    mapKeyCode(KeyEvent.VK_RIGHT, KeyEvent.KEY_LOCATION_STANDARD, 0xff53);
	    mapKeyCode(KeyEvent.VK_DOWN, KeyEvent.KEY_LOCATION_STANDARD, 0xff54);
	    mapKeyCode(KeyEvent.VK_PAGE_UP, KeyEvent.KEY_LOCATION_STANDARD, 0xff55);
	    mapKeyCode(KeyEvent.VK_PAGE_DOWN, KeyEvent.KEY_LOCATION_STANDARD, 0xff56);
	    mapKeyCode(KeyEvent.VK_END, KeyEvent.KEY_LOCATION_STANDARD, 0xff57);
	    mapKeyCode(KeyEvent.VK_INSERT, KeyEvent.KEY_LOCATION_STANDARD, 0xff63);

	    mapKeyCode(KeyEvent.VK_F1, KeyEvent.KEY_LOCATION_STANDARD, 0xffbe);
	    mapKeyCode(KeyEvent.VK_F2, KeyEvent.KEY_LOCATION_STANDARD, 0xffbf);
	    mapKeyCode(KeyEvent.VK_F3, KeyEvent.KEY_LOCATION_STANDARD, 0xffc0);
	    mapKeyCode(KeyEvent.VK_F4, KeyEvent.KEY_LOCATION_STANDARD, 0xffc1);
	    mapKeyCode(KeyEvent.VK_F5, KeyEvent.KEY_LOCATION_STANDARD, 0xffc2);
	    mapKeyCode(KeyEvent.VK_F6, KeyEvent.KEY_LOCATION_STANDARD, 0xffc3);
	    mapKeyCode(KeyEvent.VK_F7, KeyEvent.KEY_LOCATION_STANDARD, 0xffc4);
	    mapKeyCode(KeyEvent.VK_F8, KeyEvent.KEY_LOCATION_STANDARD, 0xffc5);
	    mapKeyCode(KeyEvent.VK_F9, KeyEvent.KEY_LOCATION_STANDARD, 0xffc6);
	    mapKeyCode(KeyEvent.VK_F10, KeyEvent.KEY_LOCATION_STANDARD, 0xffc7);
	    mapKeyCode(KeyEvent.VK_F11, KeyEvent.KEY_LOCATION_STANDARD, 0xffc8);
	    mapKeyCode(KeyEvent.VK_F12, KeyEvent.KEY_LOCATION_STANDARD, 0xffc9);

	    mapKeyCode(KeyEvent.VK_BACK_SPACE, KeyEvent.KEY_LOCATION_STANDARD, 0xff08);
	    mapKeyCode(KeyEvent.VK_TAB, KeyEvent.KEY_LOCATION_STANDARD, 0xff09);
	    mapKeyCode(KeyEvent.VK_ENTER, KeyEvent.KEY_LOCATION_STANDARD, 0xff0d);
	    // Enter is registered for both the standard and the numpad location because the lookup
	    // takes the location into account; both give the same code.
	    mapKeyCode(KeyEvent.VK_ENTER, KeyEvent.KEY_LOCATION_NUMPAD, 0xff0d);
	    mapKeyCode(KeyEvent.VK_ESCAPE, KeyEvent.KEY_LOCATION_STANDARD, 0xff1b);
	    mapKeyCode(KeyEvent.VK_DELETE, KeyEvent.KEY_LOCATION_STANDARD, 0xffff);

	    mapKeyCode(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_LEFT, 0xffe1);
	    mapKeyCode(KeyEvent.VK_SHIFT, KeyEvent.KEY_LOCATION_RIGHT, 0xffe2);
	    mapKeyCode(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_LEFT, 0xffe3);
	    mapKeyCode(KeyEvent.VK_CONTROL, KeyEvent.KEY_LOCATION_RIGHT, 0xffe4);
	    mapKeyCode(KeyEvent.VK_META, KeyEvent.KEY_LOCATION_LEFT, 0xffe7);
	    mapKeyCode(KeyEvent.VK_META, KeyEvent.KEY_LOCATION_RIGHT, 0xffe8);
	    mapKeyCode(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_LEFT, 0xffe9);
	    mapKeyCode(KeyEvent.VK_ALT, KeyEvent.KEY_LOCATION_RIGHT, 0xffea);
	    // AltGraph gets the same code as right Alt.
	    mapKeyCode(KeyEvent.VK_ALT_GRAPH, KeyEvent.KEY_LOCATION_STANDARD, 0xffea);
	    // The Windows key is registered for the standard location as well as the left one, both
	    // with the same code.
	    mapKeyCode(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_STANDARD, 0xffeb);
	    mapKeyCode(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_LEFT, 0xffeb);
	    mapKeyCode(KeyEvent.VK_WINDOWS, KeyEvent.KEY_LOCATION_RIGHT, 0xffec);
    }

	@Override
	public final Locale getLocale() {
		return Locale.ROOT;
	}


	@Override
	protected final int translateKeyFull(int keyCode, char keyChar, int keyLocation, int rawScanCode, int modifiers) {
        //
        // Lock keys are ignored
        //
        if (keyCode == KeyEvent.VK_CAPS_LOCK || keyCode == KeyEvent.VK_NUM_LOCK || keyCode == KeyEvent.VK_SCROLL_LOCK) {
        	// Lock keys give -1, the same result as a key with no translation.
        	return -1;
        }
        Integer norm; 
		// A table hit wins over character handling, so Enter returns 0xff0d even when keyChar is
		// nonzero.
		if ((norm = findByCode(keyCode, keyLocation)) != null) {
	        return norm;
        }
		//
        // Letters a-z: the case follows the current modifiers.
        //
        if (keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z) {
        	// With AltGraph held, the typed character is returned as is, because it can differ
        	// from the plain letter.
        	if ((modifiers & InputEvent.ALT_GRAPH_DOWN_MASK) != 0) {
        		return keyChar;
        	} else if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0) {
        		// VK_A..VK_Z have the values of 'A'..'Z', so VK_A (65) gives 'A' with Shift and
        		// 'a' (97) without. Only the Shift modifier is checked here, not the lock state.
        		return Character.toUpperCase(keyCode);
        	} else {
        		return Character.toLowerCase(keyCode);
        	}
        } 
        //
        // Handle other characters
        //
        if (keyChar != 0) {
        	// Shift the character by 64 for control keys below 32
            char c = keyChar;
            // With Ctrl held and a key code from 1 to 31, 64 is added to keyChar. For example, a
            // keyChar of 0x1b becomes 0x5b. Otherwise the case follows Shift, as for letters.
            if (keyCode > 0 && keyCode < 32 && (modifiers & InputEvent.CTRL_DOWN_MASK) != 0) {
          		c += 64;
            } else {
        		if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0) {
        			c = Character.toUpperCase(keyChar);
        		} else {
        			c = Character.toLowerCase(keyChar);
        		}
            }
            return c;
        }
	    // There is no table entry, no letter and no typed character, so the key gives -1.
	    return -1; 
    }


	@Override
	public final boolean usesScanCodes() {
		return false;
	}
}
