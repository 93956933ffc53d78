package com.cydavik.kxusgui.rpc;

import com.cydavik.kxus.Config;
import com.cydavik.kxus.KvmClient;
import com.cydavik.kxus.KvmClientRegistry;
import com.cydavik.kxusgui.logging.LogSettings;

import java.util.logging.Level;

import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.exceptions.DBusException;

/**
 * The client's D-Bus connection: exports its KvmClient object and reaches the station's registry
 * and configuration. With mode NONE, or when the bus can't be reached, the client runs on its own
 * and the station is left out (registry and config are null).
 */
public final class RpcConnector {
  private static RpcDefaults mode = RpcDefaults.SESSION;
  private static RpcConnector instance;

  private DBusConnection connection;

  private RpcConnector() {
    if (mode == RpcDefaults.NONE) {
      return;
    }
    try {
      connection = DBusConnection.getConnection(mode.busType);
    } catch (DBusException | RuntimeException e) {
      LogSettings.getLogger().log(Level.WARNING, "No D-Bus connection, running without the station", e);
    }
  }

  /** null keeps the session bus. */
  public static synchronized void setMode(RpcDefaults rpcMode) {
    mode = rpcMode == null ? RpcDefaults.SESSION : rpcMode;
  }

  public static synchronized RpcConnector getInstance() {
    if (instance == null) {
      instance = new RpcConnector();
    }
    return instance;
  }

  public boolean isConnected() {
    return connection != null;
  }

  public void export(KvmClient client) {
    if (connection != null) {
      try {
        connection.exportObject(RpcDefaults.CLIENT_PATH, client);
      } catch (DBusException e) {
        LogSettings.getLogger().log(Level.WARNING, "Cannot export the KVM client", e);
      }
    }
  }

  public KvmClientRegistry getRegistry() {
    return remote(RpcDefaults.REGISTRY_PATH, KvmClientRegistry.class);
  }

  public Config getConfig() {
    return remote(RpcDefaults.CONFIG_PATH, Config.class);
  }

  private <T extends org.freedesktop.dbus.DBusInterface> T remote(String path, Class<T> type) {
    if (connection == null) {
      return null;
    }
    try {
      return type.cast(connection.getRemoteObject(RpcDefaults.STATION_BUS_NAME, path, type));
    } catch (DBusException e) {
      LogSettings.getLogger().log(Level.WARNING, "No " + type.getSimpleName() + " on the bus", e);
      return null;
    }
  }

  public synchronized void shutdown() {
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
  }
}
