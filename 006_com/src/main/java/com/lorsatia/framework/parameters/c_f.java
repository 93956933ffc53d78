package com.lorsatia.framework.parameters;

/** A text parameter. */
public class c_f extends c_c<String> {

  public c_f(String name, String description, c_a mode, String defaultValue) {
    super(name, description, mode, defaultValue);
  }
}
