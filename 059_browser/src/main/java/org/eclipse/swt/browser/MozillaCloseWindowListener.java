/*
 * Listener contract: implementers receive a MozillaWindowEvent through close.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.SWTEventListener;

public interface MozillaCloseWindowListener extends SWTEventListener {
    void close(MozillaWindowEvent event);
}
