/*
 * One daemon thread waits on its own monitor. request records a component, its help text and the
 * time, then wakes the thread. run waits until DELAY milliseconds have passed since the latest
 * request, then shows BUBBLE_WINDOW if the component is still showing. cancel clears the target
 * and hides the window.
 */
package sim.util;

import java.awt.Component;

/**
 * Shows the bubble help of the component the mouse rests on, after a short wait.
 */
public class BubbleWaitThread extends Thread
{
	public static SimBubble BUBBLE_WINDOW;
	private static final long DELAY = 700;

	private Component target;
	private String help;
	private long since;

	public BubbleWaitThread()
	{
		setDaemon(true);
	}

	public synchronized void request(Component component, String text)
	{
		target = component;
		help = text;
		since = System.currentTimeMillis();
		notifyAll();
	}

	public synchronized void cancel()
	{
		target = null;
		if(BUBBLE_WINDOW != null) { BUBBLE_WINDOW.setVisible(false); }
	}

	public synchronized void run()
	{
		while(true)
		{
			try
			{
				if(target == null) { wait(); }
				else
				{
					// Each request resets since, so moving onto another component restarts the
					// full 700 ms wait. wait releases the monitor, so request and cancel can run
					// meanwhile.
					long left = since + DELAY - System.currentTimeMillis();
					if(left > 0) { wait(left); }
					else
					{
						if(target.isShowing() && BUBBLE_WINDOW != null) { BUBBLE_WINDOW.showFor(target, help); }
						// Clearing the target shows the bubble only once per request.
						target = null;
					}
				}
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}
}
