package nn.pp.obmevex;

import java.util.List;

public interface RemoteConsoleListener {
	/** The target's keyboard LEDs changed; the list holds those that are on. */
	public void ledsChanged(List<RemoteConsole.Led> indicators);
}
