/*
 * A D-Bus struct of an int id, a nested Struct11 and a message string, marshalled in the order
 * their @Position values give.
 */
package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Struct;

public final class Struct2 extends Struct {
  @Position(0)
  public final int id;
  @Position(1)
  public final Struct11 info;
  @Position(2)
  public final String message;

  public Struct2(int id, Struct11 info, String message) {
    this.id = id;
    this.info = info;
    this.message = message;
  }
}
