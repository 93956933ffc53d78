package sim.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An etched horizontal line that fills the rest of a heading row.
 */
public class SimSeparator extends Component
{
	public void paint(Graphics g)
	{
		int y = getHeight() / 2;
		g.setColor(Color.gray);
		g.drawLine(4, y, getWidth() - 1, y);
		g.setColor(Color.white);
		g.drawLine(4, y + 1, getWidth() - 1, y + 1);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(20, 4);
	}
}
