package com.cydavik.kxusgui.ui.support;

import java.awt.Dimension;
import java.awt.Point;

import org.eclipse.swt.widgets.Display;

/**
 * Reads the program arguments, each of the form NAME=value (for example LOG_LEVEL=FINE). A point is
 * given as x,y and a dimension as WIDTHxHEIGHT. A missing name or a value that does not parse gives
 * the default; when a name occurs twice the last one counts.
 */
public final class ArgumentParser {
  private ArgumentParser() {
  }

  public static String getString(String[] args, String name, String defaultValue) {
    String value = defaultValue;
    for (String arg : args) {
      int eq = arg.indexOf('=');
      if (eq > 0 && arg.substring(0, eq).equals(name)) {
        value = arg.substring(eq + 1);
      }
    }
    return value;
  }

  public static int getInt(String[] args, String name, int defaultValue) {
    try {
      return Integer.parseInt(getString(args, name, "").trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /**
   * "true", "yes" and "1" (any case) are true, "false", "no" and "0" false.
   */
  public static boolean getBoolean(String[] args, String name, boolean defaultValue) {
    String value = getString(args, name, "").trim().toLowerCase();
    if (value.equals("true") || value.equals("yes") || value.equals("1")) {
      return true;
    }
    if (value.equals("false") || value.equals("no") || value.equals("0")) {
      return false;
    }
    return defaultValue;
  }

  public static Point getPoint(String[] args, String name, Point defaultValue) {
    int[] v = pair(getString(args, name, null), ",");
    return v == null ? defaultValue : new Point(v[0], v[1]);
  }

  public static Dimension getDimension(String[] args, String name, Dimension defaultValue) {
    int[] v = pair(getString(args, name, null), "x");
    return v == null ? defaultValue : new Dimension(v[0], v[1]);
  }

  /**
   * Matches the constant name without regard to case.
   */
  public static <E extends Enum<E>> E getEnum(Class<E> c, String[] args, String name,
      E defaultValue) {
    String value = getString(args, name, null);
    for (E e : c.getEnumConstants()) {
      if (e.name().equalsIgnoreCase(value)) {
        return e;
      }
    }
    return defaultValue;
  }

  /**
   * One turn of the SWT loop: dispatch a pending event or sleep until one arrives.
   */
  public static void readAndDispatch(Display display) {
    if (!display.readAndDispatch()) {
      display.sleep();
    }
  }

  private static int[] pair(String value, String separator) {
    if (value == null) {
      return null;
    }
    String[] parts = value.toLowerCase().split(separator);
    try {
      return parts.length == 2
          ? new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())}
          : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
