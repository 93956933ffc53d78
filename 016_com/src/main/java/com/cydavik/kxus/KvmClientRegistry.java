/*
 * Declares a D-Bus interface to a registry of KVM client windows. Clients report lifecycle events
 * such as start, focus, close and port changes, and callers bring up, close, arrange and log
 * clients or save and restore named scenes per port instance. The nested reregister_client signal
 * carries only its object path, with no body values.
 */
package com.cydavik.kxus;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusSignal;
import org.freedesktop.dbus.exceptions.DBusException;

public interface KvmClientRegistry extends DBusInterface {

  public void onstart(String port_id, String id);

  public void onfocus();

  public void onclose();

  public void onportchanged(String port_id);

  public String get_sender_id(int type, String id);

  public String get_spare_id(int type);

  /*
   * Methods to provide media connection information
   */
  public void set_media_connections(boolean v_media, boolean p_media, boolean p_media_file, boolean p_media_free_space, boolean p_media_browse);

  public Map<String, List<String>> get_connected_access_points_and_media_connections(int port_instance_id);

  /**
   * bringup, close_client and close_spares take a port instance id and return a String result.
   */
  public String bringup(int port_instance_id, String new_client_id, Map<String, String> state);

  public String close_client(int port_instance_id, String client_id);

  public String close_spares(int port_instance_id, Map<String,String> ids);

  public void kvm_client_log(int kvm_client_id, String node_and_text);

  public void minimize_client_windows();

  public void unminimize_client_windows();

  public void tile_client_windows();

  public void untile_client_windows();

  public void close_client_windows();

  public void save_named_scene(int port_instance_id, String name);

  public void restore_named_scene(int port_instance_id, String name);

  public void onscanstarted(List<String> window_ids);

  public void onscanclosed(List<String> window_ids);

  public void client_closed(String client_id, String node, String window_title, int exit_code);

  public void configurator(int type, String id);

  static public class reregister_client extends DBusSignal {
    public reregister_client(String path) throws DBusException {
      super(path);
    }
  };
}
