/*
 * An ArrayList of engine peers with named wrappers; insertDistinctItem adds a peer only when the
 * list does not already contain it.
 */
package sim.engine;

import java.util.ArrayList;

public class EnginePeerList extends ArrayList<EnginePeer>
{
	public int getSize()
	{
		return size();
	}

	public EnginePeer getItemAt(int index)
	{
		return get(index);
	}

	public void insertItem(EnginePeer peer)
	{
		add(peer);
	}

	public void insertDistinctItem(EnginePeer peer)
	{
		if(!contains(peer)) { add(peer); }
	}

	public void removeAll()
	{
		clear();
	}
}
