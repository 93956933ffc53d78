/*
 * A wire keeps its end as an offset (dx, dy) from its grid location, so moving the location
 * carries the whole wire along. setGridLocation turns grid units into pixel bounds through gap(),
 * and paint draws inside those bounds. canDrop accepts only a horizontal or vertical wire of
 * non-zero length whose two ends can take a junction of this bus size. droped then finds or
 * creates both junctions and registers the wire with them, and selected removes it again.
 * getSpecificParameters and loadWrapper save and restore dx, dy and the bus size.
 */
package sim.lib.wires;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import sim.GuiFileLink;
import sim.SimException;
import sim.Wrapper;

/**
 * A straight wire (or bus) from its grid location to its end point, with a junction at each
 * end. Its specific parameters are the end's offset from the start and the bus size.
 */
public class Wire extends Wrapper
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/wires/Wire.gif");

	/**
	 * End offset from gridLocation in grid units; both stay 0 until setEnd or loadWrapper sets
	 * them.
	 */
	private int dx = 0;
	private int dy = 0;
	private int busSize = 1;
	/**
	 * Both junctions are null until droped runs, and selected and checkAfterSelected dereference
	 * them, so those calls need droped first.
	 */
	private Junction start = null;
	private Junction end = null;

	public Image getIcon()
	{
		return ICON;
	}

	public String getBubbleHelp()
	{
		return "Wire";
	}

	public Wrapper createWrapper()
	{
		return new Wire();
	}

	public Wrapper createWrapper(Point gridPosition)
	{
		Wire result = new Wire();
		result.setGridLocation(gridPosition);
		return result;
	}

	public int getBusSize()
	{
		return busSize;
	}

	public void setBusSize(int size)
	{
		busSize = size;
	}

	public Point getEnd()
	{
		return new Point(gridLocation.x + dx, gridLocation.y + dy);
	}

	public void setEnd(Point point)
	{
		// Storing the end relative to the start: a start at (2, 3) with an end at (9, 3) gives dx
		// = 7, dy = 0. Re-applying the location then resizes the bounds to the new length.
		dx = point.x - gridLocation.x;
		dy = point.y - gridLocation.y;
		setGridLocation(gridLocation);
	}

	public Junction getOtherEnd(Junction j)
	{
		// Any junction other than start, not only end, yields start.
		return j == start ? end : start;
	}

	public void setGridLocation(Point location)
	{
		gridLocation = new Point(location);
		int gap = gap();
		// Taking the minimum of both ends lets dx or dy be negative. With gap 10, a start at (5,
		// 2) and dx = -3, the bounds are x 18, y 18, width 35, height 5: 2 pixels of padding
		// before the line and 5 in total, enough for a 3-pixel bus line.
		int x = Math.min(gridLocation.x, gridLocation.x + dx);
		int y = Math.min(gridLocation.y, gridLocation.y + dy);
		setBounds(x * gap - 2, y * gap - 2, Math.abs(dx) * gap + 5, Math.abs(dy) * gap + 5);
	}

	public void setGridSize(int width, int height)
	{
		gridSize.setSize(width, height);
		setGridLocation(gridLocation);
	}

	public boolean canDrop()
	{
		// Exactly one of dx and dy must be zero: the wire is straight and not a single point.
		return (dx == 0 || dy == 0) && (dx != 0 || dy != 0)
				&& Wrapper.canDropJuncion(gridLocation.x, gridLocation.y, busSize)
				&& Wrapper.canDropJuncion(gridLocation.x + dx, gridLocation.y + dy, busSize);
	}

	public void droped()
	{
		start = Wrapper.getJunctionAt(gridLocation.x, gridLocation.y);
		// With no junction at the start, setPinAt makes one with this bus size and removePin is
		// called on it before the wire is attached. The end point below is handled the same way.
		if(start == null) { start = Wrapper.setPinAt(gridLocation.x, gridLocation.y, busSize); start.removePin(); }
		end = Wrapper.getJunctionAt(gridLocation.x + dx, gridLocation.y + dy);
		if(end == null) { end = Wrapper.setPinAt(gridLocation.x + dx, gridLocation.y + dy, busSize); end.removePin(); }
		start.addWire(this);
		end.addWire(this);
		changeColor(Color.black);
	}

	public void selected()
	{
		// The wire is detached from both junctions while selected; checkAfterSelected later hands
		// them to Wrapper.checkPin.
		start.removeWire(this);
		end.removeWire(this);
		changeColor(Color.green);
	}

	public void checkAfterSelected()
	{
		Wrapper.checkPin(start);
		Wrapper.checkPin(end);
	}

	public void paint(Graphics g)
	{
		if(!isVisible()) { return; }
		int gap = gap();
		// Positions are relative to the component's own bounds, so when dx and dy are not
		// negative, x1 and y1 are 2 (the padding set in setGridLocation).
		int x1 = gridLocation.x * gap - getX();
		int y1 = gridLocation.y * gap - getY();
		int x2 = x1 + dx * gap;
		int y2 = y1 + dy * gap;
		g.setColor(brush);
		// Buses are drawn 3 pixels thick and single wires 1 pixel; subtracting width / 2 centres
		// the rectangle on the line.
		int width = busSize > 1 ? 3 : 1;
		g.fillRect(Math.min(x1, x2) - width / 2, Math.min(y1, y2) - width / 2, Math.abs(x2 - x1) + width, Math.abs(y2 - y1) + width);
	}

	public int getNumberOfSpecificParameters()
	{
		return 3;
	}

	public String getSpecificParameters()
	{
		// Integer.toString starts a string, so the later + signs concatenate instead of adding
		// ints. Each value is followed by SEPARATOR.
		return Integer.toString(dx) + SEPARATOR + dy + SEPARATOR + busSize + SEPARATOR;
	}

	public void loadWrapper(String[] specificParameters) throws SimException
	{
		// A wrong count fails before any field changes. A parse failure can leave dx, or dx and
		// dy, already replaced. The bounds are not recomputed here.
		if(specificParameters.length != getNumberOfSpecificParameters())
		{ throw new SimException("incorrect number of parameters"); }
		try
		{
			dx = Integer.parseInt(specificParameters[0]);
			dy = Integer.parseInt(specificParameters[1]);
			busSize = Integer.parseInt(specificParameters[2]);
		}
		catch(NumberFormatException e)
		{
			throw new SimException("incorrect parameter type");
		}
	}
}
