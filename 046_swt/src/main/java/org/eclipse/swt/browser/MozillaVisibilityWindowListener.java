package org.eclipse.swt.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * Told when the page asks for its Mozilla window to be hidden or shown (with the size it asks
 * for), as a MozillaWindowEvent.
 */
public interface MozillaVisibilityWindowListener extends SWTEventListener {

	public void hide(MozillaWindowEvent event);

	public void show(MozillaWindowEvent event);
}
