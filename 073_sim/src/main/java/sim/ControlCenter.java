/*
 * Lists every module part found on the active grid with its file path and lets the user point the
 * selected module at another file. The grid is read once, when the dialog is built, into a list of
 * modules whose indices match the rows of the AWT list. Choosing a row copies that module's path
 * into the text field; Browse fills the field from a file chooser; Apply writes the field back
 * into the module, rewrites its row, marks the grid modified and repaints the module.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import sim.lib.others.Module;
import sim.util.DialogButton;

/**
 * The module files of the circuit: each module of the active grid with its file, which can be
 * pointed at another file.
 */
public class ControlCenter extends Dialog
{
	/**
	 * Kept parallel to the list: row i shows modules.get(i).
	 */
	private ArrayList<Module> modules = new ArrayList<Module>();
	private List list = new List(8);
	private TextField path = new TextField(40);

	public ControlCenter()
	{
		super(MainWindow.MAIN_WINDOW, "Control Center", false);
		// Parts added to the grid after this point do not appear until a new Control Center is
		// opened.
		Grid grid = CentralPanel.ACTIVE_GRID;
		for(int index = 0; index < grid.getComponentCount(); index++)
		{
			if(grid.getComponent(index) instanceof Module)
			{
				Module m = (Module)grid.getComponent(index);
				modules.add(m);
				list.add(m.getLabel() + " : " + m.getPath());
			}
		}
		list.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) { path.setText(modules.get(list.getSelectedIndex()).getPath()); }
		});
		add(list, BorderLayout.CENTER);
		Panel south = new Panel(new BorderLayout());
		south.add(path, BorderLayout.CENTER);
		Panel buttons = new Panel();
		DialogButton browse = new DialogButton("Browse...");
		browse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A null result is ignored, leaving the field as it was.
				String file = SaveLoadShortcut.choose(FileDialog.LOAD, "Module File", "*.toym");
				if(file != null) { path.setText(file); }
			}
		});
		DialogButton apply = new DialogButton("Apply");
		apply.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { apply(); }
		});
		DialogButton close = new DialogButton("Close");
		close.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { dispose(); }
		});
		buttons.add(browse);
		buttons.add(apply);
		buttons.add(close);
		south.add(buttons, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { dispose(); }
		});
		pack();
		setLocation(MainWindow.getMiddleOfScreen(this));
	}

	/** Points the selected module at the file in the text field. */
	private void apply()
	{
		int index = list.getSelectedIndex();
		// Nothing is selected, so there is no module to change.
		if(index < 0) { return; }
		Module m = modules.get(index);
		// Surrounding spaces are trimmed before the path is stored.
		m.setPath(path.getText().trim());
		// Rewrites only this row, so the list stays in step with modules.
		list.replaceItem(m.getLabel() + " : " + m.getPath(), index);
		CentralPanel.ACTIVE_GRID.setMod();
		CentralPanel.ACTIVE_GRID.paintComponent(m);
	}
}
