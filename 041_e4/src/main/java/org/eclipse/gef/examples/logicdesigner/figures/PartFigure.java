package org.eclipse.gef.examples.logicdesigner.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * A part drawn as a box with its text and its terminals: inputs on the left edge, outputs on the
 * right, each a connection anchor named after the terminal.
 */
public class PartFigure extends Figure {

	private String text = "";
	private String[] inputs = new String[0], outputs = new String[0];

	/** The anchor of one terminal: a point on the left or right edge. */
	public class TerminalAnchor extends AbstractConnectionAnchor {
		private final String terminal;
		private final boolean input;
		private final int index, count;

		TerminalAnchor(String terminal, boolean input, int index, int count) {
			super(PartFigure.this);
			this.terminal = terminal;
			this.input = input;
			this.index = index;
			this.count = count;
		}

		public String getTerminal() {
			return terminal;
		}

		public Point getLocation(Point reference) {
			Rectangle r = getBounds();
			Point p = new Point(input ? r.x : r.right() - 1, r.y + r.height * (index + 1) / (count + 1));
			translateToAbsolute(p);
			return p;
		}
	}

	public void setContents(String text, String[] inputs, String[] outputs, Color background) {
		this.text = text;
		this.inputs = inputs;
		this.outputs = outputs;
		setBackgroundColor(background);
		repaint();
	}

	public String getText() {
		return text;
	}

	public ConnectionAnchor getAnchor(String terminal, boolean input) {
		String[] names = input ? inputs : outputs;
		for (int i = 0; i < names.length; i++)
			if (names[i].equals(terminal))
				return new TerminalAnchor(terminal, input, i, names.length);
		return null;
	}

	/** The input (or output) anchor nearest to a point in absolute coordinates, or null. */
	public TerminalAnchor getAnchorAt(Point p, boolean input) {
		String[] names = input ? inputs : outputs;
		TerminalAnchor best = null;
		for (int i = 0; i < names.length; i++) {
			TerminalAnchor a = new TerminalAnchor(names[i], input, i, names.length);
			if (best == null || a.getLocation(null).getDistance(p) < best.getLocation(null).getDistance(p))
				best = a;
		}
		return best;
	}

	protected void paintFigure(Graphics g) {
		Rectangle r = getBounds().getCopy();
		g.fillRectangle(r);
		g.setForegroundColor(ColorConstants.black);
		g.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
		g.drawText(text, r.x + 6, r.y + 4);
		g.setBackgroundColor(ColorConstants.black);
		for (int i = 0; i < inputs.length; i++)
			g.fillRectangle(r.x, r.y + r.height * (i + 1) / (inputs.length + 1) - 2, 4, 4);
		for (int i = 0; i < outputs.length; i++)
			g.fillRectangle(r.right() - 4, r.y + r.height * (i + 1) / (outputs.length + 1) - 2, 4, 4);
	}
}
