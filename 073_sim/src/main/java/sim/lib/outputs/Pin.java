/*
 * A grid component with one input junction of busSize wires at its left edge, one row down. As an
 * engine module it has inputs only. Each evaluateOutput reads the bus, writes its hex value or "-"
 * into value and repaints. paint then shows that value instead of the label until reset empties
 * it. Bus size, number and label are the saved parameters. respondToChanges takes new ones from a
 * PinProperties panel, whose fields are filled from the pin when the panel is created.
 */
package sim.lib.outputs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.Data;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;

/**
 * A numbered, labelled pin of a circuit. In a module file it is the port the outer circuit
 * connects to (numbers 1 to 4 left, top, right, bottom; 5 and up on one bus; 99 top right).
 * While simulating, it shows the value on its bus in hex ("-" for undefined).
 * Specific parameters: bus size, number, label.
 */
public class Pin extends WrapperPainted implements EngineModule
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/outputs/Pin.gif");

	private int busSize = 1;
	private int number = 1;
	private String label = "P1";
	/**
	 * This stays empty until a value has been read, and paint shows the label meanwhile.
	 */
	private String value = "";
	private Junction input = null;

	public Image getIcon()
	{
		return ICON;
	}

	public String getBubbleHelp()
	{
		return "Pin";
	}

	public Wrapper createWrapper()
	{
		return getCopy();
	}

	public Wrapper createWrapper(Point gridPosition)
	{
		Pin result = getCopy();
		result.setGridLocation(gridPosition);
		return result;
	}

	private Pin getCopy()
	{
		// The copy takes the three saved parameters, but not the shown value or the junction.
		Pin result = new Pin();
		result.busSize = busSize;
		result.number = number;
		result.label = label;
		return result;
	}

	public void initializeGridSize()
	{
		setGridSize(4, 2);
	}

	public int getNumber()
	{
		return number;
	}

	/** The value shown, in hex. */
	public String getValue()
	{
		return value;
	}

	public void paint(Graphics g)
	{
		if(!isVisible()) { return; }
		int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
		g.setColor(brush);
		// The wire stub is 3 pixels thick for a bus and 1 for a single wire.
		g.fillRect(0, gap - 1, gap, busSize > 1 ? 3 : 1);
		g.setColor(BACKGROUND);
		g.fillRect(gap, gap / 4, 3 * gap - 1, 3 * gap / 2);
		g.setColor(brush);
		g.drawRect(gap, gap / 4, 3 * gap - 1, 3 * gap / 2);
		g.setFont(new Font(FONT_NAME, Font.PLAIN, 2 * gap / 3));
		g.drawString(value.length() > 0 ? value : label, gap + 2, gap + gap / 4);
	}

	public boolean canDrop()
	{
		return Wrapper.canDropJuncion(gridLocation.x, gridLocation.y + 1, busSize);
	}

	public void droped()
	{
		input = Wrapper.setPinAt(gridLocation.x, gridLocation.y + 1, busSize);
		changeColor(Color.black);
	}

	public void selected()
	{
		input.removePin();
		changeColor(Color.green);
	}

	public void checkAfterSelected()
	{
		Wrapper.checkPin(input);
	}

	public void createEnginePeer(EnginePeerList epl)
	{
		// The peer has no outputs, so it only reads its nodes.
		EnginePeer peer = new EnginePeer(busSize, 0, this);
		for(int loop = 0; loop < busSize; loop++)
		{
			peer.setInputPin(loop, input.getNodes().getItemAt(loop));
		}
		epl.insertItem(peer);
	}

	/** Input i is bit i of the bus. */
	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
	{
		int result = 0;
		// Bits are read from the top down, doubling each step. Inputs 1,0,1,1 (bit 0 first) give
		// 1, 3, 6 and then 13, which is shown as "D".
		for(int loop = currentInputs.length - 1; loop >= 0; loop--)
		{
			// A single undefined bit shows the whole bus as "-".
			if(currentInputs[loop].isUndefined())
			{
				value = "-";
				CentralPanel.ACTIVE_GRID.paintComponent(this);
				return;
			}
			result = 2 * result + (currentInputs[loop].getValue() ? 1 : 0);
		}
		value = Integer.toHexString(result).toUpperCase();
		CentralPanel.ACTIVE_GRID.paintComponent(this);
	}

	public void reset()
	{
		// Clearing value makes paint show the label again.
		value = "";
	}

	public Wrapper getParentWrapper()
	{
		return this;
	}

	public int getNumberOfSpecificParameters()
	{
		return 3;
	}

	public String getSpecificParameters()
	{
		// Each parameter, the last one included, ends with SEPARATOR.
		return Integer.toString(busSize) + SEPARATOR + number + SEPARATOR + label + SEPARATOR;
	}

	public void loadWrapper(String[] specificParameters) throws SimException
	{
		if(specificParameters.length != getNumberOfSpecificParameters())
		{ throw new SimException("incorrect number of parameters"); }
		try
		{
			busSize = Integer.parseInt(specificParameters[0]);
			number = Integer.parseInt(specificParameters[1]);
			// A null label is stored as an empty one.
			label = specificParameters[2] == null ? "" : specificParameters[2];
		}
		catch(NumberFormatException e)
		{
			throw new SimException("incorrect parameter type");
		}
	}

	public boolean hasProperties()
	{
		return true;
	}

	public Component getPropertyWindow()
	{
		return new PinProperties();
	}

	/** Takes bus size, number and label; text that is no number keeps the old value. */
	public void respondToChanges(Component property)
	{
		PinProperties p = (PinProperties)property;
		// The pin is erased before its size can change and is painted again afterwards.
		CentralPanel.ACTIVE_GRID.eraseComponent(this, false);
		// A bus size below 1 is raised to 1.
		try { busSize = Math.max(1, Integer.parseInt(p.bus.getText().trim())); } catch(NumberFormatException e) {}
		try { number = Integer.parseInt(p.num.getText().trim()); } catch(NumberFormatException e) {}
		// The label is taken as typed, even when it is empty.
		label = p.text.getText();
		CentralPanel.ACTIVE_GRID.paintComponent(this);
	}

	private class PinProperties extends Container
	{
		/**
		 * These fields read the pin's fields when the panel is made, so it opens showing the
		 * current values.
		 */
		TextField bus = new TextField(Integer.toString(busSize), 5);
		TextField num = new TextField(Integer.toString(number), 5);
		TextField text = new TextField(label, 10);

		PinProperties()
		{
			setLayout(new BorderLayout());
			Panel p = new Panel(new GridLayout(3, 2));
			p.add(new Label("Bus Size"));
			p.add(bus);
			p.add(new Label("Pin Number"));
			p.add(num);
			p.add(new Label("Label"));
			p.add(text);
			add(p, BorderLayout.NORTH);
			setSize(290, 120);
		}

		public Dimension getPreferredSize()
		{
			// The preferred size is the size set in the constructor, 290 by 120.
			return getSize();
		}
	}
}
