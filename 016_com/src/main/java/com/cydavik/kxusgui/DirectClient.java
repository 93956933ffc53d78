package com.cydavik.kxusgui;

/**
 * Direct mode: a session on a KVM target, with the full toolbar.
 */
final class DirectClient extends SessionClient {
  DirectClient(String[] arguments) {
    super(arguments, "DIRECT");
  }

  @Override
  void start() {
    openSession(true, true);
  }
}
