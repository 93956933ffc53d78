/*
 * Exposes an element's native style object through the W3C CSSStyleDeclaration and CSS2Properties
 * interfaces by forwarding calls to COM. Each working accessor runs the base-class thread check
 * and queries the wrapped object for IHTMLStyle, IHTMLStyle2 or IHTMLStyle4. It then makes one
 * property call, releases that interface and frees what it marshalled, and only after that turns a
 * non-S_OK result into a JDOMException. String properties travel as BSTRs; their getters throw on
 * failure and return null for a zero BSTR. VARIANT properties return null on failure or an empty
 * value instead of throwing.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyle;
import org.eclipse.swt.internal.ole.win32.IHTMLStyle2;
import org.eclipse.swt.internal.ole.win32.IHTMLStyle4;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSS2Properties;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

public final class JCSSStyleDeclaration extends JDOMBase implements CSSStyleDeclaration, CSS2Properties
{
	/**
	 * The wrapper goes straight to JDOMBase; this class declares no fields of its own, so all
	 * later COM access starts from the base class's getIUnknown and nothing is cached between
	 * calls.
	 */
	public JCSSStyleDeclaration(IUnknownWrapper w)
	{
		super(w);
	}

	/**
	 * Queries the wrapped object for IHTMLStyle; on S_OK the pointer written to ppvObject[0] is
	 * wrapped, otherwise null is returned. Under COM rules a successful QueryInterface adds a
	 * reference, so every caller releases the result once its single property call is done.
	 */
	private IHTMLStyle getHTMLStyle()
	{
		int[] ppvObject = new int[1];
		if (getIUnknown().QueryInterface(IHTMLStyle.IIDIHTMLStyle, ppvObject) == COM.S_OK)
			return new IHTMLStyle(ppvObject[0]);
		return null;
	}
	/**
	 * Same query for IHTMLStyle2, which the border-collapse, bottom, direction, right,
	 * table-layout and unicode-bidi pairs and the position setter use; a failed query yields null,
	 * and a returned wrapper carries one reference the caller must release.
	 */
	private IHTMLStyle2 getHTMLStyle2()
	{
		int[] ppvObject = new int[1];
		if (getIUnknown().QueryInterface(IHTMLStyle2.IIDIHTMLStyle2, ppvObject) == COM.S_OK)
			return new IHTMLStyle2(ppvObject[0]);
		return null;
	}
	/**
	 * Same query for IHTMLStyle4, which only the min-height getter and setter use; as with the
	 * other two helpers, a successful result holds a reference that the caller releases right
	 * after its property call.
	 */
	private IHTMLStyle4 getHTMLStyle4()
	{
		int[] ppvObject = new int[1];
		if (getIUnknown().QueryInterface(IHTMLStyle4.IIDIHTMLStyle4, ppvObject) == COM.S_OK)
			return new IHTMLStyle4(ppvObject[0]);
		return null;
	}

/**
 * Reads a named style attribute through IHTMLStyle.getAttribute, which writes its result into the
 * VARIANT buffer at attrValue.pData. The interface and the name BSTR are both released before the
 * result is inspected, so they are freed whether the method returns or throws.
 */
public String getAttribute(String name) throws DOMException
{
	checkThreadAccess();
	IHTMLStyle i = getHTMLStyle();

	// A Java String cannot be handed to the COM method directly, so the name is copied into a BSTR
	// here and given back with SysFreeString once the call returns.
	int strName = COMex.BSTRFromString(name);
	VARIANT attrValue = new VARIANT();
	// The native side fills the out VARIANT; its buffer has to stay alive until getString has read
	// it further down.
	int rc = i.getAttribute(strName, 0, attrValue.pData);
	
	i.Release();
	COM.SysFreeString(strName);
	
	// On failure the VARIANT is disposed before throwing, and the HRESULT itself becomes the
	// exception's code.
	if(rc != COM.S_OK)
	{
		attrValue.dispose();
		throw new JDOMException(rc);
	}
	else
	{
		// The Variant2 is loaded from attrValue's data, so attrValue is disposed only after
		// getString has produced the Java String.
		Variant2 var = new Variant2();
		var.setData(attrValue.pData);
		String result = var.getString();
		attrValue.dispose();
		return result;
	}
}

/**
 * Writes a named style attribute from a string VARIANT built from value. The interface, the name
 * BSTR and the VARIANT are all released before rc is tested, so the error path holds none of them;
 * a non-S_OK code is then rethrown as JDOMException.
 */
public void setAttribute(String name, String value) throws DOMException
{
	checkThreadAccess();
	IHTMLStyle i = getHTMLStyle();

	int strName = COMex.BSTRFromString(name);
	VARIANT attrValue = new VARIANT(value);
	int rc = i.setAttribute(strName, attrValue, 0);
	
	i.Release();
	COM.SysFreeString(strName);
	attrValue.dispose();

	if(rc != COM.S_OK)
	{
		throw new JDOMException(rc);
	}
}


/**
 * Removes a named attribute from the style object. Only the HRESULT decides the outcome here: S_OK
 * returns normally and any other code throws, after the interface and name BSTR have been freed.
 */
public void removeAttribute(String name) throws DOMException
{
	checkThreadAccess();
	IHTMLStyle i = getHTMLStyle();

	int strName = COMex.BSTRFromString(name);
	int[] success = new int[1];
	int rc = i.removeAttribute(strName, 1, success);
	
	i.Release();
	COM.SysFreeString(strName);
	
	if(rc != COM.S_OK)
	{
		throw new JDOMException(rc);
	}
}



/**
 * Returns the style's whole declaration text. Under the COM out-parameter rule the returned BSTR
 * belongs to this method, so it is copied into a Java String and then freed; a zero pointer yields
 * null rather than an empty string.
 */
public String getCssText()
{
	checkThreadAccess();
	IHTMLStyle i = getHTMLStyle();
	int[] p = new int[1];
	int rc = i.getCssText(p);
	// Released before the error check so that a failing call does not keep the interface's
	// reference.
	i.Release();
	if(rc != COM.S_OK)
		throw new JDOMException(rc);
	if(0 == p[0])
		return null;

	String a = COMex.StringFromBSTR(p[0]);
	COM.SysFreeString(p[0]);
	return a;

}
/**
 * Replaces the style's declaration text in one call. The BSTR built from cssText belongs to this
 * method and is freed after the native call but before r is tested, so it is released even when an
 * exception follows.
 */
public void setCssText(String cssText) throws DOMException
{
	checkThreadAccess();
	IHTMLStyle i = getHTMLStyle();
	int p = COMex.BSTRFromString(cssText);
	int r = i.setCssText(p);
	i.Release();
	COM.SysFreeString(p);

	if(r != COM.S_OK)
		throw new JDOMException(r);
}





	/**
	 * Delegates to getAttribute, so the CSS name goes unchanged to the native attribute lookup and
	 * a failed lookup throws JDOMException instead of returning null.
	 */
	@Override
	public String getPropertyValue(String name) {
		return getAttribute(name);
	}

	@Override
	public CSSValue getPropertyCSSValue(String name) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Returns the value the property had before removal. The read has to come first because
	 * removeAttribute discards it; if the read throws, removal is never attempted and the
	 * exception propagates.
	 */
	@Override
	public String removeProperty(String name) throws DOMException {
		checkThreadAccess();
		String t = getPropertyValue(name);
		removeAttribute(name);
		return t;
	}

	@Override
	public String getPropertyPriority(String name) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Forwards only name and value to setAttribute; the priority argument is not used by this
	 * method.
	 */
	@Override
	public void setProperty(String name, String value, String priority) throws DOMException {
		checkThreadAccess();
		setAttribute(name, value);
	}

	@Override
	public int getLength() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String item(int index) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public CSSRule getParentRule() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getAzimuth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setAzimuth(String azimuth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads the background shorthand as a BSTR through IHTMLStyle. A failing HRESULT throws, a
	 * zero BSTR gives null, and otherwise the text is copied into a Java String before
	 * SysFreeString releases the native copy.
	 */
	@Override
	public String getBackground() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBackground(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the background shorthand. The BSTR made from background is freed after the call
	 * whatever its result, and only then can a non-S_OK code throw, so an exception never leaves
	 * the string allocated.
	 */
	@Override public void setBackground(String background) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(background);
		int r = i.setBackground(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * The interface is released right after the property call and before the result is examined,
	 * so the throw path holds no COM reference. Example: any HRESULT other than S_OK raises
	 * JDOMException, while S_OK with p[0] equal to 0 returns null.
	 */
	@Override public String getBackgroundAttachment()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBackgroundAttachment(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}
	/**
	 * Sends the value as a BSTR on IHTMLStyle; under COM in-parameter rules the caller keeps
	 * ownership of that BSTR, which is why it can be freed immediately after the call.
	 */
	@Override public void setBackgroundAttachment(String backgroundAttachment) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(backgroundAttachment);
		int r = i.setBackgroundAttachment(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Unlike the BSTR getters, this one reads a VARIANT and does not throw on a failing HRESULT:
	 * both a failed call and a VT_EMPTY result return null, so null covers both cases.
	 */
	@Override
	public String getBackgroundColor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBackgroundColor(p.pData);
		i.Release();
		// The VARIANT is disposed on each of the three exits: the error exit here, the empty exit
		// and the normal return.
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		// VT_EMPTY marks a VARIANT with no value; reading it as text is skipped and null is
		// returned.
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Wraps the colour string in a VARIANT because this native setter takes a VARIANT rather than
	 * a BSTR; the VARIANT is disposed before the result check, so it is freed on the error path
	 * too.
	 */
	@Override
	public void setBackgroundColor(String backgroundColor) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(backgroundColor);
		int rc = i.setBackgroundColor(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Follows the BSTR getter order on IHTMLStyle: thread check, query, call, release, then throw
	 * on error. The Java String is built before SysFreeString, since the BSTR memory is no longer
	 * valid once freed.
	 */
	@Override
	public String getBackgroundImage() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBackgroundImage(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * The thread check runs before any interface or BSTR is created, so nothing native exists yet
	 * if it stops the call.
	 */
	@Override
	public void setBackgroundImage(String backgroundImage) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(backgroundImage);
		int r = i.setBackgroundImage(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the background position as one combined BSTR string; null comes back only for a zero
	 * BSTR after S_OK, and any other result code throws.
	 */
	@Override
	public String getBackgroundPosition() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBackgroundPosition(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Passes the whole position string in one BSTR; the HRESULT is kept in r while the interface
	 * and string are released, and is tested afterwards.
	 */
	@Override public void setBackgroundPosition(String backgroundPosition) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(backgroundPosition);
		int r = i.setBackgroundPosition(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Ownership of the returned BSTR passes to this method under the COM out-parameter rule, so it
	 * must call SysFreeString after copying; leaving that step out would leave one native string
	 * behind per call.
	 */
	@Override
	public String getBackgroundRepeat() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBackgroundRepeat(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Example: if the native setter returns a code other than S_OK, r carries it and a
	 * JDOMException built from it is thrown, by which point the BSTR has already been freed.
	 */
	@Override
	public void setBackgroundRepeat(String backgroundRepeat) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(backgroundRepeat);
		int r = i.setBackgroundRepeat(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the border shorthand from IHTMLStyle. S_OK with a non-zero pointer returns the text,
	 * S_OK with zero returns null, and any other code throws JDOMException.
	 */
	@Override
	public String getBorder() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorder(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Sets the border shorthand through IHTMLStyle with a BSTR this method owns, released right
	 * after the native call and before the error test.
	 */
	@Override
	public void setBorder(String border) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(border);
		int r = i.setBorder(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Uses IHTMLStyle2 rather than IHTMLStyle because this property's accessor is declared there;
	 * the BSTR handling and null-on-zero rule match the IHTMLStyle string getters.
	 */
	@Override
	public String getBorderCollapse() {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int[] p = new int[1];
		int rc = i.getBorderCollapse(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Queries IHTMLStyle2 for the write as well, so both directions of this property depend on
	 * that interface being obtainable from the wrapped object.
	 */
	@Override
	public void setBorderCollapse(String borderCollapse) throws DOMException {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int p = COMex.BSTRFromString(borderCollapse);
		int r = i.setBorderCollapse(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the combined border colour as a BSTR, so it throws on failure, whereas the per-side
	 * colour getters read VARIANTs and return null instead.
	 */
	@Override
	public String getBorderColor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderColor(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the combined colour as a BSTR; the per-side colour setters further down wrap their
	 * value in a VARIANT instead.
	 */
	@Override
	public void setBorderColor(String borderColor) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderColor);
		int r = i.setBorderColor(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	@Override
	public String getBorderSpacing() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public void setBorderSpacing(String borderSpacing) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Returns the combined border style string; releasing the IHTMLStyle reference comes before
	 * the throw, so an exception here never holds the interface.
	 */
	@Override
	public String getBorderStyle() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderStyle(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Each call allocates a fresh BSTR from borderStyle and frees it before returning or throwing,
	 * so repeated calls do not pile up native strings.
	 */
	@Override
	public void setBorderStyle(String borderStyle) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderStyle);
		int r = i.setBorderStyle(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the top border shorthand; a zero BSTR returns null without calling StringFromBSTR, so
	 * no conversion is attempted on a zero handle.
	 */
	@Override
	public String getBorderTop() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderTop(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the top border shorthand; the interface comes from a fresh QueryInterface on every
	 * call and is released before the result check.
	 */
	@Override
	public void setBorderTop(String borderTop) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderTop);
		int r = i.setBorderTop(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Right border shorthand, read as a BSTR and copied into a Java String; the String returned is
	 * Java-managed, so it stays valid after SysFreeString frees the native copy.
	 */
	@Override
	public String getBorderRight() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderRight(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Right border shorthand written through IHTMLStyle. Example: a native failure leaves r
	 * different from S_OK, and the JDOMException is constructed from that same HRESULT.
	 */
	@Override
	public void setBorderRight(String borderRight) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderRight);
		int r = i.setBorderRight(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Bottom border shorthand with three possible outcomes: a thrown JDOMException for a failing
	 * code, null for a zero BSTR, or the text itself.
	 */
	@Override
	public String getBorderBottom() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderBottom(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * The local p is a native BSTR handle, not Java text, which is why it is handed to
	 * SysFreeString once the bottom border call returns.
	 */
	@Override
	public void setBorderBottom(String borderBottom) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderBottom);
		int r = i.setBorderBottom(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * The one-element array p receives a single BSTR pointer in p[0], which stays zero when no
	 * string came back, giving null.
	 */
	@Override
	public String getBorderLeft() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderLeft(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Thread check, query, call, release and free run in this fixed order for the left border
	 * shorthand, and the error test comes last.
	 */
	@Override
	public void setBorderLeft(String borderLeft) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderLeft);
		int r = i.setBorderLeft(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the top border colour as a VARIANT. Failure does not throw here: a non-S_OK code and
	 * an empty VARIANT both return null after the VARIANT is disposed.
	 */
	@Override
	public String getBorderTopColor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderTopColor(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}
	/**
	 * The top colour goes in as a string VARIANT; this setter receives the VARIANT object itself,
	 * while the getters pass its pData buffer.
	 */
	@Override
	public void setBorderTopColor(String borderTopColor) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderTopColor);
		int rc = i.setBorderTopColor(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}





	/**
	 * Right border colour via VARIANT. Example: if the call succeeds but leaves the VARIANT as
	 * VT_EMPTY, the method returns null rather than an empty string.
	 */
	@Override
	public String getBorderRightColor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderRightColor(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}
	/**
	 * Right border colour; dispose runs after Release and before the error check, so the VARIANT
	 * is freed whether or not an exception follows.
	 */
	@Override
	public void setBorderRightColor(String borderRightColor) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderRightColor);
		int rc = i.setBorderRightColor(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Bottom border colour; the Variant2 is loaded from the VARIANT's data only after S_OK, so on
	 * failure that buffer is never read.
	 */
	@Override
	public String getBorderBottomColor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderBottomColor(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}
	/**
	 * Bottom border colour written through IHTMLStyle from a VARIANT built on the given string; a
	 * non-S_OK result throws after cleanup.
	 */
	@Override
	public void setBorderBottomColor(String borderBottomColor) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderBottomColor);
		int rc = i.setBorderBottomColor(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Left border colour; getString runs before p.dispose because the Variant2 was set from
	 * p.pData.
	 */
	@Override
	public String getBorderLeftColor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderLeftColor(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Left border colour; here a non-S_OK result throws, unlike the matching getter, which maps
	 * errors to null.
	 */
	@Override
	public void setBorderLeftColor(String borderLeftColor) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderLeftColor);
		int rc = i.setBorderLeftColor(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}





	/**
	 * Top border style is a BSTR property, so unlike the top colour and top width getters it
	 * throws on a failing HRESULT.
	 */
	@Override
	public String getBorderTopStyle() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderTopStyle(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the top border style; BSTRFromString allocates native memory that only the
	 * SysFreeString below gives back.
	 */
	@Override
	public void setBorderTopStyle(String borderTopStyle) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderTopStyle);
		int r = i.setBorderTopStyle(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}



	/**
	 * Right border style; S_OK alone does not ensure text, so p[0] is tested for zero before any
	 * conversion.
	 */
	@Override
	public String getBorderRightStyle() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderRightStyle(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Right border style; the interface wrapper serves exactly one call and is then released, so
	 * no reference outlives the method.
	 */
	@Override
	public void setBorderRightStyle(String borderRightStyle) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderRightStyle);
		int r = i.setBorderRightStyle(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}




	/**
	 * Bottom border style. Example: S_OK with p[0] equal to 0 returns null; S_OK with a non-zero
	 * handle returns its text and frees the handle.
	 */
	@Override
	public String getBorderBottomStyle() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderBottomStyle(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Bottom border style; the BSTR is made only after the thread check and interface query have
	 * passed.
	 */
	@Override
	public void setBorderBottomStyle(String borderBottomStyle) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderBottomStyle);
		int r = i.setBorderBottomStyle(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}



	/**
	 * Left border style; conversion and free happen only on the success path, since on failure
	 * p[0] is never examined.
	 */
	@Override
	public String getBorderLeftStyle() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderLeftStyle(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Left border style; r is captured before cleanup so that releasing the interface and the
	 * string cannot lose the call's result.
	 */
	@Override
	public void setBorderLeftStyle(String borderLeftStyle) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderLeftStyle);
		int r = i.setBorderLeftStyle(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}






	/**
	 * Top border width is read as a VARIANT, matching the native accessor's VARIANT parameter;
	 * errors and VT_EMPTY both give null.
	 */
	@Override
	public String getBorderTopWidth() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderTopWidth(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}
	/**
	 * Top border width is sent as a VARIANT holding the given string, so a value such as 2px is
	 * passed as text and not converted to a number on the Java side.
	 */
	@Override
	public void setBorderTopWidth(String borderTopWidth) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderTopWidth);
		int rc = i.setBorderTopWidth(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Right border width; the three exits (error, empty, value) each dispose the VARIANT exactly
	 * once.
	 */
	@Override
	public String getBorderRightWidth() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderRightWidth(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Right border width; the VARIANT is created from the string, handed to IHTMLStyle and
	 * disposed once the native call has returned.
	 */
	@Override
	public void setBorderRightWidth(String borderRightWidth) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderRightWidth);
		int rc = i.setBorderRightWidth(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Bottom border width; null is returned both when the call fails and when it succeeds with no
	 * value, so null alone does not signal an error.
	 */
	@Override
	public String getBorderBottomWidth() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderBottomWidth(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Bottom border width; unlike the getter, a failure here is reported by throwing the HRESULT
	 * as a JDOMException.
	 */
	@Override
	public void setBorderBottomWidth(String borderBottomWidth) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderBottomWidth);
		int rc = i.setBorderBottomWidth(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}


	/**
	 * Left border width; var.getType is compared with OLE.VT_EMPTY before reading, so an empty
	 * value never reaches getString.
	 */
	@Override
	public String getBorderLeftWidth() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getBorderLeftWidth(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Left border width written as a string VARIANT; Release comes before dispose, and both come
	 * before the throw.
	 */
	@Override
	public void setBorderLeftWidth(String borderLeftWidth) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(borderLeftWidth);
		int rc = i.setBorderLeftWidth(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}







	/**
	 * Combined border width is a BSTR property, so this getter throws on failure, whereas each
	 * single-side width getter returns null.
	 */
	@Override
	public String getBorderWidth() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getBorderWidth(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Combined border width written as one BSTR; the side-specific width setters use VARIANTs
	 * instead.
	 */
	@Override
	public void setBorderWidth(String borderWidth) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(borderWidth);
		int r = i.setBorderWidth(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads bottom through IHTMLStyle2 as a VARIANT; the failure-to-null and empty-to-null rules
	 * match those of the IHTMLStyle VARIANT getters.
	 */
	@Override
	public String getBottom() {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		VARIANT p = new VARIANT();
		int rc = i.getBottom(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes bottom through IHTMLStyle2; no DOMException is declared here, but a failing HRESULT
	 * still ends in a thrown JDOMException.
	 */
	@Override
	public void setBottom(String bottom) {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		VARIANT p = new VARIANT(bottom);
		int rc = i.setBottom(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	@Override
	public String getCaptionSide() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setCaptionSide(String captionSide) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads clear as a BSTR on IHTMLStyle; the text is copied before SysFreeString frees the
	 * native string.
	 */
	@Override
	public String getClear() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getClear(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes clear; the HRESULT is checked only after the BSTR is freed, so the string never
	 * outlives the call.
	 */
	@Override
	public void setClear(String clear) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(clear);
		int r = i.setClear(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the clip value as one BSTR string, returning null for a zero pointer and throwing on
	 * any non-S_OK code.
	 */
	@Override
	public String getClip() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getClip(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes clip as one BSTR string; the query and the release bracket a single property call on
	 * IHTMLStyle.
	 */
	@Override
	public void setClip(String clip) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(clip);
		int r = i.setClip(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the foreground colour as a VARIANT; failures return null here, so code that must
	 * detect errors cannot rely on an exception from this getter.
	 */
	@Override
	public String getColor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getColor(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the foreground colour as a string VARIANT; the native result alone decides whether a
	 * JDOMException follows.
	 */
	@Override
	public void setColor(String color) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(color);
		int rc = i.setColor(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	@Override
	public String getContent() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setContent(String content) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCounterIncrement() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setCounterIncrement(String counterIncrement) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCounterReset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setCounterReset(String counterReset) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCue() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setCue(String cue) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCueAfter() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setCueAfter(String cueAfter) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCueBefore() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setCueBefore(String cueBefore) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads the cursor property as a BSTR on IHTMLStyle; the only null result is a zero BSTR after
	 * S_OK.
	 */
	@Override
	public String getCursor() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getCursor(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes cursor; the BSTR for cursor is created only after the IHTMLStyle interface has been
	 * obtained.
	 */
	@Override
	public void setCursor(String cursor) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(cursor);
		int r = i.setCursor(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads direction through IHTMLStyle2 as a BSTR; that IHTMLStyle2 reference is released before
	 * any exception is raised.
	 */
	@Override
	public String getDirection() {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int[] p = new int[1];
		int rc = i.getDirection(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes direction through IHTMLStyle2 with a BSTR that is freed right after the call, before
	 * the result check.
	 */
	@Override
	public void setDirection(String direction) throws DOMException {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int p = COMex.BSTRFromString(direction);
		int r = i.setDirection(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads display as a BSTR. Example: S_OK with a non-zero p[0] converts that BSTR to a String,
	 * frees it, and returns the String.
	 */
	@Override
	public String getDisplay() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getDisplay(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes display; a non-S_OK HRESULT from the IHTMLStyle setter is rethrown only after both
	 * native resources are freed.
	 */
	@Override
	public void setDisplay(String display) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(display);
		int r = i.setDisplay(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	@Override
	public String getElevation() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setElevation(String elevation) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getEmptyCells() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setEmptyCells(String emptyCells) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getCssFloat() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setCssFloat(String cssFloat) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads the font shorthand as one BSTR string and returns it as the native side produced it,
	 * with no parsing in this class.
	 */
	@Override
	public String getFont() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getFont(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the font shorthand as a single BSTR; parts such as family or size are not split out
	 * here.
	 */
	@Override
	public void setFont(String font) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(font);
		int r = i.setFont(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the font family list as a BSTR; zero gives null, and a non-zero handle is freed right
	 * after copying.
	 */
	@Override
	public String getFontFamily() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getFontFamily(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the font family list as one BSTR, passed through unchanged.
	 */
	@Override
	public void setFontFamily(String fontFamily) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(fontFamily);
		int r = i.setFontFamily(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads font size as a VARIANT rather than a BSTR, so it follows the null-on-failure rule
	 * instead of throwing.
	 */
	@Override
	public String getFontSize() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getFontSize(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes font size as a string VARIANT. Example: setFontSize with 12pt sends that text inside
	 * the VARIANT and throws only if the native call reports failure.
	 */
	@Override
	public void setFontSize(String fontSize) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(fontSize);
		int rc = i.setFontSize(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	@Override
	public String getFontSizeAdjust() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setFontSizeAdjust(String fontSizeAdjust) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getFontStretch() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setFontStretch(String fontStretch) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads font style as a BSTR on IHTMLStyle, throwing when the call does not return S_OK.
	 */
	@Override
	public String getFontStyle() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getFontStyle(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes font style; the BSTR allocated for fontStyle is freed whatever the outcome.
	 */
	@Override
	public void setFontStyle(String fontStyle) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(fontStyle);
		int r = i.setFontStyle(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads font variant as a BSTR; a zero pointer after S_OK returns null.
	 */
	@Override
	public String getFontVariant() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getFontVariant(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes font variant through IHTMLStyle; the HRESULT held in r is tested last, after cleanup.
	 */
	@Override
	public void setFontVariant(String fontVariant) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(fontVariant);
		int r = i.setFontVariant(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads font weight as a BSTR, so any weight is returned as a String built from that BSTR.
	 */
	@Override
	public String getFontWeight() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getFontWeight(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes font weight as a BSTR, so a numeric weight must be supplied as text, for example 700.
	 */
	@Override
	public void setFontWeight(String fontWeight) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(fontWeight);
		int r = i.setFontWeight(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads height as a VARIANT; failure and VT_EMPTY give null, and any other value is read
	 * through Variant2 as a String.
	 */
	@Override
	public String getHeight() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getHeight(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes height from a string VARIANT, disposed before the result check so it is freed on both
	 * paths.
	 */
	@Override
	public void setHeight(String height) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(height);
		int rc = i.setHeight(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Reads left as a VARIANT from IHTMLStyle; the Variant2 is created only after an S_OK result.
	 */
	@Override
	public String getLeft() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getLeft(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes left; this setter receives the VARIANT object, while the getter passes its pData
	 * buffer.
	 */
	@Override
	public void setLeft(String left) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(left);
		int rc = i.setLeft(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Reads letter spacing as a VARIANT; null covers both a failed call and an empty result.
	 */
	@Override
	public String getLetterSpacing() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getLetterSpacing(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes letter spacing as a string VARIANT and throws on a non-S_OK result.
	 */
	@Override
	public void setLetterSpacing(String letterSpacing) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(letterSpacing);
		int rc = i.setLetterSpacing(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Reads line height as a VARIANT; the returned String comes from Variant2.getString after the
	 * empty check.
	 */
	@Override
	public String getLineHeight() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getLineHeight(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes line height from a string VARIANT; nothing is parsed or checked on the Java side
	 * before the native call.
	 */
	@Override
	public void setLineHeight(String lineHeight) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(lineHeight);
		int rc = i.setLineHeight(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Reads the list style shorthand as a BSTR: throws for non-S_OK, null for zero.
	 */
	@Override
	public String getListStyle() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getListStyle(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the list style shorthand as a BSTR that is freed after the call.
	 */
	@Override
	public void setListStyle(String listStyle) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(listStyle);
		int r = i.setListStyle(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the list image value as a BSTR; the copy into a Java String happens before
	 * SysFreeString.
	 */
	@Override
	public String getListStyleImage() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getListStyleImage(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the list image value; releasing the interface and freeing the string both come before
	 * the throw.
	 */
	@Override
	public void setListStyleImage(String listStyleImage) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(listStyleImage);
		int r = i.setListStyleImage(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the list marker position as a BSTR on IHTMLStyle, with the usual zero-to-null rule.
	 */
	@Override
	public String getListStylePosition() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getListStylePosition(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the list marker position; r is kept while the interface and BSTR are freed.
	 */
	@Override
	public void setListStylePosition(String listStylePosition) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(listStylePosition);
		int r = i.setListStylePosition(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the list marker type as a BSTR; a non-zero handle is copied and then freed.
	 */
	@Override
	public String getListStyleType() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getListStyleType(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the list marker type through IHTMLStyle and throws if r is not S_OK.
	 */
	@Override
	public void setListStyleType(String listStyleType) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(listStyleType);
		int r = i.setListStyleType(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the margin shorthand as a BSTR, so it throws on failure while the per-side margin
	 * getters return null.
	 */
	@Override
	public String getMargin() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getMargin(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}
	/**
	 * Writes the margin shorthand as one BSTR; the per-side margin setters use VARIANTs.
	 */
	@Override
	public void setMargin(String margin) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(margin);
		int r = i.setMargin(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the top margin as a VARIANT; a failed call and an empty value both return null.
	 */
	@Override
	public String getMarginTop() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getMarginTop(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the top margin as a string VARIANT, disposed after the call and before the error
	 * test.
	 */
	@Override
	public void setMarginTop(String marginTop) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(marginTop);
		int rc = i.setMarginTop(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Reads the right margin as a VARIANT; the VARIANT is disposed on every exit.
	 */
	@Override
	public String getMarginRight() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getMarginRight(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the right margin; a failing HRESULT throws only after Release and dispose.
	 */
	@Override
	public void setMarginRight(String marginRight) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(marginRight);
		int rc = i.setMarginRight(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}






	/**
	 * Reads the bottom margin as a VARIANT, returning null instead of throwing when the call
	 * fails.
	 */
	@Override
	public String getMarginBottom() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getMarginBottom(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the bottom margin as a string VARIANT through IHTMLStyle.
	 */
	@Override
	public void setMarginBottom(String marginBottom) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(marginBottom);
		int rc = i.setMarginBottom(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Reads the left margin as a VARIANT; getString runs only when the type is not VT_EMPTY.
	 */
	@Override
	public String getMarginLeft() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getMarginLeft(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the left margin; unlike its getter, this setter throws on a non-S_OK result.
	 */
	@Override
	public void setMarginLeft(String marginLeft) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(marginLeft);
		int rc = i.setMarginLeft(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}


	@Override
	public String getMarkerOffset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setMarkerOffset(String markerOffset) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getMarks() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setMarks(String marks) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getMaxHeight() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setMaxHeight(String maxHeight) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getMaxWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setMaxWidth(String maxWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * The only getter that uses IHTMLStyle4; it reads min-height as a VARIANT and returns null on
	 * failure or an empty value.
	 */
	@Override
	public String getMinHeight() {
		checkThreadAccess();
		IHTMLStyle4 i = getHTMLStyle4();
		VARIANT p = new VARIANT();
		int rc = i.getMinHeight(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes min-height through IHTMLStyle4 as a string VARIANT; a non-S_OK result throws after
	 * cleanup.
	 */
	@Override
	public void setMinHeight(String minHeight) throws DOMException {
		checkThreadAccess();
		IHTMLStyle4 i = getHTMLStyle4();
		VARIANT p = new VARIANT(minHeight);
		int rc = i.setMinHeight(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	@Override
	public String getMinWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setMinWidth(String minWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOrphans() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setOrphans(String orphans) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOutline() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setOutline(String outline) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOutlineColor() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setOutlineColor(String outlineColor) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOutlineStyle() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setOutlineStyle(String outlineStyle) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getOutlineWidth() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setOutlineWidth(String outlineWidth) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads overflow as a BSTR on IHTMLStyle; zero returns null and failure throws.
	 */
	@Override
	public String getOverflow() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getOverflow(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes overflow; the BSTR is released right after the native call returns.
	 */
	@Override
	public void setOverflow(String overflow) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(overflow);
		int r = i.setOverflow(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the padding shorthand as a BSTR, so it throws on failure while the per-side padding
	 * getters return null.
	 */
	@Override
	public String getPadding() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getPadding(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}
	/**
	 * Writes the padding shorthand as one BSTR; the per-side padding setters use VARIANTs.
	 */
	@Override
	public void setPadding(String padding) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(padding);
		int r = i.setPadding(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads the top padding as a VARIANT; errors and VT_EMPTY both give null.
	 */
	@Override
	public String getPaddingTop() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getPaddingTop(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the top padding as a string VARIANT that is disposed before the result check.
	 */
	@Override
	public void setPaddingTop(String paddingTop) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(paddingTop);
		int rc = i.setPaddingTop(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Reads the right padding as a VARIANT; the Variant2 is loaded only after S_OK.
	 */
	@Override
	public String getPaddingRight() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getPaddingRight(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the right padding; a non-S_OK result throws once the interface and VARIANT are freed.
	 */
	@Override
	public void setPaddingRight(String paddingRight) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(paddingRight);
		int rc = i.setPaddingRight(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}



	/**
	 * Reads the bottom padding as a VARIANT, returning null rather than throwing on a failed call.
	 */
	@Override
	public String getPaddingBottom() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getPaddingBottom(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the bottom padding through IHTMLStyle as a string VARIANT.
	 */
	@Override
	public void setPaddingBottom(String paddingBottom) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(paddingBottom);
		int rc = i.setPaddingBottom(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}




	/**
	 * Reads the left padding as a VARIANT; the string is read before the VARIANT is disposed.
	 */
	@Override
	public String getPaddingLeft() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getPaddingLeft(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes the left padding; the setter throws where the matching getter would return null.
	 */
	@Override
	public void setPaddingLeft(String paddingLeft) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(paddingLeft);
		int rc = i.setPaddingLeft(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}


	@Override
	public String getPage() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setPage(String page) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads the page-break-after value as a BSTR; zero gives null and the handle is freed after
	 * copying.
	 */
	@Override
	public String getPageBreakAfter() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getPageBreakAfter(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes the page-break-after value as a BSTR, freed before any exception is thrown.
	 */
	@Override
	public void setPageBreakAfter(String pageBreakAfter) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(pageBreakAfter);
		int r = i.setPageBreakAfter(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}




	/**
	 * Reads the page-break-before value as a BSTR on IHTMLStyle, throwing on failure.
	 */
	@Override
	public String getPageBreakBefore() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getPageBreakBefore(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}
	/**
	 * Writes the page-break-before value; r is tested only after the interface and BSTR are
	 * released.
	 */
	@Override
	public void setPageBreakBefore(String pageBreakBefore) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(pageBreakBefore);
		int r = i.setPageBreakBefore(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}


	@Override
	public String getPageBreakInside() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setPageBreakInside(String pageBreakInside) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPause() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setPause(String pause) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPauseAfter() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setPauseAfter(String pauseAfter) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPauseBefore() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setPauseBefore(String pauseBefore) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPitch() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setPitch(String pitch) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPitchRange() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override public void setPitchRange(String pitchRange) throws DOMException
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getPlayDuring() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setPlayDuring(String playDuring) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads position through IHTMLStyle while setPosition writes through IHTMLStyle2, so the two
	 * directions query different interfaces.
	 */
	@Override
	public String getPosition() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getPosition(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes position through IHTMLStyle2 rather than IHTMLStyle; that interface must be
	 * obtainable from the wrapped object for this setter to run.
	 */
	@Override public void setPosition(String position) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int p = COMex.BSTRFromString(position);
		int r = i.setPosition(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	@Override
	public String getQuotes() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setQuotes(String quotes) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getRichness() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setRichness(String richness) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads right through IHTMLStyle2 as a VARIANT; failure and an empty result both return null.
	 */
	@Override
	public String getRight() {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		VARIANT p = new VARIANT();
		int rc = i.getRight(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}
	/**
	 * Writes right through IHTMLStyle2 as a string VARIANT; a non-S_OK result throws.
	 */
	@Override
	public void setRight(String right) throws DOMException {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		VARIANT p = new VARIANT(right);
		int rc = i.setRight(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	@Override
	public String getSize() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setSize(String size) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeak() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setSpeak(String speak) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeakHeader() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setSpeakHeader(String speakHeader) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeakNumeral() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setSpeakNumeral(String speakNumeral) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeakPunctuation() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setSpeakPunctuation(String speakPunctuation) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getSpeechRate() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setSpeechRate(String speechRate) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getStress() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setStress(String stress) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads table layout through IHTMLStyle2 as a BSTR; zero gives null and failure throws.
	 */
	@Override
	public String getTableLayout() {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int[] p = new int[1];
		int rc = i.getTableLayout(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;

	}
	/**
	 * Writes table layout through IHTMLStyle2; the BSTR and the interface are both released before
	 * the check.
	 */
	@Override
	public void setTableLayout(String tableLayout) throws DOMException {
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int p = COMex.BSTRFromString(tableLayout);
		int r = i.setTableLayout(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}


	/**
	 * Reads text alignment as a BSTR on IHTMLStyle with the zero-to-null rule.
	 */
	@Override
	public String getTextAlign() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getTextAlign(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes text alignment as a BSTR freed right after the native call.
	 */
	@Override
	public void setTextAlign(String textAlign) throws DOMException {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(textAlign);
		int r = i.setTextAlign(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads text decoration as a BSTR; a non-zero handle is copied into a Java String and then
	 * freed.
	 */
	@Override public String getTextDecoration()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getTextDecoration(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes text decoration; r keeps the result while cleanup runs, then decides whether to
	 * throw.
	 */
	@Override public void setTextDecoration(String textDecoration) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(textDecoration);
		int r = i.setTextDecoration(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads text indent as a VARIANT, so unlike the text alignment and decoration getters it
	 * returns null on failure.
	 */
	@Override public String getTextIndent()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getTextIndent(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes text indent as a string VARIANT and throws on a non-S_OK result.
	 */
	@Override public void setTextIndent(String textIndent) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(textIndent);
		int rc = i.setTextIndent(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	@Override public String getTextShadow()
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override public void setTextShadow(String textShadow) throws DOMException
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads text transform as a BSTR on IHTMLStyle, throwing on failure.
	 */
	@Override public String getTextTransform()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getTextTransform(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes text transform; the BSTR for textTransform is freed whatever the outcome.
	 */
	@Override public void setTextTransform(String textTransform) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(textTransform);
		int r = i.setTextTransform(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads top as a VARIANT from IHTMLStyle; null covers both failure and an empty value.
	 */
	@Override
	public String getTop() {
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getTop(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}
	/**
	 * Writes top as a string VARIANT; dispose precedes the error check.
	 */
	@Override public void setTop(String top) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(top);
		int rc = i.setTop(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Reads unicode-bidi through IHTMLStyle2 as a BSTR; zero gives null and failure throws.
	 */
	@Override public String getUnicodeBidi()
	{
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int[] p = new int[1];
		int rc = i.getUnicodeBidi(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes unicode-bidi through IHTMLStyle2 with a BSTR freed after the call.
	 */
	@Override public void setUnicodeBidi(String unicodeBidi) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle2 i = getHTMLStyle2();
		int p = COMex.BSTRFromString(unicodeBidi);
		int r = i.setUnicodeBidi(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	/**
	 * Reads vertical alignment as a VARIANT, so it returns null rather than throwing when the call
	 * fails.
	 */
	@Override public String getVerticalAlign()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getVerticalAlign(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes vertical alignment as a string VARIANT through IHTMLStyle.
	 */
	@Override public void setVerticalAlign(String verticalAlign) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(verticalAlign);
		int rc = i.setVerticalAlign(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Reads visibility as a BSTR on IHTMLStyle; example: S_OK with p[0] equal to 0 returns null.
	 */
	@Override public String getVisibility()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getVisibility(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}

	/**
	 * Writes visibility; the HRESULT is checked only after the interface and BSTR are released.
	 */
	@Override public void setVisibility(String visibility) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(visibility);
		int r = i.setVisibility(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	@Override
	public String getVoiceFamily() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override	public void setVoiceFamily(String voiceFamily) throws DOMException
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	@Override
	public String getVolume() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override
	public void setVolume(String volume) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads white-space as a BSTR; a non-zero handle is copied, then freed with SysFreeString.
	 */
	@Override public String getWhiteSpace()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int[] p = new int[1];
		int rc = i.getWhiteSpace(p);
		i.Release();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
		if(0 == p[0])
			return null;
		String a = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return a;
	}
	/**
	 * Writes white-space as a BSTR on IHTMLStyle and throws on a non-S_OK result.
	 */
	@Override public void setWhiteSpace(String whiteSpace) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		int p = COMex.BSTRFromString(whiteSpace);
		int r = i.setWhiteSpace(p);
		i.Release();
		COM.SysFreeString(p);

		if(r != COM.S_OK)
			throw new JDOMException(r);
	}

	@Override public String getWidows()
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	@Override  public void setWidows(String widows) throws DOMException
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	/**
	 * Reads width as a VARIANT; an empty value or a failed call returns null.
	 */
	@Override public String getWidth()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getWidth(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes width as a string VARIANT; a value such as 50% goes to the native setter as text.
	 */
	@Override public void setWidth(String width) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(width);
		int rc = i.setWidth(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Reads word spacing as a VARIANT; getString runs only for a non-empty value.
	 */
	@Override public String getWordSpacing()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getWordSpacing(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes word spacing as a string VARIANT, disposed before any exception is raised.
	 */
	@Override public void setWordSpacing(String wordSpacing) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(wordSpacing);
		int rc = i.setWordSpacing(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

	/**
	 * Reads z-index as a VARIANT. Example: an S_OK result that leaves the VARIANT empty returns
	 * null, not 0.
	 */
	@Override public String getZIndex()
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT();
		int rc = i.getZIndex(p.pData);
		i.Release();
		if(rc != COM.S_OK)
		{
			p.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(p.pData);
		if(var.getType() == OLE.VT_EMPTY)
		{
			p.dispose();
			return null;
		}
		String r = var.getString();
		p.dispose();
		return r;
	}

	/**
	 * Writes z-index from a string, so a stacking order such as 5 is passed as text inside the
	 * VARIANT.
	 */
	@Override public void setZIndex(String zIndex) throws DOMException
	{
		checkThreadAccess();
		IHTMLStyle i = getHTMLStyle();
		VARIANT p = new VARIANT(zIndex);
		int rc = i.setZIndex(p);
		i.Release();
		p.dispose();
		if(rc != COM.S_OK)
			throw new JDOMException(rc);
	}

}
