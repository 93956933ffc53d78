package com.lorsatia.framework.parameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A parameter that takes one of the constants of an enum, each offered under a name. */
public class c_e<E extends Enum<?>> extends c_c<E> {

  private final List<c_b<E>> values = new ArrayList<c_b<E>>();

  public c_e(String name, String description, c_a mode, E defaultValue, String... valueNames) {
    super(name, description, mode, defaultValue);
    @SuppressWarnings("unchecked")
    E[] constants = (E[]) defaultValue.getDeclaringClass().getEnumConstants();
    for (int i = 0; i < constants.length; i++) {
      values.add(new c_b<E>(valueNames[i], constants[i]));
    }
  }

  public List<c_b<E>> getValues() {
    return Collections.unmodifiableList(values);
  }

  /** The named value of a constant. */
  public c_b<E> getValue(E constant) {
    return values.get(constant.ordinal());
  }

  /** The named value of that name, or null. */
  public c_b<E> getValue(String name) {
    for (c_b<E> value : values) {
      if (value.getName().equals(name)) {
        return value;
      }
    }
    return null;
  }
}
