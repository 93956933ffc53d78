package com.cydavik.kxusgui;

import com.cydavik.kxusgui.kvm.Session;
import com.cydavik.kxusgui.rpc.RpcConnector;

import java.util.logging.Level;

/**
 * A client mode with a session window: the session is exported on the bus as the client's
 * KvmClient object and reported to the station's registry, which then switches it to a target.
 * Closing the window ends the program.
 */
abstract class SessionClient extends KxUserStationClient {
  protected SessionClient(String[] arguments, String mode) {
    super(arguments, mode);
  }

  /** show false keeps the window hidden until the station switches the session to a target. */
  protected final Session openSession(boolean fullToolbar, boolean show) {
    RpcConnector rpc = RpcConnector.getInstance();
    Session session = new Session(display, logger, fullToolbar, rpc.getRegistry(), rpc.getConfig());
    session.getShell().addDisposeListener(this::onDispose);
    rpc.export(session);
    if (show) {
      session.open();
    }
    if (rpc.getRegistry() != null) {
      try {
        rpc.getRegistry().onstart(getString("PORT_ID", ""), getUniqueClientId());
      } catch (RuntimeException e) {
        logger.log(Level.WARNING, "The station's registry did not answer", e);
      }
    }
    return session;
  }
}
