package org.eclipse.swt.browser;

import org.eclipse.swt.internal.win32.MSG;

/**
 * Implementers of this listener should implement this interface to use
 * Browser#AddTranslateAcceleratorListener
 *
 */
public interface TranslateAcceleratorListener  {
	/**
	 * Receives a Win32 MSG structure, so implementations are win32-specific.
	 */
	public boolean translateAccelerator(MSG msg);
}
