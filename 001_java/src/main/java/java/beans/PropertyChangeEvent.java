/*
 * Records one property change: the source, the property name, and the old and new values, all
 * fixed by the constructor. Only the propagation id can change afterwards.
 */
package java.beans;

import java.util.EventObject;

public class PropertyChangeEvent extends EventObject {
	private String property;
	private Object oldObject;
	private Object newObject;
	/**
	 * Starts null, because the constructor never sets it; only setPropagationId assigns it.
	 */
	private Object propID;


public PropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
	super(source);
	this.property = propertyName;
	this.oldObject = oldValue;
	this.newObject = newValue;
}

public Object getNewValue() {
	return newObject;
}

public Object getOldValue() {
	return oldObject;
}

public Object getPropagationId() {
	return propID;
}

public String getPropertyName() {
	return property;
}

public void setPropagationId(Object propagationId) {
	this.propID  = propagationId;
}

}
