/*
 * A modal dialog that sets the active grid's width and height in cells. Each time it is shown the
 * fields are filled with the grid's current size; OK hides it, parses both fields and resizes the
 * grid, while Cancel or closing it only hides it. A non-number or a size the grid refuses leaves
 * the grid as it was and shows a warning.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.util.DialogButton;

/**
 * Grid > Attributes: the grid's width and height in cells.
 */
public class GridAttributes extends Dialog
{
	private TextField width = new TextField(6);
	private TextField height = new TextField(6);

	public GridAttributes()
	{
		super(MainWindow.MAIN_WINDOW, "Grid Attributes", true);
		Panel p = new Panel(new GridLayout(2, 2, 4, 4));
		p.add(new Label("Width"));
		p.add(width);
		p.add(new Label("Height"));
		p.add(height);
		add(p, BorderLayout.CENTER);
		Panel buttons = new Panel();
		DialogButton ok = new DialogButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { apply(); }
		});
		DialogButton cancel = new DialogButton("Cancel");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { setVisible(false); }
		});
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { setVisible(false); }
		});
		pack();
	}

	private void apply()
	{
		// Hidden before the resize, so the warning below is not shown over a still-open modal
		// dialog.
		setVisible(false);
		try
		{
			// Both fields are parsed before changeGridSize runs, so a bad value in either one
			// leaves the grid unchanged.
			CentralPanel.ACTIVE_GRID.changeGridSize(Integer.parseInt(width.getText().trim()), Integer.parseInt(height.getText().trim()));
			CentralPanel.ACTIVE_GRID.setMod();
		}
		catch(SimException | NumberFormatException e)
		{
			SaveLoadShortcut.warn("Can not change the grid size", e);
		}
	}

	public void setVisible(boolean visible)
	{
		// Filling the fields at every show throws away values typed before an earlier Cancel.
		if(visible)
		{
			width.setText(Integer.toString(CentralPanel.ACTIVE_GRID.getGridSize().width));
			height.setText(Integer.toString(CentralPanel.ACTIVE_GRID.getGridSize().height));
			setLocation(MainWindow.getMiddleOfScreen(this));
		}
		super.setVisible(visible);
	}
}
