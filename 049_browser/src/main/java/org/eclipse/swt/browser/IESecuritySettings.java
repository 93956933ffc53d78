package org.eclipse.swt.browser;

import java.util.Vector;

import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * IESecuritySettings provides methods for loading and saving the security 
 * settings on an IE Browser.
 */
public class IESecuritySettings implements SecuritySettings {

	// Possible java settings.
	public final static int JAVA_DISABLE		= 0;
	public final static int JAVA_HIGH_SAFETY	= 1;
	public final static int JAVA_MEDIUM_SAFETY	= 2;
	public final static int JAVA_LOW_SAFETY		= 3;
	
	// Possible security setting values.
	public final static int SETTING_ENABLE						= 0; 
	public final static int SETTING_DISABLE						= 3; 
	public final static int SETTING_PROMPT						= 1; 
	public final static int SETTING_PROMPT_NOT_SHOW_AGAIN		= 0x101;
	
	// General security layer.
	private boolean downloadSignedActiveX = true;
	private boolean downloadUnsignedActiveX = true;
	private boolean initializeAndScriptNonSafeActiveX = true;
	private boolean runActiveX = true;
	private boolean scriptSafeActiveX = true;
	private boolean accessDataSourcesAcrossDomains = true;
	private boolean navigateSubFramesAcrossDifferentDomains = true;
	/**
	 * Form submission keeps the raw SETTING_ value instead of a flag, so a prompt setting is not
	 * folded into enabled or disabled.
	 */
	private int allowFormSubmit = SETTING_ENABLE;
	private boolean allowScript = true;
	private boolean allowScriptPaste = true;
	
	// Java security layer.
	private int javaPermission = JAVA_HIGH_SAFETY;
	
	// Listeners.
	private Vector listeners;
	
	private boolean enablePopups = true;
	
	private boolean showScriptErrors = true;
	
	/**
	 * Creates the settings for the given zone, optionally loading them
	 * from the registry.
	 */
	public IESecuritySettings(int zone, boolean load) {
		// When load is false, or the zone's key cannot be opened, every field keeps the default
		// given above.
		super();
		
		// Load settings?
		if (load)
			loadSecuritySettings(zone);
	}
	
	/**
	 * Adds a listener to the list of register event listeners.
	 * 
	 * @param listener The new listener to register.
	 */
	public boolean addSecurityListener(IESecurityListener listener) {
		// Null is refused, and a listener already in the list is not added again, so each one gets
		// an event once.
		if (listener == null)
			return false;
		
		// Anything there?
		if (listeners == null)
			listeners = new Vector();
		
		// Already have this one?
		if (listeners.contains(listener) == false) {
			listeners.addElement(listener);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Removes a listener from the list of register event listeners.
	 * 
	 * @param listener The old listener to remove.
	 */
	public boolean removeSecurityListener(IESecurityListener listener) {
		// Anything there?
		if (listeners == null)
			return false;
		
		// Already have this one?
		if (listeners.contains(listener)) {
			listeners.removeElement(listener);
			return true;
		}
		
		// Nope.
		return false;
	}
	
	/**
	 * Safely notifies all registered listeners that an event has occured.
	 */
	public void dispatchEvent(int event) {
		// Listeners?
		if (listeners == null || listeners.isEmpty())
			return;
		
		// Create event.
		IESecurityEvent e = new IESecurityEvent(event, this);
		Vector currentListeners = null;
		
		// Clone the vector (must be synchronized).
		synchronized (this) {
			// Listeners are called on a copy, so a listener may add or remove listeners while this
			// loop runs without shifting its indexes.
			currentListeners = (Vector)listeners.clone();
		}
		
		// Dispatch.
		int count = currentListeners.size();
		// The count comes from the copy; a listener added during dispatch first hears the next
		// event.
		for (int index = 0; index < count; index++) {
			IESecurityListener listener = (IESecurityListener)currentListeners.elementAt(index);
			listener.handleEvent(e);
		}
	}
	
	/**
	 * @see org.eclipse.swt.browser.SecuritySettings#getAllowPlugins()
	 */
	public boolean getAllowPlugins() {
		// Plugins share the ActiveX run field (registry value 1200), so changing either setting
		// changes the other.
		return getRunActiveX();
	}
	
	/**
	 * @see org.eclipse.swt.browser.SecuritySettings#setAllowPlugins(boolean)
	 */
	public void setAllowPlugins(boolean allowPlugins) {
		setRunActiveX(allowPlugins);
	}

	/**
	 * @see org.eclipse.swt.browser.SecuritySettings#setEnablePopups(boolean)
	 */
	public void setEnablePopups(boolean enablePopups) {
		this.enablePopups = enablePopups;
	}
	
	/**
	 * @see org.eclipse.swt.browser.SecuritySettings#getEnablePopups()
	 */
	public boolean getEnablePopups() {
		return enablePopups;
	}
	
	/**
	 * Download signed ActiveX Controls 0x1001
	 */
	public boolean getDownloadSignedActiveX() {
		return downloadSignedActiveX;
	}
	public void setDownloadSignedActiveX(boolean downloadSignedActiveX) {
		this.downloadSignedActiveX = downloadSignedActiveX;
	}
	
	/**
	 * Download unsigned ActiveX Controls 0x1004
	 */
	public boolean getDownloadUnsignedActiveX() {
		return downloadUnsignedActiveX;
	}
	public void setDownloadUnsignedActiveX(boolean downloadUnsignedActiveX) {
		this.downloadUnsignedActiveX = downloadUnsignedActiveX;
	}
	
	/** 
	 * Initialize and script ActiveX Controls not marked as safe 0x1201
	 */
	public boolean getInitializeAndScriptNonSafeActiveX() {
		return initializeAndScriptNonSafeActiveX;
	}
	
	public void setInitializeAndScriptNonSafeActiveX(boolean initializeAndScriptNonSafeActiveX) {
		this.initializeAndScriptNonSafeActiveX = initializeAndScriptNonSafeActiveX;
	}
	
	/**
	 * Run ActiveX Controls and plug-ins
	 */
	public boolean getRunActiveX() {
		return runActiveX;
	}
	
	/**
	 * Run ActiveX Controls and plug-ins
	 */
	public void setRunActiveX(boolean runActiveX) {
		this.runActiveX = runActiveX;
	}
	
	/**
	 * Script ActiveX controls marked safe for scripting 0x1405
	 */
	public boolean getScriptSafeActiveX() {
		return scriptSafeActiveX;
	}
	public void setScriptSafeActiveX(boolean scriptSafeActiveX) {
		this.scriptSafeActiveX = scriptSafeActiveX;
	}
	
	/**
	 * Show Javascript errors
	 */
	public boolean getShowScriptErrors() {
		return showScriptErrors;
	}
	
	/**
	 * Show Javascript errors
	 */
	public void setShowScriptErrors(boolean showScriptErrors) {
		this.showScriptErrors = showScriptErrors;
	}
	
	/**
	 * Java security layer defaults to JAVA_HIGH_SAFETY.
	 */
	public int getJavaPermission() {
		return javaPermission;
	}
	public void setJavaPermission(int javaPermission) {
		// Only the four JAVA_ constants, 0 to 3, are stored; any other value throws
		// IllegalArgumentException and leaves the field unchanged.
		if (javaPermission == JAVA_DISABLE)
			this.javaPermission = javaPermission;
		else if (javaPermission == JAVA_HIGH_SAFETY)
			this.javaPermission = javaPermission;
		else if (javaPermission == JAVA_MEDIUM_SAFETY)
			this.javaPermission = javaPermission;
		else if (javaPermission == JAVA_LOW_SAFETY)
			this.javaPermission = javaPermission;
		else throw new IllegalArgumentException("Invalid java permission.");
	}
	
	/**
	 * Access data sources across domains 0x1406
	 */
	public boolean getAccessDataSourcesAcrossDomains() {
		return accessDataSourcesAcrossDomains;
	}
	public void setAccessDataSourcesAcrossDomains(boolean accessDataSourcesAcrossDomains) {
		this.accessDataSourcesAcrossDomains = accessDataSourcesAcrossDomains;
	}
	
	/**
	 * Navigate sub-frames across different domains 0x1607
	 */
	public boolean getNavigateSubFramesAcrossDifferentDomains() {
		return navigateSubFramesAcrossDifferentDomains;
	}
	public void setNavigateSubFramesAcrossDifferentDomains(boolean navigateSubFramesAcrossDifferentDomains) {
		this.navigateSubFramesAcrossDifferentDomains = navigateSubFramesAcrossDifferentDomains;
	}

	/**
	 * Submit forms 0x1601
	 */
	public int getAllowFormSubmit() {
		return allowFormSubmit;
	}
	/**
	 * Any int is stored as given, including a raw registry value.
	 */
	public void setAllowFormSubmit(int allowFromSubmit) {
		this.allowFormSubmit = allowFromSubmit;
	}
	
	/**
	 * Active scripting 0x1400
	 */
	public boolean getAllowScript() {
		return allowScript;
	}
	public void setAllowScript(boolean allowScript) {
		this.allowScript = allowScript;
	}
	
	/**
	 * Allow cut, copy, or script paste 0x1407
	 */
	public boolean getAllowScriptPaste() {
		return allowScriptPaste;
	}
	public void setAllowScriptPaste(boolean allowScriptPaste) {
		this.allowScriptPaste = allowScriptPaste;
	}
	
	/**
	 * ******************************************************************
	 * Registry access code.
	 * ******************************************************************
	 */
	public void loadSecuritySettings(int zone) {
		int[] phkResult = new int[1];
		// Each zone has its own subkey under the current user's Internet Settings Zones key, named
		// by the zone number.
		int openKey = OS.RegOpenKeyEx(	OS.HKEY_CURRENT_USER,
										new TCHAR(0, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Internet Settings\\Zones\\" + String.valueOf(zone), true),
										0, OS.KEY_READ | OS.KEY_QUERY_VALUE, phkResult);
		
		// If the key cannot be opened, nothing is read and every field keeps its current value.
		if (openKey == OS.ERROR_SUCCESS) {
			int[] data = new int[1];
			TCHAR lpValueName;
			
			// RegQueryValueEx replaces data[0] with the size it actually wrote, so the size is set
			// back to 128 and a fresh buffer is made before every query.
			data[0] = 128;
			TCHAR lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1001", true);
			int result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			// A stored 0 means the action is enabled; any other value, such as 1 for prompt or 3
			// for disable, reads as false. Only the low word of the value is looked at.
			if (result == OS.ERROR_SUCCESS)
				setDownloadSignedActiveX(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1004", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setDownloadUnsignedActiveX(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1200", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setRunActiveX(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1201", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setInitializeAndScriptNonSafeActiveX(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1400", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setAllowScript(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1405", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setScriptSafeActiveX(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1406", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setAccessDataSourcesAcrossDomains(lpData.chars[0] == 0);

			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1407", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setAllowScriptPaste(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1601", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			// The low word is passed on unchanged, so 0x101 or any other stored code is kept as it
			// is.
			if (result == OS.ERROR_SUCCESS)
				setAllowFormSubmit(lpData.chars[0]);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1607", true);
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			if (result == OS.ERROR_SUCCESS)
				setNavigateSubFramesAcrossDifferentDomains(lpData.chars[0] == 0);
			
			data[0] = 128;
			lpData = new TCHAR(0, data[0]);
			lpValueName = new TCHAR(0, "1C00", true);
			// A high word outside 0 to 3 is skipped and the current permission is kept.
			result = OS.RegQueryValueEx(phkResult[0], lpValueName, 0, null, lpData, data);
			// The permission level is held in the high word of the value.
			if (result == OS.ERROR_SUCCESS && lpData.chars[1] <= JAVA_LOW_SAFETY)
				setJavaPermission(lpData.chars[1]);
			
			
			// The key is closed only on this path, since phkResult holds a handle only after a
			// successful open.
			OS.RegCloseKey(phkResult[0]);
		}
	}
	
	/**
	 * Changes the form submission setting (0x1601) of the given zone through
	 * the COM interface and keeps the new value on success.
	 */
	public int setAllowFormSubmitWithReg(int zone, int allowFormSubmit) {
		int dwFlags = 0;
		
		// Try to set the system wide security setting.
		int result = COMex.ChangeInternetSecuritySetting(zone, 0x1601, allowFormSubmit);
		if (result == 0)
			setAllowFormSubmit(allowFormSubmit);
		
		return result;
	}
}
