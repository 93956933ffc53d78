package com.lorsatia.framework.parameters;

/** A boolean parameter. */
public class c_d extends c_c<Boolean> {

  public c_d(String name, String description, c_a mode, boolean defaultValue) {
    super(name, description, mode, defaultValue);
  }
}
