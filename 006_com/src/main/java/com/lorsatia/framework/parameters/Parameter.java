package com.lorsatia.framework.parameters;

/** A pipeline parameter: its name, description, mode and default value; a runner's overrides are keyed by it. */
public abstract class Parameter<T> {

  private final String name;
  private final String description;
  private final ParameterMode mode;
  private final T defaultValue;

  protected Parameter(String name, String description, ParameterMode mode, T defaultValue) {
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

  public ParameterMode getMode() {
    return mode;
  }

  public T getDefaultValue() {
    return defaultValue;
  }
}
