package com.lorsatia.framework.parameters;

/** A named value of a choice parameter, standing for one constant of its enum. */
public class ChoiceValue<E extends Enum<?>> {

  private final String name;
  private final E value;

  public ChoiceValue(String name, E value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public E getValue() {
    return value;
  }
}
