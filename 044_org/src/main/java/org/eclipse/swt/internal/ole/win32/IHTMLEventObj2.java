/*
 * Wraps a native IHTMLEventObj2 COM interface pointer, which, unlike IHTMLEventObj, exposes
 * setters as well as getters for most event properties. Each method forwards to COMex.VtblCall
 * with a fixed index from 7 to 62, the address from getAddress() and its arguments, and returns
 * the native int result. From index 10 through 61, every put sits at an even index and its get at
 * the following odd one, which gives a quick check when editing an index. The signature comment
 * above each method records the native types the Java ints stand for.
 */
package org.eclipse.swt.internal.ole.win32;

//interface IHTMLEventObj2 : IDispatch
public class IHTMLEventObj2 extends IDispatch {	
	/**
	 * Equals getDataTransfer's index. Entries 7 to 62 make 56 functions after the seven inherited
	 * IUnknown and IDispatch entries.
	 */
	static final int LAST_METHOD_ID = 62;
	public static final GUID IIDIHTMLEventObj2 = COMex.IIDFromString("{3050F48B-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLEventObj2(int address) {
	super(address);
}

//IHTMLEventObj2::setAttribute(BSTR strAttributeName, VARIANT AttributeValue, long lFlags)
public int setAttribute(int strAttributeName, VARIANT AttributeValue, int lFlags) {
	// The attribute name is a BSTR passed as its int address, while the value VARIANT is passed as
	// an object and lFlags by value.
	return COMex.VtblCall(7, getAddress(), strAttributeName, AttributeValue, lFlags);
}

//IHTMLEventObj2::getAttribute(BSTR, long, VARIANT*)
public int getAttribute(int strAttributeName, int lFlags, int attributeValue) {
	// The argument order differs from setAttribute: flags come before the value, and the value is
	// the address of a caller-supplied VARIANT rather than a VARIANT object.
	return COMex.VtblCall(8, getAddress(), strAttributeName, lFlags, attributeValue);
}

//IHTMLEventObj2::removeAttribute(BSTR, long, VARIANT_BOOL*)
public int removeAttribute(int strAttributeName, int lFlags, int[] success) {
	// success receives a VARIANT_BOOL, 0 for false and -1 for true.
	return COMex.VtblCall(9, getAddress(), strAttributeName, lFlags, success);
}

//IHTMLEventObj2::put_propertyName(BSTR)
public int setPropertyName(int propertyName) {
	// The BSTR goes across as an int address. This method neither allocates nor frees it, so its
	// lifetime is the caller's concern.
	return COMex.VtblCall(10, getAddress(), propertyName);
}

//IHTMLEventObj2::get_propertyName(BSTR* propertyName)
public int getPropertyName(int[] propertyName) {
	return COMex.VtblCall(11, getAddress(), propertyName);
}

//IHTMLEventObj2::put_bookmarks(Bookmarks p)
public int setBookmarks(int p) {
	return COMex.VtblCall(12, getAddress(), p);
}

//IHTMLEventObj2::get_bookmarks(Bookmarks** p)
public int getBookmarks(int[] p) {
	return COMex.VtblCall(13, getAddress(), p);
}

//IHTMLEventObj2::put_recordset(IDispatch p)
public int setRecordset(int p) {
	// The int carries an IDispatch interface pointer.
	return COMex.VtblCall(14, getAddress(), p);
}

//IHTMLEventObj2::get_recordset(IDispatch** p)
public int getRecordset(int[] p) {
	return COMex.VtblCall(15, getAddress(), p);
}

//IHTMLEventObj2::put_dataFld(BSTR p)
public int setDataFld(int p) {
	return COMex.VtblCall(16, getAddress(), p);
}

//IHTMLEventObj2::get_dataFld(BSTR* p)
public int getDataFld(int[] p) {
	return COMex.VtblCall(17, getAddress(), p);
}

//IHTMLEventObj2::put_boundElements(IHTMLElementCollection p)
public int setBoundElements(int p) {
	return COMex.VtblCall(18, getAddress(), p);
}

//IHTMLEventObj2::get_boundElements(IHTMLElementCollection** p)
public int getBoundElements(int[] p) {
	// Element 0 receives an IHTMLElementCollection pointer, which can be wrapped with the
	// IHTMLElementCollection(int) constructor to read the elements.
	return COMex.VtblCall(19, getAddress(), p);
}

//IHTMLEventObj2::put_repeat(long p)
public int setRepeat(int p) {
	return COMex.VtblCall(20, getAddress(), p);
}

//IHTMLEventObj2::get_repeat(long* p)
public int getRepeat(int[] p) {
	return COMex.VtblCall(21, getAddress(), p);
}

//IHTMLEventObj2::put_srcUrn(BSTR p)
public int setSrcUrn(int p) {
	return COMex.VtblCall(22, getAddress(), p);
}

//IHTMLEventObj2::get_srcUrn(BSTR* p)
public int getSrcUrn(int[] p) {
	return COMex.VtblCall(23, getAddress(), p);
}

//IHTMLEventObj2::put_srcElement(IHTMLElement p);
public int setSrcElement(int p) {
	return COMex.VtblCall(24, getAddress(), p);
}

//IHTMLEventObj2::get_srcElement(IHTMLElement** p);
public int getSrcElement(int[] p) {
	// Uses index 25 here, whereas IHTMLEventObj.getSrcElement uses 7. Same-named methods of the
	// two classes reach different table entries, so each works only on a pointer to its own
	// interface.
	return COMex.VtblCall(25, getAddress(), p);
}

//IHTMLEventObj2::put_altKey(VARIANT_BOOL p)
public int setAltKey(int p) {
	// This is a VARIANT_BOOL again: -1 sets the flag and 0 clears it. setCtrlKey and setShiftKey
	// take the same values.
	return COMex.VtblCall(26, getAddress(), p);
}

//IHTMLEventObj2::get_altKey(VARIANT_BOOL* p);
public int getAltKey(int[] p) {
	return COMex.VtblCall(27, getAddress(), p);
}

//IHTMLEventObj2::put_ctrlKey(VARIANT_BOOL p)
public int setCtrlKey(int p) {
	return COMex.VtblCall(28, getAddress(), p);
}

//IHTMLEventObj2::get_ctrlKey(VARIANT_BOOL* p);
public int getCtrlKey(int[] p) {
	return COMex.VtblCall(29, getAddress(), p);
}

//IHTMLEventObj2::put_shiftKey(VARIANT_BOOL p)
public int setShiftKey(int p) {
	return COMex.VtblCall(30, getAddress(), p);
}

//IHTMLEventObj2::get_shiftKey(VARIANT_BOOL* p);
public int getShiftKey(int[] p) {
	return COMex.VtblCall(31, getAddress(), p);
}

//IHTMLEventObj2::put_fromElement(IHTMLElement p)
public int setFromElement(int p) {
	return COMex.VtblCall(32, getAddress(), p);
}

//IHTMLEventObj2::get_fromElement(IHTMLElement** p);
public int getFromElement(int[] p) {
	return COMex.VtblCall(33, getAddress(), p);
}

//IHTMLEventObj2::put_toElement(IHTMLElement p)
public int setToElement(int p) {
	return COMex.VtblCall(34, getAddress(), p);
}

//IHTMLEventObj2::get_toElement(IHTMLElement** p);
public int getToElement(int[] p) {
	return COMex.VtblCall(35, getAddress(), p);
}

//IHTMLEventObj2::put_button(long p)
public int setButton(int p) {
	// The long button value is 32 bits on Windows, so it fits the Java int unchanged.
	return COMex.VtblCall(36, getAddress(), p);
}

//IHTMLEventObj2::get_button(long* p);
public int getButton(int[] p) {
	return COMex.VtblCall(37, getAddress(), p);
}

//IHTMLEventObj2::put_type(BSTR p)
public int setType(int p) {
	return COMex.VtblCall(38, getAddress(), p);
}

//IHTMLEventObj2::get_type(BSTR* p);
public int getType(int[] p) {
	return COMex.VtblCall(39, getAddress(), p);
}

//IHTMLEventObj2::put_qualifier(BSTR p)
public int setQualifier(int p) {
	return COMex.VtblCall(40, getAddress(), p);
}

//IHTMLEventObj2::get_qualifier(BSTR* p);
public int getQualifier(int[] p) {
	return COMex.VtblCall(41, getAddress(), p);
}

//IHTMLEventObj2::put_reason(long p)
public int setReason(int p) {
	return COMex.VtblCall(42, getAddress(), p);
}

//IHTMLEventObj2::get_reason(long* p);
public int getReason(int[] p) {
	return COMex.VtblCall(43, getAddress(), p);
}

//IHTMLEventObj2::put_x(long p)
public int setX(int p) {
	// The coordinates x, y, clientX, clientY, offsetX, offsetY, screenX and screenY follow in
	// put/get pairs from 44 to 59; for instance, setScreenY is 58 and getScreenY is 59.
	return COMex.VtblCall(44, getAddress(), p);
}

//IHTMLEventObj2::get_x(long* p);
public int getX(int[] p) {
	return COMex.VtblCall(45, getAddress(), p);
}

//IHTMLEventObj2::put_y(long p)
public int setY(int p) {
	return COMex.VtblCall(46, getAddress(), p);
}

//IHTMLEventObj2::get_y(long* p);
public int getY(int[] p) {
	return COMex.VtblCall(47, getAddress(), p);
}

//IHTMLEventObj2::put_clientX(long p)
public int setClientX(int p) {
	return COMex.VtblCall(48, getAddress(), p);
}

//IHTMLEventObj2::get_clientX(long* p);
public int getClientX(int[] p) {
	return COMex.VtblCall(49, getAddress(), p);
}

//IHTMLEventObj2::put_clientY(long p)
public int setClientY(int p) {
	return COMex.VtblCall(50, getAddress(), p);
}

//IHTMLEventObj2::get_clientY(long* p);
public int getClientY(int[] p) {
	return COMex.VtblCall(51, getAddress(), p);
}

//IHTMLEventObj2::put_offsetX(long p)
public int setOffsetX(int p) {
	return COMex.VtblCall(52, getAddress(), p);
}

//IHTMLEventObj2::get_offsetX(long* p);
public int getOffsetX(int[] p) {
	return COMex.VtblCall(53, getAddress(), p);
}

//IHTMLEventObj2::put_offsetY(long p)
public int setOffsetY(int p) {
	return COMex.VtblCall(54, getAddress(), p);
}

//IHTMLEventObj2::get_offsetY(long* p);
public int getOffsetY(int[] p) {
	return COMex.VtblCall(55, getAddress(), p);
}

//IHTMLEventObj2::put_screenX(long p)
public int setScreenX(int p) {
	return COMex.VtblCall(56, getAddress(), p);
}

//IHTMLEventObj2::get_screenX(long* p);
public int getScreenX(int[] p) {
	return COMex.VtblCall(57, getAddress(), p);
}

//IHTMLEventObj2::put_screenY(long p)
public int setScreenY(int p) {
	return COMex.VtblCall(58, getAddress(), p);
}

//IHTMLEventObj2::get_screenY(long* p);
public int getScreenY(int[] p) {
	return COMex.VtblCall(59, getAddress(), p);
}

//IHTMLEventObj2::put_srcFilter(IDispatch p)
public int setSrcFilter(int p) {
	// The int carries an IDispatch pointer for the filter.
	return COMex.VtblCall(60, getAddress(), p);
}

//IHTMLEventObj2::get_srcFilter(IDispatch** p);
public int getSrcFilter(int[] p) {
	return COMex.VtblCall(61, getAddress(), p);
}

//IHTMLEventObj2::get_dataTransfer(IDataTransfer** p)
public int getDataTransfer(int[] p) {
	// Sits outside the put/get pairs with no setter, at index 62, the highest entry called.
	return COMex.VtblCall(62, getAddress(), p);
}
}
