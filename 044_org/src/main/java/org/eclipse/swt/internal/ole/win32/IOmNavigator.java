package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps IOmNavigator. Slots 0 to 6 belong to IUnknown and IDispatch, so its own methods occupy
 * slots 7 through 26.
 */
public class IOmNavigator extends IDispatch {

	static final int LAST_METHOD_ID = 26;

	/**
	 * Interface ID to pass to QueryInterface when asking for the navigator interface.
	 */
	public static final GUID IIDIOmNavigator = COMex.IIDFromString("{FECEAAA5-8405-11CF-8BA1-00AA00476DA6}");

	public IOmNavigator(int /*long*/ address) {
		super(address);
	}

	/* [id(DISPID_IOMNAVIGATOR_APPCODENAME), propget, helpstring("method get_appCodeName")]
		HRESULT appCodeName([out, retval] BSTR* retval); */
	public int getAppCodeName(int /*long*/[] retval) {
		// Each BSTR these getters write to retval[0] belongs to the caller, who must free it with
		// SysFreeString.
		return COMex.VtblCall(7, getAddress(), retval);
	}

	/* [id(DISPID_IOMNAVIGATOR_APPNAME), propget, helpstring("method get_appName")]
		HRESULT appName([out, retval] BSTR* retval); */
	public int getAppName(int /*long*/[] retval) {
		return COMex.VtblCall(8, getAddress(), retval);
	}

	/* [id(DISPID_IOMNAVIGATOR_APPVERSION), propget, helpstring("method get_appVersion")]
		HRESULT appVersion([out, retval] BSTR* retval); */
	public int getAppVersion(int /*long*/[] retval) {
		return COMex.VtblCall(9, getAddress(), retval);
	}

	/* [id(DISPID_IOMNAVIGATOR_USERAGENT), propget, helpstring("method get_userAgent")]
		HRESULT userAgent([out, retval] BSTR* retval); */
	public int getUserAgent(int /*long*/[] retval) {
		return COMex.VtblCall(10, getAddress(), retval);
	}

	/* [id(DISPID_IOMNAVIGATOR_JAVAENABLED), override, public, helpstring("method javaEnabled")]
		HRESULT javaEnabled([out, retval] VARIANT_BOOL* enabled); */
	public int javaEnabled(int /*long*/[] enabled) {
		// enabled[0] receives a VARIANT_BOOL, -1 for true and 0 for false.
		return COMex.VtblCall(11, getAddress(), enabled);
	}

	/* [id(DISPID_IOMNAVIGATOR_TAINTENABLED), override, public, helpstring("method taintEnabled")]
		HRESULT taintEnabled([out, retval] VARIANT_BOOL* enabled); */
	public int taintEnabled(int /*long*/[] enabled) {
		return COMex.VtblCall(12, getAddress(), enabled);
	}

	/* [id(DISPID_IOMNAVIGATOR_MIMETYPES), propget, helpstring("method get_mimeTypes")] 
		HRESULT mimeTypes([out, retval] IOmMimeTypesCollection** mimeTypeArray); */
	public int getMimeTypes(int /*long*/[] mimeTypeArray) {
		// Collection getters return an interface pointer in element 0 of the array, and the caller
		// releases it.
		return COMex.VtblCall(13, getAddress(), mimeTypeArray);
	}

	/* [id(DISPID_IOMNAVIGATOR_PLUGINS), propget, helpstring("method get_plugins")] 
		HRESULT plugins([out, retval] IOmPluginsCollection** plugins); */
	public int getPlugins(int /*long*/[] plugins) {
		return COMex.VtblCall(14, getAddress(), plugins);
	}

	/* [id(DISPID_IOMNAVIGATOR_COOKIEENABLED), propget, helpstring("method get_cookieEnabled")] 
		HRESULT cookieEnabled([out, retval] VARIANT_BOOL* p); */
	public int getCookieEnabled(int /*long*/[] p) {
		return COMex.VtblCall(15, getAddress(), p);
	}

	/* [id(DISPID_IOMNAVIGATOR_OPSPROFILE), propget, helpstring("method get_opsProfile")] 
		HRESULT opsProfile([out, retval] IDispatch** ppOpsProfile); */
	public int getOpsProfile(int /*long*/[] ppOpsProfile) {
		return COMex.VtblCall(16, getAddress(), ppOpsProfile);
	}

	/* [id(DISPID_IOMNAVIGATOR_TOSTRING), helpstring("method toString")]
		HRESULT toString([out, retval] BSTR*);
	// New DHTML members follow. */
	public int toString(int /*long*/[] retVal) {
		// This overloads Object.toString by signature only, so it is never called implicitly when
		// the object is printed or concatenated.
		return COMex.VtblCall(17, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_CPUCLASS), propget, helpstring("method get_cpuClass")] 
		HRESULT cpuClass([out, retval] BSTR*); */
	public int getCpuClass(int /*long*/[] retVal) {
		return COMex.VtblCall(18, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_SYSTEMLANGUAGE), propget, helpstring("method get_systemLanguage")] 
		HRESULT systemLanguage([out, retval] BSTR*); */
	public int getSystemLanguage(int /*long*/[] retVal) {
		return COMex.VtblCall(19, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_BROWSERLANGUAGE), propget, helpstring("method get_browserLanguage")] 
		HRESULT browserLanguage([out, retval] BSTR*); */
	public int getBrowserLanguage(int /*long*/[] retVal) {
		return COMex.VtblCall(20, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_USERLANGUAGE), propget, helpstring("method get_userLanguage")] 
		HRESULT userLanguage([out, retval] BSTR*); */
	public int getUserLanguage(int /*long*/[] retVal) {
		return COMex.VtblCall(21, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_PLATFORM), propget, helpstring("method get_platform")] 
		HRESULT platform([out, retval] BSTR*); */
	public int getPlatform(int /*long*/[] retVal) {
		return COMex.VtblCall(22, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_APPMINORVERSION), propget, helpstring("method get_appMinorVersion")] 
		HRESULT appMinorVersion([out, retval] BSTR*); */
	public int getAppMinorVersion(int /*long*/[] retVal) {
		return COMex.VtblCall(23, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_CONNECTIONSPEED), propget, helpstring("method get_connectionSpeed")] 
		HRESULT connectionSpeed([out, retval] long*); */
	public int getConnectionSpeed(int /*long*/[] retVal) {
		// connectionSpeed is a plain long written into retVal[0], not a BSTR.
		return COMex.VtblCall(24, getAddress(), retVal);
	}

	/* [id(DISPID_IOMNAVIGATOR_ONLINE), propget, helpstring("method get_onLine")] 
		HRESULT onLine([out, retval] VARIANT_BOOL*); */
	public int getOnLine(int /*long*/[] retVal) {
		return COMex.VtblCall(25, getAddress(), retVal);
	}

	/*[id(DISPID_IOMNAVIGATOR_USERPROFILE), propget, helpstring("method get_userProfile")] 
		HRESULT userProfile([out, retval] IUserProfile**);
	// New Object Model members follow. */
	public int getUserProfile(/*IUserProfile*/int /*long*/[] retVal) {
		// Final slot, so LAST_METHOD_ID stays 26 only while this remains the last method.
		return COMex.VtblCall(26, getAddress(), retVal);
	}
}
