package sim.lib.wires;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import sim.Wrapper;
import sim.engine.Node;
import sim.engine.NodeList;
import sim.engine.NodeModule;

/**
 * A grid point where wire ends and component pins meet. It is not saved: the wires and
 * components make it again when they are dropped. For the simulation, all junctions joined by
 * wires share one node per bus wire.
 */
public class Junction extends Wrapper implements NodeModule
{
	private int busSize;
	private int pins = 0;
	private ArrayList<Wire> wires = new ArrayList<Wire>();
	private NodeList nodes = null;

	public Junction()
	{
		this(1);
	}

	public Junction(int busSize)
	{
		this.busSize = busSize;
	}

	public int getBusSize()
	{
		return busSize;
	}

	public void addPin()
	{
		pins++;
	}

	public void removePin()
	{
		if(pins > 0) { pins--; }
	}

	public void addWire(Wire wire)
	{
		wires.add(wire);
	}

	public void removeWire(Wire wire)
	{
		wires.remove(wire);
	}

	public boolean isUsed()
	{
		return pins > 0 || !wires.isEmpty();
	}

	/** Centred on its grid point. */
	public void setGridLocation(Point location)
	{
		gridLocation = new Point(location);
		int gap = gap();
		setBounds(gridLocation.x * gap - gap / 4, gridLocation.y * gap - gap / 4, gap / 2 + 1, gap / 2 + 1);
	}

	public void setGridSize(int width, int height)
	{
		gridSize.setSize(width, height);
		setGridLocation(gridLocation);
	}

	public NodeList getNodes()
	{
		return nodes;
	}

	/**
	 * Makes the nodes of this junction and hands them on along the wires, so the whole net
	 * shares them.
	 */
	public void createNode(NodeList nl)
	{
		if(nodes != null) { return; }
		nodes = new NodeList();
		for(int loop = 0; loop < busSize; loop++)
		{
			Node node = new Node();
			nodes.insertItem(node);
			nl.insertItem(node);
		}
		ArrayList<Junction> todo = new ArrayList<Junction>();
		todo.add(this);
		while(!todo.isEmpty())
		{
			Junction j = todo.remove(todo.size() - 1);
			j.nodes = nodes;
			for(Node node : nodes) { node.getJunctiions().add(j); }
			for(Wire w : j.wires)
			{
				for(Node node : nodes)
				{
					if(!node.getWires().contains(w)) { node.getWires().add(w); }
				}
				Junction other = w.getOtherEnd(j);
				if(other != null && other.nodes == null) { other.nodes = nodes; todo.add(other); }
			}
		}
	}

	public void reset()
	{
		nodes = null;
	}

	/** A dot where more than two ends meet, or a pin meets a wire. */
	public void paint(Graphics g)
	{
		if(isVisible() && !wires.isEmpty() && (wires.size() + pins > 2 || pins > 0))
		{
			g.setColor(brush);
			g.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
