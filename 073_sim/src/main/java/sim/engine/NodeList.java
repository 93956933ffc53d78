/*
 * An ArrayList of nodes with named wrappers; insertDistinctItem adds a node only when the list
 * does not already contain it.
 */
package sim.engine;

import java.util.ArrayList;

public class NodeList extends ArrayList<Node>
{
	public int getSize()
	{
		return size();
	}

	public Node getItemAt(int index)
	{
		return get(index);
	}

	public void insertItem(Node node)
	{
		add(node);
	}

	public void insertDistinctItem(Node node)
	{
		if(!contains(node)) { add(node); }
	}

	public void removeAll()
	{
		clear();
	}
}
