/*
 * A D-Bus struct of an integer code and a list of string parameters, marshalled in @Position
 * order.
 */
package com.cydavik.kxus;

import java.util.List;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Struct;

public final class Struct12 extends Struct {
  @Position(0)
  public final int code;
  @Position(1)
  public final List<String> parameters;

  public Struct12(int code, List<String> parameters) {
    this.code = code;
    this.parameters = parameters;
  }
}
