package nn.pp.obmevex.impl.mouse;

import java.awt.event.MouseAdapter;

/**
 * Base of the mouse handlers: one listener for button, motion and wheel events of a view, each
 * ignored unless overridden.
 */
public abstract class MouseListenerBase extends MouseAdapter {
}
