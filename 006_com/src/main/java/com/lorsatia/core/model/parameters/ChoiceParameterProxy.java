/*
 * Wraps a choice parameter held by the ParameterProxy base and presents its choices by display
 * name. Names come from the choice list in order, a position is found by name, and the default is
 * reported as its name.
 */
package com.lorsatia.core.model.parameters;

import com.lorsatia.framework.parameters.ChoiceValue;
import com.lorsatia.framework.parameters.Parameter;
import com.lorsatia.framework.parameters.ChoiceParameter;

import java.util.List;

public class ChoiceParameterProxy extends ParameterProxy {

	public ChoiceParameterProxy(ChoiceParameter<?> p) {
		super(p);
	}
	
	@SuppressWarnings("unchecked")
	public ChoiceParameter<Enum<?>> getChoiceParameter() {
		return (ChoiceParameter<Enum<?>>)super.getParameter();
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public String[] getValueNames() {
		List directives = getChoiceParameter().getValues();
		String[] names = new String[directives.size()];
		int index = 0;
		for (ChoiceValue d : (List<ChoiceValue>) directives) {
			names[index] = d.getName();
			index++;
		}
		return names;
	}
	
	/**
	 * Rebuilds the name array on every call and returns the first case-sensitive match, or -1 if
	 * no name matches.
	 */
	public int indexOf(String name) {
		String[] allNames = getValueNames();
		for (int i = 0 ; i < allNames.length ; i++) {
			if (allNames[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}
	
	@SuppressWarnings("rawtypes")
	public String getDefaultValueName() {
	  Enum<?> v = getChoiceParameter().getDefaultValue();
	  ChoiceValue value = getChoiceParameter().getValue(v);
	  return value.getName();
	}
	
	/**
	 * Gives the default's display name rather than the enum constant, the same form getValueNames
	 * uses.
	 */
	public Object getDefaultValue() {
	  return getDefaultValueName();
	}
	
  @SuppressWarnings("rawtypes")
  public Parameter getParameter() {
    return getChoiceParameter();
  }

  public Object getData() {
    return getChoiceParameter();
  }
  
}
