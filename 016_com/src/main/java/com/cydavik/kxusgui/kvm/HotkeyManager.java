/*
 * Keeps the session's main and full-screen hotkeys and hands them to the session's RemoteConsole
 * as a map from command id to Swing KeyStroke. It also routes command ids coming back to Session
 * actions. The setters only store a hotkey, so registerHotkeys must run again for a change to take
 * effect.
 */
package com.cydavik.kxusgui.kvm;

import com.cydavik.kxusgui.kvm.util.KeyStrokeConverter;
import com.cydavik.kxusgui.portconfig.Hotkey;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.KeyStroke;

import nn.pp.platform.LocalizedStrings;
import nn.pp.obmevex.RemoteConsole;

/**
 * This class holds the global hotkeys of a session, registers them and dispatches
 * received hotkey commands.
 */
public final class HotkeyManager {
	
	/**
	 * These ids are both the keys of the registered map and the values handleHotkey switches on.
	 */
	private static final int CMDID_MAIN = 0;
	private static final int CMDID_FULLSCREEN_TOGGLE = 1;
	private static final Hotkey mainHotkeyDefault = new Hotkey(LocalizedStrings.getString("Ctrl+Alt+M"), EnumSet.of(Hotkey.Modifier.Alt, Hotkey.Modifier.Ctrl), 69);
	private static final Hotkey fullScreenHotkeyDefault = new Hotkey(LocalizedStrings.getString("Ctrl+Alt+F"), EnumSet.of(Hotkey.Modifier.Alt, Hotkey.Modifier.Ctrl), (int)'>');
	
	private final Session session;
	private final RemoteConsole hotkeyBinding;
	private Hotkey mainHotkey = mainHotkeyDefault;
	private Hotkey fullScreenHotkey = fullScreenHotkeyDefault;
	
	public HotkeyManager(Session session) {
		this.session = session;
		this.hotkeyBinding = session.getRemoteConsole();
	}

	public final void registerHotkeys() {
		// Double-brace initialization builds an anonymous HashMap subclass; a null hotkey leaves
		// its id out, so that hotkey is not registered.
		Map<Integer, KeyStroke> hotkeys = new HashMap<Integer, KeyStroke>() {{
			if (mainHotkey != null) {
				put(CMDID_MAIN, KeyStrokeConverter.toKeyStroke(mainHotkey));
			}
			if (fullScreenHotkey != null) {
				put(CMDID_FULLSCREEN_TOGGLE, KeyStrokeConverter.toKeyStroke(fullScreenHotkey));
			}
		}};

		hotkeyBinding.setHotkeys(hotkeys);
	}

	public final void setMainHotkey(Hotkey hotkey) {
		this.mainHotkey = hotkey;
	}

	public final void setFullScreenHotkey(Hotkey hotkey) {
		this.fullScreenHotkey = hotkey;
	}

	public final Hotkey getMainHotkey() {
		return mainHotkey;
	}

	public final Hotkey getFullScreenHotkey() {
		return fullScreenHotkey;
	}
	
	public final void handleHotkey(int cmdId) {
		switch (cmdId) {
			case CMDID_MAIN: {
				session.handleMainHotkey();
			} break;
			
			case CMDID_FULLSCREEN_TOGGLE: {
				// Toggles from the current state, so each press switches between full-screen and
				// windowed mode.
				session.setFullScreen(!session.isFullScreen());
			} break;
			
			// Ids that are not keys of the registered map are only logged.
			default: {
				session.getLogger().log(Level.WARNING, "Unknown hotkey received: " + cmdId);
			} break;
		}
	}
}
