package com.cydavik.kxus;

import java.util.List;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Struct;

/**
 * A named scene (value of Config.get_named_scenes): its name and the ids of the ports it opens.
 * The layout is this client's choice; the station side must use the same.
 */
public final class Struct1 extends Struct {
  @Position(0)
  public final String name;
  @Position(1)
  public final List<Integer> portIds;

  public Struct1(String name, List<Integer> portIds) {
    this.name = name;
    this.portIds = portIds;
  }
}
