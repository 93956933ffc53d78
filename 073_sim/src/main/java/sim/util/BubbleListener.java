package sim.util;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Asks for the bubble help of a component while the mouse is on it.
 */
public class BubbleListener extends MouseAdapter
{
	public static BubbleWaitThread WAIT_THREAD;

	private String help;

	public BubbleListener(String help)
	{
		this.help = help;
	}

	public void mouseEntered(MouseEvent e)
	{
		if(WAIT_THREAD != null) { WAIT_THREAD.request((Component)e.getSource(), help); }
	}

	public void mouseExited(MouseEvent e)
	{
		if(WAIT_THREAD != null) { WAIT_THREAD.cancel(); }
	}

	public void mousePressed(MouseEvent e)
	{
		mouseExited(e);
	}
}
