/*
 * Subclasses Chromium so getHandle obtains a composite's native handle from one static helper
 * call.
 */
package org.eclipse.swt.browser;

import com.tourbox.control.O0o00000000080;

import org.eclipse.swt.widgets.Composite;

class ChromiumImpl extends Chromium {

    @Override
    protected long getHandle(Composite composite) {
        return O0o00000000080.o0o00000D8(composite);
    }

}
