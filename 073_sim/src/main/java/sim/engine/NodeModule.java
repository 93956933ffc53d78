package sim.engine;

/**
 * A grid part that owns the nodes of the wires joined at it.
 */
public interface NodeModule
{
	void createNode(NodeList nl);

	void reset();
}
