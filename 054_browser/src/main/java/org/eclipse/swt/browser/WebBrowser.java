package org.eclipse.swt.browser;

import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.mozilla.dom.events.JKeyEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIPref;
import org.eclipse.swt.internal.mozilla.nsIServiceManager;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IOleCommandTarget;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.OLECMD;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLDocument;

/**
 * Wraps exactly one of two backends. The constructor sets either browserIE or browserMoz, never
 * both, and every public method dispatches on which of the two is non-null.
 */
public class WebBrowser {
	private DOMBrowser browserIE = null;
	private DOMMozillaBrowser browserMoz = null;
	
	private boolean debug = false;
	
	/**
	 * 
	 * @param BrowserType (String) : "IE", "IEOOP", "Mozilla"
	 * @param parent (Composite)
	 * @param style (int)
	 */
	public WebBrowser(String BrowserType, Composite parent, int style) {
		// One listener instance is shared by this window and, through onAfterNewWindow, by every
		// window opened from it.
		BrowserWindowListener bwl = new BrowserWindowListener();
		int rc;

		// Only the exact, case-sensitive "Mozilla" selects Mozilla. Any other string, including
		// "ie" or "IEOOP", takes the IE branch, and a null BrowserType throws
		// NullPointerException.
		if (BrowserType.equals("Mozilla")){
			//Mozilla DOM browser
	        browserMoz = new DOMMozillaBrowser(parent, style);
	        browserMoz.addNewWindowListener(bwl);

			//disable Java in Mozilla
	        nsIPref prefs = getMozillaPrefs();
			// Mozilla prefs take null-terminated byte keys, hence mozBytes. 0 is passed as the
			// false value.
			rc = prefs.SetBoolPref(mozBytes("security.enable_java"), 0);
			debug("SetBoolPref(\"security.enable_java\", false) - rc: "+rc);
			
			// set Accept_Language default to current Locale
			String previousAcceptLanguage = "";
			byte[] prefKey = mozBytes("intl.accept_languages");
			int[] buffer = new int[1];
			// The localized pref is tried first, then the plain copy. On success buffer[0] holds a
			// native pointer to a PRUnichar string. If both fail, the previous list stays empty.
			rc = prefs.GetLocalizedUnicharPref(prefKey, buffer);
			debug("prefs.GetLocalizedUnicharPref rc = "+rc);
			if (rc != XPCOM.NS_OK) {
				rc = prefs.CopyUnicharPref(prefKey, buffer);
			}
			
			//retrieve previous "intl.accept_languages"
			if (rc == XPCOM.NS_OK && buffer[0] != 0) {
				// length counts chars, but memmove copies bytes, two per UTF-16 unit. For example
				// "en,fr" is 5 chars, so 10 bytes.
				int length = XPCOM.strlen_PRUnichar(buffer[0]);
				char[] dest = new char[length];
				XPCOM.memmove(dest, buffer[0], length * 2);
				previousAcceptLanguage = new String(dest);
				XPCOM.PR_Free(buffer[0]);
			}
			debug("Initial \"intl.accept_languages\" = "+previousAcceptLanguage+" - rc: "+rc);

			//Insert locale before previous "intl.accept_languages"
			String sAcceptLangs = prependLocale(previousAcceptLanguage);

			//set the "intl.accept_languages" in pref to the one with locale added
			rc = prefs.SetCharPref(prefKey, mozBytes(sAcceptLangs));
			debug("SetCharPref \"intl.accept_languages\" = "+sAcceptLangs+" - rc: "+rc);

			// The prefs service from getMozillaPrefs is owned here and must be released once.
			prefs.Release();
		}else{
			//IE ActiveX browser (IE or IEOOP)
			if (BrowserType.equalsIgnoreCase("IEOOP")) {
	            // IEOOP differs from IE only by these extra style bits, OR-ed into the caller's
	            // style.
	            browserIE = new DOMBrowser(parent, style | 0x3030000);
	        }else{
	            browserIE = new DOMBrowser(parent, style);
			}
	        browserIE.addNewWindowListener(bwl);

			//disable script error message 
	        IESecuritySettings securleyset = (IESecuritySettings) browserIE.getSecuritySettings();
	        securleyset.setShowScriptErrors(false);
	        
			//load former accept language
			String previousAcceptLanguage = "";
			// The trailing true appends a null terminator for the Win32 call.
			TCHAR lpSubKey = new TCHAR(0, "Software\\Microsoft\\Internet Explorer\\International", true);
			TCHAR lpValueName = new TCHAR (0, "AcceptLanguage", true);
			// Buffer of 256 TCHARs. lpcbData carries the buffer size in and the size read out.
			TCHAR lpData = new TCHAR (0, 256);
			int[] lpcbData = {256};
			int[] phkResult = new int [1];
			rc = OS.RegOpenKeyEx (OS.HKEY_CURRENT_USER, lpSubKey, 0, OS.KEY_READ, phkResult);
			// rc 0 is ERROR_SUCCESS. The value is queried only when the key opened, and a failed
			// open or query leaves the previous list empty.
			if (rc == 0) {
				// retrieve previous "AcceptLanguage"
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
			}			
			if (rc == 0) {
				previousAcceptLanguage = lpData.toString(0, lpData.strlen());
			}
			debug(lpSubKey.toString()+"\\"+lpValueName.toString()+" = "+previousAcceptLanguage+" - rc: "+rc);

			//Insert locale before previous AcceptLanguage
			String sAcceptLangs = prependLocale(previousAcceptLanguage);
			lpcbData [0] = (new TCHAR(0,sAcceptLangs,true)).strlen();
			debug(lpSubKey.toString()+"\\"+lpValueName.toString()+" = "+sAcceptLangs+" - rc: "+rc);

			OS.RegCloseKey (phkResult [0]);	
	        
		}
	}

	/**
	 * prepend the current Locale to the list of the accepted languages
	 * 
	 * @param acceptedLanguages (String) : current list of accepted language
	 * @return String : list of accepted language with locale prepended
	 */
	private String prependLocale(String acceptedLanguages){
		String newAcceptLanguage;
		Locale defaultLocale = Locale.getDefault();
        debug("locale: "+defaultLocale);
		String localeString = defaultLocale.toString().toLowerCase();
		String thisLocale ="";
	    	
		// Each pass adds one more locale component and moves it to the front, so the most specific
		// tag ends up first. For locale en_US and list "fr": the first pass gives "en,fr", the
		// second gives "en-us,en,fr". An empty locale string leaves the list unchanged.
		StringTokenizer stLocale = new StringTokenizer(localeString,"_");
		while (stLocale.hasMoreTokens()) {
			if (!thisLocale.equals("")) thisLocale+="-";
			thisLocale+=stLocale.nextToken();
			newAcceptLanguage = prepend(thisLocale, acceptedLanguages);
			acceptedLanguages=newAcceptLanguage;
		}
		return acceptedLanguages;
	}

	/**
	 * put the newElement in front of the list of accepted languages,
	 * removing any other occurrence of it from the list
	 * 
	 * @param newElement (String) : language to be added to the list
	 * @param list (String) : comma separated list of languages
	 * @return list (String) : modified list of accepted language
	 * 
	 * if list = en-us,en
	 * prepend("gr",list) will return
	 * 		gr,en-us,en
	 */
	private String prepend(String newElement,String list){
		String retList= "";
		String nextLang;
		// StringTokenizer skips empty entries, so ",,fr," yields just "fr". Entries are trimmed
		// before a case-sensitive comparison. Every copy of newElement is dropped, while other
		// duplicates are kept.
		StringTokenizer st = new StringTokenizer(list,",");
		while (st.hasMoreTokens()) {
			nextLang = st.nextToken().trim();
			if (!newElement.equals(nextLang)) {
				if (!retList.equals("")) retList += ",";
				retList += nextLang;
			}
		}
		// With an empty list, or one holding only newElement, the result is newElement alone, with
		// no trailing comma.
		if (!retList.equals("")) retList = ","+retList;
		retList=newElement+retList;
		return retList;
	}
	
	/**
	 * 
	 * @return the WebBrowser's underlying IE DOMBrowser instance or null
	 */
	public DOMBrowser getIEBrowser() {
		return browserIE;
	}
	
	/**
	 * 
	 * @return the WebBrowser's underlying Mozzilla DOMBrowser instance or null
	 */
    public DOMMozillaBrowser getMozillaBrowser() {
    	return browserMoz;
    }
	
	/**
	 * 
	 * @return true if the WebBrowser is a IE browser
	 */
    public boolean isMSIE() {
    	if (browserIE != null) return true;
    	return false;
    }
	
	/**
	 * 
	 * @return true if the WebBrowser is a Mozilla browser
	 */
    public boolean isMozilla() {
    	if (browserMoz != null) return true;
    	return false;
    }

    /**
     * Also true when o is the wrapped IE browser, its site, or the wrapped Mozilla browser, so a
     * WebBrowser compares equal to the widget it wraps.
     */
    public boolean equals(Object o) {
    	if (this == o) return true;
    	if (isMSIE()) {
    		if (browserIE.equals(o) || browserIE.getIE().site.equals(o)) return true;
    		return false;
    	}else if (isMozilla()) {
    		return browserMoz.equals(o);
    	}
    	return false;
    }
	
	/**
	 * requests that the control load a url
	 *  
	 * @param url
	 * @return true if the operation was successful
	 */
	public boolean setUrl (String url) {
		// A null or empty URL loads about:blank instead.
		if ((url == null)||(url.equals(""))) url = "about:blank";

	    if (isMSIE()) {
	    	boolean r = false;
			// IE failures are printed and reported as false rather than thrown.
			try {
				r = browserIE.setUrl(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	return r;

		} else if (isMozilla()) {
    		// Mozilla first leaves print preview before navigating. back, forward, stop and
    		// refresh do the same.
    		browserMoz.exitPrintPreview();
        	return browserMoz.setUrl(url);
		}
		
		return false;
	}
	
	/**
	 * Returns the current URL. 
	 * 
	 * @return String URL
	 * null if there is no underlying browser
	 */
	public String getUrl() {
	    if (isMSIE()) {
	    	return browserIE.getUrl();
		} else if (isMozilla()) {
	    	return browserMoz.getUrl();
		}
		return null;
	}
	
	/**
	 * Executes an editing command on the IE browser.
	 * 
	 * @param command : "copy", "cut", "delete", "paste" or "selectall"
	 * @param showUi : if false dont ask user
	 * @param value : not used
	 * @return true if the command was sent, false if unknown or not on IE
	 */
	public boolean execCommand(String command, boolean showUi, String value) {
		if (isMSIE()) {
			int cmdID=0;
			int flage=0;
			// Flag 1 when showUi is true, 2 otherwise. value is ignored.
			if (showUi) flage|=1;
			else flage|=2;
			
			// Command names compare case-insensitively. The same name-to-ID table appears in
			// queryCommandEnabled, and the two must stay in step.
			if ("copy".equalsIgnoreCase(command)) {
				cmdID=15;
			}else if ("cut".equalsIgnoreCase(command)) {
				cmdID=16;
			}else if ("delete".equalsIgnoreCase(command)) {
				cmdID=17;
			}else if ("paste".equalsIgnoreCase(command)) {
				cmdID=26;
			}else if ("selectall".equalsIgnoreCase(command)) {
				cmdID=31;
			}else {
				return false;
			}
			browserIE.execWB(cmdID,flage, null, null);
			return true;
			
		}else if (isMozilla()) {
			//not implemented for the Mozilla browser
		}
		return false;
	}
	
	/**
	 * Returns the current status of an editing command.
	 * 
	 * @param command : "copy", "cut", "delete", "paste" or "selectall"
	 * @return true if enabled, false otherwise
	 */
	public boolean queryCommandEnabled(String command) {
		if (isMSIE()) {
			int xad = Variant2.getOleAutomationAddress(browserIE.getAutomation());
			// An address of 0 means no automation object, so the command counts as disabled.
			if(xad == 0) return false;
			
			int[] ppvQueryResult = new int[1];
			IUnknown xUnkown = new IUnknown(xad);
			// A successful QueryInterface adds a reference, which is released right after
			// QueryStatus.
			int rc = xUnkown.QueryInterface(COM.IIDIOleCommandTarget,ppvQueryResult);
			if (rc != COM.S_OK) return false;

			if (ppvQueryResult[0] == 0) return false;
			IOleCommandTarget xOle = new IOleCommandTarget(ppvQueryResult[0]);

			int cmdID=0;
			if ("copy".equalsIgnoreCase(command)) {
				cmdID=15;
			}else if ("cut".equalsIgnoreCase(command)) {
				cmdID=16;
			}else if ("delete".equalsIgnoreCase(command)) {
				cmdID=17;
			}else if ("paste".equalsIgnoreCase(command)) {
				cmdID=26;
			}else if ("selectall".equalsIgnoreCase(command)) {
				cmdID=31;
			}else {
				xOle.Release();
				return false;
			}

			OLECMD Cmds = new OLECMD();
			Cmds.cmdID = cmdID;
			// Queries a single command in the MSHTML group. QueryStatus fills Cmds.cmdf.
			xOle.QueryStatus(COMex.CGID_MSHTML, 1, Cmds, null);
			xOle.Release();
			
			// if bit 2 is set (ie. 1 << 1) => enabled
			if ((Cmds.cmdf & (1 << 1)) != 0) return true;
			
			return false;
			
		}else if (isMozilla()) {
			//not implemented for the Mozilla browser
		}
		return false;
	}

	/**
	 *  Navigates to the previous URL in the history list.
	 *  
	 *  @return true if the operation was successful
	 */
    public boolean back() {
	    if (isMSIE()) {
	        return browserIE.back();
			
		} else if (isMozilla()) {
			browserMoz.exitPrintPreview();
	        return browserMoz.back();
		}
		return false;
	}

	/**
	 * Navigates to the next URL in the history list. 
	 * 
	 *  @return true if the operation was successful
	 */
    public boolean forward() {
	    if (isMSIE()) {
	        return browserIE.forward();
			
		} else if (isMozilla()) {
			browserMoz.exitPrintPreview();
	        return browserMoz.forward();
		}
		return false;
	}

	/**
	 *  Returns true if the receiver can navigate to the previous URL in
	 *  the history list, and false otherwise. The return value is undefined
	 *  if there is no current URL.
	 *  
	 *  @return true if the back operation will be successful
	 */
    public boolean isBackEnabled() {
	    if (isMSIE()) {
	        return browserIE.isBackEnabled();
			
		} else if (isMozilla()) {
	        return browserMoz.isBackEnabled();
		}
		return false;
	}

	/**
	 *  Returns true if the receiver can navigate to the next URL in the 
	 *  history list, and false otherwise. The return value is undefined if
	 *  there is no current URL.
	 *  
	 * @return true if the forward operation will be successful
	 */
    public boolean isForwardEnabled() {
	    if (isMSIE()) {
	        return browserIE.isForwardEnabled();
			
		} else if (isMozilla()) {
	        return browserMoz.isForwardEnabled();
		}
		return false;
	}

	/**
	 * Stops downloading the current page.
	 */
    public void stop() {
	    if (isMSIE()) {
	        browserIE.stop();
		}
	    if (isMozilla()) {
			browserMoz.exitPrintPreview();
	        browserMoz.stop();
		}
	}
	
    /**
     * Refreshes the current page to the top.
     */
    public void refresh() {
	    if (isMSIE()) {
	        browserIE.refresh();
			
		} else if (isMozilla()) {
			browserMoz.exitPrintPreview();
	        browserMoz.refresh();
		}
	}
    
    /**
	 * Calls GoHome() on IE, loads "browser.startup.homepage" on Mozilla
     *  
	 * @return true if the operation was successful
     */
    public boolean home() {
    	int[] buffer;
    	int rc=0;
	    if (isMSIE()) {
	        // GoHome is looked up by name on each call. Its result is only logged, and true is
	        // returned whether or not a result came back.
	        OleAutomation automation = browserIE.getAutomation();
	        int [] rgdispid = automation.getIDsOfNames(new String [] {"GoHome"});
	        Variant result = automation.invoke(rgdispid [0]);
	        if (result != null && result.getType () != 0) {
	        	rc = result.getInt();
	        	debug("WebBrowser home - rc = "+rc);
	            return true;
	        }
	        return true;
	        
			
		} else if (isMozilla()) {
	        nsIPref prefs = getMozillaPrefs();
	        buffer = new int[1];
			byte[] href = mozBytes("browser.startup.homepage");
			// Same localized-then-plain lookup as in the constructor. Returns false when no
			// homepage pref can be read.
			rc = prefs.GetLocalizedUnicharPref(href, buffer);
			if (rc != XPCOM.NS_OK) {
				rc = prefs.CopyUnicharPref(href, buffer);
			}		
			prefs.Release();
			if (rc == XPCOM.NS_OK && buffer[0] != 0) {
				int length = XPCOM.strlen_PRUnichar(buffer[0]);
				char[] dest = new char[length];
				XPCOM.memmove(dest, buffer[0], length * 2);
				String homePage = new String(dest);
				XPCOM.PR_Free(buffer[0]);
				debug("browser.startup.homepage: "+homePage);
				browserMoz.exitPrintPreview();
				return browserMoz.setUrl(homePage);
			}	        
		}
		return false;
	}


	/**
	 * Prints the contents of the current page (after displaying a printer selection dialog).
	 */
    public void print() {
	    if (isMSIE()) {
	        browserIE.execWB(27, 0, null, null);
		}
	    if (isMozilla()) {
	        browserMoz.print();
		}
	}

	/**
	 * Shows a print preview of the current page.
	 */
    public void printPreview() {
	    if (isMSIE()) {
	        browserIE.execWB(2003, 1, null, null);
		}
	    if (isMozilla()) {
	        browserMoz.printPreview();
		}
	}

	/**
	 * Displays a Page Setup dialog to allow formatting of printed output.
	 */
    public void pageSetup() {
	    if (isMSIE()) {
	        browserIE.execWB(2004, 0, null, null);
		}
	    if (isMozilla()) {
	        browserMoz.showPageSetupDialog();
		}
	}
    

    
	/**
	 * Adds the listener to be notified when the underlying browser is disposed.
	 * 
	 * @param dsl - the listener which should be notified
	 */
    public void addDisposeListener(DisposeListener dsl) {
        // All add methods forward to whichever backend exists. With neither, the listener is
        // silently dropped.
        if (isMSIE()) 	browserIE.addDisposeListener(dsl);
        if (isMozilla()) browserMoz.addDisposeListener(dsl);
    }

    /**
     * Only supported by the IE browser.
     * 
     * @param lis
     */
    public void addCloseWindowListener(final CloseWindowListener lis) {
    	if (isMSIE()) 	browserIE.addCloseWindowListener(lis);
    }

    /**
     * @param lis
     */
    public void addDocumentCompleteListener(final DocumentCompleteListener lis) {
    	if (isMSIE()) 	browserIE.addDocumentCompleteListener(lis);
    	if (isMozilla()) 	browserMoz.addDocumentCompleteListener(lis);
    }
    
    /**
     * @param lis
     */
    public void addProgressListener(final ProgressListener lis) {
    	if (isMSIE()) 	browserIE.addProgressListener(lis);
    	if (isMozilla()) 	browserMoz.addProgressListener(lis);
    }

    public void addLocationListener(final LocationListener lis) {
    	if (isMSIE()) 	browserIE.addLocationListener(lis);
    	if (isMozilla()) 	browserMoz.addLocationListener(lis);
    }

    /**
     * @param lis
     */
    public void addNewWindowListener(final NewWindowListener lis) {
    	if (isMSIE()) 	browserIE.addNewWindowListener(lis);
    	if (isMozilla()) 	browserMoz.addNewWindowListener(lis);
    }

	/**
	 * Adds the listener to the collection of listeners that will be notified
	 * when the status text changes.
	 * 
	 * @param stl - the listener which should be notified
	 */
    public void addStatusTextListener(final StatusTextListener stl) {
        if (isMSIE()) 	browserIE.addStatusTextListener(stl);
    	if (isMozilla()) 	browserMoz.addStatusTextListener(stl);
    }

	/**
	 * Adds the listener to the collection of listeners that will be notified
	 * when the document title changes.
	 * 
	 * @param tl - the listener which should be notified
	 */
    public void addTitleListener(TitleListener tl) {
        if (isMSIE()) 	browserIE.addTitleListener(tl);
    	if (isMozilla()) 	browserMoz.addTitleListener(tl);
    }
    
    public void addListener(int eventType, Listener listener) {
        if (isMSIE()) 	browserIE.addListener(eventType, listener);
    	if (isMozilla()) 	browserMoz.addListener(eventType, listener);
    }

    public void setLayoutData(Object layoutData) {
        if (isMSIE()) browserIE.setLayoutData(layoutData);
    	if (isMozilla()) browserMoz.setLayoutData(layoutData);
    }
    
    public void addHelpListener(HelpListener hl) {
        if (isMSIE()) 	browserIE.addHelpListener(hl);
    	if (isMozilla()) 	browserMoz.addHelpListener(hl);
    }

    
    /**
     * Causes the receiver to have the keyboard focus, such that all
     * keyboard events will be delivered to it.  Focus reassignment
     * will respect applicable platform constraints.
     *
     * @return <code>true</code> if the control got focus, and <code>false</code> if it was unable to.
     */
    public boolean setFocus() {
        if (isMSIE()) return browserIE.setFocus();
    	if (isMozilla()) return browserMoz.setFocus();
    	return false;
    }

    /**
     * Returns the security settings of the underlying browser.
     */
    public SecuritySettings getSecuritySettings() {
        if (isMSIE())  return browserIE.getSecuritySettings();
    	if (isMozilla()) return browserMoz.getSecuritySettings();
    	return null;
    }
    
    /**
     * Reads the Internet zone settings from the registry into the IE
     * security settings; returns null for the Mozilla browser.
     */
    public SecuritySettings getDefaultSecuritySettings() {
        // Opens the Internet zone key read-only and writes into the browser's own settings object,
        // which is returned. If the key cannot be opened, that object is returned unchanged.
        if (isMSIE()) {
			TCHAR lpSubKey;
			IESecuritySettings securleyset = (IESecuritySettings) browserIE.getSecuritySettings();

			int[] phkResult = new int [1];
			int rc = OS.RegOpenKeyEx (OS.HKEY_CURRENT_USER,
						lpSubKey = new TCHAR(0, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Internet Settings\\Zones\\3", true),
						0, OS.KEY_READ, phkResult);
			
			if (rc == 0) {
				int[] lpcbData;
				TCHAR lpData;
				TCHAR lpValueName;
				
				// a value of 0 means the action is enabled
									
				/** Download signed ActiveX*/ 
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1001", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					// Only the first char of the raw value data is tested, so 0 there maps to
					// true. Values that are absent leave the setting untouched.
					securleyset.setDownloadSignedActiveX(lpData.chars[0]==0);
				}
				
				/** Download unsigned ActiveX*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1004", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setDownloadUnsignedActiveX(lpData.chars[0]==0);
				}
				
				/** Run ActiveX*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1200", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setRunActiveX(lpData.chars[0]==0);
				}
				
				/** 1605: read but not mapped to a setting*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1605", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					char unmappedValue = lpData.chars[0];
				}
				
				/** Initialize and script ActiveX not marked as safe*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1201", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setInitializeAndScriptNonSafeActiveX(lpData.chars[0]==0);
				}
				
				/** Active Scripting */
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1400", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setAllowScript(lpData.chars[0]==0);
				}
				
				/** Script ActiveX marked as safe*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1405", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setScriptSafeActiveX(lpData.chars[0]==0);
				}
				
				/** Access data sources across domains*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1406", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setAccessDataSourcesAcrossDomains(lpData.chars[0]==0);
				}
				
				/** Allow paste operations via script*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1407", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setAllowScriptPaste(lpData.chars[0]==0);
				}
				
				/** Form submit*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1601", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setAllowFormSubmit(lpData.chars[0]);
				}
				
				/** Navigate sub-Frames across different domains*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1607", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setNavigateSubFramesAcrossDifferentDomains(lpData.chars[0]==0);
				}
				
				/** Java permission*/
		        lpcbData = new int[]{128};
		        lpData = new TCHAR (0, lpcbData [0]);
				lpValueName = new TCHAR (0, "1C00", true);
				rc = OS.RegQueryValueEx (phkResult [0], lpValueName, 0, null, lpData, lpcbData);
				if (rc == 0) {
					securleyset.setJavaPermission(lpData.chars[1]);
				}
				
				// The key is closed only on the path where it was opened.
				rc = OS.RegCloseKey (phkResult [0]);
											  
			}
        	return securleyset;
        }
    	return null;
    }
    
	/**
	 * Returns the html DOM
	 *  
	 * @return Html DOM
	 */
	public HTMLDocument getDocument(){
	    if (isMSIE()) return browserIE.getDocument();
		if (isMozilla()) return browserMoz.getDocument();
		return null;
	}

	/**
	 * Sets a cookie; only supported by the Mozilla browser.
	 * 
	 * @param url
	 * @param sCookie
	 */
	public void setCookie(String url, String sCookie){
		if (isMozilla()) {
			DOMMozillaBrowser.setCookie(url, sCookie);
		}
	}

	/**
	 * Sets the receiver's size and location to the rectangular
	 * area specified by the arguments. The <code>x</code> and
	 * <code>y</code> arguments are relative to the receiver's
	 * parent (or its display if its parent is null). 
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void setBounds (int x, int y, int width, int height) {
	    if (isMSIE()) {
	    	browserIE.setBounds (x, y, width, height);
	    }
		if (isMozilla()) {
			browserMoz.setBounds (x, y, width, height);
		}
	}

	/* 
	 * Transfer text to null terminating byte array 
	 */
	private byte[] mozBytes(String text) {
		// Appends a zero byte so native code sees a C string. getBytes uses the platform default
		// charset, so "abc" becomes 4 bytes ending in 0.
		byte[] bytes = text.getBytes();
		byte[] bytes2 = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, bytes2, 0, bytes.length);
		return bytes2;
	}
	
	private nsIPref getMozillaPrefs() {
		// get service manager
		int[] buffer = new int[1];
		XPCOM.NS_GetServiceManager(buffer);
		nsIServiceManager serviceManager = new nsIServiceManager(buffer[0]);
		// Cleared before reuse, so a failed service lookup cannot leave the service manager
		// pointer in the result.
		buffer[0] = 0;

		// get preferences service
		byte[] ContractID = mozBytes("@mozilla.org/preferences;1");
		serviceManager.GetServiceByContractID(ContractID, nsIPref.NS_IPREF_IID, buffer);
		// The service manager is released here, and the caller owns the returned nsIPref and must
		// Release it.
		serviceManager.Release();
		return new nsIPref(buffer[0]);
	}
	
	/**
	 * Returns an SWT key event from a w3c event.
	 * 
	 * @param evt
	 * @return the SWT event
	 */
	public Event makeSWTEvent(org.w3c.dom.events.Event evt) {
		int keyCode=0;
		boolean alt=false, ctrl=false, shift=false;
	    // evt must be a JEvent under IE and a JKeyEvent under Mozilla, or the cast throws
	    // ClassCastException. Under IE only the left Ctrl and Shift keys are read.
	    if (isMSIE()) {
			JEvent event = (JEvent)evt;
			keyCode = event.getKeyCode();
			alt = event.getAltKey();
			ctrl = event.getCtrlLeft();
			shift = event.getShiftLeft();
	    }
		if (isMozilla()) {
			JKeyEvent event = (JKeyEvent)evt;
			keyCode = event.getKeyCode();
			alt = event.getAltKey();
			ctrl = event.getCtrlKey();
			shift = event.getShiftKey();
		}

	    int swtKeyCode = keyCode;
	    int stateMask=0;
	    if (alt) stateMask |= SWT.ALT;
	    if (ctrl) stateMask |= SWT.CTRL;
	    if (shift) stateMask |= SWT.SHIFT;
	    
		// Listed codes map to SWT constants. All others, including letters and digits, pass
		// through unchanged, so 65 stays 65.
		switch (keyCode) {
			case 112: swtKeyCode=SWT.F1; break;
			case 113: swtKeyCode=SWT.F2; break;
			case 114: swtKeyCode=SWT.F3; break;
			case 115: swtKeyCode=SWT.F4; break;
			case 116: swtKeyCode=SWT.F5; break;
			case 117: swtKeyCode=SWT.F6; break;
			case 118: swtKeyCode=SWT.F7; break;
			case 119: swtKeyCode=SWT.F8; break;
			case 120: swtKeyCode=SWT.F9; break;
			case 121: swtKeyCode=SWT.F10; break;
			case 122: swtKeyCode=SWT.F11; break;
			case 123: swtKeyCode=SWT.F12; break;

			case 45: swtKeyCode=SWT.INSERT; break;
			case 46: swtKeyCode=SWT.DEL; break;
			case 155: swtKeyCode=SWT.INSERT; break;
			case 127: swtKeyCode=SWT.DEL; break;
			case 27: swtKeyCode=SWT.ESC; break;
			case 8: swtKeyCode=SWT.BS; break;
			case 9: swtKeyCode=SWT.TAB; break;

			case 36: swtKeyCode=SWT.HOME; break;
			case 35: swtKeyCode=SWT.END; break;
			case 37: swtKeyCode=SWT.ARROW_LEFT; break;
			case 38: swtKeyCode=SWT.ARROW_UP; break;
			case 39: swtKeyCode=SWT.ARROW_RIGHT; break;
			case 40: swtKeyCode=SWT.ARROW_DOWN; break;
			case 33: swtKeyCode=SWT.PAGE_UP; break;
			case 34: swtKeyCode=SWT.PAGE_DOWN; break;
			
			case 13: swtKeyCode=SWT.CR; break;
		}

        // Add the main characteristics to the event
		Event swtEvent = new Event();
		swtEvent.stateMask = stateMask;
		swtEvent.keyCode = swtKeyCode;
		// character and text come from the raw code even when keyCode was remapped, so F1 (112)
		// gives character 'p'.
		swtEvent.character = (char) keyCode;
  		swtEvent.text = KeyEvent.getKeyText(keyCode);
        
		// With neither backend, widget stays null and keyCode is 0.
		if (isMSIE()) swtEvent.widget = browserIE;
		if (isMozilla()) swtEvent.widget = browserMoz;

	    return swtEvent;
	}
	
	/**
	 * Stops the event from bubbling and cancels its default action (IE only)
	 * 
	 * @param evt  w3c event
	 */
	public void stopEvent(org.w3c.dom.events.Event evt) {
	    // Under IE the key code is cleared, bubbling stopped and the default action cancelled.
	    // Mozilla events are left as they are.
	    if (isMSIE()) {
			JEvent event = (JEvent)evt;
			event.setKeyCode(0);
			event.setCancelBubble(true);
			event.preventDefault();
		}
		
		if (isMozilla()) {
			//not implemented for the Mozilla browser
		}
	}
	
	/**
	 * Output goes to standard out only while the debug field is true.
	 */
	private void debug(String txt) {
		if (debug) System.out.println(txt);
	}
	
	public void releaseDocument(EventTarget target) {
		if (isMSIE()) {
			// Releases the native reference of an IE document. The document should not be used
			// afterwards. Other targets, and the Mozilla backend, are ignored.
			if (target != null && target instanceof JHTMLDocument) {
				((JHTMLDocument)target).getIUnknown().Release();
			}
		}
	}
	
	/**
     * Attaches itself to every new browser window and keeps the window's
     * shell in sync with its title, visibility and close events.
     */
    class BrowserWindowListener implements NewWindowListener, OpenWindowListener, MozillaOpenWindowListener,
    	CloseWindowListener, MozillaCloseWindowListener, VisibilityWindowListener, MozillaVisibilityWindowListener,
    	TitleListener, DisposeListener {

    	public boolean onBeforeNewWindow(String url) {
    		debug("WebBrowser - NewWindowListener onBeforeNewWindow - url:"+url);
    		return true;
    	}
    	
        /**
         * Every new window gets this same listener, including for its own new windows, so popups
         * opened from popups are tracked too. The cast assumes the new window uses the same
         * backend as this WebBrowser. widgetDisposed undoes each add.
         */
        public void onAfterNewWindow(Widget e) {
        	debug("WebBrowser - NewWindowListener onAfterNewWindow");
    		if (isMozilla()) {
    			DOMMozillaBrowser b = ((DOMMozillaBrowser)e);
    			b.addNewWindowListener(this);
    			b.addOpenWindowListener(this);
    			b.addCloseWindowListener(this);
    			b.addTitleListener(this);
    			b.addVisibilityWindowListener(this);
    	        b.addDisposeListener(this);
    	    }

    		if (isMSIE()) {
    			DOMBrowser b = ((DOMBrowser)e);
    			b.addNewWindowListener(this);
    			b.addOpenWindowListener(this);
    			b.addCloseWindowListener(this);
    			b.addTitleListener(this);
    			b.addVisibilityWindowListener(this);
    	        b.addDisposeListener(this);
    		}
        }
    
        public void open(WindowEvent evt) {debug("OpenWindowListener open");}
        /**
         * Closing the shell of the browser being closed disposes it, which triggers
         * widgetDisposed.
         */
        public void close(WindowEvent evt) {debug("CloseWindowListener close");((DOMBrowser)evt.widget).getShell().close();}

        public void open(MozillaWindowEvent evt) {debug("MozillaOpenWindowListener open");}
        public void close(MozillaWindowEvent evt) {debug("MozillaCloseWindowListener close");((DOMMozillaBrowser)evt.widget).getShell().close();}
        
        public void changed(TitleEvent event) {
        	debug("WebBrowser - TitleListener changed: "+event.title);
        	Shell shell = null;
        	String title = event.title;
    		if (isMSIE()) {
    			shell = ((DOMBrowser)event.widget).getShell();
    			// A blank title falls back to the URL. A null title throws NullPointerException on
    			// trim.
    			if (title.trim().equals("")) title = ((DOMBrowser)event.widget).getUrl();
    		}
    		if (isMozilla()) {
    			shell = ((DOMMozillaBrowser)event.widget).getShell();
    			if (title.trim().equals("")) title = ((DOMMozillaBrowser)event.widget).getUrl();
    		}
    		if (shell != null) shell.setText(title);
        }
        
        public void hide(WindowEvent evt) {
        }
    	public void show(WindowEvent evt){
        	debug("WebBrowser - VisibilityWindowListener show");
            setSize(((DOMBrowser)evt.widget).getShell(),evt.size);
    	}
    	public void hide(MozillaWindowEvent evt) {
        }
    	public void show(MozillaWindowEvent evt){
    		debug("WebBrowser - VisibilityWindowListener show");
            setSize(((DOMMozillaBrowser)evt.widget).getShell(),evt.size);
    	}

    	/**
    	 * size is the client area. computeTrim turns it into outer bounds, and the shell keeps its
    	 * current position. A null shell or size changes nothing.
    	 */
    	private void setSize(Shell shell, Point size){
    		if (size != null && shell != null) {
                Rectangle shBounds = shell.getBounds();
                Rectangle trimShBdry = shell.computeTrim(0, 0, size.x, size.y);
                trimShBdry.x = shBounds.x;
                trimShBdry.y = shBounds.y;
                shell.setBounds(trimShBdry);
    		}
    	}

    	/**
    	 * Mirrors onAfterNewWindow, so the disposed window drops every reference to this listener.
    	 */
    	public void widgetDisposed(DisposeEvent disposeevent) {
    		if (isMozilla()) {
    			DOMMozillaBrowser b = ((DOMMozillaBrowser)disposeevent.widget);
    			b.removeNewWindowListener(this);
    			b.removeOpenWindowListener(this);
    			b.removeCloseWindowListener(this);
    			b.removeTitleListener(this);
    			b.removeVisibilityWindowListener(this);
    			b.removeDisposeListener(this);
    	    }

    		if (isMSIE()) {
    			DOMBrowser b = ((DOMBrowser)disposeevent.widget);
    			b.removeNewWindowListener(this);
    			b.removeOpenWindowListener(this);
    			b.removeCloseWindowListener(this);
    			b.removeTitleListener(this);
    			b.removeVisibilityWindowListener(this);
    			b.removeDisposeListener(this);
    		}
    	}
    }
}
