package com.lorsatia.framework.exception;

/** A comparison that could not be done: an input that can't be read or parsed, or a result that can't be written. */
public class c_a extends Exception {

  public c_a(String message, Throwable cause) {
    super(message, cause);
  }
}
