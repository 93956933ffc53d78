/*
 * Toolbar buttons that zoom the active grid out and in, plus the zoom and grid-visibility calls
 * the menus use. The buttons work out the new percentage and pass it as text to setZoom, which
 * parses it and warns if the grid refuses it.
 */
package sim;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Grid visibility and zoom.
 */
public class GridShortcut extends Panel
{
	public GridShortcut()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
		NorthPanel.addButton(this, "-", new ActionListener()
		{
			// Halves the zoom but not below 50: 100 becomes 50, and 50 stays 50 because 25 is
			// raised back to it.
			public void actionPerformed(ActionEvent e) { setZoom(Math.max(50, CentralPanel.ACTIVE_GRID.getZoom() / 2) + "%"); }
		});
		NorthPanel.addButton(this, "+", new ActionListener()
		{
			// Doubles the zoom but not above 200: 150 would give 300, so 200 is used.
			public void actionPerformed(ActionEvent e) { setZoom(Math.min(200, CentralPanel.ACTIVE_GRID.getZoom() * 2) + "%"); }
		});
	}

	/** Zooms to a percentage given as text, e.g. "150%". */
	public void setZoom(String label)
	{
		try
		{
			// The percent sign and spaces are removed, so "150%" and "150" both give 150.
			CentralPanel.ACTIVE_GRID.changeZoom(Integer.parseInt(label.replace("%", "").trim()));
		}
		catch(SimException | NumberFormatException e)
		{
			SaveLoadShortcut.warn("Can not zoom", e);
		}
	}

	public void setGridVisibility(boolean visible)
	{
		SimMenuBar.VIEW_GRID.setState(visible);
		// The menu check item takes the visible state, while the grid is passed its negation.
		CentralPanel.ACTIVE_GRID.changeGridVisibility(!visible);
	}
}
