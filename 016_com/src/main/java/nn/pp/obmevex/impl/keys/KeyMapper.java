package nn.pp.obmevex.impl.keys;

import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Locale;

import nn.pp.platform.PlatformCheck;

/**
 * <p>Bildet Tastatureingaben (awt) über Tabellen auf Key-Codes des Handy's ab.
 * Unterklassen füllen die Tabellen in {@code initMappings()}, das vom
 * Konstruktor aufgerufen wird.</p>
 */
public abstract class KeyMapper {
    
    private Hashtable<KeyId, Integer> keyCodeMap;
    private Hashtable<Integer, Integer> charMap;
    private Hashtable<Integer, Integer> rawCodeMap;
    
    private final ScanCodeTable scanCodeTable = new ScanCodeTable();
    private boolean scanCodeHit = false;
    
    /**
     * The tables must exist before initMappings() runs, because subclasses fill them there. It
     * runs before any subclass field initializers, so those fields are still unset inside it.
     */
    public KeyMapper() {
        keyCodeMap = new Hashtable<>();
        charMap = new Hashtable<>();
        rawCodeMap = new Hashtable<>();
        initMappings();
    }
    
    protected final void mapKeyCode(final int awtKeyCode, final int awtLocation, final int phoneKeyCode) {
        keyCodeMap.put( new KeyId(awtKeyCode, awtLocation), phoneKeyCode);
    }

    protected final void mapChar(final int awtChar, final int phoneChar) {
        charMap.put(awtChar, phoneChar);
    }

    protected final void mapRawCode(final int keyRawCode, final int phoneKeyCode) {
        rawCodeMap.put(keyRawCode, phoneKeyCode);
    }
    
    /**
     * <p>Übersetzt einen Tastatur-Event zu einem Key-Code des Handy's. Dabei wird eine
     * (ggf. plattformspezifische) Übersetzungsfolge implementiert. Diese kann über 
     * die protected Template-Methode {@code translateKeyFull(int, char, int, int, int)}
     * ggf. beeinflusst werden.</p>
     * 
     * @param event Der Keyboard Event (awt.event).
     * @return Der entsprechende Key-Code des Handy's.
     */
    public int translateEvent(final KeyEvent event) {
        // Besondere Behandlung für Windows
        if (PlatformCheck.isWindows()) {
            int keyCode;
            // On Windows the scan code table is consulted before any of the mapping tables.
            if ((keyCode = scanCodeTable.lookup(event)) != -1) {
                // This flag is never reset. After the first hit, every later Windows event that
                // the scan code table misses returns -1 without trying the tables.
                scanCodeHit = true;
                return keyCode;
            } else if (scanCodeHit) {
                // Hat die Scancode-Tabelle bereits einmal getroffen,
                // so gelten alle übrigen Tasten als nicht unterstützt.
                return -1;
            }
        }
        // Only reached off Windows, or on Windows while the scan code table has never matched.
        return translateKeyFull(event.getKeyCode(), event.getKeyChar(), event.getKeyLocation(), (int)KeyEvents.getRawCode(event), event.getModifiersEx());
    }

    /**
     * <p>Übersetzt einen Tastatur-Event zu einem Key-Code des Handy's. Dabei wird eine
     * (ggf. plattformspezifische) Übersetzungsfolge implementiert. Diese kann über 
     * die protected Template-Methode {@code translateKeyFull(int, char, int, int, int)}
     * ggf. beeinflusst werden.</p>
     * 
     * @param phoneKeyCode Der Key-Code (awt).
     * @param the_char Der entsprechende Character.
     * @param keyLocation Die Position innerhalb der Tastatur.
     * @return Der entsprechende Key-Code des Handy's.
     */
    public int translateKey(final int phoneKeyCode, final char the_char, final int keyLocation) {
        // A raw code of -1 never passes the rawCode >= 0 check, so the raw code step is skipped
        // here.
        return translateKeyFull(phoneKeyCode, the_char, keyLocation, -1, 0);
    }
    
    /**
     * <p>Übersetzt einen Tastatur-Event zu einem Key-Code des Handy's. Dabei wird eine
     * (ggf. plattformspezifische) Übersetzungsfolge implementiert. Diese kann über 
     * die protected Template-Methode {@code translateKeyFull(int, char, int, int, int)}
     * ggf. beeinflusst werden.</p>
     * 
     * @param phoneKeyCode Der Key-Code (awt).
     * @param the_char Der entsprechende Character.
     * @param keyLocation Die Position innerhalb der Tastatur.
     * @param modifiers Die Modifiers.
     * @return Der entsprechende Key-Code des Handy's.
     */
    final public int translateKeyRaw(final int phoneKeyCode, final char the_char, final int keyLocation, final int modifiers) {
        return translateKeyFull(phoneKeyCode, the_char, keyLocation, -1, modifiers);
    }
    
    /**
     * <p>Stellt die "Übersetzungsmasche" nochmal zur Disposition. Soll heißen:
     * Die einzelnen, übersetzungsrelevanten Daten werden explizit als Argument
     * zur Verfügung gestellt, womit die Abhängigkeit von einem konkreten, awt
     * ausliefernden Event obsolet wird. Für eine spezielle Unterklasse kann diese
     * Template-Methode überschrieben und ggf. die Übersetzungsmasche geändert
     * werden. Ansonsten geschieht die Übersetzung nach dem folgenden Schema: <ol>
     * <li>Suche nach keyCode.</li>
     * <li>Suche nach char.</li>
     * <li>Suche nach rawCode.</li>
     * </ol></p>
     * @param phoneKeyCode Der Key-Code (awt), der hier als Mittelsmann dient.
     * @param the_char Der Character, der dem Event zugrunde liegt.
     * @param keyLocation Die Position innerhalb der Tastatur.
     * @param rawCode Der rawCode.
     * @param modifiers Die Modifiers; diese werden derzeit nicht überprüft.
     * @return Der entsprechende Handy-Key-Code oder -1.
     */
    protected int translateKeyFull(final int phoneKeyCode, final char the_char, final int keyLocation, final int rawCode, final int modifiers) {
        final Integer i;
        // Order matters: key code with location first, then the character, then the raw code. The
        // first hit wins.
        if ((i = findByCode(phoneKeyCode, keyLocation)) != null) {
            return i;
        }
        final Integer j;
        if ((j = charMap.get((int) the_char)) != null) {
            return j;
        }
        final Integer k;
        // Raw codes count only when neither a key code nor a character is defined, so they cannot
        // shadow the other two tables.
        if (phoneKeyCode == KeyEvent.VK_UNDEFINED && the_char == KeyEvent.CHAR_UNDEFINED && rawCode >= 0 && (k = rawCodeMap.get(rawCode)) != null) {
            return k;
        }
        return -1;
    }
    
    /**
     * If no entry exists for the unknown location, this falls back to the standard location. A key
     * with an unknown location still finds mappings that were registered only for the standard
     * location.
     */
    final protected Integer findByCode(final int code, final int location) {
        Integer i;
        if ((i = keyCodeMap.get( new KeyId(code, location))) == null && location == KeyEvent.KEY_LOCATION_UNKNOWN) {
            i = keyCodeMap.get( new KeyId(code, KeyEvent.KEY_LOCATION_STANDARD));
        }
        return i;
    }
    
    public abstract Locale getLocale();
    
    /**
     * <p>Liefert, ob das Keymapping Scancodes verwendet.</p>
     */
    public boolean usesScanCodes() {
        return true;
    }
    
    protected void initMappings() {};
    
    /**
     * <p>Diese Methode kann nach (!) der Lesephase über die keymap vom Durchführenden
     * aufgerufen werden. Sie räumt Tabellen, welche nicht mehr benötigt werden, frei.
     * Dies spart Zentral-Speicher.</p>
     */
    final public void clearMappings() {
        // After this call, translateKeyFull throws a NullPointerException on its table lookups, so
        // it may only be called once no more keys will be translated. The raw code table is kept.
        if (keyCodeMap != null) {
            keyCodeMap = null;
        }
        
        if ( charMap != null) {
            charMap = null;
        }
    }
    
}
