package sim;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

import sim.lib.wires.Junction;

/**
 * A part placed on the grid. Its place and size are kept in grid cells; its pins are
 * junctions at grid points. The file format stores the basic parameters (the place) and then
 * the part's own specific parameters, each followed by SEPARATOR.
 */
public abstract class Wrapper extends Component implements CreationModule
{
	public static final String SEPARATOR = "|";
	public static final String FONT_NAME = "SansSerif";

	protected Point gridLocation = new Point(0, 0);
	protected Dimension gridSize = new Dimension(1, 1);
	protected Color brush = Color.black;

	public Wrapper()
	{
		initializeGridSize();
	}

	public void initializeGridSize()
	{
	}

	/** The grid gap of the active grid, or the default one while there is none. */
	protected static int gap()
	{
		return CentralPanel.ACTIVE_GRID == null ? Grid.SIZE : CentralPanel.ACTIVE_GRID.getCurrentGridGap();
	}

	public Point getGridLocation()
	{
		return new Point(gridLocation);
	}

	public void setGridLocation(Point location)
	{
		gridLocation = new Point(location);
		setLocation(gridLocation.x * gap(), gridLocation.y * gap());
	}

	public Dimension getGridSize()
	{
		return new Dimension(gridSize);
	}

	public void setGridSize(int width, int height)
	{
		gridSize = new Dimension(width, height);
		setSize(width * gap() + 1, height * gap() + 1);
	}

	public void setGridSize(Dimension size)
	{
		setGridSize(size.width, size.height);
	}

	public void scale()
	{
	}

	public void changeColor(Color color)
	{
		brush = color;
	}

	// ---- pins ----

	/** The junction at a grid point of the active grid, or null. */
	public static Junction getJunctionAt(int x, int y)
	{
		Grid grid = CentralPanel.ACTIVE_GRID;
		for(int loop = 0; loop < grid.getNumberOfJunctions(); loop++)
		{
			Junction j = (Junction)grid.getComponent(loop);
			if(j.getGridLocation().x == x && j.getGridLocation().y == y) { return j; }
		}
		return null;
	}

	/** True when a pin of busSize wires can sit at the grid point. */
	public static boolean canDropJuncion(int x, int y, int busSize)
	{
		Dimension size = CentralPanel.ACTIVE_GRID.getGridSize();
		if(x < 0 || y < 0 || x > size.width || y > size.height) { return false; }
		Junction j = getJunctionAt(x, y);
		return j == null || j.getBusSize() == busSize;
	}

	/** Puts a pin at the grid point, on the junction there or on a new one. */
	public static Junction setPinAt(int x, int y, int busSize)
	{
		Junction j = getJunctionAt(x, y);
		if(j == null)
		{
			j = new Junction(busSize);
			j.setGridLocation(new Point(x, y));
			CentralPanel.ACTIVE_GRID.addModule(j);
		}
		j.addPin();
		return j;
	}

	/** Takes a junction that nothing uses any more off the grid. */
	public static void checkPin(Junction j)
	{
		if(j != null && !j.isUsed() && j.getParent() != null)
		{
			CentralPanel.ACTIVE_GRID.removeModule(j);
		}
	}

	// ---- placing ----

	public boolean canDrop()
	{
		return true;
	}

	public void droped()
	{
	}

	public void selected()
	{
	}

	public void checkAfterSelected()
	{
	}

	// ---- parameters ----

	public int getNumberOfBasicParameters()
	{
		return 2;
	}

	public String getBasicParameters()
	{
		return Integer.toString(gridLocation.x) + SEPARATOR + gridLocation.y + SEPARATOR;
	}

	public void loadBasicParameters(String[] basic) throws SimException
	{
		try
		{
			setGridLocation(new Point(Integer.parseInt(basic[0]), Integer.parseInt(basic[1])));
		}
		catch(NumberFormatException e)
		{
			throw new SimException("incorrect parameter type");
		}
	}

	public int getNumberOfSpecificParameters()
	{
		return 0;
	}

	public String getSpecificParameters()
	{
		return "";
	}

	public void loadWrapper(String[] specificParameters) throws SimException
	{
	}

	public void initialiseWrapper(String[] basic, String[] specific) throws SimException
	{
		loadWrapper(specific);
		loadBasicParameters(basic);
	}

	public String getParameters()
	{
		return getBasicParameters() + getSpecificParameters();
	}

	// ---- properties ----

	public boolean hasProperties()
	{
		return false;
	}

	public Component getPropertyWindow()
	{
		return null;
	}

	public void respondToChanges(Component property)
	{
	}

	public void restoreOriginalProperties()
	{
	}

	// ---- VHDL ----

	public void writeVHDLEntity(String path)
	{
	}

	public String getVHDLName()
	{
		return null;
	}

	// ---- creation ----

	public Wrapper createWrapper()
	{
		return null;
	}

	public Wrapper createWrapper(Point gridPosition)
	{
		return null;
	}

	public Image getIcon()
	{
		return null;
	}

	public String getBubbleHelp()
	{
		return getClass().getSimpleName();
	}
}
