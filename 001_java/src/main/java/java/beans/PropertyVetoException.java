/*
 * Checked exception that pairs a message with the PropertyChangeEvent it concerns, returned by
 * getPropertyChangeEvent.
 */
package java.beans;

public class PropertyVetoException extends Exception {
	PropertyChangeEvent event;


public PropertyVetoException(String mess, PropertyChangeEvent evt) {
	super(mess);
	event = evt;
}

public PropertyChangeEvent getPropertyChangeEvent() {
	return event;
}

}
