/*
 * Shows a window centered on screen as soon as it is built, and draws the name, the version and a
 * bar filled to percent. progress paints at once through getGraphics instead of waiting for a
 * repaint.
 */
package sim.credit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Window;

import sim.MainWindow;

/**
 * The start-up window with the program's name and a progress bar.
 */
public class SplashWindow extends Window
{
	private int percent = 0;

	public SplashWindow()
	{
		super(MainWindow.MAIN_WINDOW);
		setSize(320, 120);
		setLocation(MainWindow.getMiddleOfScreen(this));
		setVisible(true);
	}

	/** Shows the progress, 0 to 100. */
	public void progress(int value)
	{
		if(value != percent)
		{
			percent = value;
			Graphics g = getGraphics();
			// getGraphics is null when the window can not be drawn, and then only the stored value
			// changes.
			if(g != null) { paint(g); g.dispose(); }
		}
	}

	public void paint(Graphics g)
	{
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		g.setFont(new Font("SansSerif", Font.BOLD, 28));
		g.drawString(MainWindow.PROGRAM_NAME + " " + MainWindow.VERSION, 20, 50);
		g.drawRect(20, 80, getWidth() - 40, 16);
		// Example: a width of 320 gives a 280 px bar, and at 50 percent 140 px are filled;
		// multiplying before dividing keeps integer precision.
		g.fillRect(20, 80, (getWidth() - 40) * percent / 100, 16);
	}
}
