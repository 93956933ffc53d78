package com.lorsatia.framework.parameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A parameter that takes one of the constants of an enum, each offered under a name. */
public class ChoiceParameter<E extends Enum<?>> extends Parameter<E> {

  private final List<ChoiceValue<E>> values = new ArrayList<ChoiceValue<E>>();

  public ChoiceParameter(String name, String description, ParameterMode mode, E defaultValue, String... valueNames) {
    super(name, description, mode, defaultValue);
    @SuppressWarnings("unchecked")
    E[] constants = (E[]) defaultValue.getDeclaringClass().getEnumConstants();
    for (int i = 0; i < constants.length; i++) {
      values.add(new ChoiceValue<E>(valueNames[i], constants[i]));
    }
  }

  public List<ChoiceValue<E>> getValues() {
    return Collections.unmodifiableList(values);
  }

  /** The named value of a constant. */
  public ChoiceValue<E> getValue(E constant) {
    return values.get(constant.ordinal());
  }

  /** The named value of that name, or null. */
  public ChoiceValue<E> getValue(String name) {
    for (ChoiceValue<E> value : values) {
      if (value.getName().equals(name)) {
        return value;
      }
    }
    return null;
  }
}
