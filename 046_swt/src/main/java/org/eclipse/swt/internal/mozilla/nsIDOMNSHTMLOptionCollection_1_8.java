/*
 * Forwards native slots 3 to 6, each through XPCOM.VtblCall with the address kept by the
 * nsISupports base, and returns the native int result unchanged.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMNSHTMLOptionCollection_1_8 extends nsISupports {

	static final int LAST_METHOD_ID = 6;

	public static final String NS_IDOMNSHTMLOPTIONCOLLECTION_IID_STRING = "1181207B-2337-41a7-8DDF-FBE96461256F";
	public static final nsID NS_IDOMNSHTMLOPTIONCOLLECTION_IID = 
		new nsID(NS_IDOMNSHTMLOPTIONCOLLECTION_IID_STRING);

public nsIDOMNSHTMLOptionCollection_1_8(int /*long*/ address) {
	super(address);
}

public int GetSelectedIndex(int[] aSelectedIndex) {
	return XPCOM.VtblCall(3, getAddress(), aSelectedIndex);
}

public int SetSelectedIndex(int aSelectedIndex) {
	return XPCOM.VtblCall(4, getAddress(), aSelectedIndex);
}

/**
 * The option arrives as a raw native value rather than a wrapper, so nothing is unwrapped or
 * null-checked in Java before the call.
 */
public int SetOption(int index, int /*long*/ option) {
	return XPCOM.VtblCall(5, getAddress(), index, option);
}

public int GetSelect(int[] aSelect) {
	return XPCOM.VtblCall(6, getAddress(), aSelect);
}

}
