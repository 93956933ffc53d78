/*
 * Browser-neutral security switches for plugins, popups and scripting; IESecuritySettings maps
 * plugins onto its run-ActiveX flag.
 */
package org.eclipse.swt.browser;

public interface SecuritySettings {

	public boolean getAllowPlugins();
	public void setAllowPlugins(boolean enabled);

	public void setEnablePopups(boolean enabled);
	public boolean getEnablePopups();

	public boolean getAllowScript();
	public void setAllowScript(boolean enabled);

}
