/*
 * Notification handed to IESecurityListener.handleEvent, pairing one of the twelve setting-type
 * codes declared below with the IESecuritySettings instance that raised it; both values are fixed
 * at construction and only readable afterwards.
 */
package org.eclipse.swt.browser;

public class IESecurityEvent {
	
	public final static int DOWNLOAD_SIGNED_ACTIVEX = 0;
	public final static int DOWNLOAD_UNSIGNED_ACTIVEX = 1;
	public final static int INITIALIZE_AND_SCRIPT_NONSAFE_ACTIVEX = 2;
	public final static int RUN_ACTIVEX = 3;
	public final static int SCRIPT_SAFE_ACTIVEX = 4;
	public final static int ACCESS_DATA_SOURCES_ACROSS_DOMAINS = 5;
	public final static int NAVIGATE_SUBFRAMES_ACROSS_DIFFERENT_DOMAINS = 6;
	public final static int ALLOW_FORM_SUBMIT = 7;
	public final static int ALLOW_SCRIPT = 8;
	public final static int ALLOW_SCRIPT_PASTE = 9;
	public final static int JAVA_PERMISSION = 10;
	public final static int SHOW_SCRIPT_ERROR = 11;
	
	/**
	 * Meant to hold one of the codes 0 to 11 above, but the constructor does not check it;
	 * IESecuritySettings.dispatchEvent passes its argument straight through.
	 */
	private int type;	
	private IESecuritySettings securitySettings;
	
	IESecurityEvent(int type, IESecuritySettings securitySettings) {
		this.type = type;
		this.securitySettings = securitySettings;
	}
	
	public int getType() {
		return type;
	}
	
	public IESecuritySettings getSecuritySettings() {
		return securitySettings;
	}
		

}
