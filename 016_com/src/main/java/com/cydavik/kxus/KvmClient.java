package com.cydavik.kxus;

import java.util.List;

import org.freedesktop.dbus.DBusInterface;

/**
 * D-Bus remote interface. Method names and parameter types define the remote signature. In
 * switchToMultiMonitorTarget, several flag-like lists are declared as List<String>, while
 * monitorActivated and gatewayKeys are List<Boolean>. Keep the declared types exactly as they are,
 * because changing one changes the marshalled signature.
 */
public interface KvmClient extends DBusInterface {
  /**
   * Switch to a new KVM target.
   */
  public void switchToTarget(String host, int tcpPort, boolean ssl,
      String portInstanceId, String portDatabaseId, String deviceIpHostname,
      String cookie, String ipAddr, boolean useSdsGateway,
      String sdsGatewayHost, String hmm, String gatewayKey, 
      String user, String password, boolean useExistingUserCredentials,
      String useKxIICredentials, String tsUserName, String tsPassword,
      String tunnelAddress);

  /**
   * Switch to a new KVM target (the version with the full list of
   * monitor parameters).
   */
  public void switchToMultiMonitorTarget(String host, int tcpPort, boolean ssl,
      String portInstanceId, String portDatabaseId, List<String> windowTitles,
      List<String> widths, List<String> heights, List<Boolean> monitorActivated,
      String deviceIpHostname, String cookie, List<String> ipAddresses, 
      List<String> useSdsGateway, List<String> sdsGatewayHost, 
      List<Boolean> gatewayKeys, List<String> user, List<String> password, 
      List<String> useExistingUserCredentials, List<String> existingUsers,
      List<Integer> portNumbers, List<Integer> monitorNumbers, List<Integer> deviceTypes);

  /**
   * Switch to a new KVM target (VNC connection)
   * 
   * @param host
   * @param tcpPort
   * @param password
   * @param windowTitle
   * @param tunnelHost
   */
  public void switchToVncServer(String host, int tcpPort, String password,
      String windowTitle, String tunnelHost);

  /**
   * Close the currently displayed KVM target.
   */
  public void close();

  /**
   * Focus the KVM window.
   */
  public void focus();

  /**
   * Set the window position on screen.
   * 
   * @param monNum
   * @param x
   * @param y
   */
  public void setLocation(int monNum, int x, int y);

  /**
   * Get the window position on screen.
   * 
   * @param monNum
   */
  public Triplet<Boolean, Integer, Integer> getLocation(int monNum);

  /**
   * Set the window size.
   * 
   * @param monNum
   * @param width
   * @param height
   */
  public void setSize(int monNum, int width, int height);

  /**
   * Get the window size.
   * 
   * @param monNum
   */
  public Triplet<Boolean, Integer, Integer> getSize(int monNum);

  /**
   * Set the bounds (size and position) of a window.
   * 
   * @param monNum
   * @param x
   * @param y
   * @param width
   * @param height
   */
  public void setBounds(int monNum, int x, int y, int width, int height);

  /**
   * Get the bounds (size and position) of a window.
   * 
   * @param monNum
   */
  public Quintuple<Boolean, Integer, Integer, Integer, Integer> getBounds(int monNum);

  /**
   * Set the relative window position.
   * 
   * @param x
   * @param y
   */
  public void setRelativeLocation(int x, int y);

  /**
   * Enable/disable full screen for the KVM window.
   * 
   * @param enabled
   */
  public void setFullScreen(boolean enabled);

  /**
   * Get the current full screen state for the KVM window.
   */
  public boolean isFullScreen();

  /**
   * Enable/disable maximized window state for the KVM window.
   * 
   * @param enabled
   */
  public void setMaximized(boolean enabled);

  /**
   * Get the current maximized state for the KVM window.
   */
  public boolean isMaximized();

  /**
   * Enable/disable minimized window state for the KVM window.
   * 
   * @param enabled
   */
  public void setMinimized(boolean enabled);

  /**
   * Get the current minimized state for the KVM window.
   */
  public boolean isMinimized();

  /**
   * Enable/disable video scaling for a given monitor.
   * 
   * @param monNum
   * @param enabled
   */
  public void setScaleVideo(int monNum, boolean enabled);

  /**
   * Returns the video scaling state for a given monitor.
   * 
   * @param monNum
   */
  public boolean isScaleVideo(int monNum);

  /**
   * Enable/disable window decorations.
   * 
   * @param enabled
   */
  public void setShowWindowDecorations(boolean enabled);

  /**
   * Get window decoration state.
   */
  public boolean isShowWindowDecorations();

  /**
   * Set the toolbar behavior.
   * 
   * @param behavior
   */
  public void setToolbarBehavior(String behavior);

  /**
   * Get the toolbar behavior.
   *
   * @return String representing current toolbar behavior.
   */
  public String getToolbarBehavior();

  /**
   * Enable/disable single mouse mode.
   * 
   * @param enabled
   */
  public void setSingleMouseMode(boolean enabled);

  /**
   * Get the current single mouse mode state.
   */
  public boolean isSingleMouseMode();

  /**
   * Set the type of cursor to display to the remote system.
   *
   * @param cursor
   */
  public void setCursor(String cursor);

  /**
   * Get the type of cursor displayed to the remote system.
   *
   * @return String representing current cursor
   */
  public String getCursor();

  /**
   * Enable/disable transparent banner
   *
   * @param disable
   */
  public void setDisableTransparentBanner(boolean disable);

  /**
   * Get the current setting whether banner is transparent or not
   */
  public boolean isDisableTransparentBanner();

  /**
   * Set the retain size flag.
   *
   * @param value
   */
  public void setRetainSize(boolean value);

  /**
   * Get the retain size flag.
   */
  public boolean isRetainSize();

  /**
   * Adjust window size to the requested setting
   *
   */
  public void adjustWindowSize();

  // KVM Information methods
  public int getNumberOfMonitorsForTarget();

  /**
   * The getters below report the target selected by the most recent switch call.
   */
  public String getHost();

  public int getTcpPort();

  public boolean isSsl();

  public String getPortInstanceId();

  public String getPortDatabaseId();

  public String getPortName();

  /**
   * The first three element types (String, Integer, Boolean) line up with getHost, getTcpPort and
   * isSsl, followed by three Strings.
   */
  public Sextuple<String, Integer, Boolean, String, String, String> getConnectionInfo();

  /**
   * Returns three Booleans in a fixed order; callers read them by position.
   */
  public Triplet<Boolean, Boolean, Boolean> getConnectionState();
}
