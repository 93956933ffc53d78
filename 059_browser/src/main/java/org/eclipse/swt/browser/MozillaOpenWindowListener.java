/*
 * Listener contract: implementers receive a MozillaWindowEvent through open.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.SWTEventListener;

public interface MozillaOpenWindowListener extends SWTEventListener {
    void open(MozillaWindowEvent event);
}
