/*
 * Gives every model object property change support, created only when first needed, that edit
 * parts subscribe to.
 */
package org.eclipse.gef.examples.logicdesigner.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Base of every model object: property change notification for the edit parts. The listeners are
 * not serialized.
 */
public abstract class LogicElement implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Transient, so a deserialized object has null here; listeners() then builds a fresh support
	 * with no listeners on first use.
	 */
	private transient PropertyChangeSupport listeners;

	private PropertyChangeSupport listeners() {
		if (listeners == null)
			listeners = new PropertyChangeSupport(this);
		return listeners;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		listeners().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners().removePropertyChangeListener(l);
	}

	protected void firePropertyChange(String prop, Object old, Object newValue) {
		// PropertyChangeSupport sends nothing when old and new values are equal and non-null.
		listeners().firePropertyChange(prop, old, newValue);
	}
}
