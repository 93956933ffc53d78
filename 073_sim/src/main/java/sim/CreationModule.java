package sim;

import java.awt.Image;
import java.awt.Point;

/**
 * What a button of the module panel creates on the grid.
 */
public interface CreationModule
{
	Wrapper createWrapper();

	Wrapper createWrapper(Point gridPosition);

	Image getIcon();

	String getBubbleHelp();
}
