/*
 * One null-safe test for a missing or empty string.
 */
package com.cydavik.kxusgui.util;

public final class EmptyChecks {
  private EmptyChecks() {
  }

  /**
   * True for null and "".
   */
  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }
}
