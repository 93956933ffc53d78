package sim;

/**
 * A fault the user is told about: a bad file, a bad position or a bad setting.
 */
public class SimException extends Exception
{
	public SimException(String message)
	{
		super(message);
	}
}
