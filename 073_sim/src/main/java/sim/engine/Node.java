package sim.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sim.CentralPanel;
import sim.SimulationProperties;
import sim.lib.wires.Junction;
import sim.lib.wires.Wire;

/**
 * One wire of a net. It keeps the signals scheduled on it in time order, the level each
 * output pin drives, the peers that read it, and the wires and junctions it is drawn with.
 */
public class Node
{
	private ArrayList<Signal> pending = new ArrayList<Signal>();
	private Map<EnginePeer, Map<Integer, Signal>> drivers = new LinkedHashMap<EnginePeer, Map<Integer, Signal>>();
	private Data value = new Data(false, true);
	private EnginePeerList connection = new EnginePeerList();
	private Wires wires = new Wires();
	private ArrayList<Junction> junctions = new ArrayList<Junction>();

	public boolean isUpdated()
	{
		return pending.isEmpty();
	}

	/** The next signal due on this node. */
	public Signal getCurrentSignal()
	{
		return pending.get(0);
	}

	public Data getValue()
	{
		return value;
	}

	/**
	 * Schedules a signal. It replaces what the same pin had scheduled from the same time on.
	 */
	public void addSignal(Signal signal)
	{
		for(int loop = pending.size() - 1; loop >= 0; loop--)
		{
			Signal old = pending.get(loop);
			if(old.getSource() == signal.getSource() && old.getPin() == signal.getPin() && old.getTime() >= signal.getTime())
			{ pending.remove(loop); }
		}
		int index = 0;
		while(index < pending.size() && pending.get(index).getTime() <= signal.getTime()) { index++; }
		pending.add(index, signal);
	}

	/**
	 * Applies the next due signal. Two pins driving different levels raise an EngineException.
	 */
	public void updateHistory() throws EngineException
	{
		Signal signal = pending.remove(0);
		Map<Integer, Signal> pins = drivers.get(signal.getSource());
		if(pins == null)
		{
			pins = new LinkedHashMap<Integer, Signal>();
			drivers.put(signal.getSource(), pins);
		}
		pins.put(signal.getPin(), signal);
		Signal driving = null;
		for(Map<Integer, Signal> map : drivers.values())
		{
			for(Signal s : map.values())
			{
				if(s.isFloating()) { continue; }
				if(driving != null && (driving.isUndefined() != s.isUndefined() || driving.getValue() != s.getValue()))
				{
					throw new EngineException("two outputs drive one wire with different levels",
							driving.getSource().getParent(), s.getSource().getParent());
				}
				driving = s;
			}
		}
		value = (driving == null) ? new Data(false, true) : new Data(driving.getValue(), driving.isUndefined());
		if(SimulationProperties.SHOW_FLOW) { wires.show(value); }
	}

	public EnginePeerList getConnection()
	{
		return connection;
	}

	public Wires getWires()
	{
		return wires;
	}

	public ArrayList<Junction> getJunctiions()
	{
		return junctions;
	}

	/**
	 * The wires drawn for a node; they take the level's color while the simulation shows the flow.
	 */
	public static class Wires extends ArrayList<Wire>
	{
		void show(Data level)
		{
			for(Wire wire : this)
			{
				if(wire.getBusSize() == 1)
				{
					wire.changeColor(level.isUndefined() ? java.awt.Color.black
							: level.getValue() ? SimulationProperties.ONE_COLOR : SimulationProperties.ZERO_COLOR);
					CentralPanel.ACTIVE_GRID.paintComponent(wire);
				}
			}
		}

		/** Wipes the shown levels off. */
		public void reset()
		{
			for(Wire wire : this) { wire.changeColor(java.awt.Color.black); }
		}
	}
}
