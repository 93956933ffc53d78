package com.lorsatia.framework.exception;

/** A comparison that could not be done: an input that can't be read or parsed, or a result that can't be written. */
public class ComparisonException extends Exception {

  public ComparisonException(String message, Throwable cause) {
    super(message, cause);
  }
}
