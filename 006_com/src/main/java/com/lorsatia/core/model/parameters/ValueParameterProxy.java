/*
 * Wraps a text parameter stored by the ParameterProxy base; getParameter and getData both return
 * that same object, cast by getValueParameter.
 */
package com.lorsatia.core.model.parameters;

import com.lorsatia.framework.parameters.Parameter;
import com.lorsatia.framework.parameters.TextParameter;

public class ValueParameterProxy extends ParameterProxy {

	public ValueParameterProxy(TextParameter p) {
		super(p);
	}
	
	public TextParameter getValueParameter() {
		return (TextParameter) super.getParameter();
	}

  @SuppressWarnings("rawtypes")
  public Parameter getParameter() {
    return getValueParameter();
  }
  
  public Object getData() {
    return getValueParameter();
  }
	
}
