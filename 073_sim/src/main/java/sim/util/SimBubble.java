/*
 * An owned, non-focusable window with a pale background holding one Label. showFor sets the text,
 * packs the window to fit it and places it 2 pixels below the component's lower left corner on
 * screen.
 */
package sim.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;

/**
 * The bubble help window: one line of text shown below a component.
 */
public class SimBubble extends Window
{
	private Label text = new Label();

	public SimBubble(Frame owner)
	{
		super(owner);
		setBackground(new Color(255, 255, 225));
		setFocusableWindowState(false);
		add(text);
	}

	public void showFor(Component component, String help)
	{
		text.setText(help);
		pack();
		// getLocationOnScreen needs a showing component; BubbleWaitThread checks isShowing before
		// calling.
		Point at = component.getLocationOnScreen();
		setLocation(at.x, at.y + component.getHeight() + 2);
		setVisible(true);
	}
}
