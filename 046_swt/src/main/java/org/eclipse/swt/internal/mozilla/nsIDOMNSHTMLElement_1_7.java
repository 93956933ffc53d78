/*
 * Wraps a native element interface at a given address and maps slots 3 through 18 to Java methods.
 * Each method calls XPCOM.VtblCall with its slot index, the address kept by the nsISupports base
 * and the caller's arguments. It returns the native int result unchanged, and the wrapper stores
 * no state of its own.
 */
package org.eclipse.swt.internal.mozilla;

/* Mozilla 1.7 */
public class nsIDOMNSHTMLElement_1_7 extends nsISupports {

	/**
	 * Equals the highest slot index called below, which belongs to ScrollIntoView.
	 */
	static final int LAST_METHOD_ID = 18;

	public static final String NS_IDOMNSHTMLELEMENT_IID_STRING = "da83b2ec-8264-4410-8496-ada3acd2ae42";
	public static final nsID NS_IDOMNSHTMLELEMENT_IID = 
		new nsID(NS_IDOMNSHTMLELEMENT_IID_STRING);
	
	public nsIDOMNSHTMLElement_1_7(int /*long*/ address) {
		super(address);
	}

	public int GetOffsetTop(int[] aOffsetTop) {
		return XPCOM.VtblCall(3, getAddress(), aOffsetTop);
	}

	public int GetOffsetLeft(int[] aOffsetLeft) {
		return XPCOM.VtblCall(4, getAddress(), aOffsetLeft);
	}

	public int GetOffsetWidth(int[] aOffsetWidth) {
		return XPCOM.VtblCall(5, getAddress(), aOffsetWidth);
	}

	public int GetOffsetHeight(int[] aOffsetHeight) {
		return XPCOM.VtblCall(6, getAddress(), aOffsetHeight);
	}

	public int GetOffsetParent(int[] aOffsetParent) {
		return XPCOM.VtblCall(7, getAddress(), aOffsetParent);
	}

	public int GetInnerHTML(int /*long*/ aInnerHTML) {
		return XPCOM.VtblCall(8, getAddress(), aInnerHTML);
	}

	public int SetInnerHTML(int /*long*/ aInnerHTML) {
		return XPCOM.VtblCall(9, getAddress(), aInnerHTML);
	}

	public int GetScrollTop(int[] aScrollTop) {
		return XPCOM.VtblCall(10, getAddress(), aScrollTop);
	}

	/**
	 * Setters take the new value as a plain int, while the matching getters take an int[] that the
	 * native call fills.
	 */
	public int SetScrollTop(int aScrollTop) {
		return XPCOM.VtblCall(11, getAddress(), aScrollTop);
	}

	public int GetScrollLeft(int[] aScrollLeft) {
		return XPCOM.VtblCall(12, getAddress(), aScrollLeft);
	}

	public int SetScrollLeft(int aScrollLeft) {
		return XPCOM.VtblCall(13, getAddress(), aScrollLeft);
	}

	public int GetScrollHeight(int[] aScrollHeight) {
		return XPCOM.VtblCall(14, getAddress(), aScrollHeight);
	}

	public int GetScrollWidth(int[] aScrollWidth) {
		return XPCOM.VtblCall(15, getAddress(), aScrollWidth);
	}

	public int GetClientHeight(int[] aClientHeight) {
		return XPCOM.VtblCall(16, getAddress(), aClientHeight);
	}

	public int GetClientWidth(int[] aClientWidth) {
		return XPCOM.VtblCall(17, getAddress(), aClientWidth);
	}

	public int ScrollIntoView(boolean top) {
		return XPCOM.VtblCall(18, getAddress(), top);
	}

}
