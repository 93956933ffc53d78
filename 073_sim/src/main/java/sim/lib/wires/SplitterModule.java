package sim.lib.wires;

import sim.engine.NodeList;

/**
 * A part that joins the nodes of a bus to those of single wires; it runs after the junctions
 * have made their nodes.
 */
public interface SplitterModule
{
	void mergeNodes(NodeList nl);
}
