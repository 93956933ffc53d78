/*
 * Provides a base PropertyEditor that holds one value and a list of listeners. setValue stores the
 * value and notifies every listener with an event whose name and values are null. That event's
 * source is the component given at construction, or the editor itself when none was given.
 * getAsText returns the value's toString. setAsText rejects all input, and the custom-editor,
 * painting, tags and initialization-string methods report no support.
 */
package java.beans;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class PropertyEditorSupport implements PropertyEditor {
	protected Object value;
	protected Vector listeners = new Vector();
	protected Object component;


protected PropertyEditorSupport() {
}

protected PropertyEditorSupport(Object comp) {
	this();
	component = comp;
}

public void addPropertyChangeListener(PropertyChangeListener pCListener) {
	listeners.add(pCListener);
}

public void firePropertyChange() {
	PropertyChangeEvent event;
	if (component != null) {
		// The event carries no name or values, so a listener reads the new value with getValue.
		event = new PropertyChangeEvent(component,null,null,null);
	} else {
		event = new PropertyChangeEvent(this,null,null,null);
	}
	// Listeners are called while the Vector's lock is held, so adds and removes from other threads
	// wait until notification ends.
	synchronized(listeners) {
		for	(int index=0;index<listeners.size();index++) {
			PropertyChangeListener listener = (PropertyChangeListener) listeners.elementAt(index);
			listener.propertyChange(event);
		}
	}
}

public String getAsText() {
	if (value == null) return null;
	return value.toString();
}

public Component getCustomEditor() {
	return null;
}

public String getJavaInitializationString() {
	return null;
}

public String[] getTags () {
	return null;
}

public Object getValue() {
	return value;
}

public boolean isPaintable() {
	return false;
}

public void paintValue(Graphics gfx, Rectangle box) {
	return;
}

public void removePropertyChangeListener(PropertyChangeListener pCListener) {
	listeners.remove(pCListener);
}

public void setAsText(String text) throws IllegalArgumentException {
	// Rejects every text, using the text itself as the exception message.
	throw new IllegalArgumentException(text);
}

public void setValue(Object value) {
	this.value = value;
	// Notifies even when the new value equals the old one.
	firePropertyChange();
}

public boolean supportsCustomEditor() {
	return false;
}

}
