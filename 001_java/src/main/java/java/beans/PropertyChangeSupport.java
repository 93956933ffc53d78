/*
 * Keeps the PropertyChangeListeners of one source object in two registries: a list for all
 * properties, and a table of per-property lists keyed by name. The typed fire methods wrap their
 * values in a PropertyChangeEvent that carries the stored source, then pass it to the event
 * overload. That overload calls every general listener first, then the listeners for the event's
 * property. Every add, remove, fire and query locks allListeners, which also guards the table.
 */
package java.beans;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PropertyChangeSupport implements Serializable {
	Object source;
	/**
	 * Holds listeners registered with no property name; its monitor is the single lock for both
	 * registries.
	 */
	Vector allListeners = new Vector(10);
	/**
	 * Maps a property name to a Vector of its listeners; the Vector is created on the first add
	 * for that name and stays in the table after it empties.
	 */
	Hashtable listenersByProperty = new Hashtable(10);


public PropertyChangeSupport(Object source) {
	this.source = source;
}

public void addPropertyChangeListener(PropertyChangeListener pCListener) {
	synchronized (allListeners) {
		allListeners.addElement(pCListener);
	}
}

public void addPropertyChangeListener(String property, PropertyChangeListener pCListener) {
	synchronized (allListeners) {
		// A null name registers the listener for every property, the same as the one-argument
		// form.
		if (property == null) {
			addPropertyChangeListener(pCListener);
		} else {
			Vector v = (Vector) listenersByProperty.get(property);
			if (v == null) {
				v = new Vector(10);
				v.addElement(pCListener);
				listenersByProperty.put(property,v);
			} else {
				v.addElement(pCListener);
			}
		}
	}
}

public void firePropertyChange(PropertyChangeEvent evt) {
	if (evt == null) return;
	Object oldval = evt.getOldValue();
	Object newval = evt.getNewValue();
	// No event when old and new are equal and non-null; a null on either side always fires,
	// and old and new both null fires too.
	if((oldval == null) || (newval == null) || (!oldval.equals(newval))) {
		synchronized (allListeners) {
			Enumeration enumeration;
			
			// Walks a clone, so a listener that adds or removes listeners from inside its callback
			// does not alter the sequence being iterated.
			enumeration = ((Vector) allListeners.clone()).elements();
			while (enumeration.hasMoreElements()) {
				((PropertyChangeListener)enumeration.nextElement()).propertyChange(evt);
			}

			// An event with a null name reaches only the general listeners. A listener registered
			// both generally and for this name is called twice.
			Vector v = (evt.getPropertyName() == null) ? null : (Vector) listenersByProperty.get(evt.getPropertyName());
			if (v == null) return;
			enumeration = ((Vector) v.clone()).elements();
			while (enumeration.hasMoreElements()) {
				((PropertyChangeListener)enumeration.nextElement()).propertyChange(evt);
			}
		}
	}
}

public void firePropertyChange(String pName, boolean oldVal, boolean newVal) {
	// Primitive values are compared before boxing, so equal values never build an event; for
	// example, 3 and 3 fire nothing.
	if (oldVal != newVal) {
		PropertyChangeEvent evt = new PropertyChangeEvent(source,pName,new Boolean(oldVal),new Boolean(newVal));
		firePropertyChange(evt);
	}
}

public void firePropertyChange(String pName, int oldVal, int newVal) {
	if (oldVal != newVal) {
		PropertyChangeEvent evt = new PropertyChangeEvent(source,pName,new Integer(oldVal),new Integer(newVal));
		firePropertyChange(evt);
	}
}

public void firePropertyChange(String pName, Object oldVal, Object newVal) {
	// No event when old and new are equal and non-null; both null still fires. Example:
	// old null with new "a" fires.
	if((oldVal == null) || (newVal == null) || (!oldVal.equals(newVal))) {
		PropertyChangeEvent evt = new PropertyChangeEvent(source,pName,oldVal,newVal);
		firePropertyChange(evt);
	}
}

public boolean hasListeners(String pName) {
	synchronized(allListeners) {
		// Hashtable.get throws NullPointerException on a null key, so a null pName fails here.
		Vector v = (Vector) listenersByProperty.get(pName);
		// Counts per-property listeners and listeners added without a property name, since both
		// receive the property's events.
		return (allListeners.size() > 0) || ((v != null) && (v.size() > 0));
	}
}

public void removePropertyChangeListener(PropertyChangeListener pCListener) {
	synchronized (allListeners) {
		allListeners.removeElement(pCListener);
	}
}

public void removePropertyChangeListener(String property, PropertyChangeListener pCListener) {
	synchronized (allListeners) {
		if (property == null) {
			removePropertyChangeListener(pCListener);
		} else {
			Vector v = (Vector) listenersByProperty.get(property);
			// A name that never had a listener has no Vector, and there is nothing to remove.
			if (v == null) return;
			v.removeElement(pCListener);
		}
	}
}

}
