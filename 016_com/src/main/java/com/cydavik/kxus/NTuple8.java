package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Tuple;

/**
 * D-Bus reply of 8 values; the fields a, b, c ... are in wire order.
 */
public final class NTuple8<A, B, C, D, E, F, G, H> extends Tuple {
  @Position(0)
  public final A a;
  @Position(1)
  public final B b;
  @Position(2)
  public final C c;
  @Position(3)
  public final D d;
  @Position(4)
  public final E e;
  @Position(5)
  public final F f;
  @Position(6)
  public final G g;
  @Position(7)
  public final H h;

  public NTuple8(A a, B b, C c, D d, E e, F f, G g, H h) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }
}
