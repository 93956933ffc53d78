package nn.pp.obmevex;

import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * The console of one remote target: its keyboard LEDs, listeners and hotkeys.
 */
public interface RemoteConsole {
	/** Keyboard LEDs of the target. */
	public static enum Led {
		LED_NUMLOCK, LED_CAPSLOCK, LED_SCROLLLOCK
	}

	public static final class MouseConstants {
		/** Scroll amount that hands the pointer back: no wheel step is sent for it. */
		public static final int RELEASE_SCROLL = 0;

		private MouseConstants() {
		}
	}

	/** Listener mask bit for LED changes. */
	public static final int EVENT_LEDS = 8;

	/** The LEDs that are on: none until the target reports them. */
	public List<Led> getLedStates();

	/** Registers a listener for the events whose bits are set in mask. */
	public void addListener(RemoteConsoleListener listener, int mask);

	public void removeListener(RemoteConsoleListener listener);

	/** Replaces the hotkeys: command id to the key stroke that triggers it. */
	public void setHotkeys(Map<Integer, KeyStroke> hotkeys);
}
