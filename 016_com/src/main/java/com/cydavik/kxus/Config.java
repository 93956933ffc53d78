/*
 * Declares a D-Bus interface for reading and writing configuration on a remote object: port and
 * desktop settings, users and privileges, authentication, scanner, scene and display preferences.
 * Multi-value results come back as positional tuples, so callers pick values out by index rather
 * than by name.
 */
package com.cydavik.kxus;

import java.util.List;
import java.util.Map;

import org.freedesktop.dbus.DBusInterface;

public interface Config extends DBusInterface {
  public Map<String, String> get_keyboard_macros();

  /**
   * The 23 tuple elements line up in position and type with the 23 values after portId in
   * set_port_settings, so a read-modify-write keeps the same order.
   */
  public NTuple23<Boolean, Boolean, String, String, Boolean,
      String, String, Integer, String, String, String,
      String, Boolean, Integer, Integer, Integer, Integer, 
      Boolean, Integer, Integer, Integer, Integer, Boolean> get_port_settings(String portId);

  public void set_port_settings(String portId, boolean vmvm,
      boolean vmfs, String cdsn, String cdk, boolean cdc,
      String fdsn, String fdk, int fdc, String hksn, String hk,
      String hc, String smps, boolean smpi, int dfts,
      int dft, int dfpi, int dfti,
      boolean dfls, int dflv, int dflq, int sdss, int sdsi, boolean encn_st);

  /**
   * Takes an int uid, the same type get_user_ids returns, as do get_user_type and get_user_login.
   */
  public List<String> get_privileges(int uid);

  public List<Integer> get_user_ids();

  public boolean password_change_required(String login);

  public String change_password(String login, String old_password, String new_password);

  /**
   * authenticate, authenticate_and_service_adjust and start_remote_authentication share the login
   * and password arguments and return a pair of strings.
   */
  public Pair<String, String> authenticate(String login, String password);

  public Pair<String, String> authenticate_and_service_adjust(String login, String password);

  public Pair<String, String> start_remote_authentication(String login, String password);

  public Pair<String, String> remote_authentication_info(String name);

  /**
   * The 18 strings and 3 booleans here match, in order and type, the 21 values that
   * set_desktop_settings takes after its int argument; both calls take that int first.
   */
  public NTuple21<String, String, String, String,
      String, String, String, String,
      String, String, String, String,
      String, String, String, String,
      String, String, Boolean,
      Boolean, Boolean> get_desktop_settings(int dummy);

  public void set_desktop_settings(int dummy, String login,
      String password, String rdp_client, String extrnal_rdp,
      String use_internal_vnc, String vnc_pw, String default_vnc_password,
      String internal_vnc, String extrnal_vnc, String default_vnc_client, 
      String mac_vnc, String default_mac_vnc_client, String vm_client,
      String reboot_vm, String use_internal_vnc_m, String vnc_pw_m,
      String default_vnc_client_m, String extrnal_vnc_m,
      boolean auto_focus, boolean disable_polling,
      boolean exclusive_mode);

  public Pair<Integer, Boolean> get_screensaver_settings();

  public int get_scaling_settings();

  public Pair<Boolean, Boolean> get_certificate_settings();

  public Triplet<String, Boolean, Map<String, String>> get_auth_service_info(boolean cc);

  public String get_user_type(int uid);

  public String get_user_login(int uid);

  public Quintuple<Boolean, Integer, Boolean, Boolean, Boolean> get_system_prefs_db();

  /**
   * Eight maps are returned together; the last three nest a string map under each key.
   */
  public NTuple8<Map<String, String>,
      Map<String, String>,
      Map<String, String>,
      Map<String, Integer>,
      Map<String, Boolean>, Map<String, Map<String, String>>,
      Map<String, Map<String, String>>,
      Map<String, Map<String, String>>> get_scanner_items_and_ports();

  public Quad<Integer, Integer, Integer, Boolean> get_scanner_settings();

  public void set_scanner_settings(int ds, int es, int si, boolean im);

  /**
   * Get the port hotkeys
   */
  public Map<String, String> get_kvm_port_hotkeys(int value);

  public Map<Integer, Struct1> get_named_scenes(int value);

  public boolean get_kvm_connection_settings();

  public String get_user_id_cookie();

  public String get_km_sharing_settings_json();

  public String get_language_settings();

}
