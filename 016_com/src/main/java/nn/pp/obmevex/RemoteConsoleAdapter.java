package nn.pp.obmevex;

import java.util.List;

/**
 * Listener with empty methods, to override the ones needed.
 */
public abstract class RemoteConsoleAdapter implements RemoteConsoleListener {
	@Override
	public void ledsChanged(List<RemoteConsole.Led> indicators) {
	}
}
