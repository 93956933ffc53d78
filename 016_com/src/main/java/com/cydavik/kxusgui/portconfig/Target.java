package com.cydavik.kxusgui.portconfig;

/**
 * One target (a connected computer) reachable through a port; its name is unique on the station.
 */
public final class Target {
	private final String name;

	public Target(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	@Override
	public final String toString() {
		return name;
	}
}
