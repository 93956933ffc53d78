/*
 * A grid component with one output pin that the simulation drives as a square wave.
 * createEnginePeer builds a peer with no inputs, schedules low at time 0 and asks to be woken one
 * half period later. Each evaluateOutput then flips the level, schedules it at the current time
 * and asks for the next wake-up. With the default half period 5.0 and a call at each wake-up, the
 * output is low from 0, high from 5 and low again from 10. The half period is the only saved
 * parameter.
 */
package sim.lib.inputs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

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
 * A clock input: its output starts low at time 0 and changes every half period.
 * Specific parameter: the half period.
 */
public class Clock extends WrapperPainted implements EngineModule
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/inputs/Clock.gif");

	private double halfPeriod = 5.0;
	/**
	 * The level last scheduled on the output; createEnginePeer sets it false so every run starts
	 * low, whatever the last run left.
	 */
	private boolean level;
	private Junction output = null;

	public Image getIcon()
	{
		return ICON;
	}

	public String getBubbleHelp()
	{
		return "Clock";
	}

	public Wrapper createWrapper()
	{
		Clock result = new Clock();
		// Only the half period is copied; the copy gets its own junction when it is dropped.
		result.halfPeriod = halfPeriod;
		return result;
	}

	public Wrapper createWrapper(Point gridPosition)
	{
		Wrapper result = createWrapper();
		result.setGridLocation(gridPosition);
		return result;
	}

	public void initializeGridSize()
	{
		setGridSize(4, 2);
	}

	public void paint(Graphics g)
	{
		if(!isVisible()) { return; }
		int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
		g.setColor(brush);
		g.drawRect(0, gap / 4, 3 * gap - 1, 3 * gap / 2);
		g.drawPolyline(new int[] {gap / 2, gap, gap, 2 * gap, 2 * gap, 5 * gap / 2},
				new int[] {3 * gap / 2, 3 * gap / 2, gap / 2, gap / 2, 3 * gap / 2, 3 * gap / 2}, 6);
		g.drawLine(3 * gap, gap, 4 * gap, gap);
	}

	public boolean canDrop()
	{
		return Wrapper.canDropJuncion(gridLocation.x + 4, gridLocation.y + 1, 1);
	}

	public void droped()
	{
		// The pin sits at column x+4, the right edge of the 4-wide grid, one row down, where paint
		// draws the output stub.
		output = Wrapper.setPinAt(gridLocation.x + 4, gridLocation.y + 1, 1);
		changeColor(Color.black);
	}

	public void selected()
	{
		output.removePin();
		changeColor(Color.green);
	}

	public void checkAfterSelected()
	{
		Wrapper.checkPin(output);
	}

	public void createEnginePeer(EnginePeerList epl)
	{
		EnginePeer peer = new EnginePeer(0, 1, this);
		// Needs the junction's nodes, which createNode makes; before that getNodes returns null.
		peer.setOutputPin(0, output.getNodes().getItemAt(0));
		level = false;
		peer.setOutputPinValue(0, level, 0);
		peer.setWakeUp(halfPeriod);
		epl.insertItem(peer);
	}

	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
	{
		level = !level;
		peer.setOutputPinValue(0, level, currentTime);
		peer.setWakeUp(currentTime + halfPeriod);
	}

	public void reset()
	{
	}

	public Wrapper getParentWrapper()
	{
		return this;
	}

	public int getNumberOfSpecificParameters()
	{
		return 1;
	}

	public String getSpecificParameters()
	{
		return Double.toString(halfPeriod) + SEPARATOR;
	}

	public void loadWrapper(String[] specificParameters) throws SimException
	{
		if(specificParameters.length != getNumberOfSpecificParameters())
		{ throw new SimException("incorrect number of parameters"); }
		try
		{
			halfPeriod = Double.parseDouble(specificParameters[0]);
		}
		catch(NumberFormatException e)
		{
			throw new SimException("incorrect parameter type");
		}
	}
}
