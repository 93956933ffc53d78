package java.awt;

import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.util.EventObject;

/**
 * The root class for all AWT events.
 */
public abstract class AWTEvent extends EventObject {

	/**
	 * Kept fixed so serialized events keep the same stream class identity.
	 */
	static final long serialVersionUID = -1825314779160409405L;

	/**
	 * The highest event ID reserved for AWT events.
	 */
	public static final long RESERVED_ID_MAX = 1999L;
	
	/**
	 * Event mask for listeners interested in ActionEvents.
	 */
	public static final long ACTION_EVENT_MASK = 0x80;

	/**
	 * Event mask for listeners interested in AdjustmentEvents.
	 */
	public static final long ADJUSTMENT_EVENT_MASK = 0x100;

	/**
	 * Event mask for listeners interested in ComponentEvents.
	 */
	public static final long COMPONENT_EVENT_MASK = 0x01;

	/**
	 * Event mask for listeners interested in ContainerEvents.
	 */
	public static final long CONTAINER_EVENT_MASK = 0x02;

	/**
	 * Event mask for listeners interested in FocusEvents.
	 */
	public static final long FOCUS_EVENT_MASK = 0x04;

	/**
	 * Event mask for listeners interested in ItemEvents.
	 */
	public static final long ITEM_EVENT_MASK = 0x200;

	/**
	 * Event mask for listeners interested in KeyEvents.
	 */
	public static final long KEY_EVENT_MASK = 0x08;

	/**
	 * Event mask for listeners interested in MouseEvents.
	 */
	public static final long MOUSE_EVENT_MASK = 0x10;

	/**
	 * Event mask for listeners interested in MouseMotionEvents.
	 */
	public static final long MOUSE_MOTION_EVENT_MASK = 0x20;

	/**
	 * Event mask for listeners interested in TextEvents.
	 */
	public static final long TEXT_EVENT_MASK = 0x400;

	/**
	 * Event mask for listeners interested in WindowEvents.
	 */
	public static final long WINDOW_EVENT_MASK = 0x40;

	
	/**
	 * The event ID.
	 */
	protected int id;

	/**
	 * Indicates whether the event has been consumed.
	 */
	protected boolean consumed;
	

/**
 * Constructs a new instance of this class based on the Event
 * @param newEvent java.awt.Event
 */
public AWTEvent(Event newEvent) {
	// A null newEvent throws NullPointerException before any field is set.
	this(newEvent.target, newEvent.id);
}
/**
 * Constructs a new instance of this class.
 *
 * @param source the Object that fired the event
 * @param id the event id
 */
public AWTEvent(Object source, int id) {
	// EventObject rejects a null source with IllegalArgumentException.
	super(source);
	this.id = id;
	// Adjustment, item, text and action events start out consumed, so isConsumed is already true
	// for them; every other id starts unconsumed.
	switch (id) {
		case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED:
		case ItemEvent.ITEM_STATE_CHANGED:
		case TextEvent.TEXT_VALUE_CHANGED:
		case ActionEvent.ACTION_PERFORMED:
			consumed = true;
			break;
		default:
			consumed = false;
	}
}
/**
 * Consumes the event.
 */
protected void consume() {
	consumed = true; //it's ok for subclasses to override this method
}
/**
 * Gives the 1.0 key value: the typed character, or an Event constant for the listed keys. Other
 * codes, such as VK_ENTER, keep the character.
 */
int convertTo10Key(KeyEvent keyE) {
	int result = keyE.getKeyChar();
	// Events whose code is VK_UNDEFINED, such as KEY_TYPED, always keep the character.
	if (keyE.getKeyCode()!=KeyEvent.VK_UNDEFINED) {
		switch (keyE.getKeyCode()) {
			case KeyEvent.VK_PAUSE : result = Event.PAUSE; break;
			case KeyEvent.VK_CAPS_LOCK : result = Event.CAPS_LOCK; break;
			case KeyEvent.VK_DOWN : result = Event.DOWN; break;
			case KeyEvent.VK_END : result = Event.END; break;
			case KeyEvent.VK_HOME : result = Event.HOME; break;
			case KeyEvent.VK_UP : result = Event.UP; break;
			case KeyEvent.VK_LEFT : result = Event.LEFT; break;
			case KeyEvent.VK_PAGE_DOWN : result = Event.PGDN; break;
			case KeyEvent.VK_PAGE_UP : result = Event.PGUP; break;
			case KeyEvent.VK_RIGHT : result = Event.RIGHT; break;
			case KeyEvent.VK_SCROLL_LOCK : result = Event.SCROLL_LOCK; break;
			case KeyEvent.VK_NUM_LOCK : result = Event.NUM_LOCK; break;
			case KeyEvent.VK_PRINTSCREEN : result = Event.PRINT_SCREEN; break;
			case KeyEvent.VK_INSERT : result = Event.INSERT; break;
			case KeyEvent.VK_F1 : result = Event.F1; break;
			case KeyEvent.VK_F2 : result = Event.F2; break;
			case KeyEvent.VK_F3 : result = Event.F3; break;
			case KeyEvent.VK_F4 : result = Event.F4; break;
			case KeyEvent.VK_F5 : result = Event.F5; break;
			case KeyEvent.VK_F6 : result = Event.F6; break;
			case KeyEvent.VK_F7 : result = Event.F7; break;
			case KeyEvent.VK_F8 : result = Event.F8; break;
			case KeyEvent.VK_F9 : result = Event.F9; break;
			case KeyEvent.VK_F10 : result = Event.F10; break;
			case KeyEvent.VK_F11 : result = Event.F11; break;
			case KeyEvent.VK_F12 : result = Event.F12; break;
			default: break;
		}
	}
	return result;
}
/**
 * Converts 1.1 Events into 1.0 Events, if possible.
 */
Event convertTo10() {
	// Ids not handled below leave this null, meaning the event has no 1.0 form.
	Event result = null;
	Object target = getSource();
	int newID = getID();
	switch (getID()) {
		case ComponentEvent.COMPONENT_MOVED: {
			// Only window moves have a 1.0 equivalent; moves of other components give null.
			if (!(target instanceof Window)) {
				return null;
			}
			newID = Event.WINDOW_MOVED;
			result = new Event(target, newID, null);
			break;
		}
		case WindowEvent.WINDOW_CLOSING:
		case WindowEvent.WINDOW_DEICONIFIED:
		case WindowEvent.WINDOW_ICONIFIED:
		case FocusEvent.FOCUS_GAINED:
		case FocusEvent.FOCUS_LOST: {
			// The 1.1 id is passed through unchanged as the 1.0 id.
			result = new Event(target, newID, null);
			break;
		}
		case KeyEvent.KEY_PRESSED:
		case KeyEvent.KEY_RELEASED: {
			KeyEvent keyE = (KeyEvent)this;
			// Action keys get the KEY_ACTION ids; other keys keep KEY_PRESSED or KEY_RELEASED.
			if (keyE.isActionKey()) {
				if (newID == KeyEvent.KEY_PRESSED) {
					newID = Event.KEY_ACTION;
				} else {
					newID = Event.KEY_ACTION_RELEASE;
				}
			}
			// Key events carry no position, so x and y are 0.
			result = new Event(target, keyE.getWhen(), newID, 0, 0, convertTo10Key(keyE), keyE.getModifiers(), null);
			break;
		}
		case MouseEvent.MOUSE_PRESSED:
		case MouseEvent.MOUSE_RELEASED:
		case MouseEvent.MOUSE_MOVED:
		case MouseEvent.MOUSE_DRAGGED:
		case MouseEvent.MOUSE_ENTERED:
		case MouseEvent.MOUSE_EXITED: {
			// Mouse events on targets that are neither Canvas nor Container, such as a Button,
			// give null.
			if (!((target instanceof Canvas) || (target instanceof Container))) {
				return null;
			}
			MouseEvent mouseE = (MouseEvent)this;
			// Mouse events carry no key, so the key field is 0.
			result = new Event(target, mouseE.getWhen(), newID, mouseE.getX(), mouseE.getY(), 0, mouseE.getModifiers(), null);
			break;
		}
		case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED: {
			AdjustmentEvent adjustE = (AdjustmentEvent)this;
			// Decrements map to the UP ids and increments to the DOWN ids; any other adjustment
			// type gives null.
			switch (adjustE.getAdjustmentType()) {
				case AdjustmentEvent.BLOCK_DECREMENT:
					newID = Event.SCROLL_PAGE_UP; break;
				case AdjustmentEvent.BLOCK_INCREMENT:
					newID = Event.SCROLL_PAGE_DOWN; break;
				case AdjustmentEvent.TRACK:
					newID = Event.SCROLL_ABSOLUTE; break;
				case AdjustmentEvent.UNIT_DECREMENT:
					newID = Event.SCROLL_LINE_UP; break;
				case AdjustmentEvent.UNIT_INCREMENT:
					newID = Event.SCROLL_LINE_DOWN; break;
				default:
					return null;
			}
			// The new scroll value travels as the boxed arg.
			result = new Event(target, newID, new Integer(adjustE.getValue()));
			break;
		}
		case ItemEvent.ITEM_STATE_CHANGED: {
			ItemEvent itemE = (ItemEvent)this;
			// Default id; only List targets replace it with a select or deselect id.
			newID = Event.ACTION_EVENT; 
			Object arg = itemE.getItem();
			if (target instanceof java.awt.List) {
				switch (itemE.getStateChange()) {
					case ItemEvent.DESELECTED:
						newID = Event.LIST_DESELECT; break;
					case ItemEvent.SELECTED:
						newID = Event.LIST_SELECT; break;
					default: return null;
				}
			} else if (target instanceof java.awt.Checkbox){
				// Checkboxes get their new state as a Boolean instead of the item.
				arg = new Boolean(itemE.getStateChange() == ItemEvent.SELECTED);
			} else if (target instanceof java.awt.Choice){
				// Choices take the item at the current selection, not the event's item.
				arg = ((java.awt.Choice)target).getItem(((java.awt.Choice)target).getSelectedIndex());
			}
			result = new Event(target, newID, arg);
			break;
		}
		case ActionEvent.ACTION_PERFORMED: {
			ActionEvent actionE = (ActionEvent)this;
			// The id stays ACTION_PERFORMED, and the command string becomes the arg.
			result = new Event(target, newID, actionE.getActionCommand());
			break;
		}
	}
	return result;
}
/**
 * Returns the  event type.
 *
 * @return the event type
 */
public int getID() {
	return id;
}
/**
 * Returns whether the event has been consumed.
 * @return True if the event has been consumed; false, otherwise
 */
protected boolean isConsumed() {
	return consumed;
}
/**
 * Returns a string containing parameters associated with the event.
 *
 * @return the event parameters
 */
public String paramString() {
	return ""; //$NON-NLS-1$
}
/**
 * Modifies the current EventObject to have a source of newSource. Same thing
 * as setting the source.
 *
 * @param newSource java.lang.Object
 */
void modifyEventSource(Object newSource) {
	// Writes EventObject's protected field directly, since EventObject has no setter.
	source = newSource;
}
/**
 * Creates and returns a string representation of the event.
 *
 * @return a string representation of the event
 */
public String toString() {
	String sourceName;
	// Components and menu components are shown by getName; any other source uses toString.
	if (getSource() instanceof Component) {
		sourceName = ((Component)getSource()).getName();
	} else if (getSource() instanceof MenuComponent) {
		sourceName = ((MenuComponent)getSource()).getName();
	} else {
		sourceName = getSource().toString();
	}
	// Example: an empty paramString on a source named b0 gives "java.awt.event.ActionEvent[] on
	// b0".
	return new StringBuffer(getClass().getName())
		.append("[").append(paramString()).append("] on ") //$NON-NLS-1$ //$NON-NLS-2$
		.append(sourceName).toString();
}
}
