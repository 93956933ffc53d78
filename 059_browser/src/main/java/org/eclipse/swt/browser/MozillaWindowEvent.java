package org.eclipse.swt.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Widget;

/**
 * A window event of a Mozilla browser, sent to the Mozilla window listeners. Its users read the
 * widget and display it came from, and the size the page asks for.
 */
public class MozillaWindowEvent extends TypedEvent {

	/** Requested size of the window's client area, or null when none is given. */
	public Point size;

	static final long serialVersionUID = 1L;

	public MozillaWindowEvent(Widget widget) {
		super(widget);
		this.widget = widget;
		this.display = widget.getDisplay();
	}
}
