/*
 * A fixed-size button in the module panel. Pressing an enabled one tells the mode control to make
 * it the active button, and painting shows it sunken while it is active. It draws its module's
 * icon centred, or, with no icon, the bubble-help text, which for a null module is "Edit".
 */
package sim;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import sim.util.BubbleListener;

/**
 * A button of the module panel: pressing it makes its part the one the grid creates (or, for
 * the edit button, whose module is null, lets the grid's parts be edited).
 */
public class ModuleButton extends Canvas
{
	/**
	 * Null for the edit button.
	 */
	private CreationModule module;

	public ModuleButton(CreationModule module)
	{
		this.module = module;
		addMouseListener(new BubbleListener(getHelp()));
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Presses on a disabled button are ignored.
				if(isEnabled()) { WestPanel.MODE_CONTROL.choose(ModuleButton.this); }
			}
		});
	}

	public CreationModule getModule()
	{
		return module;
	}

	public String getHelp()
	{
		return module == null ? "Edit" : module.getBubbleHelp();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(44, 36);
	}

	public void paint(Graphics g)
	{
		// The null check lets the button paint before the mode control exists.
		boolean active = WestPanel.MODE_CONTROL != null && WestPanel.MODE_CONTROL.getCurrnetActive() == this;
		g.setColor(active ? Color.lightGray : getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		// Light top and left edges with dark bottom and right ones look raised; the active button
		// swaps the colours to look pressed in.
		g.setColor(active ? Color.darkGray : Color.white);
		g.drawLine(0, 0, getWidth() - 1, 0);
		g.drawLine(0, 0, 0, getHeight() - 1);
		g.setColor(active ? Color.white : Color.darkGray);
		g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
		g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
		Image icon = module == null ? null : module.getIcon();
		g.setColor(isEnabled() ? Color.black : Color.gray);
		if(icon != null)
		{
			// Centred: a 32-pixel-wide icon in the 44-pixel button starts at x = 6.
			g.drawImage(icon, (getWidth() - icon.getWidth(this)) / 2, (getHeight() - icon.getHeight(this)) / 2, this);
		}
		else
		{
			FontMetrics fm = g.getFontMetrics();
			String text = getHelp();
			// Centred text, but never starting before x = 2, so text wider than the button begins
			// at its left edge; the baseline puts the ascent's middle at the middle of the height.
			g.drawString(text, Math.max(2, (getWidth() - fm.stringWidth(text)) / 2), (getHeight() + fm.getAscent()) / 2 - 1);
		}
	}
}
