/*
 * Wraps a boolean parameter stored by the ParameterProxy base; getParameter and getData both
 * return that same object, cast by getSimpleParameter.
 */
package com.lorsatia.core.model.parameters;

import com.lorsatia.framework.parameters.Parameter;
import com.lorsatia.framework.parameters.BooleanParameter;

public class SimpleParameterProxy extends ParameterProxy {

	public SimpleParameterProxy(BooleanParameter p) {
		super(p);
	}
	
	public BooleanParameter getSimpleParameter() {
		return (BooleanParameter)super.getParameter();
	}
  
  @SuppressWarnings("rawtypes")
  public Parameter getParameter() {
    return getSimpleParameter();
  }
  
  public Object getData() {
    return getSimpleParameter();
  }

}
