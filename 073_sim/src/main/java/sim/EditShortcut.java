/*
 * Toolbar buttons and public methods that delete, rotate, flip or edit the properties of the part
 * selected in the mode control. Before a change each method calls selected() and
 * checkAfterSelected() on the part, and after it the part is dropped again and done marks the grid
 * modified and repaints everything. Rotation and flipping all go through turn, which sets the new
 * angle or flip, then restores the old ones if canDrop refuses the new position. Properties work
 * the same way with a modal dialog: a rejected or cancelled change restores the part's original
 * properties.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.util.DialogButton;

/**
 * Delete, rotate, flip and properties of the selected part. The part's pins are lifted during
 * a change; a change that leaves the part where it can not be dropped is undone.
 */
public class EditShortcut extends Panel
{
	public EditShortcut()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
		NorthPanel.addButton(this, "Delete", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { deleteSelected(); }
		});
		NorthPanel.addButton(this, "Rotate", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { rotateRight(); }
		});
		NorthPanel.addButton(this, "Flip", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { flipHorizontal(); }
		});
		NorthPanel.addButton(this, "Properties", new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { showProperties(); }
		});
	}

	public void deleteSelected()
	{
		// With no selection, the button does nothing.
		Wrapper w = WestPanel.MODE_CONTROL.getSelected();
		if(w == null) { return; }
		// The selection is cleared first so the mode control no longer refers to the part about to
		// be removed.
		WestPanel.MODE_CONTROL.deselect();
		w.selected();
		w.checkAfterSelected();
		CentralPanel.ACTIVE_GRID.removeModule(w);
	}

	public void rotateLeft()
	{
		// 270 degrees is one quarter turn to the left, since setAngle reduces angles modulo 360.
		turn(270, false);
	}

	public void rotateRight()
	{
		turn(90, false);
	}

	public void rotateTo(int angle)
	{
		RotatableFlippableWrapperPainted w = rotatable();
		// Turns by the difference: from 270 to 0 the call is turn(-270), and 270 + (-270) gives 0.
		if(w != null) { turn(angle - w.getAngle(), false); }
	}

	public void flipHorizontal()
	{
		turn(0, true);
	}

	/** Flipping vertically is a horizontal flip turned half way round. */
	public void flipVertical()
	{
		turn(180, true);
	}

	private RotatableFlippableWrapperPainted rotatable()
	{
		Wrapper w = WestPanel.MODE_CONTROL.getSelected();
		return w instanceof RotatableFlippableWrapperPainted ? (RotatableFlippableWrapperPainted)w : null;
	}

	private void turn(int by, boolean flip)
	{
		RotatableFlippableWrapperPainted w = rotatable();
		if(w == null) { return; }
		// Saved so a refused turn can be rolled back.
		int oldAngle = w.getAngle();
		boolean oldFlip = w.isFlipped();
		w.selected();
		w.checkAfterSelected();
		w.setAngle(oldAngle + by);
		if(flip) { w.setFlipped(!oldFlip); }
		// The new angle or flip would leave the part where it can not be dropped, so both values
		// go back to what they were.
		if(!w.canDrop())
		{
			w.setAngle(oldAngle);
			w.setFlipped(oldFlip);
		}
		// Called whether or not the change was kept, so the part is dropped again at its final
		// position.
		w.droped();
		done(w);
	}

	public void showProperties()
	{
		Wrapper w = WestPanel.MODE_CONTROL.getSelected();
		// Parts without properties are left untouched, not lifted.
		if(w == null || !w.hasProperties()) { return; }
		Component panel = w.getPropertyWindow();
		PropertyDialog dialog = new PropertyDialog(panel);
		// The dialog is modal, so this returns only once it has been closed.
		dialog.setVisible(true);
		w.selected();
		w.checkAfterSelected();
		if(dialog.accepted)
		{
			w.respondToChanges(panel);
			if(!w.canDrop()) { w.restoreOriginalProperties(); }
		}
		else
		{
			// Cancel or closing the window discards whatever was changed in the panel.
			w.restoreOriginalProperties();
		}
		w.droped();
		done(w);
	}

	/** Keeps the part selected, marks the grid modified and draws it again. */
	private void done(Wrapper w)
	{
		Grid grid = CentralPanel.ACTIVE_GRID;
		w.changeColor(java.awt.Color.green);
		grid.setMod();
		grid.paintComponent(grid.getGridBackground(), false);
		grid.paintAll();
	}

	/** The properties of a part in a modal dialog with OK and Cancel. */
	static class PropertyDialog extends Dialog
	{
		/**
		 * Becomes true only through OK; Cancel and closing the window leave it false.
		 */
		boolean accepted = false;

		PropertyDialog(Component panel)
		{
			super(MainWindow.MAIN_WINDOW, "Properties", true);
			add(panel, BorderLayout.CENTER);
			Panel buttons = new Panel();
			DialogButton ok = new DialogButton("OK");
			ok.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) { accepted = true; dispose(); }
			});
			DialogButton cancel = new DialogButton("Cancel");
			cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) { dispose(); }
			});
			buttons.add(ok);
			buttons.add(cancel);
			add(buttons, BorderLayout.SOUTH);
			addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e) { dispose(); }
			});
			pack();
			setLocation(MainWindow.getMiddleOfScreen(this));
		}
	}
}
