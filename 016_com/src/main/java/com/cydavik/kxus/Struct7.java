package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Struct;

/**
 * Connection info of connection_info_response2: where the KVM target is reached. The layout is
 * this client's choice; the station side must use the same.
 */
public final class Struct7 extends Struct {
  @Position(0)
  public final String host;
  @Position(1)
  public final int tcpPort;
  @Position(2)
  public final boolean ssl;

  public Struct7(String host, int tcpPort, boolean ssl) {
    this.host = host;
    this.tcpPort = tcpPort;
    this.ssl = ssl;
  }
}
