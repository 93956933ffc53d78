package nn.pp.obmevex.impl;

import java.awt.Component;

/**
 * What shows a console on screen.
 */
public interface ConsoleView {
	public Component getViewComponent();
}
