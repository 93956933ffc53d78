package com.cydavik.kxusgui.rpc;

import org.freedesktop.dbus.DBusConnection;

/**
 * Which D-Bus bus the client uses (RPC=SESSION, SYSTEM or NONE), and the names under which the
 * station's services and the client's own KvmClient object are found.
 */
public enum RpcDefaults {
  SESSION(DBusConnection.SESSION), SYSTEM(DBusConnection.SYSTEM), NONE(-1);

  /** Bus name of the station's daemons. */
  public static final String STATION_BUS_NAME = "com.cydavik.kxus";
  public static final String REGISTRY_PATH = "/com/cydavik/kxus/KvmClientRegistry";
  public static final String CONFIG_PATH = "/com/cydavik/kxus/Config";
  /** Path of the client's KvmClient object on its own connection. */
  public static final String CLIENT_PATH = "/com/cydavik/kxus/KvmClient";

  final int busType;

  RpcDefaults(int busType) {
    this.busType = busType;
  }
}
