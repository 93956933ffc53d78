/*
 * Pairs an AWT key code with a key location, built directly or from a KeyEvent, for use as a
 * lookup key; equality needs the same code, and KEY_LOCATION_UNKNOWN on either side matches any
 * location.
 */
package nn.pp.obmevex.impl.keys;

import java.awt.event.KeyEvent;

final public class KeyId {
    
    private final int keyCode;
    private final int keyLocation;
    
    public KeyId(int keyCode, int keyLocation) {
        super();
        this.keyCode = keyCode;
        this.keyLocation = keyLocation;
    }
    
    public KeyId(final int keyCode) {
        // An unknown location makes this id equal to any id with the same code, whatever its
        // location.
        this(keyCode, java.awt.event.KeyEvent.KEY_LOCATION_UNKNOWN);
    }
    
    public KeyId(final KeyEvent e) {
        keyCode = e.getKeyCode();
        keyLocation = e.getKeyLocation();
    }

    @Override
    final public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof KeyId))
            return false;
        final KeyId id = (KeyId)obj;
        if (keyCode != id.keyCode)
            return false;
        // Eine unbekannte Position passt zu jeder Position
        if (keyLocation == KeyEvent.KEY_LOCATION_UNKNOWN || id.keyLocation == KeyEvent.KEY_LOCATION_UNKNOWN)
            return true;
        return keyLocation == id.keyLocation;
    }

    @Override
    final public int hashCode() {
        return 65536 * keyLocation + keyCode;
    }

}
