package nn.pp.obmevex.impl.keys;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

/**
 * Reads the platform's raw key code, which AWT keeps in a private field of the event.
 */
public final class KeyEvents {
    private KeyEvents() {
    }

    /**
     * -1 when the platform gives none or the field cannot be read (on JDK 9 and later this needs
     * --add-opens java.desktop/java.awt.event=ALL-UNNAMED).
     */
    public static long getRawCode(final KeyEvent e) {
        return readLong(e, "rawCode");
    }

    static long readLong(final KeyEvent e, final String name) {
        try {
            final Field f = KeyEvent.class.getDeclaredField(name);
            f.setAccessible(true);
            final long value = f.getLong(e);
            return value == 0 ? -1 : value;
        } catch (ReflectiveOperationException | RuntimeException ex) {
            return -1;
        }
    }
}
