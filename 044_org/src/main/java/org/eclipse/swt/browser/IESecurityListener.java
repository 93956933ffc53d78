package org.eclipse.swt.browser;

/**
 * Registered with IESecuritySettings.addSecurityListener, where each listener is held once.
 */
public interface IESecurityListener {

	/**
	 * Called when a security setting has changed
	 *
	 * @param event to hold the setting that changed
	 */
	public void handleEvent(IESecurityEvent event);	

}
