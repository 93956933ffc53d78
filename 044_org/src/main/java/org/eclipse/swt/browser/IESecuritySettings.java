/*
 * Holds one set of security switches for a zone, optionally filled from the current user's
 * registry entries for that zone, and lets listeners be notified of changes. Fields start
 * permissive (every boolean true, form submit 0, Java at high safety) and loadSecuritySettings
 * overwrites only the values it reads successfully. Setters only store; dispatchEvent has to be
 * called separately to tell listeners, and it works on a snapshot of the listener list.
 * setAllowFormSubmitWithReg changes the system setting first and mirrors it into the field only on
 * success.
 */
package org.eclipse.swt.browser;

import java.util.Vector;

import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;

public class IESecuritySettings implements SecuritySettings{
	
	public static final int JAVA_DISABLE = 0;
	public static final int JAVA_HIGH_SAFETY = 1;
	public static final int JAVA_MEDIUM_SAFETY = 2;
	public static final int JAVA_LOW_SAFETY = 3;
	
	/**
	 * When loadSecuritySettings reads a boolean switch, only a first character equal to
	 * SETTING_ENABLE gives true; prompt and disable codes both give false.
	 */
	public static final int SETTING_ENABLE = 0x00;
	public static final int SETTING_DISABLE = 0x03;
	public static final int SETTING_PROMPT = 0x01;
	public static final int SETTING_PROMPT_NOT_SHOW_AGAIN = 0x0101;
	
	
	private boolean downloadSignedActiveX = true;
	private boolean downloadUnsignedActiveX = true;
	private boolean initializeAndScriptNonSafeActiveX = true;
	private boolean runActiveX = true;
	private boolean scriptSafeActiveX = true;
	private boolean accessDataSourcesAcrossDomains = true;
	private boolean navigateSubFramesAcrossDifferentDomains = true;
	/**
	 * Keeps the raw code rather than a boolean so prompt values stay distinct; setAllowFormSubmit
	 * stores any int without a range check.
	 */
	private int allowFormSubmit = 0x00;
	private boolean allowScript = true;
	private boolean allowScriptPaste = true;
	private int javaPermission = JAVA_HIGH_SAFETY;
	/**
	 * Created lazily by addSecurityListener, so it stays null until the first listener is added.
	 */
	private Vector listeners;
	private boolean enablePopups = true;
	private boolean showScriptErrors = true;
	
	/**
	 * With loadSettings false the field defaults above are kept and zoneId is not used.
	 */
	public IESecuritySettings(int zoneId, boolean loadSettings){
		if(loadSettings) loadSecuritySettings(zoneId);	
	}		
	
	//register security settings listener
	public boolean addSecurityListener(IESecurityListener securityListener) {
		if (null == securityListener) {
			return false;
		}
		if (null == listeners) {
			listeners = new Vector();
		}
		if (!listeners.contains(securityListener)) {
			listeners.addElement(securityListener);
			return true;
		} else {
			return false;
		}
	}
	
	//unregister security settings listener
	public boolean removeSecurityListener(IESecurityListener securityListener) {
		// Returns false when no listener was ever added or the given one is not registered,
		// including a null argument.
		if (null == listeners) {
			return false;
		}
		if (listeners.contains(securityListener)) {
			listeners.removeElement(securityListener);
			return true;
		} else {
			return false;
		}
	}
	
	//dispatch the security change event
	public void dispatchEvent(int eventType) {
		if (null == listeners || listeners.isEmpty()) {
			return;			
		}
		// One event object is shared by every listener of this round.
		final IESecurityEvent event = new IESecurityEvent(eventType, this);
		Vector targets = null;
		synchronized(this) {
			// Iterates over a copy taken under this object's lock, so a listener that adds or
			// removes listeners inside handleEvent does not change the current loop.
			targets = (Vector) listeners.clone();
		}				
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			final IESecurityListener target = (IESecurityListener) targets.elementAt(i);			
			// An exception thrown by one listener ends the loop, so later listeners in the copy
			// are not called.
			target.handleEvent(event);
		}
	}
	
	/**
	 * Plugins are treated as ActiveX controls here: both accessors delegate to runActiveX, so
	 * setAllowPlugins(false) also makes getRunActiveX return false.
	 */
	public boolean getAllowPlugins() {
		return this.getRunActiveX();
	}
	public void setAllowPlugins(boolean enabled) {
		this.setRunActiveX(enabled);
	}
	/**
	 * Popups and showScriptErrors are only stored; loadSecuritySettings never changes them.
	 */
	public void setEnablePopups(boolean enabled) {
		this.enablePopups = enabled;
	}
	public boolean getEnablePopups() {
		return enablePopups;
	}
	
	public boolean getDownloadSignedActiveX() {
		return downloadSignedActiveX;
	}
	public void setDownloadSignedActiveX(boolean downloadSignedActiveX) {
		this.downloadSignedActiveX = downloadSignedActiveX;
	}
	public boolean getDownloadUnsignedActiveX() {
		return downloadUnsignedActiveX;
	}
	public void setDownloadUnsignedActiveX(boolean downloadUnsignedActiveX) {
		this.downloadUnsignedActiveX = downloadUnsignedActiveX;
	}
	public boolean getInitializeAndScriptNonSafeActiveX() {
		return initializeAndScriptNonSafeActiveX;
	}
	public void setInitializeAndScriptNonSafeActiveX(
			boolean initializeAndScriptNonSafeActiveX) {
		this.initializeAndScriptNonSafeActiveX = initializeAndScriptNonSafeActiveX;
	}
	public boolean getRunActiveX() {
		return runActiveX;
	}
	public void setRunActiveX(boolean runActiveX) {
		this.runActiveX = runActiveX;
	}
	public boolean getScriptSafeActiveX() {
		return scriptSafeActiveX;
	}
	public void setScriptSafeActiveX(boolean scriptSafeActiveX) {
		this.scriptSafeActiveX = scriptSafeActiveX;
	}
	
	public boolean getShowScriptErrors() {
		return showScriptErrors;
	}
	
	public void setShowScriptErrors(boolean showScriptErrors) {
		this.showScriptErrors = showScriptErrors;
	}
	
	public int getJavaPermission() {
		return javaPermission;
	}
	public void setJavaPermission(int javaPermission) {
		// Accepts only 0 to 3; for example 4 throws IllegalArgumentException and leaves the
		// previous value in place.
		if (javaPermission != JAVA_DISABLE && javaPermission != JAVA_HIGH_SAFETY && javaPermission != JAVA_MEDIUM_SAFETY && javaPermission != JAVA_LOW_SAFETY) {
			throw new IllegalArgumentException("Invalid java permission."); //$NON-NLS-1$
		}
		this.javaPermission = javaPermission;
	}
	public boolean getAccessDataSourcesAcrossDomains() {
		return accessDataSourcesAcrossDomains;
	}
	public void setAccessDataSourcesAcrossDomains(
			boolean accessDataSourcesAcrossDomains) {
		this.accessDataSourcesAcrossDomains = accessDataSourcesAcrossDomains;
	}
	public boolean getNavigateSubFramesAcrossDifferentDomains() {
		return navigateSubFramesAcrossDifferentDomains;
	}
	public void setNavigateSubFramesAcrossDifferentDomains(
			boolean navigateSubFramesAcrossDifferentDomains) {
		this.navigateSubFramesAcrossDifferentDomains = navigateSubFramesAcrossDifferentDomains;
	}
	public int getAllowFormSubmit() {
		return allowFormSubmit;
	}
	public void setAllowFormSubmit(int allowFormSubmit) {
		this.allowFormSubmit = allowFormSubmit;
	}
	public boolean getAllowScript() {
		return allowScript;
	}
	public void setAllowScript(boolean allowScript) {
		this.allowScript = allowScript;
	}
	public boolean getAllowScriptPaste() {
		return allowScriptPaste;
	}
	public void setAllowScriptPaste(boolean allowScriptPaste) {
		this.allowScriptPaste = allowScriptPaste;
	}
	
	//load settings from the registry for a specific zone, e.g. Internet Zone - 3
	public void loadSecuritySettings(int zoneID) {
		int[] keybuf = new int[1];
		
		// Opens the zone's key under HKEY_CURRENT_USER for reading; if that fails the method
		// returns quietly and every field keeps its current value.
		int result = OS.RegOpenKeyEx (OS.HKEY_CURRENT_USER, new TCHAR(0, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Internet Settings\\Zones\\"+String.valueOf(zoneID) , true), 0, OS.KEY_READ, keybuf);
     	if (result == COMex.ERROR_SUCCESS) {
			// RegQueryValueEx writes the actual data size back into valueSize, so it is reset to
			// 128 before every read to give each fresh buffer its full capacity.
			int[] valueSize = new int[] { 128 };
			// A null type array means the stored value type is not requested.
			int valueType[] = null;
					
			//Download Signed ActiveX Controls
			TCHAR tTmp = new TCHAR(0, valueSize[0]);
			TCHAR t = new TCHAR (0, "1001", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				// Only the first character is inspected: 0x00 gives true, while 0x01 or 0x03 gives
				// false; a failed read leaves the flag untouched.
				this.setDownloadSignedActiveX(tTmp.chars[0]==0x00?true:false);			
			}
			
			//Download unsigned ActiveX Controls
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1004", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setDownloadUnsignedActiveX(tTmp.chars[0]==0x00?true:false);			
			}
						
			//Run ActiveX Controls and Plug-ins
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1200", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setRunActiveX(tTmp.chars[0]==0x00?true:false);			
			}
			
			//Initialize and Script ActiveX Controls not marked as safe to scripting	
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1201", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setInitializeAndScriptNonSafeActiveX(tTmp.chars[0]==0x00?true:false);			
			}
			
			//Allow scripting of Microsoft web browser
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1400", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setAllowScript(tTmp.chars[0]==0x00?true:false);			
			}
						
			//Script ActiveX controls marked safe for scripting		
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1405", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setScriptSafeActiveX(tTmp.chars[0]==0x00?true:false);			
			}
			
			//Access data sources across domains
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1406", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setAccessDataSourcesAcrossDomains(tTmp.chars[0]==0x00?true:false);			
			}
				
			//Allow script-initiated paste operations
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1407", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setAllowScriptPaste(tTmp.chars[0]==0x00?true:false);			
			}	
				
			//Submit nonencrypted form data
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1601", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				// The first character itself is stored as the code, so a stored 0x03 becomes
				// allowFormSubmit 3.
				this.setAllowFormSubmit(tTmp.chars[0]);			
			}
			
			//Navigate subframes across different domains			
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1607", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				this.setNavigateSubFramesAcrossDifferentDomains(tTmp.chars[0]==0x00?true:false);			
			}	
			
			//Java permission
			valueSize[0] = 128;
			tTmp = new TCHAR(0, valueSize[0]);
			t = new TCHAR (0, "1C00", true); //$NON-NLS-1$
			result = OS.RegQueryValueEx (keybuf [0], t, 0, valueType, tTmp, valueSize);
			if (result == COMex.ERROR_SUCCESS) {			
				// This is the last value read, so if the range check throws, the key is closed
				// here before the exception leaves.
				try {
					// The first character is taken directly as the permission code, so 0x03
					// becomes JAVA_LOW_SAFETY, while anything above 3 throws.
					this.setJavaPermission(tTmp.chars[0]);
				} catch (IllegalArgumentException e) {
					OS.RegCloseKey (keybuf [0]);
					throw e;
				}
			}			
			
			// Closing point on the normal path, reached after all eleven reads whatever their
			// individual results.
			OS.RegCloseKey (keybuf [0]);								
		}
	}
	
	/**
	 * Applies the code to the zone through COMex.ChangeInternetSecuritySetting and returns its
	 * result unchanged; only a zero result updates the field, so after a failure this object still
	 * reports the old value.
	 */
	public int setAllowFormSubmitWithReg(int zoneID, int allowFormSubmit) {
		int dwNeeded = 0x00000000;
		// 0x1601: URL action for submitting form data
		int hr = COMex.ChangeInternetSecuritySetting(zoneID, WebControlSite.URLACTION_HTML_SUBMIT_FORMS, allowFormSubmit);
		if(hr != 0) {
			return hr;
		}
		this.setAllowFormSubmit(allowFormSubmit);
		return hr;
	}
	 

}
