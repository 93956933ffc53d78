package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Tuple;

/**
 * D-Bus reply of 2 values; the fields a, b, c ... are in wire order.
 */
public final class Pair<A, B> extends Tuple {
  @Position(0)
  public final A a;
  @Position(1)
  public final B b;

  public Pair(A a, B b) {
    this.a = a;
    this.b = b;
  }
}
