/*
 * An AWT panel with four text fields, filled from the register's name, bus size, content and
 * delay. The getters parse the current text on each call. When the text is not valid, they fall
 * back to the values the constructor was given.
 */
package sim.lib.memory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Property panel of a register: name, bus size, content (hex) and propagation delay. Text that
 * is no valid number keeps the value the panel was opened with.
 */
public class RegisterProperties extends Container
{
	private TextField editName = new TextField(10);
	private TextField editBusSize = new TextField(5);
	private TextField editContent = new TextField(10);
	private TextField editDelay = new TextField(5);
	private int oldBusSize;
	private double oldDelay;
	private String oldContent;

	public RegisterProperties(int busSize, double delay, String value, String name)
	{
		oldBusSize = busSize;
		oldDelay = delay;
		oldContent = value;
		editName.setText(name == null ? "" : name);
		editBusSize.setText(Integer.toString(busSize));
		editContent.setText(value);
		editDelay.setText(Double.toString(delay));
		setLayout(new BorderLayout());
		Panel p = new Panel(new GridLayout(4, 2));
		p.add(new Label("Register Name"));
		p.add(editName);
		p.add(new Label("Bus Size"));
		p.add(editBusSize);
		p.add(new Label("Content (hex)"));
		p.add(editContent);
		p.add(new Label("Propagation Delay"));
		p.add(editDelay);
		add(p, BorderLayout.NORTH);
		setSize(290, 150);
	}

	public String getRegisterName()
	{
		return editName.getText();
	}

	public int getBusSize()
	{
		try
		{
			int size = Integer.parseInt(editBusSize.getText().trim());
			// Sizes outside 1 to 31 keep the old size; the limit of 31 keeps 1 << size within an
			// int in getContent.
			if(size > 0 && size <= 31) { return size; }
		}
		catch(NumberFormatException e) {}
		return oldBusSize;
	}

	/** The content padded to the bus's hex length; invalid text gives the old content. */
	public String getContent()
	{
		String text = editContent.getText().trim();
		// The width is the hex length of the largest value: a bus size of 6 gives 63, which is
		// "3f", so 2 digits.
		int length = Integer.toHexString((1 << getBusSize()) - 1).length();
		if(text.length() == 0 || text.length() > length || !text.matches("[0-9a-fA-F-]+"))
		{
			text = oldContent;
		}
		// Short text gets leading zeros, and text that is too long keeps its low digits. For
		// example, "A" becomes "0A", and old content "FF" with a bus size of 3 becomes "F".
		while(text.length() < length) { text = "0" + text; }
		return text.substring(text.length() - length);
	}

	public double getDelay()
	{
		try
		{
			double delay = Double.parseDouble(editDelay.getText().trim());
			// A negative delay keeps the old delay.
			if(delay >= 0) { return delay; }
		}
		catch(NumberFormatException e) {}
		return oldDelay;
	}

	public Dimension getPreferredSize()
	{
		return getSize();
	}
}
