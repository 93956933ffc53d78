/*
 * Holds a D-Bus reply of 23 values in one immutable object, with one public final field per value,
 * all set by the constructor.
 */
package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Tuple;

/**
 * D-Bus reply of 23 values; the fields a, b, c ... are in wire order.
 */
public final class NTuple23<A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W> extends Tuple {
  /**
   * The Position index orders the fields on the wire: a is 0, v is 21 and w is 22, the last of the
   * 23.
   */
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
  @Position(8)
  public final I i;
  @Position(9)
  public final J j;
  @Position(10)
  public final K k;
  @Position(11)
  public final L l;
  @Position(12)
  public final M m;
  @Position(13)
  public final N n;
  @Position(14)
  public final O o;
  @Position(15)
  public final P p;
  @Position(16)
  public final Q q;
  @Position(17)
  public final R r;
  @Position(18)
  public final S s;
  @Position(19)
  public final T t;
  @Position(20)
  public final U u;
  @Position(21)
  public final V v;
  @Position(22)
  public final W w;

  /**
   * The constructor takes the values in wire order, a to w, and assigns each to the field of the
   * same letter, with no checks or copies.
   */
  public NTuple23(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j, K k, L l, M m, N n, O o, P p, Q q, R r, S s, T t, U u, V v, W w) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
  }
}
