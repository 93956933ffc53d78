package com.lorsatia.framework.parameters;

/** How a parameter is offered: shown in the settings or not, required or optional. */
public enum c_a {
  DISPLAYED(true, false), REQUIRED(true, true), HIDDEN(false, false);

  public final boolean display;
  public final boolean required;

  c_a(boolean display, boolean required) {
    this.display = display;
    this.required = required;
  }
}
