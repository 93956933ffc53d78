package sim.engine;

/**
 * The logic level of one wire: high, low or undefined.
 */
public class Data
{
	private boolean value;
	private boolean undefined;

	public Data(boolean value, boolean undefined)
	{
		this.value = value;
		this.undefined = undefined;
	}

	public boolean isUndefined()
	{
		return undefined;
	}

	public boolean getValue()
	{
		return value;
	}
}
