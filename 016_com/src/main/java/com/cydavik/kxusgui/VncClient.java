package com.cydavik.kxusgui;

/**
 * VNC mode (SESSION_TYPE=VNC): a session on a VNC server; the toolbar holds the LED indicator only.
 */
final class VncClient extends SessionClient {
  VncClient(String[] arguments) {
    super(arguments, "VNC");
  }

  @Override
  void start() {
    openSession(false, true);
  }
}
