package com.cydavik.kxusgui.kvm.action;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import nn.pp.obmevex.impl.keys.KeyTranslator;

/**
 * A keyboard macro: its keys ("Ctrl+Alt+Delete") are pressed in order and released in reverse.
 * Macros of the secondary group (the station's, after the built-in ones) are shown apart.
 */
public class KeyboardLayout extends SessionAction {
	private static final KeyTranslator translator = new KeyTranslator();

	private final String name;
	private final boolean secondaryGroup;

	public KeyboardLayout(String name, String keys, boolean secondaryGroup, BiConsumer<Integer, Boolean> sender) {
		super(() -> {
			List<Integer> symbols = symbols(keys);
			for (int s : symbols) {
				sender.accept(s, true);
			}
			for (int i = symbols.size() - 1; i >= 0; i--) {
				sender.accept(symbols.get(i), false);
			}
		});
		this.name = name;
		this.secondaryGroup = secondaryGroup;
	}

	public String getName() {
		return name;
	}

	public boolean isSecondaryGroup() {
		return secondaryGroup;
	}

	/** Key names are those of KeyEvent.VK_* (Ctrl for CONTROL), translated to key symbols. */
	static List<Integer> symbols(String keys) {
		List<Integer> result = new ArrayList<>();
		for (String key : keys.split("\\+")) {
			String vk = key.trim().toUpperCase();
			vk = vk.equals("CTRL") ? "CONTROL" : vk.equals("DEL") ? "DELETE" : vk;
			try {
				int code = KeyEvent.class.getField("VK_" + vk).getInt(null);
				int location = code == KeyEvent.VK_CONTROL || code == KeyEvent.VK_ALT || code == KeyEvent.VK_SHIFT
						? KeyEvent.KEY_LOCATION_LEFT : KeyEvent.KEY_LOCATION_STANDARD;
				char c = vk.length() == 1 ? vk.toLowerCase().charAt(0) : KeyEvent.CHAR_UNDEFINED;
				int symbol = translator.translateKey(code, c, location);
				if (symbol >= 0) {
					result.add(symbol);
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Unknown key " + key + " in " + keys);
			}
		}
		return result;
	}
}
