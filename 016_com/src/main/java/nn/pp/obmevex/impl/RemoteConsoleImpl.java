package nn.pp.obmevex.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

import nn.pp.obmevex.RemoteConsole;
import nn.pp.obmevex.RemoteConsoleListener;
import nn.pp.obmevex.impl.mouse.MouseEventTarget;
import obmevex.impl.rfb.RfbChannel;

/**
 * The console of one target. While connected (a channel is set) it is the mouse target of its
 * view and sends pointer events as RFB PointerEvent messages.
 */
public class RemoteConsoleImpl implements RemoteConsole, MouseEventTarget {
	private static final int KEY_EVENT = 4;
	private static final int POINTER_EVENT = 5;
	private static final int WHEEL_UP = 0x08;
	private static final int WHEEL_DOWN = 0x10;

	private final Map<RemoteConsoleListener, Integer> listeners = new LinkedHashMap<>();
	private Map<Integer, KeyStroke> hotkeys = new HashMap<>();
	private List<Led> leds = new ArrayList<>();
	private ConsoleView view = null;
	private RfbChannel channel = null;
	private int x = 0;
	private int y = 0;

	public ConsoleView getView() {
		return view;
	}

	public void setView(ConsoleView view) {
		this.view = view;
	}

	public synchronized RfbChannel getChannel() {
		return channel;
	}

	/** Connects the console to a target's RFB channel, or disconnects it with null. */
	public synchronized void setChannel(RfbChannel channel) {
		this.channel = channel;
	}

	@Override
	public synchronized List<Led> getLedStates() {
		return leds == null ? null : new ArrayList<>(leds);
	}

	/** Records the LEDs the target reported and tells the LED listeners. */
	public void setLedStates(List<Led> states) {
		List<RemoteConsoleListener> notify = new ArrayList<>();
		synchronized (this) {
			leds = states == null ? null : new ArrayList<>(states);
			listeners.forEach((l, mask) -> {
				if ((mask & EVENT_LEDS) != 0) {
					notify.add(l);
				}
			});
		}
		for (RemoteConsoleListener l : notify) {
			l.ledsChanged(getLedStates());
		}
	}

	@Override
	public synchronized void addListener(RemoteConsoleListener listener, int mask) {
		listeners.merge(listener, mask, (a, b) -> a | b);
	}

	@Override
	public synchronized void removeListener(RemoteConsoleListener listener) {
		listeners.remove(listener);
	}

	@Override
	public synchronized void setHotkeys(Map<Integer, KeyStroke> hotkeys) {
		this.hotkeys = new HashMap<>(hotkeys);
	}

	public synchronized Map<Integer, KeyStroke> getHotkeys() {
		return new HashMap<>(hotkeys);
	}

	@Override
	public synchronized void sendAbsolute(int x, int y, int buttons) {
		this.x = clamp(x);
		this.y = clamp(y);
		sendPointer(buttons);
	}

	@Override
	public synchronized void sendRelative(int dx, int dy, int buttons) {
		sendAbsolute(x + dx, y + dy, buttons);
	}

	@Override
	public void sendScroll(int amount) {
		sendWheel(amount, 0);
	}

	/** Each step is a press and release of the wheel button, other buttons held as given. */
	@Override
	public synchronized void sendWheel(int rotation, int buttons) {
		int wheel = rotation < 0 ? WHEEL_UP : WHEEL_DOWN;
		for (int i = 0; i < Math.abs(rotation); i++) {
			sendPointer(buttons | wheel);
			sendPointer(buttons);
		}
	}

	/** Sends an RFB KeyEvent with an X key symbol, while connected. */
	public synchronized void sendKey(int keysym, boolean down) {
		if (channel != null) {
			channel.write(new byte[] {KEY_EVENT, (byte) (down ? 1 : 0), 0, 0, (byte) (keysym >> 24),
					(byte) (keysym >> 16), (byte) (keysym >> 8), (byte) keysym}, 0, 8);
		}
	}

	private static int clamp(int v) {
		return Math.max(0, Math.min(v, 0xffff));
	}

	private void sendPointer(int mask) {
		if (channel != null) {
			channel.write(new byte[] {POINTER_EVENT, (byte) mask, (byte) (x >> 8), (byte) x,
					(byte) (y >> 8), (byte) y}, 0, 6);
		}
	}
}
