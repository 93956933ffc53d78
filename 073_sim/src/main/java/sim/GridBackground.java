/*
 * Paints the grid's area in the background colour and, unless hidden, a grey dot at every grid
 * point. Its pixel size is set from the cell count times the gap, and paint reads that same count
 * to place the dots.
 */
package sim;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The grid's background, with a dot at each grid point unless hidden. It lies under all parts.
 */
public class GridBackground extends Wrapper
{
	private boolean hide = false;

	public void initializeGridSize()
	{
		setGridSize(Grid.INITIAL_SIZE);
	}

	public void setGridSize(int width, int height)
	{
		gridSize = new Dimension(width, height);
		// The extra pixel makes room for the last row and column of dots: 10 cells with a gap of 8
		// give 81 pixels, the last dot at 80.
		setBounds(0, 0, width * gap() + 1, height * gap() + 1);
	}

	public void setHide(boolean hide)
	{
		this.hide = hide;
	}

	public boolean isHidden()
	{
		return hide;
	}

	public void paint(Graphics g)
	{
		g.setColor(WrapperPainted.BACKGROUND);
		g.fillRect(0, 0, getWidth(), getHeight());
		if(!hide)
		{
			int gap = gap();
			g.setColor(Color.gray);
			// Runs to <= so there are width + 1 dots on each row, one at each cell edge.
			for(int x = 0; x <= gridSize.width; x++)
			{
				for(int y = 0; y <= gridSize.height; y++) { g.fillRect(x * gap, y * gap, 1, 1); }
			}
		}
	}
}
