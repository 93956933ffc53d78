/*
 * Keeps the VetoableChangeListeners of one source object in two registries: a list for all
 * properties, and a table of per-property lists keyed by name. The typed fire methods box their
 * values into a PropertyChangeEvent with the stored source and pass it to the event overload. That
 * overload calls the general listeners first, then the listeners for the event's property. A
 * PropertyVetoException from any listener leaves the method at once, so the remaining listeners
 * are skipped. Every operation locks allListeners, which also guards the table.
 */
package java.beans;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class VetoableChangeSupport implements Serializable {
	Object source;
	/**
	 * Holds listeners registered with no property name; its monitor is the single lock for both
	 * registries.
	 */
	Vector allListeners = new Vector(10);
	/**
	 * Maps a property name to a Vector of its listeners; the Vector is created on the first add
	 * for that name and is never removed.
	 */
	Hashtable listenersByProperty = new Hashtable(10);


public VetoableChangeSupport(Object source) {
	this.source = source;
}

public void addVetoableChangeListener(VetoableChangeListener vCListener) {
	synchronized(allListeners) {
		allListeners.addElement(vCListener);
	}
}

public void addVetoableChangeListener(String propertyName, VetoableChangeListener vCListener) {
	synchronized(allListeners) {
		// A null name registers the listener for every property.
		if (propertyName == null) {
			addVetoableChangeListener(vCListener);
		} else {
			Vector v = (Vector) listenersByProperty.get(propertyName);
			if (v == null) {
				v = new Vector(10);
				v.addElement(vCListener);
				listenersByProperty.put(propertyName,v);
			} else {
				v.addElement(vCListener);
			}
		}
	}
}

public void fireVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
	if (evt == null) {
		return;
	}
	Object oldval = evt.getOldValue();
	Object newval = evt.getNewValue();
	// No event when old and new are equal and non-null; a null on either side always fires.
	if((oldval == null) || (newval == null) || (!oldval.equals(newval))) {
		synchronized(allListeners) {
			// Walks a clone, so listeners added or removed during a callback do not alter this
			// iteration. A veto thrown here also skips every per-property listener.
			Enumeration enumeration = ((Vector) allListeners.clone()).elements();
			while (enumeration.hasMoreElements()) {
				((VetoableChangeListener)enumeration.nextElement()).vetoableChange(evt);
			}

			// An event with a null name reaches only the general listeners. A listener registered
			// both ways is called twice.
			Vector v = (evt.getPropertyName() == null) ? null : (Vector) listenersByProperty.get(evt.getPropertyName());
			if (v==null) {
				return;
			}
			enumeration = ((Vector) v.clone()).elements();
			while (enumeration.hasMoreElements()) {
				((VetoableChangeListener)enumeration.nextElement()).vetoableChange(evt);
			}
		}
	}	
}

public void fireVetoableChange(String pName, boolean oldVal, boolean newVal) throws PropertyVetoException{
	// Primitive values are compared before boxing, so equal values neither build an event nor risk
	// a veto.
	if (oldVal != newVal) {
		PropertyChangeEvent evt = new PropertyChangeEvent(source, pName, new Boolean(oldVal), new Boolean(newVal));
		fireVetoableChange(evt);
	}
}

public void fireVetoableChange(String pName, int oldVal, int newVal) throws PropertyVetoException{
	if (oldVal != newVal) {
		PropertyChangeEvent evt = new PropertyChangeEvent(source, pName, new Integer(oldVal), new Integer(newVal));
		fireVetoableChange(evt);
	}
}

public void fireVetoableChange(String pName, Object oldVal, Object newVal) throws PropertyVetoException{
	// No event when old and new are equal and non-null; both null still fires.
	if((oldVal == null) || (newVal == null) || (!oldVal.equals(newVal))) {
		PropertyChangeEvent evt = new PropertyChangeEvent(source,pName,oldVal,newVal);
		fireVetoableChange(evt);
	}
}

public boolean hasListeners(String propertyName) {
	synchronized(allListeners) {
		// Hashtable.get throws NullPointerException on a null key, so a null propertyName fails
		// here.
		Vector v = (Vector) listenersByProperty.get(propertyName);
		// Counts per-property listeners and those added without a name, since both get its events.
		return (allListeners.size() > 0) || ((v!=null) && (v.size() > 0));
	}
}

public void removeVetoableChangeListener(VetoableChangeListener vCListener) {
	synchronized(allListeners) {
		allListeners.removeElement(vCListener);
	}
}

public void removeVetoableChangeListener(String propertyname, VetoableChangeListener vCListener) {
	synchronized(allListeners) {
		if (propertyname==null) {
			removeVetoableChangeListener(vCListener);
		} else {
			Vector v = (Vector) listenersByProperty.get(propertyname);
			// A name that never had a listener has no Vector, and there is nothing to remove.
			if (v==null) return;
			v.removeElement(vCListener);
		}
	}
}

}
