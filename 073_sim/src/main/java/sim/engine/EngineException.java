package sim.engine;

/**
 * Raised when two components disagree on a node, e.g. two outputs drive one wire with
 * different levels.
 */
public class EngineException extends Exception
{
	private EngineModule first;
	private EngineModule second;

	public EngineException(String message, EngineModule first, EngineModule second)
	{
		super(message);
		this.first = first;
		this.second = second;
	}

	public EngineModule getFirstAffected()
	{
		return first;
	}

	public EngineModule getSecondAffected()
	{
		return second;
	}
}
