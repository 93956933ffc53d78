package com.cydavik.kxusgui.portconfig;

import java.util.EnumSet;

/**
 * A key with modifiers that triggers a client command, and the label shown for it.
 */
public final class Hotkey {
	public static enum Modifier {
		Alt, Ctrl
	}

	private final String label;
	private final EnumSet<Modifier> modifiers;
	private final int key;

	public Hotkey(String label, EnumSet<Modifier> modifiers, int key) {
		this.label = label;
		this.modifiers = EnumSet.copyOf(modifiers);
		this.key = key;
	}

	public final String getLabel() {
		return label;
	}

	public final EnumSet<Modifier> getModifiers() {
		return EnumSet.copyOf(modifiers);
	}

	public final int getKey() {
		return key;
	}

	@Override
	public final String toString() {
		return label;
	}
}
