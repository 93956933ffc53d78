/*
 * Maps slots 3 to 6 of a native option collection interface onto Java methods. Each one forwards
 * the stored address and its arguments to XPCOM.VtblCall and returns the int result.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMNSHTMLOptionCollection_1_7 extends nsISupports {

	public static final String NS_IDOMNSHTMLOPTIONCOLLECTION_IID_STRING = "409bbf14-1dd2-11b2-91de-8d672d406276";
	public static final nsID NS_IDOMNSHTMLOPTIONCOLLECTION_IID = 
		new nsID(NS_IDOMNSHTMLOPTIONCOLLECTION_IID_STRING);
	
	protected static final int LAST_METHOD_ID = 6;

public nsIDOMNSHTMLOptionCollection_1_7(int /*long*/ address) {
	super(address);
}

public int GetSelectedIndex(int[] retVal) {
	return XPCOM.VtblCall(3, getAddress(), retVal);
}

public int SetSelectedIndex(int aSelectedIndex) {
	return XPCOM.VtblCall(4, getAddress(), aSelectedIndex);
}

/**
 * SetOption and Add both unwrap the option with getAddress(), so a null option throws
 * NullPointerException before any native call is made.
 */
public int SetOption(int index, nsIDOMHTMLOptionElement option) {
	return XPCOM.VtblCall(5, getAddress(), index, option.getAddress());
}

public int Add(nsIDOMHTMLOptionElement option) {
	return XPCOM.VtblCall(6, getAddress(), option.getAddress());
}

}
