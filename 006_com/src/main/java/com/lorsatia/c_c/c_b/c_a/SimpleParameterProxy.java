package com.lorsatia.c_c.c_b.c_a;

import com.lorsatia.framework.parameters.c_c;
import com.lorsatia.framework.parameters.c_d;

public class SimpleParameterProxy extends ParameterProxy {

	public SimpleParameterProxy(c_d p) {
		super((c_c) p);
	}
	
	public c_d getSimpleParameter() {
		return (c_d)super.getParameter();
	}
  
  @SuppressWarnings("rawtypes")
  public c_c getParameter() {
    return (c_c) getSimpleParameter();
  }
  
  public Object getData() {
    return getSimpleParameter();
  }

}
