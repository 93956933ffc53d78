package com.cydavik.kxusgui.kvm.util;

import com.cydavik.kxusgui.portconfig.Hotkey;

import java.awt.event.InputEvent;

import javax.swing.KeyStroke;

/**
 * Turns a hotkey into the key stroke the remote console listens for. Hotkey keys are numbered 8
 * below the AWT virtual key codes (the session defaults 69 and 62 are M and F).
 */
public final class KeyStrokeConverter {
	private static final int KEY_OFFSET = 8;

	private KeyStrokeConverter() {
	}

	public static KeyStroke toKeyStroke(Hotkey hotkey) {
		int modifiers = 0;
		for (Hotkey.Modifier m : hotkey.getModifiers()) {
			switch (m) {
				case Alt: modifiers |= InputEvent.ALT_DOWN_MASK; break;
				case Ctrl: modifiers |= InputEvent.CTRL_DOWN_MASK; break;
			}
		}
		return KeyStroke.getKeyStroke(hotkey.getKey() + KEY_OFFSET, modifiers);
	}
}
