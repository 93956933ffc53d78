package com.lorsatia.framework.parameters;

/** How a parameter is offered: shown in the settings or not, required or optional. */
public enum ParameterMode {
  DISPLAYED(true, false), REQUIRED(true, true), HIDDEN(false, false);

  public final boolean display;
  public final boolean required;

  ParameterMode(boolean display, boolean required) {
    this.display = display;
    this.required = required;
  }
}
