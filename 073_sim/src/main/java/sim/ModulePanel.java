package sim;

import java.awt.GridLayout;
import java.awt.Panel;

/**
 * The buttons of a component library, two a row.
 */
public class ModulePanel extends Panel
{
	public ModulePanel()
	{
		setLayout(new GridLayout(0, 2, 2, 2));
	}
}
