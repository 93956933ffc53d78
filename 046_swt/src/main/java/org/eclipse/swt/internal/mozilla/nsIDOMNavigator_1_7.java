/*
 * Gives Java access to slots 3 through 19 of a native navigator interface at a given address. Each
 * method passes its slot index, the address from the nsISupports base and its one argument to
 * XPCOM.VtblCall. It returns the int result unchanged. Nothing is cached, so every call reaches
 * native code.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMNavigator_1_7 extends nsISupports {

	/**
	 * Equals the last slot called, which is TaintEnabled at 19.
	 */
	static final int LAST_METHOD_ID = 19;

	public static final String NS_IDOMNAVIGATOR_IID_STRING = "a6cf906e-15b3-11d2-932e-00805f8add32";
	public static final nsID NS_IDOMNAVIGATOR_IID = 
		new nsID(NS_IDOMNAVIGATOR_IID_STRING);

public nsIDOMNavigator_1_7(int /*long*/ address) {
	super(address);
}

/**
 * String-style getters take a raw int value that is passed through unchanged, so the caller
 * supplies and owns the native object it names.
 */
public int GetAppCodeName(int /*long*/ aAppCodeName) {
	return XPCOM.VtblCall(3, getAddress(), aAppCodeName);
}

public int GetAppName(int /*long*/ aAppName) {
	return XPCOM.VtblCall(4, getAddress(), aAppName);
}

public int GetAppVersion(int /*long*/ aAppVersion) {
	return XPCOM.VtblCall(5, getAddress(), aAppVersion);
}

public int GetLanguage(int /*long*/ aLanguage) {
	return XPCOM.VtblCall(6, getAddress(), aLanguage);
}

public int GetMimeTypes(int[] mimeTypes) {
	return XPCOM.VtblCall(7, getAddress(), mimeTypes);
}

public int GetPlatform(int /*long*/ aPlatform) {
	return XPCOM.VtblCall(8, getAddress(), aPlatform);
}

public int GetOscpu(int /*long*/ aOscpu) {
	return XPCOM.VtblCall(9, getAddress(), aOscpu);
}

public int GetVendor(int /*long*/ aVendor) {
	return XPCOM.VtblCall(10, getAddress(), aVendor);
}

public int GetVendorSub(int /*long*/ aVendorSub) {
	return XPCOM.VtblCall(11, getAddress(), aVendorSub);
}

public int GetProduct(int /*long*/ aProduct) {
	return XPCOM.VtblCall(12, getAddress(), aProduct);
}

public int GetProductSub(int /*long*/ aProductSub) {
	return XPCOM.VtblCall(13, getAddress(), aProductSub);
}

public int GetPlugins(int[] plugins) {
	return XPCOM.VtblCall(14, getAddress(), plugins);
}

public int GetSecurityPolicy(int /*long*/ aSecurityPolicy) {
	return XPCOM.VtblCall(15, getAddress(), aSecurityPolicy);
}

public int GetUserAgent(int /*long*/ aUserAgent) {
	return XPCOM.VtblCall(16, getAddress(), aUserAgent);
}

/**
 * Boolean results come back through a boolean[] handed to the native call. This holds here and for
 * JavaEnabled and TaintEnabled.
 */
public int GetCookieEnabled(boolean[] aCookieEnabled) {
	return XPCOM.VtblCall(17, getAddress(), aCookieEnabled);
}

public int JavaEnabled(boolean[] retVal) {
	return XPCOM.VtblCall(18, getAddress(), retVal);
}

public int TaintEnabled(boolean[] retVal) {
	return XPCOM.VtblCall(19, getAddress(), retVal);
}

}
