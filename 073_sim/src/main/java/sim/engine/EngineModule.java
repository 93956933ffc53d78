package sim.engine;

import sim.Wrapper;

/**
 * A component that takes part in the simulation through an EnginePeer.
 */
public interface EngineModule
{
	void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer) throws EngineException;

	void createEnginePeer(EnginePeerList epl);

	void reset();

	Wrapper getParentWrapper();
}
