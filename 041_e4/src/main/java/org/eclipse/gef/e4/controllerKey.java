/*
 * Pairs a present state with a condition so the pair can serve as a hash key. Equality compares
 * both strings, which must be non-null on the receiving key, and every key hashes to 1, so equal
 * keys always hash alike.
 */
package org.eclipse.gef.e4;

public class controllerKey {
	public String presentState;
	public String condition;
	
	
	public controllerKey(String pState,String cond){
		this.presentState=pState;
		this.condition=cond;
	}
	
	public boolean equals(controllerKey key){
		if(this.presentState.equals(key.presentState) && this.condition.equals(key.condition))
			return true;
		return false;
	}
	
	@Override
	public boolean equals(Object o){
		return o instanceof controllerKey && equals((controllerKey)o);
	}
	
	public int hashcode(){
		return 1;
	}
	
	@Override
	public int hashCode(){
		return hashcode();
	}
	
	
}
