package com.cydavik.kxusgui.portconfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A KVM port of the station with its id and the targets behind it.
 */
public final class Port {
	private final String id;
	private final List<Target> targets;

	public Port(String id, List<Target> targets) {
		this.id = id;
		this.targets = new ArrayList<Target>(targets);
	}

	public final String getId() {
		return id;
	}

	/**
	 * The port's own list, in order.
	 */
	public final List<Target> getTargets() {
		return targets;
	}

	/**
	 * Removes every target of that name.
	 */
	public final void removeTarget(String name) {
		targets.removeIf(t -> t.getName().equals(name));
	}

	@Override
	public final String toString() {
		return "Port " + id + " " + targets;
	}
}
