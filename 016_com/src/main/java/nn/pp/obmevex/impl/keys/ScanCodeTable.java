package nn.pp.obmevex.impl.keys;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Key codes by Windows scan code (other platforms report none). Once it has matched, KeyMapper
 * drops every key it does not hold, so it is either complete for a keyboard or empty; the key
 * symbol translation of this client defines no scan codes and works from key codes only.
 */
final class ScanCodeTable {
    private final Map<Long, Integer> codes = new HashMap<>();

    /** The key code, or -1 when the event's scan code is not in the table. */
    int lookup(final KeyEvent e) {
        final Integer code = codes.get(KeyEvents.readLong(e, "scancode"));
        return code == null ? -1 : code;
    }
}
