package com.cydavik.kxusgui.logging;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The client's logger and where it writes: the console (off by default) and an optional log file.
 * The level applies to the logger and both outputs.
 */
public final class LogSettings {
  private static final Logger logger = Logger.getLogger("com.cydavik.kxusgui");
  private static Handler consoleHandler = null;
  private static Handler fileHandler = null;
  private static String logFile = null;

  static {
    logger.setUseParentHandlers(false);
    logger.setLevel(Level.INFO);
  }

  private LogSettings() {
  }

  public static Logger getLogger() {
    return logger;
  }

  public static synchronized Level getLevel() {
    return logger.getLevel();
  }

  public static synchronized void setLevel(Level level) {
    logger.setLevel(level);
    for (Handler h : logger.getHandlers()) {
      h.setLevel(level);
    }
  }

  public static synchronized boolean isConsoleLogging() {
    return consoleHandler != null;
  }

  public static synchronized void setConsoleLogging(boolean enabled) {
    if (enabled && consoleHandler == null) {
      consoleHandler = new ConsoleHandler();
      consoleHandler.setLevel(logger.getLevel());
      logger.addHandler(consoleHandler);
    } else if (!enabled && consoleHandler != null) {
      logger.removeHandler(consoleHandler);
      consoleHandler.close();
      consoleHandler = null;
    }
  }

  public static synchronized String getLogFile() {
    return logFile;
  }

  /**
   * A null or empty name stops file logging. A file that cannot be opened is reported on the
   * console logger and leaves file logging off.
   */
  public static synchronized void setLogFile(String name) {
    if (name != null && name.equals(logFile)) {
      return;
    }
    if (fileHandler != null) {
      logger.removeHandler(fileHandler);
      fileHandler.close();
      fileHandler = null;
    }
    logFile = null;
    if (name == null || name.isEmpty()) {
      return;
    }
    try {
      fileHandler = new FileHandler(name, true);
      fileHandler.setFormatter(new SimpleFormatter());
      fileHandler.setLevel(logger.getLevel());
      logger.addHandler(fileHandler);
      logFile = name;
    } catch (IOException e) {
      logger.log(Level.WARNING, "Cannot open log file " + name, e);
    }
  }
}
