/*
 * Declares a D-Bus interface whose methods are called on a remote object and whose nested
 * DBusSignal subclasses are signals that object emits. A session begins with open_connection,
 * whose second element is a Struct6 carrying the session id, a read-only flag and an SSL flag.
 * Most other methods take that ws_session_id string to act on the same session until
 * close_connection. Connection info can be requested per session and port and cancelled by request
 * id, while the response signals carry a request_id alongside the data and an error code with its
 * parameters.
 */
package com.cydavik.kxus;

import java.util.List;

import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusSignal;
import org.freedesktop.dbus.exceptions.DBusException;
import org.freedesktop.dbus.UInt32;

public interface CcsgStatusUpdate extends DBusInterface {
  /**
   * Several results here end with an Integer and a List<String>, the same pairing the response
   * signals name error_code and error_parameters.
   */
  public Quad<Struct5, Struct6, Integer, List<String>> open_connection(String userName, String password,
      boolean useSsh);

  public String get_cc_session_id(String ws_session_id);

  public void close_connection(String ws_session_id);

  public Pair<Integer, List<String>> verify_password(String ws_session_id, String password);

  public Pair<Integer, List<String>> change_password(String ws_session_id, String password, String cause);

  public boolean has_command_permission(String ws_session_id, String command);

  public boolean is_ssl_session(String ws_session_id);

  public String change_password_cause(String ws_session_id);

  public Pair<Boolean, Boolean> client_cluster_configuration(String ws_session_id);

  public Quad<Integer, Boolean, Long, String> last_logout_signal(String ws_session_id);

  public void start_monitoring(String ws_session_id, int port_id);

  public void update_all(String ws_session_id);

  public Triplet<String, Integer, List<String>> request_connection_info(String ws_session_id, int port_id);

  /**
   * Unlike request_connection_info, this variant takes a port instance id and a button value
   * instead of a session id.
   */
  public Triplet<String, Integer, List<String>> request_connection_info2(int port_instance_id, int button_name);

  public void cancel_connection_info_request(String ws_session_id, String request_id);

  public UInt32 get_status(String ws_session_id);

  /**
   * Each signal passes its path and then its values to the DBusSignal constructor in field order,
   * so the super arguments and the public fields must keep the same order and types; the fields
   * hold the same values for handlers to read.
   */
  public static class change_password extends DBusSignal {
    public final String login;
    public final String cause;

    public change_password(String path, String login, String cause) throws DBusException {
      super(path, login, cause);
      this.login = login;
      this.cause = cause;
    }
  }

  public static class logout extends DBusSignal {
    public final String login;
    public final int type;
    public final long countdown;
    public final String message;

    public logout(String path, String login, int type, long countdown, String message) throws DBusException {
      super(path, login, type, countdown, message);
      this.login = login;
      this.type = type;
      this.countdown = countdown;
      this.message = message;
    }
  }

  public static class cancel_logout extends DBusSignal {
    public final String login;
    public final int type;
    public final String message;

    public cancel_logout(String path, String login, int type, String message) throws DBusException {
      super(path, login, type, message);
      this.login = login;
      this.type = type;
      this.message = message;
    }
  }

  public static class connection_info_response extends DBusSignal {
    public final String request_id;
    public final String conn_info;
    public final int error_code;
    public final List<String> error_parameters;

    public connection_info_response(String path, String request_id, String conn_info,
        int error_code, List<String> error_parameters) throws DBusException {
      super(path, request_id, conn_info, error_code, error_parameters);
      this.request_id = request_id;
      this.conn_info = conn_info;
      this.error_code = error_code;
      this.error_parameters = error_parameters;
    }
  }

  /**
   * Same layout as connection_info_response, except that conn_info arrives as a Struct7 rather
   * than a String.
   */
  public static class connection_info_response2 extends DBusSignal {
    public final String request_id;
    public final Struct7 conn_info;
    public final int error_code;
    public final List<String> error_parameters;

    public connection_info_response2(String path, String request_id, Struct7 conn_info,
        int error_code, List<String> error_parameters) throws DBusException {
      super(path, request_id, conn_info, error_code, error_parameters);
      this.request_id = request_id;
      this.conn_info = conn_info;
      this.error_code = error_code;
      this.error_parameters = error_parameters;
    }
  }
}
