/*
 * Composite accepts a parent, a style, a layout and listeners but stores none of them and
 * dispatches no events; both getters return null, so the order of calls has no effect.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;

public class Composite {

	public Composite(Composite parent, int style) {
		// dummy 
	}

	public void setLayout(FillLayout fillLayout) {
		// dummy
	}

	public void addKeyListener(KeyListener keyListener) {
		// dummy
	}

	public void addMouseListener(MouseListener mouseListener) {
		// dummy
	}

	public void addMouseMoveListener(MouseMoveListener mouseMoveListener) {
		// dummy
	}

	public void addDragDetectListener(DragDetectListener dragDetectListener) {
		// dummy
	}

	/**
	 * Any eventType value, including unknown ones, is accepted and ignored.
	 */
	public void addListener(int eventType, Listener listener) {
		// dummy
	}

	/**
	 * Returns null, so callers must check before using the Display.
	 */
	public Display getDisplay() {
		// dummy
		return null;
	}

	/**
	 * Returns null rather than a zero-sized Point.
	 */
	public Point getSize() {
		// dummy
		return null;
	}

}
