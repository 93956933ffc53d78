package org.eclipse.swt.widgets;

/**
 * Widget subclass that is allowed to be subclassed
 * and has no display.
 */
public class WidgetOpen extends Widget {
	
	
	public WidgetOpen(Widget parent, int style) {
		super(parent, style);
	}

	public Display getDisplay() {
		return null;
	}
	
	/**
	 * No checks
	 */
	boolean isValidSubclass() {
		return true;
	}
}
