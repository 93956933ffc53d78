package com.cydavik.kxusgui;

/**
 * LISTEN mode: the window stays hidden until the station switches the client to a target.
 */
final class ListenClient extends SessionClient {
  ListenClient(String[] arguments) {
    super(arguments, "LISTEN");
  }

  @Override
  void start() {
    openSession(true, false);
  }
}
