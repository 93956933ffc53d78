package org.eclipse.gef.e4;

public class controllerKey {
	public String presentState;
	public String condition;
	
	
	public controllerKey(String pState,String cond){
		this.presentState=pState;
		this.condition=cond;
	}
	
	/**
	 * Compares both strings by value. This key's fields and the argument must not be null.
	 */
	public boolean equals(controllerKey key){
		if(this.presentState.equals(key.presentState) && this.condition.equals(key.condition))
			return true;
		return false;
	}
	
	public int hashcode(){
		return 1;
	}
	
	
}
