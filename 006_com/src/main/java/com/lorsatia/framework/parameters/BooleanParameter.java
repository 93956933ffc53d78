/*
 * Boolean parameter whose primitive default is boxed to Boolean, so it is never null.
 */
package com.lorsatia.framework.parameters;

/** A boolean parameter. */
public class BooleanParameter extends Parameter<Boolean> {

  public BooleanParameter(String name, String description, ParameterMode mode, boolean defaultValue) {
    super(name, description, mode, defaultValue);
  }
}
