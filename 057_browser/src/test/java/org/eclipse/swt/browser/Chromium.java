package org.eclipse.swt.browser;

import org.eclipse.swt.widgets.Composite;

/**
 * Test stand-in for the Chromium fragment's base class, whose static initializer loads the CEF
 * engine (libcef.so, not to be had here); it keeps only the member the hook overrides.
 */
abstract class Chromium {

	protected abstract long getHandle(Composite parent);
}
