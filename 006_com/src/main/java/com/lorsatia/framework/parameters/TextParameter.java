/*
 * Text parameter whose String default goes to Parameter unchanged. TITLE passes an empty default.
 */
package com.lorsatia.framework.parameters;

/** A text parameter. */
public class TextParameter extends Parameter<String> {

  public TextParameter(String name, String description, ParameterMode mode, String defaultValue) {
    super(name, description, mode, defaultValue);
  }
}
