/*
 * Builds the toolbar from the file, edit, grid and run shortcut panels, left to right, and keeps
 * each in a static field so menus and other code can call the same actions. addButton is the
 * helper the shortcut panels use to add a labelled button with its action.
 */
package sim;

import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;

/**
 * The tool bar: the file, edit, grid and run shortcuts. The menus call the same shortcuts.
 */
public class NorthPanel extends Panel
{
	/**
	 * Null until a NorthPanel is built; building another one replaces all four.
	 */
	public static SaveLoadShortcut STORE_SHORTCUT;
	public static EditShortcut EDIT_SHORTCUT;
	public static GridShortcut GRID_SHORTCUT;
	public static RunShortcut RUN_SHORTCUT;

	public NorthPanel()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 8, 2));
		STORE_SHORTCUT = new SaveLoadShortcut();
		EDIT_SHORTCUT = new EditShortcut();
		GRID_SHORTCUT = new GridShortcut();
		RUN_SHORTCUT = new RunShortcut();
		add(STORE_SHORTCUT);
		add(EDIT_SHORTCUT);
		add(GRID_SHORTCUT);
		add(RUN_SHORTCUT);
	}

	static void addButton(Container shortcut, String label, ActionListener action)
	{
		Button button = new Button(label);
		button.addActionListener(action);
		shortcut.add(button);
	}
}
