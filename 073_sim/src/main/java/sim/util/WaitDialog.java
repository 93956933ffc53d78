package sim.util;

import java.awt.Dialog;
import java.awt.Label;

import sim.MainWindow;

/**
 * A small non-modal window shown while the simulation is being built.
 */
public class WaitDialog extends Dialog
{
	public WaitDialog()
	{
		super(MainWindow.MAIN_WINDOW, "Please wait", false);
		add(new Label("Building the simulation...", Label.CENTER));
		setFocusableWindowState(false);
		setSize(260, 80);
	}

	public void setVisible(boolean visible)
	{
		if(visible && MainWindow.MAIN_WINDOW != null) { setLocation(MainWindow.getMiddleOfScreen(this)); }
		super.setVisible(visible);
	}
}
