package sim;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * Holds the scrolled grid being edited.
 */
public class CentralPanel extends Panel
{
	public static Grid ACTIVE_GRID;

	public CentralPanel()
	{
		setLayout(new BorderLayout());
		createGrid(MainWindow.DEFAULT_FILENAME);
	}

	/** Replaces the shown grid with a new, empty one, which becomes the active grid. */
	public void createGrid(String name)
	{
		if(ACTIVE_GRID != null && WestPanel.MODE_CONTROL != null) { WestPanel.MODE_CONTROL.removeListeners(ACTIVE_GRID); }
		removeAll();
		ScrollCanvas scroller = new ScrollCanvas();
		Grid grid = new Grid(scroller, name);
		scroller.add(grid);
		add(scroller, BorderLayout.CENTER);
		validate();
		if(WestPanel.MODE_CONTROL != null) { WestPanel.MODE_CONTROL.addListeners(grid); }
	}

	/** Shows a grid made before, in its own scroll pane, as the active grid. */
	public void showGrid(Grid grid)
	{
		if(ACTIVE_GRID != null && WestPanel.MODE_CONTROL != null) { WestPanel.MODE_CONTROL.removeListeners(ACTIVE_GRID); }
		removeAll();
		add(grid.getScroller(), BorderLayout.CENTER);
		ACTIVE_GRID = grid;
		validate();
		setVisible(true);
		if(WestPanel.MODE_CONTROL != null) { WestPanel.MODE_CONTROL.addListeners(grid); }
	}
}
