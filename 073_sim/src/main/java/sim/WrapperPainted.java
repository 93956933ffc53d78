package sim;

import java.awt.Color;

/**
 * A part that draws itself on the grid's background color.
 */
public abstract class WrapperPainted extends Wrapper
{
	public static Color BACKGROUND = Color.white;
}
