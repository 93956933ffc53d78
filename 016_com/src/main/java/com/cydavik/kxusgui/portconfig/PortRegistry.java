/*
 * Indexes a list of ports in two ways, by each target name a port carries and by the port's string
 * id, so a lookup by target, name or numeric id is a single map read. The constructor builds both
 * maps from the list. removePort keeps the list and both maps in step, while removePortByName
 * drops only one name entry. nextItem walks the targets of all ports in list order and wraps back
 * to the start.
 */
package com.cydavik.kxusgui.portconfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PortRegistry {
    private final List<Port> ports;
    private final HashMap<String, Port> portsByName;
    private final HashMap<String, Port> portsById;

    public PortRegistry(List<Port> ports) {
        // Keeps the caller's list itself rather than a copy, so ports.remove in removePort changes
        // that list as well.
        this.ports = ports;
        this.portsByName = new HashMap<String, Port>();
        this.portsById = new HashMap<String, Port>();

        for (Port p: ports) {
            for (Target target : p.getTargets()) {
                String name = target.getName();
                // If two ports share a target name, the port later in the list wins, because
                // HashMap.put replaces the earlier entry.
                portsByName.put(name, p);
            }
            String id = p.getId();
            portsById.put(id, p);
        }
    }

    public final List<Port> getPorts() {
        return ports;
    }

    public final Port findPortForItem(Target item) {
        if (item == null) {
            return null;
        }
        return portsByName.get(item.getName());
    }

    public final Port findPortByName(String name) {
        return portsByName.get(name);
    }

    public final Port findPortById(int id) {
        // Ids are matched as decimal strings, so 7 finds a port whose getId() is "7" but not one
        // whose id is "07".
        String idStr = Integer.toString(id);
        return portsById.get(idStr);
    }

    /**
     * Rebuilds the flat list on every call. For targets [A, B, C], current B returns C. Current C
     * (the last one), a target that is not in the list, or null returns A. No targets returns
     * null.
     */
    public final Target nextItem(Target current) {
        List<Target> targets = new ArrayList<Target>();
        for (Port p: ports) {
            targets.addAll(p.getTargets());
        }
        if (targets.isEmpty()) {
            return null;
        }
        int targetIndex = -1;
        if (current != null) {
            targetIndex = targets.indexOf(current);
        }
        if (targetIndex != -1 && (targetIndex + 1) < targets.size()) {
            return targets.get(targetIndex + 1);
        } else {
            return targets.get(0);
        }
    }

    public final void removePortByName(String name) {
        // Leaves the ports list and the id map unchanged; only this name's entry and the port's
        // own target are affected.
        Port p = portsByName.remove(name);
        if (p != null) {
            p.removeTarget(name);
        }
    }

    public final void removePort(Port port) {
        if (port != null) {
            String portId = port.getId();
            Port registered = portsById.remove(portId);
            if (registered != null) {
                ports.remove(registered);
                // Also remove all targets
                for (Target target : registered.getTargets()) {
                    // Each name entry is removed by its name, whichever port it maps to at that
                    // moment.
                    String targetName = target.getName();
                    portsByName.remove(targetName);
                }
            }
        }
    }

    private boolean containsId(String id) {
        return portsById.containsKey(id);
    }

    public final boolean hasPortId(int id) {
        String stringId = Integer.toString(id);
        return containsId(stringId);
    }

    public final boolean hasPort(Port port) {
        if (port != null) {
            String portId = port.getId();
            return containsId(portId);
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        for (Port port : ports) {
            String str = port.toString();
            builder.append(str + "\n");
        }
        return builder.toString();
    }
}
