/*
 * Pairs a next state with an output. Equality and the hash both go through Objects, so either
 * field may be null and two nulls compare equal.
 */
package org.eclipse.gef.e4;

import java.util.Objects;

public class controllerValue {
	public String nextState;
	public String output;
	
	public controllerValue(String nState,String op){
		this.nextState=nState;
		this.output=op;
	}
	
	public boolean equals(controllerValue val){
		if(Objects.equals(this.nextState, val.nextState) && Objects.equals(this.output, val.output))
			return true;
		return false;
	}
	
	@Override
	public boolean equals(Object obj){
		if(!(obj instanceof controllerValue))
			return false;
		return equals((controllerValue)obj);
	}
	
	@Override
	public int hashCode(){
		return Objects.hash(this.nextState, this.output);
	}
}
