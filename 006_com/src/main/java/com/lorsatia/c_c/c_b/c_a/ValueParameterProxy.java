package com.lorsatia.c_c.c_b.c_a;

import com.lorsatia.framework.parameters.c_c;
import com.lorsatia.framework.parameters.c_f;

public class ValueParameterProxy extends ParameterProxy {

	public ValueParameterProxy(c_f p) {
		super((c_c) p);
	}
	
	public c_f getValueParameter() {
		return (c_f) super.getParameter();
	}

  @SuppressWarnings("rawtypes")
  public c_c getParameter() {
    return (c_c) getValueParameter();
  }
  
  public Object getData() {
    return getValueParameter();
  }
	
}
