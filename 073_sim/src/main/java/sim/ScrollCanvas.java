package sim;

import java.awt.ScrollPane;

/**
 * The scroll pane around a grid.
 */
public class ScrollCanvas extends ScrollPane
{
	public ScrollCanvas()
	{
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
	}

	/** Lays the grid out again at its new size and shows it. */
	public void realUpdate()
	{
		doLayout();
		validate();
		if(getComponentCount() > 0) { getComponent(0).repaint(); }
	}
}
