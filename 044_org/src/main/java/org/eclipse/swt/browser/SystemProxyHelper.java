/*
 * Tracks the proxy settings stored under the "com.ibm.rcp.net.http" preferences and turns them
 * into a BrowserProxyInfo for the owning DOMBrowser. initSysProxy loads the cached fields, and
 * getProxyInfo maps the three mode flags to a proxy type and fills in the details for that type.
 * addSysProxyPreferenceChangeListener registers an inner listener on the instance-scope node; the
 * listener updates the fields as keys change and pushes a fresh setting to the browser.
 * removeSysProxyPreferenceChangeListener unregisters it and clears the browser reference, after
 * which changes no longer reach any browser.
 */
package org.eclipse.swt.browser;

import com.ibm.rcp.dombrowser.sso.BrowserSSOManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.osgi.util.NLS;
import org.osgi.service.prefs.Preferences;

/**
 * Helper class for the SystemProxy behavior
 * 
 * 
 */

class SystemProxyHelper {
	//proxy config info
	private String _proxyServer;
	/**
	 * The HTTP, SSL and SOCKS servers and ports are only ever copies of _proxyServer and
	 * _proxyPort: initSysProxy copies them when manual proxy is on, and the listener copies them
	 * when the host or port key changes.
	 */
	private String _proxyHttpServer;
	private String _proxySslServer;
	private String _proxySocksServer;

	private int    _proxyPort;
	private int    _proxyHttpPort;
	private int    _proxySslPort;
	private int    _proxySocksPort;
	private String _proxyByPass;
	private boolean _isSecureProxy = false;
	private boolean _isManualProxyEnabled = false;
	private boolean _isAutoProxyEnabled = false;
	private boolean _isUseIESettingEnabled = false;
	private String  _proxyAutoConfigURL;
	private DOMBrowser browser;
	
	// Logger fields
	private String CLZ_Name = SystemProxyHelper.class.getName();
	private Logger logger = Logger.getLogger(SystemProxyHelper.class.getPackage().getName());
	
	//NetHttp preference keys of the proxy config info
	private final String NET_HTTP_BUNDLE_NAME = "com.ibm.rcp.net.http"; //$NON-NLS-1$
	private final String NET_HTTP_MANUALPROXYENABLED = "http.manualProxyEnabled"; //$NON-NLS-1$
	private final String NET_HTTP_PROXYHOST = "http.ProxyHost"; //$NON-NLS-1$
	private final String NET_HTTP_PROXYPORT = "http.ProxyPort"; //$NON-NLS-1$
	private final String NET_HTTP_ISSECURE = "http.IsSecureProxy"; //$NON-NLS-1$
	private final String NET_HTTP_PROXYBYPASS = "http.nonProxyHosts"; //$NON-NLS-1$
	private final String NET_HTTP_AUTOPROXYURL = "http.AutoProxyURL"; //$NON-NLS-1$
	private final String NET_HTTP_AUTOPROXYENABLED = "http.autoProxyEnabled"; //$NON-NLS-1$
	private final String NET_HTTP_USEEXTERNALBROWSERSETTING = "http.browserSettingsEnabled"; //$NON-NLS-1$

    public SystemProxyHelper(DOMBrowser browser) {
    	this.browser = browser;
    }
	
	/**
	 * Each branch returns true, so the result signals nothing. The branches matter only because
	 * the manual branch copies the single host and port into the per-protocol fields; otherwise
	 * those fields keep their previous values, which are null before any copy.
	 */
	public boolean initSysProxy(){
		//read the proxy settings from the "com.ibm.rcp.net.http" preferences
		_isManualProxyEnabled =Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_MANUALPROXYENABLED,_isManualProxyEnabled,null);		
		
		_proxyServer =Platform.getPreferencesService().getString(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_PROXYHOST,null,null);
		
		// Default port is 80 when a host is set and 0 otherwise; for example, a host "proxy" with
		// no port key gives port 80.
		_proxyPort =Platform.getPreferencesService().getInt(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_PROXYPORT, _proxyServer==null?0:80, null);//default value is 80 when a proxy host is set
		
		_isSecureProxy =Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_ISSECURE,false,null);
		
		_proxyByPass =Platform.getPreferencesService().getString(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_PROXYBYPASS,null,null);
		
		_isAutoProxyEnabled =Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_AUTOPROXYENABLED,_isAutoProxyEnabled,null);
		
		_proxyAutoConfigURL =Platform.getPreferencesService().getString(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_AUTOPROXYURL,null,null);
		
		// Using the external browser's settings is on by default when the key is absent.
		_isUseIESettingEnabled =Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,
				NET_HTTP_USEEXTERNALBROWSERSETTING,true,null);
					    
		//use the single proxy server for all protocols
		if(_isManualProxyEnabled && _proxyServer!=null && _proxyServer.trim().length()!=0){
			_proxyHttpServer = _proxyServer;
			_proxyHttpPort = _proxyPort;
			_proxySslServer = _proxyServer;
			_proxySslPort = _proxyPort;
			_proxySocksServer = _proxyServer;
			_proxySocksPort = _proxyPort;
			return true;
		}
		else if(_isAutoProxyEnabled && _proxyAutoConfigURL!=null && _proxyAutoConfigURL.trim().length()!=0){
			return true;
		}		
		else if(_isUseIESettingEnabled){		    
            return true;
		}
		else{//direct connection
			return true;
		}		
	}
		
	/**
	 * Created on first registration and reset to null on removal, so calling add after remove
	 * registers a new instance.
	 */
	private IEclipsePreferences.IPreferenceChangeListener proxyPrefListener=null;
	
	private IEclipsePreferences getSysProxyPrefNode()
	{
		IEclipsePreferences prefs = null;
		Preferences root = Platform.getPreferencesService().getRootNode(); 	
		// Only the instance scope is watched, so changes made in other scopes do not trigger the
		// listener.
		Preferences prefNode = root.node("instance").node(NET_HTTP_BUNDLE_NAME); //$NON-NLS-1$
		if (prefNode instanceof IEclipsePreferences) 
			prefs = (IEclipsePreferences)prefNode; 
		return prefs;
	}
	
	
	public void addSysProxyPreferenceChangeListener(){		
		if(proxyPrefListener == null){
			proxyPrefListener = new SysProxyPreferenceChangeListener();
		}
		IEclipsePreferences prefs = getSysProxyPrefNode();
		if (prefs != null)
			prefs.addPreferenceChangeListener(proxyPrefListener);
	}
	
	public void removeSysProxyPreferenceChangeListener(){
		if(proxyPrefListener!=null){
			IEclipsePreferences prefs = getSysProxyPrefNode();
			if (prefs != null)
				prefs.removePreferenceChangeListener(proxyPrefListener);
			proxyPrefListener = null;
			// Clearing the browser makes a listener event that is already in progress skip both
			// setProxy calls.
			browser = null;
		}
	}
	
	private class SysProxyPreferenceChangeListener implements IEclipsePreferences.IPreferenceChangeListener {		
		public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
			String id = event.getKey();
			String oldValue = (String)event.getOldValue();
			String newValue = (String)event.getNewValue();
			
			// Mapping null to "" means that adding or removing a key compares against an empty
			// string, and a key absent both before and after counts as unchanged.
			if(oldValue==null)
				oldValue ="";
			if(newValue==null)
				newValue ="";
			
			// The fields are updated only on a real change, but the proxy is pushed to the browser
			// after this block either way.
			if(oldValue.compareTo(newValue)!=0){
				if(id.compareTo(NET_HTTP_MANUALPROXYENABLED)==0){
					// Boolean.valueOf gives true only for "true", ignoring case; any other text,
					// including "", gives false.
					_isManualProxyEnabled = Boolean.valueOf((String)newValue);
				}
				if(id.compareTo(NET_HTTP_AUTOPROXYENABLED)==0){
					_isAutoProxyEnabled = Boolean.valueOf((String)newValue);
				}
				if(id.compareTo(NET_HTTP_USEEXTERNALBROWSERSETTING)==0){
					// An empty value means the key was removed, so the value is read again through
					// the service. This lets a default or another scope apply, and the current
					// field is used when nothing is found.
					if(newValue.equals("")){ //$NON-NLS-1$
						//use browserSettingsEnabled by default!
						_isUseIESettingEnabled = Platform.getPreferencesService().getBoolean(NET_HTTP_BUNDLE_NAME,
								NET_HTTP_USEEXTERNALBROWSERSETTING,_isUseIESettingEnabled,null);
					}else{
						_isUseIESettingEnabled =Boolean.valueOf((String)newValue);					
					}
					// When the browser supplies OS proxy info, it is applied and the method
					// returns early, skipping the host and port handling, the SSO update and the
					// getProxyInfo push below.
					if(_isUseIESettingEnabled && browser!= null){
						//using OS setting immediately!
						BrowserProxyInfo proxyInfo = browser.getIEProxySetting();
						if (proxyInfo != null) {
							browser.setProxy(proxyInfo, true);
							return;
						}
					}						
				}
				if(id.compareTo(NET_HTTP_PROXYHOST)==0){
					_proxyServer = newValue;
					_proxyHttpServer = _proxySslServer = _proxySocksServer = _proxyServer;
				}else if(id.compareTo(NET_HTTP_PROXYPORT)==0){
					if(newValue.length()==0){ //$NON-NLS-1$
						_proxyPort = 0;
					}else{
						// A non-numeric value makes Integer.parseInt throw NumberFormatException
						// before the port fields are assigned.
						_proxyPort = Integer.parseInt((String)newValue);
					}
					_proxyHttpPort = _proxySslPort = _proxySocksPort = _proxyPort;
				}else if(id.compareTo(NET_HTTP_ISSECURE)==0){
					_isSecureProxy = Boolean.valueOf((String)newValue);
				}else if(id.compareTo(NET_HTTP_PROXYBYPASS)==0){
					_proxyByPass = newValue;
				}
				if(id.compareTo(NET_HTTP_AUTOPROXYURL)==0){
					_proxyAutoConfigURL = newValue;
				}
				// The SSO proxy state is refreshed with the current secure flag after any changed
				// key, not only after a change to the secure key.
				if (browser != null && browser.isSSOSupported())
					BrowserSSOManager.getInstance().updateProxySSOState(_isSecureProxy);							
			}

			//set browser proxy setting!
			BrowserProxyInfo proxyInfo = getProxyInfo();
			
			if(proxyInfo !=null && browser != null){
				browser.setProxy(proxyInfo, true);
			}
		}		
	}
	
	/**
	 * The flags are tested in order and a later one overrides an earlier one: with both manual and
	 * OS settings enabled, the type ends up as 4. With no flag set, the type is whatever a new
	 * BrowserProxyInfo starts with. 0 is treated as a direct connection, and any type other than
	 * 0, 1, 2 or 4 returns null.
	 */
	public BrowserProxyInfo getProxyInfo(){
		BrowserProxyInfo proxyInfo = new BrowserProxyInfo();
		
		//set proxy type: 1 manual, 2 auto configure, 4 OS setting
		if(_isManualProxyEnabled){
			proxyInfo.setProxyType(1);
		}
		if(_isAutoProxyEnabled){
			proxyInfo.setProxyType(2);
		}
		if(_isUseIESettingEnabled){
			proxyInfo.setProxyType(4);
		}		
		
		//using proxy type to set additional settings
		switch (proxyInfo.getProxyType()) {		
		case 1:			
			// Each server is set only when it is non-null; when no host was ever configured, the
			// manual type carries no server at all.
			if(_proxyServer!=null)
				proxyInfo.setProxy(_proxyServer, _proxyPort);
			if(_proxyHttpServer!=null)
				proxyInfo.setHTTPPorxy(_proxyHttpServer, _proxyHttpPort);
			if(_proxySslServer!=null)
				proxyInfo.setSSLProxy(_proxySslServer, _proxySslPort);
			if(_proxySocksServer!=null)
				proxyInfo.setSocksProxy(_proxySocksServer, _proxySocksPort);
			if(_proxyByPass!=null)
				proxyInfo.setProxyByPass(_proxyByPass);
			break;
		case 2:
			// The URL is passed on only if java.net.URL accepts it; otherwise a warning is logged
			// and the result keeps type 2 with no auto-config URL.
			if(_proxyAutoConfigURL!=null && validateAutoConfigUrl(_proxyAutoConfigURL)){								
				proxyInfo.setAutoconfigURL(_proxyAutoConfigURL);
			}						
			break;
		case 4:
			//use browser setting! do nothing			
			break;			
		case 0:
			// direct connection, do nothing			
			break;			
		default:			
			proxyInfo =null;
			break;
		}		
		
		return proxyInfo;
	}
	    
    private boolean validateAutoConfigUrl(String autoConfigUrl)
    {
    	boolean isValid = false;
    	if(autoConfigUrl!=null && autoConfigUrl.length()!=0){
    		try
    		{
    			// Only the syntax is checked (for example, that the protocol is one java.net.URL
    			// knows); nothing is fetched, so an unreachable address still counts as valid.
    			URL url = new URL(autoConfigUrl);
    			if(url!=null){
    				isValid =true;
    			}
    		}
    		catch( MalformedURLException e )
    		{
    			logger.logp( Level.WARNING, CLZ_Name, "validateAutoConfigUrl", NLS.bind(DOMBrowserNLS.Error_Invalid_Config_URL,autoConfigUrl)); //$NON-NLS-1$
    		}
    	}    		
    	return isValid;
    }
        
	public boolean isManualProxyEnabled(){
		return _isManualProxyEnabled;
	}

	/**
	 * The same flag that the listener passes to the SSO manager when a proxy preference changes.
	 */
	public boolean isSecured(){		
		return _isSecureProxy;
	}
}
