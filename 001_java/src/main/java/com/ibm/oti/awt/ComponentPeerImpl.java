/*
 * Implements ComponentPeer with empty bodies, so a component bound to this peer can be created,
 * laid out, painted and disposed with no native window behind it. Callers of the size, location,
 * graphics, image and font-metrics queries get null back and must handle it. The buffer methods
 * allocate and flip nothing.
 */
package com.ibm.oti.awt;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.BufferCapabilities;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.PaintEvent;
import java.awt.image.ColorModel;
import java.awt.image.VolatileImage;
import java.awt.peer.ComponentPeer;
import java.awt.peer.ContainerPeer;

import sun.java2d.pipe.Region;

/**
 * Holds no state; the component passed to the constructor is not kept.
 * A placeholder peer: it draws nothing, takes no focus and answers every query with
 * null, false or zero.
 */
public class ComponentPeerImpl implements ComponentPeer {

	public ComponentPeerImpl(Component component) {
		super();
	}

	/**
	 * Since canDetermineObscurity answers false, the false from isObscured means unknown rather
	 * than unobscured.
	 */
	public boolean isObscured() { return false; }
	public boolean canDetermineObscurity() { return false; }
	public void setVisible(boolean v) {}
	public void setEnabled(boolean e) {}
	public void paint(Graphics g) {}
	public void print(Graphics g) {}
	public void setBounds(int x, int y, int width, int height, int op) {}
	public void handleEvent(AWTEvent e) {}
	public void coalescePaintEvent(PaintEvent e) {}
	/**
	 * The location and both size queries return null rather than a zero Point or Dimension, so
	 * callers must test for null before reading x, y, width or height.
	 */
	public Point getLocationOnScreen() { return null; }
	public Dimension getPreferredSize() { return null; }
	public Dimension getMinimumSize() { return null; }
	public ColorModel getColorModel() { return null; }
	public Graphics getGraphics() { return null; }
	public FontMetrics getFontMetrics(Font font) { return null; }
	public void dispose() {}
	public void setForeground(Color c) {}
	public void setBackground(Color c) {}
	public void setFont(Font f) {}
	public void updateCursorImmediately() {}
	/**
	 * Refuses every request whatever the cause, time or window-change flag, in line with
	 * isFocusable answering false.
	 */
	public boolean requestFocus(Component lightweightChild, boolean temporary, boolean focusedWindowChangeAllowed, long time, FocusEvent.Cause cause) { return false; }
	public boolean isFocusable() { return false; }
	public Image createImage(int width, int height) { return null; }
	public VolatileImage createVolatileImage(int width, int height) { return null; }
	public GraphicsConfiguration getGraphicsConfiguration() { return null; }
	public boolean handlesWheelScrolling() { return false; }
	/**
	 * Declared to throw AWTException, but the empty body never does; getBackBuffer still returns
	 * null afterwards.
	 */
	public void createBuffers(int numBuffers, BufferCapabilities caps) throws AWTException {}
	public Image getBackBuffer() { return null; }
	public void flip(int x1, int y1, int x2, int y2, BufferCapabilities.FlipContents flipAction) {}
	public void destroyBuffers() {}
	/**
	 * Does nothing, and isReparentSupported reports false for this peer.
	 */
	public void reparent(ContainerPeer newContainer) {}
	public boolean isReparentSupported() { return false; }
	public void layout() {}
	public void applyShape(Region shape) {}
	public void setZOrder(ComponentPeer above) {}
	public boolean updateGraphicsData(GraphicsConfiguration gc) { return false; }
}
