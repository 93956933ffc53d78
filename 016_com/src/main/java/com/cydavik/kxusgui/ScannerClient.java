package com.cydavik.kxusgui;

/**
 * SCANNER mode: a session window without the action items, for the station's port scanner.
 */
final class ScannerClient extends SessionClient {
  ScannerClient(String[] arguments) {
    super(arguments, "SCANNER");
  }

  @Override
  void start() {
    openSession(false, true);
  }
}
