package com.lorsatia.framework.parameters;

/** A pipeline parameter: its name, description, mode and default value; a runner's overrides are keyed by it. */
public abstract class c_c<T> {

  private final String name;
  private final String description;
  private final c_a mode;
  private final T defaultValue;

  protected c_c(String name, String description, c_a mode, T defaultValue) {
    this.name = name;
    this.description = description;
    this.mode = mode;
    this.defaultValue = defaultValue;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public c_a getMode() {
    return mode;
  }

  public T getDefaultValue() {
    return defaultValue;
  }
}
