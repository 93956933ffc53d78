package sim.util;

import java.awt.Button;

/**
 * A button of the program's dialogs.
 */
public class DialogButton extends Button
{
	public DialogButton(String label)
	{
		super(label);
	}
}
