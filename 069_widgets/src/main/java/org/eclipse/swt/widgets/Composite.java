/*
 * Holds a Composite type whose constructor, layout setter and listener registration methods take
 * their arguments but keep no state, so calls in any order have no effect, and getDisplay yields
 * null.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.layout.FillLayout;

public class Composite {
	
	public Composite(Composite parent, int style) {
		
	}
	
	public void setLayout(FillLayout fillLayout) {
		
	}
	
	public void addKeyListener(KeyListener keyListener) {
		
	}

	public void addMouseListener(MouseListener mouseListener) {
		
	}
	
	public void addMouseMoveListener(MouseMoveListener mouseMoveListener) {
		
	}

	public void addDragDetectListener(DragDetectListener dragDetectListener) {
		
	}

	public void addListener(int eventType, Listener listener) {
		
	}
	
	/**
	 * Callers always get null here, so they must check the result before using it.
	 */
	public Display getDisplay() {
		return null;
	}
}
