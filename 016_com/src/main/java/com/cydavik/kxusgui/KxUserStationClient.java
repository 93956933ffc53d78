/*
 * Starts the GUI client: main reads command-line options, configures translation, logging and RPC,
 * and creates the SWT display. It then builds one concrete client chosen by flags and runs the
 * event loop until the display is disposed. The abstract base keeps the arguments so subclasses
 * read options through typed getters, and it holds the shared static display and client ids. An
 * OFFSCREEN flag bypasses all of this and hands the arguments to a separate runner.
 */
package com.cydavik.kxusgui;

import com.cydavik.kxusgui.translation.TranslationLoader;
import com.cydavik.kxusgui.logging.LogSettings;
import com.cydavik.kxusgui.offscreen.OffscreenRunner;
import com.cydavik.kxusgui.rpc.RpcConnector;
import com.cydavik.kxusgui.rpc.RpcDefaults;
import com.cydavik.kxusgui.ui.support.ArgumentParser;
import com.cydavik.kxusgui.ui.support.DisplayConfigurator;
import com.cydavik.kxusgui.ui.support.ShutdownHooks;
import com.cydavik.kxusgui.ui.support.Startup;
import com.cydavik.kxusgui.util.EmptyChecks;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Date;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

import nn.pp.platform.LocalizedStrings;
import nn.pp.platform.PlatformCheck;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.widgets.Display;

public abstract class KxUserStationClient {
  private String[] arguments;

  protected final Logger logger;

  /**
   * This field is static and is assigned in main before any client is built, so the constructor
   * and subclasses see the live display.
   */
  protected static Display display;

  private static String clientId;
  private static String uniqueClientId;

  protected KxUserStationClient(String[] arguments, String mode) {
    this.arguments = arguments;

    logger = LogSettings.getLogger();

    // Relies on main having set the static display first; a client constructed earlier would pass
    // null here.
    DisplayConfigurator.configure(display);

    logger.log(Level.INFO,
        new StringBuilder("Dominion User Station Client ").append("(")
            .append(mode).append(")").append(" version 4.2.0-236")
            .append(" up and running.").toString());

    TranslationLoader.loadTranslations(logger);
  }

  protected final String getString(String name, String defaultValue) {
    return ArgumentParser.getString(arguments, name, defaultValue);
  }

  protected final String getString(String name) {
    return getString(name, (String) null);
  }

  protected final int getInt(String name, int defaultValue) {
    return ArgumentParser.getInt(arguments, name, defaultValue);
  }

  protected final boolean getBoolean(String name, boolean defaultValue) {
    return ArgumentParser.getBoolean(arguments, name, defaultValue);
  }

  protected final Point getPoint(String name, Point defaultValue) {
    return ArgumentParser.getPoint(arguments, name, defaultValue);
  }

  protected final Dimension getDimension(String name, Dimension defaultValue) {
    return ArgumentParser.getDimension(arguments, name, defaultValue);
  }

  protected final <E extends Enum<E>> E getEnum(Class<E> c, String name,
      E defaultValue) {
    return ArgumentParser.getEnum(c, arguments, name, defaultValue);
  }

  /**
   * Disposing the display ends the event loop in main, which then shuts down RPC and halts the
   * JVM.
   */
  protected void onDispose(DisposeEvent event) {
    display.dispose();
  }

  abstract void start();

  private static synchronized void setClientId(String id) {
    clientId = id;
  }

  public static synchronized String getClientId() {
    if (clientId == null) {
      return "";
    }
    return clientId;
  }

  /**
   * The id is fixed on the first call. A non-empty client id is reused as is, so clientId "3"
   * gives "3". An unset or empty one becomes the current time in milliseconds, an underscore and
   * the absolute value of a random int, in the form <millis>_<n>.
   */
  public static synchronized String getUniqueClientId() {
    if (uniqueClientId == null) {
      if (!EmptyChecks.isEmpty(clientId)) {
        uniqueClientId = clientId;
      } else {    // Generate a unique Id for the client
        uniqueClientId = new Date().getTime() + "_"
            + Math.abs(new Random().nextInt());
      }
    }
    return uniqueClientId;
  }

  public static Display getDisplay() {
    return display;
  }

  /**
   * Runtime.halt ends the JVM at once with status 1, skipping registered shutdown hooks and the
   * cleanup that main performs.
   */
  public static void forceExit() {
    Runtime.getRuntime().halt(1);
  }

  public static void main(String[] args) {
    if (ArgumentParser.getBoolean(args, "OFFSCREEN", false)) {
      OffscreenRunner.run(args);
      return;
    }

    TranslationLoader.setLocale(ArgumentParser.getString(args, "LOCALE", (String) null));

    Device.DEBUG = ArgumentParser.getBoolean(args, "SWTDEBUG", false);

    setClientId(ArgumentParser.getString(args, "KVM_CLIENT_ID", (String) null));

    // With no RPC option, the enum value passed on is null.
    RpcConnector.setMode(ArgumentParser
        .getEnum(RpcDefaults.class, args, "RPC", null));

    LogSettings.setConsoleLogging(ArgumentParser.getBoolean(args, "LOG_CONSOLE",
        LogSettings.isConsoleLogging()));

    // Each line overrides the level only on a case-insensitive name match, so "fine" gives
    // Level.FINE, while a missing or unknown value keeps the level LogSettings already had.
    Level level = LogSettings.getLevel();
    String value = ArgumentParser.getString(args, "LOG_LEVEL", (String) null);
    level = "OFF".equalsIgnoreCase(value) ? Level.OFF : level;
    level = "SEVERE".equalsIgnoreCase(value) ? Level.SEVERE : level;
    level = "WARNING".equalsIgnoreCase(value) ? Level.WARNING : level;
    level = "INFO".equalsIgnoreCase(value) ? Level.INFO : level;
    level = "FINE".equalsIgnoreCase(value) ? Level.FINE : level;
    level = "FINER".equalsIgnoreCase(value) ? Level.FINER : level;
    level = "FINEST".equalsIgnoreCase(value) ? Level.FINEST
        : level;
    LogSettings.setLevel(level);

    LogSettings.setLogFile(ArgumentParser.getString(args, "LOG_FILE",
        LogSettings.getLogFile()));

    display = Display.getDefault();
    Display.setAppName(LocalizedStrings.getString("KVM Client"));

    if (PlatformCheck.isLinux()) {
      Startup.getInstance().run();
    }

    try {
      UIManager.setLookAndFeel(UIManager
          .getCrossPlatformLookAndFeelClassName());
    } catch (Exception e) {
      // keep the default look and feel
    }

    // LISTEN wins over SCANNER; without either, SESSION_TYPE VNC picks the VNC client, and any
    // other value, including none, picks the direct client.
    if (ArgumentParser.getBoolean(args, "LISTEN", false)) {
      new ListenClient(args).start();
    } else if (ArgumentParser.getBoolean(args, "SCANNER", false)) {
      new ScannerClient(args).start();
    } else {
      String sessionType = ArgumentParser.getString(args, "SESSION_TYPE",
          (String) null);

      if ("VNC".equalsIgnoreCase(sessionType)) {
        new VncClient(args).start();
      } else {
        new DirectClient(args).start();
      }
    }

    while (!display.isDisposed()) {
      ArgumentParser.readAndDispatch(display);
    }

    RpcConnector.getInstance().shutdown();
    ShutdownHooks.runAll();

    // halt does not run JVM shutdown hooks, which is why RPC shutdown and ShutdownHooks.runAll are
    // called explicitly first.
    Runtime.getRuntime().halt(0);
  }
}
