/*
 * Exposes a native browser mouse event through the DOM MouseEvent interface by reading each
 * property straight from the native event object. Each reader checks thread access and gets an
 * interface from the inherited getHTMLEventObj or getHTMLEventObj2. It makes one call into an int
 * array out-parameter, releases the interface, and only then looks at the result code. Failed
 * calls become neutral values: null for elements, 0 for coordinates and buttons, false for
 * modifier keys. getRelatedTarget builds on getFromElement and getToElement and picks one by event
 * type.
 */
package org.eclipse.swt.browser.ie.dom.events;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj;
import org.eclipse.swt.internal.ole.win32.IHTMLEventObj2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.views.AbstractView;

public final class JMouseEvent extends JUIEvent implements MouseEvent {

	/**
	 * Package-private, so only this package can wrap an event without naming its target; the
	 * protected constructor below passes an explicit target up through JUIEvent.
	 */
	JMouseEvent(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	protected JMouseEvent(final IUnknownWrapper wrapper, final EventTarget target) {
		super(wrapper, target);
	}

	public HTMLElement getFromElement() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getFromElement(rc);
		// Released before the result is checked, so the interface reference is dropped on both the
		// success and the failure path.
		eventObj.Release();
		// A successful call can still report a zero pointer; that case and a failed call both
		// return null.
		if (result == COM.S_OK && rc[0] != 0) {
			final IUnknown pToElement = new IUnknown(rc[0]);
			final JHTMLElement newNode = JHTMLElement.createHTMLElement(wrapper, pToElement);
			// The out-parameter reference belongs to this method, so it is released once
			// createHTMLElement has built the wrapper from it.
			pToElement.Release();
			return newNode;
		} else {
			return null;
		}
	}

	public HTMLElement getToElement() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getToElement(rc);
		eventObj.Release();
		// Same pattern as getFromElement: a zero pointer or a failure gives null, and the raw
		// reference is released after wrapping.
		if (result == COM.S_OK && rc[0] != 0) {
			final IUnknown pToElement = new IUnknown(rc[0]);
			final JHTMLElement newNode = JHTMLElement.createHTMLElement(wrapper, pToElement);
			pToElement.Release();
			return newNode;
		} else {
			return null;
		}
	}

	public EventTarget getRelatedTarget() {
		checkThreadAccess();
		String type = getType();
		// Only mouseover and mouseout have a related target here; any other type, such as click,
		// returns null before either element is read.
		if (!type.equals("mouseover") && !type.equals("mouseout")) { //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		// For mouseover the related target is the element the pointer left (the from-element); for
		// mouseout it is the element the pointer enters (the to-element).
		if (type.equals("mouseover")) { //$NON-NLS-1$
			return (JHTMLElement) getFromElement();
		} else {
			return (JHTMLElement) getToElement();
		}
	}

	public int getX() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getX(rc);
		eventObj.Release();
		// A failed call reads as 0, so a failure cannot be told apart from a real coordinate of 0;
		// the same holds for the other coordinate getters below.
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public int getY() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getY(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public int getScreenX() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getScreenX(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public int getScreenY() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getScreenY(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public int getClientX() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getClientX(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public int getClientY() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getClientY(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public int getOffsetX() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getOffsetX(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public int getOffsetY() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getOffsetY(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return rc[0];
	}

	public boolean getCtrlKey() {
		checkThreadAccess();
		final IHTMLEventObj2 eventObj2 = getHTMLEventObj2();
		final int[] rc = new int[1];
		final int result = eventObj2.getCtrlKey(rc);
		eventObj2.Release();
		if (result != COM.S_OK) {
			return false;
		}
		// Any nonzero flag counts as pressed, so the COM VARIANT_BOOL true value of -1 maps to
		// true.
		return rc[0] != 0;
	}

	public boolean getShiftKey() {
		checkThreadAccess();
		final IHTMLEventObj2 eventObj2 = getHTMLEventObj2();
		final int[] rc = new int[1];
		final int result = eventObj2.getShiftKey(rc);
		eventObj2.Release();
		if (result != COM.S_OK) {
			return false;
		}
		return rc[0] != 0;
	}

	public boolean getMetaKey() {
		throw new JDOMException((short) 9, "not implemented"); //$NON-NLS-1$
	}

	public short getButton() {
		checkThreadAccess();
		final IHTMLEventObj eventObj = getHTMLEventObj();
		final int[] rc = new int[1];
		final int result = eventObj.getButton(rc);
		eventObj.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		// Narrowed to short as MouseEvent requires; the native button code is passed through as
		// is, with no mapping.
		return (short) rc[0];
	}

	public void initMouseEvent(final String typeArg,
							   final boolean canBubbleArg,
							   final boolean cancelableArg,
							   final AbstractView viewArg,
							   final int detailArg,
							   final int screenXArg,
							   final int screenYArg,
							   final int clientXArg,
							   final int clientYArg,
							   final boolean ctrlKeyArg,
							   final boolean altKeyArg,
							   final boolean shiftKeyArg,
							   final boolean metaKeyArg,
							   final short buttonArg,
							   final EventTarget relatedTargetArg) {
		throw new JDOMException((short) 9, "not implemented"); //$NON-NLS-1$
	}

}
