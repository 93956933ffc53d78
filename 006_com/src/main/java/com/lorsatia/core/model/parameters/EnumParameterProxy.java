package com.lorsatia.core.model.parameters;

import com.lorsatia.gui.view.swt.components.ComparisonShell;

import java.util.List;

/**
 * The EnumParameterProxy class represents a proxy object wrapping a Parameter<Enum<?>> object.
 */
public class EnumParameterProxy extends ParameterProxy {

  /**
   * Instantiates a new enum parameter proxy.
   *
   * @param parameter the parameter
   */
  public EnumParameterProxy(com.lorsatia.framework.parameters.ChoiceParameter<?> parameter) {
    super(parameter);
  }

  /**
   * Gets the enum parameter.
   *
   * @return the enum parameter
   */
  @SuppressWarnings("unchecked")
  public com.lorsatia.framework.parameters.ChoiceParameter<Enum<?>> getEnumParameter() {
    return (com.lorsatia.framework.parameters.ChoiceParameter<Enum<?>>) super.getParameter();
  }

  /**
   * Gets the value names.
   *
   * @return the value names
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public String[] getValueNames() {
    boolean b=ParameterProxy.flag;
    
    List<com.lorsatia.framework.parameters.ChoiceValue> values =
        (List<com.lorsatia.framework.parameters.ChoiceValue>) (List<?>) getEnumParameter().getValues();
    String[] valueNames = new String[values.size()];
    int valuesIdx = 0;
    for (com.lorsatia.framework.parameters.ChoiceValue value : values) {

      if (b)
        return valueNames;

      valueNames[valuesIdx++] = value.getName();
      if (b) {
        ComparisonShell.flag = !ComparisonShell.flag;
        break;
      }
    }

    return valueNames;
  }

  /**
   * Index of value.
   *
   * @param name the name
   * @return the int
   */
  public int indexOfValue(String name) {
    boolean b=flag;
    
    String[] valueNames = getValueNames();
    int i = 0;
    boolean bl;
    while (i < valueNames.length) {
      bl = valueNames[i].equals(name);
      if (b)
        return bl ? 1 : 0;
      if (bl)
        return i;

      ++i;
      if (b)
        break;
    }

    return -1;
  }

  /**
   * Gets the default value name.
   *
   * @return the default value name
   */
  public String getDefaultValueName() {
    return getEnumParameter().getValue(getEnumParameter().getDefaultValue()).getName();
  }

  /* (non-Javadoc)
   * @see com.lorsatia.core.model.parameters.ParameterProxy#getDefaultValue()
   */
  @Override
  public Object getDefaultValue() {
    return getDefaultValueName();
  }

  /* (non-Javadoc)
   * @see com.lorsatia.core.model.parameters.ParameterProxy#getParameter()
   */
  @Override
  public com.lorsatia.framework.parameters.Parameter<?> getParameter() {
    return getEnumParameter();
  }

  /* (non-Javadoc)
   * @see com.lorsatia.core.model.parameters.ParameterProxy#getData()
   */
  @Override
  public Object getData() {
    return getEnumParameter();
  }
}
