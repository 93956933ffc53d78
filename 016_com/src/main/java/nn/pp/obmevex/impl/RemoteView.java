package nn.pp.obmevex.impl;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComponent;

import nn.pp.obmevex.RcOptions;
import nn.pp.obmevex.RemoteConsole;
import nn.pp.obmevex.impl.mouse.AbstractMouseHandler;
import nn.pp.obmevex.impl.mouse.MouseEventTarget;

/**
 * Shows the picture of one console and hands its mouse events to the active mouse handler. The
 * consoles of all views of a session are shared, so handlers can pass the pointer between views.
 */
public class RemoteView extends JComponent implements ConsoleView {
	private static final long serialVersionUID = 1L;

	private final RemoteConsoleImpl console;
	private final List<RemoteConsole> consoles;
	private final ImageDrawer drawer;
	private AbstractMouseHandler mouseHandler = null;
	private boolean active = false;
	private RcOptions.ScaleMode scaleMode = RcOptions.ScaleMode.NONE;

	public RemoteView(RemoteConsoleImpl console, List<RemoteConsole> consoles, ImageDrawer drawer) {
		this.console = console;
		this.consoles = consoles;
		this.drawer = drawer;
		console.setView(this);
		setFocusable(true);
	}

	@Override
	public Component getViewComponent() {
		return this;
	}

	/** The console while it is connected, else null. */
	public MouseEventTarget getMouseTarget() {
		return console.getChannel() != null ? console : null;
	}

	public List<RemoteConsole> getConsoles() {
		return consoles;
	}

	public AbstractMouseHandler getMouseHandler() {
		return mouseHandler;
	}

	/** Deactivates the old handler and activates the new one (null for none). */
	public void setMouseHandler(AbstractMouseHandler handler) {
		if (mouseHandler != null) {
			mouseHandler.onDeactivate();
			mouseHandler.stopTimers();
			removeMouseListener(mouseHandler);
			removeMouseMotionListener(mouseHandler);
			removeMouseWheelListener(mouseHandler);
		}
		mouseHandler = handler;
		if (handler != null) {
			addMouseListener(handler);
			addMouseMotionListener(handler);
			addMouseWheelListener(handler);
			handler.onActivate();
		}
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Dimension getImageSize() {
		return drawer.getSize();
	}

	/** FIT scales the picture to the view. */
	public void setScaleMode(RcOptions.ScaleMode scaleMode) {
		this.scaleMode = scaleMode;
		repaint();
	}

	/** Turns a point of the view into one on the remote picture. */
	public void adjustPoint(Point p) {
		Dimension size = getImageSize();
		if (scaleMode == RcOptions.ScaleMode.FIT && getWidth() > 0 && getHeight() > 0) {
			p.setLocation(p.x * size.width / getWidth(), p.y * size.height / getHeight());
		}
		p.setLocation(Math.max(0, Math.min(p.x, size.width - 1)),
				Math.max(0, Math.min(p.y, size.height - 1)));
	}

	/** Hides the local pointer while the handler has it captured. */
	public void captureMouse() {
		setCursor(Toolkit.getDefaultToolkit().createCustomCursor(
				new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), new Point(0, 0), "none"));
	}

	public void releaseMouse() {
		setCursor(Cursor.getDefaultCursor());
	}

	@Override
	public Dimension getPreferredSize() {
		return getImageSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (scaleMode == RcOptions.ScaleMode.FIT) {
			g.drawImage(drawer.getImage(null), 0, 0, getWidth(), getHeight(), null);
		} else {
			g.drawImage(drawer.getImage(null), 0, 0, null);
		}
	}
}
