package com.lorsatia.c_c.c_b.c_a;

import com.lorsatia.framework.parameters.c_b;
import com.lorsatia.framework.parameters.c_c;
import com.lorsatia.framework.parameters.c_e;

import java.util.List;

public class ChoiceParameterProxy extends ParameterProxy {

	public ChoiceParameterProxy(c_e<?> p) {
		super(p);
	}
	
	@SuppressWarnings("unchecked")
	public c_e<Enum<?>> getChoiceParameter() {
		return (c_e<Enum<?>>)super.getParameter();
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public String[] getValueNames() {
		List directives = getChoiceParameter().getValues();
		String[] names = new String[directives.size()];
		int index = 0;
		for (c_b d : (List<c_b>) directives) {
			names[index] = d.getName();
			index++;
		}
		return names;
	}
	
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
	  c_b value = getChoiceParameter().getValue(v);
	  return value.getName();
	}
	
	public Object getDefaultValue() {
	  return getDefaultValueName();
	}
	
  @SuppressWarnings("rawtypes")
  public c_c getParameter() {
    return getChoiceParameter();
  }

  public Object getData() {
    return getChoiceParameter();
  }
  
}
