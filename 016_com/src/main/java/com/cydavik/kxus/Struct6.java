/*
 * A D-Bus struct of a session id string plus read-only and SSL flags; it arrives as the second
 * element of open_connection's result.
 */
package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Struct;

public final class Struct6 extends Struct {
  @Position(0)
  public final String sessionId;
  @Position(1)
  public final boolean readOnly;
  @Position(2)
  public final boolean sslEnabled;

  public Struct6(String sessionId, boolean readOnly, boolean sslEnabled) {
    this.sessionId = sessionId;
    this.readOnly = readOnly;
    this.sslEnabled = sslEnabled;
  }
}
