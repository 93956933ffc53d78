package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Struct;

/**
 * Info part of Struct2: a key and its value. The layout is this client's choice; the station side
 * must use the same.
 */
public final class Struct11 extends Struct {
  @Position(0)
  public final String key;
  @Position(1)
  public final String value;

  public Struct11(String key, String value) {
    this.key = key;
    this.value = value;
  }
}
