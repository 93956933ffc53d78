/*
 * Exposes a CSS rule style held by a COM object through the W3C CSSStyleDeclaration and
 * CSS2Properties interfaces. Each working accessor first runs the inherited thread check. It then
 * asks the wrapped IUnknown for one of three rule-style interfaces through QueryInterface, makes a
 * single COM call, releases that interface and frees whatever string or VARIANT it allocated. A
 * failing HRESULT becomes a JDOMException, except in the CSS2Properties getters that read a
 * VARIANT, which return null on failure just as they do for an empty value. The class declares no
 * fields of its own, so every call starts again from getIUnknown and calls may come in any order.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLRuleStyle;
import org.eclipse.swt.internal.ole.win32.IHTMLRuleStyle2;
import org.eclipse.swt.internal.ole.win32.IHTMLRuleStyle4;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSS2Properties;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

/**
 * Being package-private and final, the class can be named only from its own package and cannot be
 * subclassed, so the members below are all the behaviour it adds on top of JDOMBase.
 */
final class JHTMLRuleStyle extends JDOMBase implements CSSStyleDeclaration, CSS2Properties {

    /**
     * Hands the wrapper to JDOMBase and queries nothing yet. Each accessor asks for the interface
     * it needs only when it runs, so a wrapper that lacks a rule-style interface shows up on first
     * use, not at construction.
     */
    public JHTMLRuleStyle(IUnknownWrapper unknown) {
	    super(unknown);
    }    

    /**
     * Queries IHTMLRuleStyle from the object returned by getIUnknown; QueryInterface writes the
     * new pointer into slot 0 of the one-element array. A non-null result carries a reference that
     * the caller must Release exactly once, which each accessor does straight after its single COM
     * call.
     */
    private IHTMLRuleStyle getHTMLRuleStyle(){
	    int[] ppRuleStyle = new int[1];
	    int iHresult = getIUnknown().QueryInterface(IHTMLRuleStyle.IIDIHTMLRuleStyle, ppRuleStyle);
	    // Only S_OK is accepted; any other HRESULT, success code or error, falls through to null.
	    if(iHresult == COM.S_OK){
		    return new IHTMLRuleStyle(ppRuleStyle[0]);	
	    } else return null;
    }
    
    /**
     * Same QueryInterface pattern for IHTMLRuleStyle2, which backs border-collapse, bottom,
     * direction, right, table-layout and unicode-bidi for reading and writing, and position for
     * writing only.
     */
    private IHTMLRuleStyle2 getHTMLRuleStyle2(){
	    int[] ppRuleStyle2 = new int[1];
	    int iHresult = getIUnknown().QueryInterface(IHTMLRuleStyle2.IIDIHTMLRuleStyle2, ppRuleStyle2);
	    if(iHresult == COM.S_OK){
		    return new IHTMLRuleStyle2(ppRuleStyle2[0]);	
	    } else return null;
    }

    /**
     * Same pattern again for IHTMLRuleStyle4, whose only callers are getMinHeight and
     * setMinHeight.
     */
    private IHTMLRuleStyle4 getHTMLRuleStyle4(){
	    int[] ppRuleStyle4 = new int[1];
	    int iHresult = getIUnknown().QueryInterface(IHTMLRuleStyle4.IIDIHTMLRuleStyle4, ppRuleStyle4);
	    if(iHresult == COM.S_OK){
		    return new IHTMLRuleStyle4(ppRuleStyle4[0]);	
	    } else return null;
    }

    /*
     * CSSStyleDeclaration implementation.
     */
    
    public String getAttribute(String attr) throws DOMException {
		// The name travels as a BSTR and the value comes back through pDispVal.pData. Release and
		// SysFreeString run before the HRESULT test, so the interface reference and the name
		// string are both cleaned up even when the method throws.
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrAttr = COMex.BSTRFromString(attr);
		VARIANT pDispVal = new VARIANT();
		int iHresult = ruleStyle.getAttribute(bstrAttr, 0, pDispVal.pData);
		ruleStyle.Release();
		COM.SysFreeString(bstrAttr);
		// The VARIANT is disposed before the throw because the later dispose call would never be
		// reached on this path.
		if(iHresult != COM.S_OK){
			pDispVal.dispose();
		    throw new JDOMException(iHresult);
		}
		// Loads the returned data into a Variant2 through setData so it can be read as a string.
		// There is no VT_EMPTY test here, unlike the CSS2Properties VARIANT getters, so an empty
		// result goes straight to getString.
		Variant2 pDispVal1 = new Variant2();
		pDispVal1.setData(pDispVal.pData);
		String result = pDispVal1.getString();
		// pDispVal is disposed only after getString has produced the Java string, since the
		// Variant2 was loaded from its pData.
		pDispVal.dispose();
		return result;    	
    }

    /**
     * Sets a named attribute to a string: the name becomes a BSTR and the value a VARIANT built
     * from the String. Both are released after the COM call on the success and failure paths
     * alike, and only then is a non-S_OK HRESULT raised as a JDOMException.
     */
    public void setAttribute(String attr, String value) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrAttr = COMex.BSTRFromString(attr);
		VARIANT pDispVal = new VARIANT(value);
		int iHresult = ruleStyle.setAttribute(bstrAttr, pDispVal, 0);
		ruleStyle.Release();
		COM.SysFreeString(bstrAttr);
		pDispVal.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }

    /**
     * Removes a named attribute. The outcome depends only on the HRESULT: a non-S_OK value throws,
     * whatever was written into pfSuccess. The name BSTR is freed and the interface released
     * before that test.
     */
    public void removeAttribute(String attr) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrAttr = COMex.BSTRFromString(attr);
		int[] pfSuccess = new int[1];
		int iHresult = ruleStyle.removeAttribute(bstrAttr, 1, pfSuccess);
		ruleStyle.Release();
		COM.SysFreeString(bstrAttr);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }

    /**
     * Pattern for every BSTR getter below: call with a one-slot out array, Release, throw on a
     * failing HRESULT, map a zero pointer to null, otherwise convert and free. Example: if the
     * call succeeds but leaves pbstrCSSText[0] at 0, the method returns null and skips
     * SysFreeString, since no string was handed back.
     */
    public String getCssText() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrCSSText = new int[1];
		int iHresult = ruleStyle.getCssText(pbstrCSSText);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		// A zero out-pointer means no string came back, and returning here keeps it away from
		// StringFromBSTR and SysFreeString.
		if (0 == pbstrCSSText[0]) {
		    return null;
		}
		// The BSTR handed back by the COM call now belongs to this method. It is converted first
		// and freed second, because freeing first would leave StringFromBSTR reading released
		// memory.
		String result = COMex.StringFromBSTR(pbstrCSSText[0]);
		COM.SysFreeString(pbstrCSSText[0]);
		return result;
    }

    /**
     * Pattern for every BSTR setter below: convert the argument to a BSTR, make the call, Release
     * the interface and free the BSTR, then throw if the HRESULT is not S_OK. The cleanup comes
     * before the test so the exception path leaks neither the reference nor the string.
     */
    public void setCssText(String cssText) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrCSSText = COMex.BSTRFromString(cssText);
		int iHresult = ruleStyle.setCssText(bstrCSSText);
		ruleStyle.Release();
		COM.SysFreeString(bstrCSSText);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }

    /**
     * Delegates to getAttribute with the property name as given, so it returns whatever the
     * attribute lookup yields and throws on the same failures. The thread check therefore runs
     * twice, once here and once inside getAttribute.
     */
    public String getPropertyValue(String property) {
			checkThreadAccess();
			return getAttribute(property);
    }

    /**
     * Throws NOT_SUPPORTED_ERR on every call; no CSSValue object is produced for any property.
     */
    public CSSValue getPropertyCSSValue(String property) {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    /**
     * Reads the old value before removing it, because after removal there would be nothing left to
     * read. Example: for a property holding "red", the first step captures "red", the second
     * removes it, and "red" is returned. If the read throws, removeAttribute is never reached and
     * nothing is removed.
     */
    public String removeProperty(String property) throws DOMException {
		checkThreadAccess();
		String old = getPropertyValue(property);
		removeAttribute(property);
		return old;
    }

    /**
     * Priorities are not tracked: this throws NOT_SUPPORTED_ERR, and setProperty below does not
     * pass its priority argument on.
     */
    public String getPropertyPriority(String propertyName) {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    /**
     * Writes through setAttribute with only the property name and value; the priority parameter
     * takes no part in the COM call.
     */
    public void setProperty(String property, String value, String priority) throws DOMException {
		checkThreadAccess();
		setAttribute(property, value);
    }

    /**
     * getLength and item both throw NOT_SUPPORTED_ERR, so the declared properties cannot be
     * enumerated through this object. Callers must ask for each property by name.
     */
    public int getLength() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public String item(int index) {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    /**
     * Throws NOT_SUPPORTED_ERR; this object offers no route back to the CSSRule that owns the
     * declaration.
     */
    public CSSRule getParentRule() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }


    /*
     * CSS2Properties implementation.
     */
    
    public String  getAzimuth()  {
	// Members like this one are not wired to any COM call. They throw NOT_SUPPORTED_ERR at once,
	// before any thread check, for reads and writes alike.
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setAzimuth ( String azimuth)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads the background shorthand as a BSTR through IHTMLRuleStyle, following the getCssText
     * pattern: an exception for a failing HRESULT, null for a zero pointer, otherwise a Java copy
     * with the BSTR freed.
     */
    public String getBackground() {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBackground = new int[1];
		int iHresult = ruleStyle.getBackground(pbstrBackground);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBackground[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBackground[0]);
		COM.SysFreeString(pbstrBackground[0]);
		return result;
    }
    
    /**
     * Writes the background shorthand as a BSTR. The string is freed and the interface released
     * before a failing HRESULT is raised.
     */
    public void setBackground(String background) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBackground = COMex.BSTRFromString(background);
		int iHresult = ruleStyle.setBackground(bstrBackground);
		ruleStyle.Release();
		COM.SysFreeString(bstrBackground);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads background-attachment as a BSTR; a zero out-pointer yields null rather than an empty
     * Java string.
     */
    public String  getBackgroundAttachment() {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBackgroundAttachment = new int[1];
		int iHresult = ruleStyle.getBackgroundAttachment(pbstrBackgroundAttachment);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBackgroundAttachment[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBackgroundAttachment[0]);
		COM.SysFreeString(pbstrBackgroundAttachment[0]);
		return result;
    }
    
    /**
     * Writes background-attachment as a BSTR following the setCssText pattern, so cleanup precedes
     * the HRESULT test.
     */
    public void setBackgroundAttachment(String backgroundAttachment) throws DOMException {
			checkThreadAccess();
			IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
			int bstrBackgroundAttachment = COMex.BSTRFromString(backgroundAttachment);
			int iHresult = ruleStyle.setBackgroundAttachment(bstrBackgroundAttachment);
			ruleStyle.Release();
			COM.SysFreeString(bstrBackgroundAttachment);
			if(iHresult != COM.S_OK){
			    throw new JDOMException(iHresult);
			}
    }
    
    /**
     * Pattern for the VARIANT getters below. A failing HRESULT returns null instead of throwing,
     * and so does a result of type VT_EMPTY; the VARIANT is disposed on all three paths. Example:
     * a failed call disposes and returns null, an empty VARIANT also returns null, and anything
     * else comes back as Variant2.getString.
     */
    public String getBackgroundColor() {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBackgroundColor = new VARIANT();
		int iHresult = ruleStyle.getBackgroundColor(pbstrBackgroundColor.pData);
		ruleStyle.Release();
		// This path disposes the VARIANT and returns null instead of throwing, so a caller sees
		// the same null for a failed read as for an unset value.
		if(iHresult != COM.S_OK){
			pbstrBackgroundColor.dispose();
			return null;
		}
		Variant2 pbstrBackgroundColor1 = new Variant2();
		pbstrBackgroundColor1.setData(pbstrBackgroundColor.pData);
		// The type test precedes getString, so an empty VARIANT yields null rather than being
		// converted.
		if (pbstrBackgroundColor1.getType() == COM.VT_EMPTY) { pbstrBackgroundColor.dispose(); return null; }
		String result = pbstrBackgroundColor1.getString(); 
			// Disposal waits until getString has built the Java string from the data loaded into
			// the Variant2.
			pbstrBackgroundColor.dispose();
		return result;
    }
    
    /**
     * Pattern for the VARIANT setters below. The string is wrapped in a VARIANT, and after the
     * call the interface is released and the VARIANT disposed. Only then is a non-S_OK HRESULT
     * thrown, so unlike their getters these setters do report failure.
     */
    public void setBackgroundColor(String backgroundColor) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vbackgroundColor = new VARIANT(backgroundColor);
		int iHresult = ruleStyle.setBackgroundColor(vbackgroundColor);
		ruleStyle.Release();
		vbackgroundColor.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads background-image as a BSTR through IHTMLRuleStyle; the returned string is freed once
     * copied, and a zero pointer gives null.
     */
    public String getBackgroundImage() {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBackgroundImage = new int[1];
		int iHresult = ruleStyle.getBackgroundImage(pbstrBackgroundImage);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBackgroundImage[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBackgroundImage[0]);
		COM.SysFreeString(pbstrBackgroundImage[0]);
		return result;
    }
    
    /**
     * Writes background-image as a BSTR; the BSTR is freed whether or not the call succeeds.
     */
    public void setBackgroundImage(String backgroundImage) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBackgroundImage = COMex.BSTRFromString(backgroundImage);
		int iHresult = ruleStyle.setBackgroundImage(bstrBackgroundImage);
		ruleStyle.Release();
		COM.SysFreeString(bstrBackgroundImage);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads background-position as a single BSTR, returning null when the out-pointer stays zero.
     */
    public String getBackgroundPosition() {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBackgroundPosition = new int[1];
		int iHresult = ruleStyle.getBackgroundPosition(pbstrBackgroundPosition);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBackgroundPosition[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBackgroundPosition[0]);
		COM.SysFreeString(pbstrBackgroundPosition[0]);
		return result;
    }
    
    /**
     * Writes background-position as a BSTR; a non-S_OK HRESULT throws only after the interface and
     * string are released.
     */
    public void setBackgroundPosition(String backgroundPosition) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBackgroundPosition = COMex.BSTRFromString(backgroundPosition);
		int iHresult = ruleStyle.setBackgroundPosition(bstrBackgroundPosition);
		ruleStyle.Release();
		COM.SysFreeString(bstrBackgroundPosition);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads background-repeat as a BSTR following the getCssText pattern.
     */
    public String getBackgroundRepeat() {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBackgroundRepeat = new int[1];
		int iHresult = ruleStyle.getBackgroundRepeat(pbstrBackgroundRepeat);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBackgroundRepeat[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBackgroundRepeat[0]);
		COM.SysFreeString(pbstrBackgroundRepeat[0]);
		return result;
    }
    
    /**
     * Writes background-repeat as a BSTR, following the same cleanup-then-throw order as the other
     * BSTR setters.
     */
    public void setBackgroundRepeat(String backgroundRepeat) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBackgroundRepeat = COMex.BSTRFromString(backgroundRepeat);
		int iHresult = ruleStyle.setBackgroundRepeat(bstrBackgroundRepeat);
		ruleStyle.Release();
		COM.SysFreeString(bstrBackgroundRepeat);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads the border shorthand as a BSTR. The interface reference is dropped before the HRESULT
     * is tested, so a throw leaves no reference behind.
     */
    public String  getBorder()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorder = new int[1];
		int iHresult = ruleStyle.getBorder(pbstrBorder);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorder[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorder[0]);
		COM.SysFreeString(pbstrBorder[0]);
		return result;
    }
    
    /**
     * Writes the border shorthand as a BSTR through IHTMLRuleStyle.
     */
    public void setBorder(String border) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorder = COMex.BSTRFromString(border);
		int iHresult = ruleStyle.setBorder(bstrBorder);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorder);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-collapse through IHTMLRuleStyle2 rather than IHTMLRuleStyle. The second
     * interface is queried afresh on each call and released straight after it, like the first.
     */
    public String  getBorderCollapse()  {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int[] pbstrBorderCollapse = new int[1];
		int iHresult = ruleStyle2.getBorderCollapse(pbstrBorderCollapse);
		ruleStyle2.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderCollapse[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderCollapse[0]);
		COM.SysFreeString(pbstrBorderCollapse[0]);
		return result;
    }
    
    /**
     * Writes border-collapse through IHTMLRuleStyle2; cleanup order matches the IHTMLRuleStyle
     * setters.
     */
    public void setBorderCollapse (String borderCollapse)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int bstrBorderCollapse = COMex.BSTRFromString(borderCollapse);
		int iHresult = ruleStyle2.setBorderCollapse(bstrBorderCollapse);
		ruleStyle2.Release();
		COM.SysFreeString(bstrBorderCollapse);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * The border-color shorthand is read as a BSTR and throws on failure, whereas the four
     * per-side color getters below read VARIANTs and return null on failure instead.
     */
    public String  getBorderColor()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderColor = new int[1];
		int iHresult = ruleStyle.getBorderColor(pbstrBorderColor);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderColor[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderColor[0]);
		COM.SysFreeString(pbstrBorderColor[0]);
		return result;
    }
    
    /**
     * Writes the border-color shorthand as a BSTR; a failing HRESULT throws after the string is
     * freed.
     */
    public void setBorderColor(String borderColor ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderColor = COMex.BSTRFromString(borderColor);
		int iHresult = ruleStyle.setBorderColor(bstrBorderColor);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderColor);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * border-spacing is not wired to a COM call: both its getter and setter throw
     * NOT_SUPPORTED_ERR.
     */
    public String  getBorderSpacing() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public void setBorderSpacing(String borderSpacing ) throws DOMException{
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    /**
     * Reads the border-style shorthand as a BSTR, returning null for a zero out-pointer.
     */
    public String  getBorderStyle()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderStyle = new int[1];
		int iHresult = ruleStyle.getBorderStyle(pbstrBorderStyle);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderStyle[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderStyle[0]);
		COM.SysFreeString(pbstrBorderStyle[0]);
		return result;
    }
    
    /**
     * Writes the border-style shorthand as a BSTR following the setCssText pattern.
     */
    public void setBorderStyle(String borderStyle ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderStyle = COMex.BSTRFromString(borderStyle);
		int iHresult = ruleStyle.setBorderStyle(bstrBorderStyle);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderStyle);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-top as one BSTR; the string is copied into Java before SysFreeString releases
     * it.
     */
    public String  getBorderTop()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderTop = new int[1];
		int iHresult = ruleStyle.getBorderTop(pbstrBorderTop);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderTop[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderTop[0]);
		COM.SysFreeString(pbstrBorderTop[0]);
		return result;  	
    }
    
    /**
     * Writes border-top as a BSTR; the interface and string are released before any exception.
     */
    public void setBorderTop(String borderTop ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderTop = COMex.BSTRFromString(borderTop);
		int iHresult = ruleStyle.setBorderTop(bstrBorderTop);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderTop);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-right as a BSTR following the getCssText pattern.
     */
    public String  getBorderRight()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderRight = new int[1];
		int iHresult = ruleStyle.getBorderRight(pbstrBorderRight);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderRight[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderRight[0]);
		COM.SysFreeString(pbstrBorderRight[0]);
		return result;    	
    }
    
    /**
     * Writes border-right as a BSTR following the setCssText pattern.
     */
    public void setBorderRight(String borderRight ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderRight = COMex.BSTRFromString(borderRight);
		int iHresult = ruleStyle.setBorderRight(bstrBorderRight);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderRight);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    /**
     * Reads border-bottom as a BSTR; a failing HRESULT throws, while a zero pointer after success
     * returns null.
     */
    public String  getBorderBottom()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderBottom = new int[1];
		int iHresult = ruleStyle.getBorderBottom(pbstrBorderBottom);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderBottom[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderBottom[0]);
		COM.SysFreeString(pbstrBorderBottom[0]);
		return result;    	
    }
    
    /**
     * Writes border-bottom as a BSTR, freeing it on both outcomes of the call.
     */
    public void setBorderBottom(String borderBottom ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderBottom = COMex.BSTRFromString(borderBottom);
		int iHresult = ruleStyle.setBorderBottom(bstrBorderBottom);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderBottom);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-left as a BSTR following the getCssText pattern.
     */
    public String  getBorderLeft() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderLeft = new int[1];
		int iHresult = ruleStyle.getBorderLeft(pbstrBorderLeft);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderLeft[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderLeft[0]);
		COM.SysFreeString(pbstrBorderLeft[0]);
		return result; 	
    }
    
    /**
     * Writes border-left as a BSTR following the setCssText pattern.
     */
    public void setBorderLeft(String borderLeft ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderLeft = COMex.BSTRFromString(borderLeft);
		int iHresult = ruleStyle.setBorderLeft(bstrBorderLeft);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderLeft);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-top-color as a VARIANT, so a failed call returns null instead of throwing, and
     * a VT_EMPTY result also returns null.
     */
    public String  getBorderTopColor()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderTopColor = new VARIANT();
		int iHresult = ruleStyle.getBorderTopColor(pbstrBorderTopColor.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderTopColor.dispose();
			return null;
		}
		Variant2 pbstrBorderTopColor1 = new Variant2();
		pbstrBorderTopColor1.setData(pbstrBorderTopColor.pData);
		if (pbstrBorderTopColor1.getType() == COM.VT_EMPTY) { pbstrBorderTopColor.dispose(); return null; }
		String result = pbstrBorderTopColor1.getString(); 
			pbstrBorderTopColor.dispose();
		return result;    	
    }
    
    /**
     * Writes border-top-color through a VARIANT; it is disposed after the call and before the
     * HRESULT test.
     */
    public void setBorderTopColor(String borderTopColor ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderTopColor = new VARIANT(borderTopColor);
		int iHresult = ruleStyle.setBorderTopColor(vborderTopColor);
		ruleStyle.Release();
		vborderTopColor.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-right-color as a VARIANT, following the getBackgroundColor pattern with
     * disposal on every return path.
     */
    public String  getBorderRightColor()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderRightColor = new VARIANT();
		int iHresult = ruleStyle.getBorderRightColor(pbstrBorderRightColor.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderRightColor.dispose();
			return null;
		}
		Variant2 pbstrBorderRightColor1 = new Variant2();
		pbstrBorderRightColor1.setData(pbstrBorderRightColor.pData);
		if (pbstrBorderRightColor1.getType() == COM.VT_EMPTY) { pbstrBorderRightColor.dispose(); return null; }
		String result = pbstrBorderRightColor1.getString(); 
			pbstrBorderRightColor.dispose();
		return result;   	
    }
    
    /**
     * Writes border-right-color through a VARIANT, throwing only after the VARIANT is disposed.
     */
    public void setBorderRightColor(String borderRightColor ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderRightColor = new VARIANT(borderRightColor);
		int iHresult = ruleStyle.setBorderRightColor(vborderRightColor);
		ruleStyle.Release();
		vborderRightColor.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-bottom-color as a VARIANT; an unset value, seen as VT_EMPTY, comes back as
     * null.
     */
    public String getBorderBottomColor() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderBottomColor = new VARIANT();
		int iHresult = ruleStyle.getBorderBottomColor(pbstrBorderBottomColor.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderBottomColor.dispose();
			return null;
		}
		Variant2 pbstrBorderBottomColor1 = new Variant2();
		pbstrBorderBottomColor1.setData(pbstrBorderBottomColor.pData);
		if (pbstrBorderBottomColor1.getType() == COM.VT_EMPTY) { pbstrBorderBottomColor.dispose(); return null; }
		String result = pbstrBorderBottomColor1.getString(); 
			pbstrBorderBottomColor.dispose();
		return result;   	
    }
    
    /**
     * Writes border-bottom-color through a VARIANT following the setBackgroundColor pattern.
     */
    public void setBorderBottomColor(String borderBottomColor) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderBottomColor = new VARIANT(borderBottomColor);
		int iHresult = ruleStyle.setBorderBottomColor(vborderBottomColor);
		ruleStyle.Release();
		vborderBottomColor.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-left-color as a VARIANT; as with the other per-side colors, failure yields null
     * rather than an exception.
     */
    public String  getBorderLeftColor()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderLeftColor = new VARIANT();
		int iHresult = ruleStyle.getBorderLeftColor(pbstrBorderLeftColor.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderLeftColor.dispose();
			return null;
		}
		Variant2 pbstrBorderLeftColor1 = new Variant2();
		pbstrBorderLeftColor1.setData(pbstrBorderLeftColor.pData);
		if (pbstrBorderLeftColor1.getType() == COM.VT_EMPTY) { pbstrBorderLeftColor.dispose(); return null; }
		String result = pbstrBorderLeftColor1.getString(); 
			pbstrBorderLeftColor.dispose();
		return result;   	
    }
    
    /**
     * Writes border-left-color through a VARIANT; the interface is released before the VARIANT is
     * disposed.
     */
    public void setBorderLeftColor(String borderLeftColor) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderLeftColor = new VARIANT(borderLeftColor);
		int iHresult = ruleStyle.setBorderLeftColor(vborderLeftColor);
		ruleStyle.Release();
		vborderLeftColor.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Per-side border styles move as BSTRs, not VARIANTs, so this getter throws on a failing
     * HRESULT, unlike the per-side color getters above.
     */
    public String  getBorderTopStyle()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderTopStyle = new int[1];
		int iHresult = ruleStyle.getBorderTopStyle(pbstrBorderTopStyle);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderTopStyle[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderTopStyle[0]);
		COM.SysFreeString(pbstrBorderTopStyle[0]);
		return result; 	
    }
    
    /**
     * Writes border-top-style as a BSTR following the setCssText pattern.
     */
    public void setBorderTopStyle(String borderTopStyle) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderTopStyle = COMex.BSTRFromString(borderTopStyle);
		int iHresult = ruleStyle.setBorderTopStyle(bstrBorderTopStyle);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderTopStyle);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-right-style as a BSTR, returning null when no string comes back.
     */
    public String  getBorderRightStyle()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderRightStyle = new int[1];
		int iHresult = ruleStyle.getBorderRightStyle(pbstrBorderRightStyle);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderRightStyle[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderRightStyle[0]);
		COM.SysFreeString(pbstrBorderRightStyle[0]);
		return result;    	
    }
    
    /**
     * Writes border-right-style as a BSTR; freeing happens before a failing HRESULT is raised.
     */
    public void setBorderRightStyle(String borderRightStyle) throws DOMException {
    checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderRightStyle = COMex.BSTRFromString(borderRightStyle);
		int iHresult = ruleStyle.setBorderRightStyle(bstrBorderRightStyle);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderRightStyle);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-bottom-style as a BSTR following the getCssText pattern.
     */
    public String  getBorderBottomStyle()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderBottomStyle = new int[1];
		int iHresult = ruleStyle.getBorderBottomStyle(pbstrBorderBottomStyle);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderBottomStyle[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderBottomStyle[0]);
		COM.SysFreeString(pbstrBorderBottomStyle[0]);
		return result;    	
    }
    
    /**
     * Writes border-bottom-style as a BSTR following the setCssText pattern.
     */
    public void setBorderBottomStyle(String borderBottomStyle) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderBottomStyle = COMex.BSTRFromString(borderBottomStyle);
		int iHresult = ruleStyle.setBorderBottomStyle(bstrBorderBottomStyle);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderBottomStyle);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-left-style as a BSTR; the copy is taken before the BSTR is freed.
     */
    public String  getBorderLeftStyle()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderLeftStyle = new int[1];
		int iHresult = ruleStyle.getBorderLeftStyle(pbstrBorderLeftStyle);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderLeftStyle[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderLeftStyle[0]);
		COM.SysFreeString(pbstrBorderLeftStyle[0]);
		return result;    	
    }
    
    /**
     * Writes border-left-style as a BSTR through IHTMLRuleStyle.
     */
    public void setBorderLeftStyle(String borderLeftStyle ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderLeftStyle = COMex.BSTRFromString(borderLeftStyle);
		int iHresult = ruleStyle.setBorderLeftStyle(bstrBorderLeftStyle);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderLeftStyle);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Per-side border widths move as VARIANTs: a failed call or a VT_EMPTY result returns null,
     * and the VARIANT is disposed on every path.
     */
    public String  getBorderTopWidth()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderTopWidth = new VARIANT();
		int iHresult = ruleStyle.getBorderTopWidth(pbstrBorderTopWidth.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderTopWidth.dispose();
			return null;
		}
		Variant2 pbstrBorderTopWidth1 = new Variant2();
		pbstrBorderTopWidth1.setData(pbstrBorderTopWidth.pData);
		if (pbstrBorderTopWidth1.getType() == COM.VT_EMPTY) { pbstrBorderTopWidth.dispose(); return null; }
		String result = pbstrBorderTopWidth1.getString(); 

			pbstrBorderTopWidth.dispose();
		return result;    	
    }
    
    /**
     * Writes border-top-width through a VARIANT following the setBackgroundColor pattern.
     */
    public void setBorderTopWidth(String borderTopWidth) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderTopWidth = new VARIANT(borderTopWidth);
		int iHresult = ruleStyle.setBorderTopWidth(vborderTopWidth);
		ruleStyle.Release();
		vborderTopWidth.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-right-width as a VARIANT; getString is reached only when the HRESULT is S_OK
     * and the type is not VT_EMPTY.
     */
    public String  getBorderRightWidth()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderRightWidth = new VARIANT();
		int iHresult = ruleStyle.getBorderRightWidth(pbstrBorderRightWidth.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderRightWidth.dispose();
			return null;
		}
		Variant2 pbstrBorderRightWidth1 = new Variant2();
		pbstrBorderRightWidth1.setData(pbstrBorderRightWidth.pData);
		if (pbstrBorderRightWidth1.getType() == COM.VT_EMPTY) { pbstrBorderRightWidth.dispose(); return null; }
		String result = pbstrBorderRightWidth1.getString(); 
			pbstrBorderRightWidth.dispose();
		return result;   	
    }
    
    /**
     * Writes border-right-width through a VARIANT, disposed before the HRESULT test.
     */
    public void setBorderRightWidth(String borderRightWidth) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderRightWidth = new VARIANT(borderRightWidth);
		int iHresult = ruleStyle.setBorderRightWidth(vborderRightWidth);
		ruleStyle.Release();
		vborderRightWidth.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-bottom-width as a VARIANT following the getBackgroundColor pattern.
     */
    public String  getBorderBottomWidth() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderBottomWidth = new VARIANT();
		int iHresult = ruleStyle.getBorderBottomWidth(pbstrBorderBottomWidth.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderBottomWidth.dispose();
			return null;
		}
		Variant2 pbstrBorderBottomWidth1 = new Variant2();
		pbstrBorderBottomWidth1.setData(pbstrBorderBottomWidth.pData);
		if (pbstrBorderBottomWidth1.getType() == COM.VT_EMPTY) { pbstrBorderBottomWidth.dispose(); return null; }
		String result = pbstrBorderBottomWidth1.getString(); 
			pbstrBorderBottomWidth.dispose();
		return result;    	
    }
    
    /**
     * Writes border-bottom-width through a VARIANT; a non-S_OK HRESULT throws after cleanup.
     */
    public void setBorderBottomWidth(String borderBottomWidth ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderBottomWidth = new VARIANT( borderBottomWidth);
		int iHresult = ruleStyle.setBorderBottomWidth(vborderBottomWidth);
		ruleStyle.Release();
		vborderBottomWidth.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads border-left-width as a VARIANT; failure and an empty value both give null.
     */
    public String  getBorderLeftWidth()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrBorderLeftWidth = new VARIANT();
		int iHresult = ruleStyle.getBorderLeftWidth(pbstrBorderLeftWidth.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrBorderLeftWidth.dispose();
			return null;
		}
		Variant2 pbstrBorderLeftWidth1 = new Variant2();
		pbstrBorderLeftWidth1.setData(pbstrBorderLeftWidth.pData);
		if (pbstrBorderLeftWidth1.getType() == COM.VT_EMPTY) { pbstrBorderLeftWidth.dispose(); return null; }
		String result = pbstrBorderLeftWidth1.getString(); 
			pbstrBorderLeftWidth.dispose();
		return result;   	
    }
    
    /**
     * Writes border-left-width through a VARIANT following the setBackgroundColor pattern.
     */
    public void setBorderLeftWidth(String borderLeftWidth ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vborderLeftWidth = new VARIANT(borderLeftWidth);
		int iHresult = ruleStyle.setBorderLeftWidth(vborderLeftWidth);
		ruleStyle.Release();
		vborderLeftWidth.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * The border-width shorthand moves as a BSTR, unlike the four per-side widths above, so a
     * failing call throws here instead of returning null.
     */
    public String  getBorderWidth()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrBorderWidth = new int[1];
		int iHresult = ruleStyle.getBorderWidth(pbstrBorderWidth);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrBorderWidth[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrBorderWidth[0]);
		COM.SysFreeString(pbstrBorderWidth[0]);
		return result;    	
    }
    
    /**
     * Writes the border-width shorthand as a BSTR following the setCssText pattern.
     */
    public void setBorderWidth(String borderWidth ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrBorderWidth = COMex.BSTRFromString(borderWidth);
		int iHresult = ruleStyle.setBorderWidth(bstrBorderWidth);
		ruleStyle.Release();
		COM.SysFreeString(bstrBorderWidth);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads bottom as a VARIANT through IHTMLRuleStyle2. The moz_ locals play the same parts as
     * the Variant2 and result in the other VARIANT getters.
     */
    public String  getBottom()  {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		VARIANT pbstrBottom = new VARIANT();
		int iHresult = ruleStyle2.getBottom(pbstrBottom.pData);
		ruleStyle2.Release();
		if(iHresult != COM.S_OK){
			pbstrBottom.dispose();
			return null;
		}
		Variant2 moz_vbstrBottom = new Variant2();
		moz_vbstrBottom.setData(pbstrBottom.pData);
		if (moz_vbstrBottom.getType() == COM.VT_EMPTY) { pbstrBottom.dispose(); return null; }
		String moz_strBottom = moz_vbstrBottom.getString(); 
			pbstrBottom.dispose();
		return moz_strBottom;   	
    }
    
    /**
     * Declares no throws clause yet throws JDOMException on failure like the other setters. This
     * compiles because the exception is unchecked, as the undeclared throws in getPropertyCSSValue
     * also show.
     */
    public void setBottom(String bottom ) {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		VARIANT vbottom = new VARIANT(bottom);
		int iHresult = ruleStyle2.setBottom(vbottom);
		ruleStyle2.Release();
		vbottom.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * caption-side is not wired to a COM call; both directions throw NOT_SUPPORTED_ERR.
     */
    public String  getCaptionSide() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setCaptionSide(String captionSide ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads clear as a BSTR following the getCssText pattern.
     */
    public String  getClear() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrClear = new int[1];
		int iHresult = ruleStyle.getClear(pbstrClear);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrClear[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrClear[0]);
		COM.SysFreeString(pbstrClear[0]);
		return result;    	
    }
    
    /**
     * Writes clear as a BSTR; the string is freed on success and failure alike.
     */
    public void setClear(String clear ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrClear = COMex.BSTRFromString(clear);
		int iHresult = ruleStyle.setClear(bstrClear);
		ruleStyle.Release();
		COM.SysFreeString(bstrClear);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads clip as a BSTR. The zero-pointer test is written the other way round here, with the
     * same effect: no string means null.
     */
    public String  getClip() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrClip = new int[1];
		int iHresult = ruleStyle.getClip(pbstrClip);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if(pbstrClip[0] == 0){
			return null;
		}
		String result = COMex.StringFromBSTR(pbstrClip[0]);
		COM.SysFreeString(pbstrClip[0]);
		return result;    	
    }
    
    /**
     * Writes clip as a BSTR; cleanup precedes the HRESULT test.
     */
    public void setClip(String clip ) throws DOMException {
	checkThreadAccess();
	IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
	int bstrClip = COMex.BSTRFromString(clip);
	int iHresult = ruleStyle.setClip(bstrClip);
	ruleStyle.Release();
	COM.SysFreeString(bstrClip);
	if(iHresult != COM.S_OK){
	    throw new JDOMException(iHresult);
	}
    }
    
    /**
     * Reads color as a VARIANT, so a failed call returns null instead of throwing, and an empty
     * VARIANT also gives null.
     */
    public String getColor() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrColor = new VARIANT();
		int iHresult = ruleStyle.getColor(pbstrColor.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrColor.dispose();
			return null;
		}
		Variant2 pbstrColor1 = new Variant2();
		pbstrColor1.setData(pbstrColor.pData);
		if (pbstrColor1.getType() == COM.VT_EMPTY) { pbstrColor.dispose(); return null; }
		String result = pbstrColor1.getString(); 
		pbstrColor.dispose();
		return result;    	
    }
    
    /**
     * Writes color through a VARIANT, disposed after the call and before any exception.
     */
    public void setColor(String color ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vcolor = new VARIANT(color);
		int iHresult = ruleStyle.setColor(vcolor);
		ruleStyle.Release();
		vcolor.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * content, counter-increment, counter-reset and the cue properties are not wired to COM calls;
     * each getter and setter in this run throws NOT_SUPPORTED_ERR.
     */
    public String  getContent()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setContent(String content ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getCounterIncrement()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setCounterIncrement (String counterIncrement)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getCounterReset()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setCounterReset (String counterReset)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getCue()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setCue (String cue)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getCueAfter()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setCueAfter(String cueAfter ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getCueBefore() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setCueBefore (String cueBefore)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads cursor as a BSTR. The local pbstrClear holds the cursor value here, not the clear
     * property.
     */
    public String  getCursor()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrClear = new int[1];
		int iHresult = ruleStyle.getCursor(pbstrClear);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrClear[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrClear[0]);
		COM.SysFreeString(pbstrClear[0]);
		return result;    	
    }

    /**
     * Writes cursor as a BSTR following the setCssText pattern.
     */
    public void setCursor(String cursor ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrCursor = COMex.BSTRFromString(cursor);
		int iHresult = ruleStyle.setCursor(bstrCursor);
		ruleStyle.Release();
		COM.SysFreeString(bstrCursor);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads direction through IHTMLRuleStyle2 as a BSTR, following the getCssText pattern.
     */
    public String  getDirection()  {
		checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int[] pbstrDirection = new int[1];
		int iHresult = ruleStyle2.getDirection(pbstrDirection);
		ruleStyle2.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrDirection[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrDirection[0]);
		COM.SysFreeString(pbstrDirection[0]);
		return result;    	
    }
    
    /**
     * Writes direction through IHTMLRuleStyle2; the second interface is released before the BSTR
     * is freed.
     */
    public void setDirection (String direction)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int bstrDirection = COMex.BSTRFromString(direction);
		int iHresult = ruleStyle2.setDirection(bstrDirection);
		ruleStyle2.Release();
		COM.SysFreeString(bstrDirection);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads display as a BSTR; a zero out-pointer returns null without any free.
     */
    public String  getDisplay() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrDisplay = new int[1];
		int iHresult = ruleStyle.getDisplay(pbstrDisplay);

		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrDisplay[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrDisplay[0]);
		COM.SysFreeString(pbstrDisplay[0]);
		return result;    	
    }
    
    /**
     * Writes display as a BSTR following the setCssText pattern.
     */
    public void setDisplay(String display ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrDisplay = COMex.BSTRFromString(display);
		int iHresult = ruleStyle.setDisplay(bstrDisplay);
		ruleStyle.Release();
		COM.SysFreeString(bstrDisplay);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * elevation, empty-cells and cssFloat are not wired to COM calls, so their getters and setters
     * all throw NOT_SUPPORTED_ERR.
     */
    public String  getElevation()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setElevation (String elevation)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getEmptyCells()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setEmptyCells (String emptyCells)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getCssFloat()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setCssFloat (String myCssFloat)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads the font shorthand as a BSTR following the getCssText pattern.
     */
    public String  getFont()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrFont = new int[1];
		int iHresult = ruleStyle.getFont(pbstrFont);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrFont[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrFont[0]);
		COM.SysFreeString(pbstrFont[0]);
		return result;    	
    }
    
    /**
     * Writes the font shorthand as a BSTR; any failing HRESULT throws after the string is freed.
     */
    public void setFont (String font)  throws DOMException {
	checkThreadAccess();
	IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
	int bstrFont = COMex.BSTRFromString(font);
	int iHresult = ruleStyle.setFont(bstrFont);
	ruleStyle.Release();
	COM.SysFreeString(bstrFont);
	if(iHresult != COM.S_OK){
	    throw new JDOMException(iHresult);
	}
    }
    
    /**
     * Reads font-family as a BSTR; the returned string is copied, then freed.
     */
    public String  getFontFamily()  {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrFontFamily = new int[1];
		int iHresult = ruleStyle.getFontFamily(pbstrFontFamily);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrFontFamily[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrFontFamily[0]);
		COM.SysFreeString(pbstrFontFamily[0]);
		return result;    	
    }

    /**
     * Writes font-family as a BSTR following the setCssText pattern.
     */
    public void setFontFamily(String fontFamily ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrFontFamily = COMex.BSTRFromString(fontFamily);
		int iHresult = ruleStyle.setFontFamily(bstrFontFamily);
		ruleStyle.Release();
		COM.SysFreeString(bstrFontFamily);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * font-size moves as a VARIANT, unlike the other font properties, so failure here returns null
     * rather than throwing.
     */
    public String getFontSize() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrFontSize = new VARIANT();
		int iHresult = ruleStyle.getFontSize(pbstrFontSize.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrFontSize.dispose();
			return null;
		}
		Variant2 pbstrFontSize1 = new Variant2();
		pbstrFontSize1.setData(pbstrFontSize.pData);
		if (pbstrFontSize1.getType() == COM.VT_EMPTY) { pbstrFontSize.dispose(); return null; }
		String result = pbstrFontSize1.getString(); 
			pbstrFontSize.dispose();
		return result;    	
    }
    
    /**
     * Writes font-size through a VARIANT following the setBackgroundColor pattern.
     */
    public void setFontSize (String fontSize)  throws DOMException {
    checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vfontSize = new VARIANT(fontSize);
		int iHresult = ruleStyle.setFontSize(vfontSize);
		ruleStyle.Release();
		vfontSize.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * font-size-adjust and font-stretch are not wired to COM calls; both throw NOT_SUPPORTED_ERR.
     */
    public String  getFontSizeAdjust() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setFontSizeAdjust(String fontSizeAdjust ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getFontStretch() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setFontStretch(String fontStretch ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads font-style as a BSTR following the getCssText pattern.
     */
    public String  getFontStyle()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrFontStyle = new int[1];
		int iHresult = ruleStyle.getFontStyle(pbstrFontStyle);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrFontStyle[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrFontStyle[0]);
		COM.SysFreeString(pbstrFontStyle[0]);
		return result;    	
    }

    /**
     * Writes font-style as a BSTR; cleanup precedes the HRESULT test.
     */
    public void setFontStyle(String fontStyle ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrFontStyle = COMex.BSTRFromString(fontStyle);
		int iHresult = ruleStyle.setFontStyle(bstrFontStyle);
		ruleStyle.Release();
		COM.SysFreeString(bstrFontStyle);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads font-variant as a BSTR, returning null when no string comes back.
     */
    public String  getFontVariant()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrFontVariant = new int[1];
		int iHresult = ruleStyle.getFontVariant(pbstrFontVariant);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrFontVariant[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrFontVariant[0]);
		COM.SysFreeString(pbstrFontVariant[0]);
		return result;    	
    }

    /**
     * Writes font-variant as a BSTR following the setCssText pattern.
     */
    public void setFontVariant(String fontVariant ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrFontVariant = COMex.BSTRFromString(fontVariant);
		int iHresult = ruleStyle.setFontVariant(bstrFontVariant);
		ruleStyle.Release();
		COM.SysFreeString(bstrFontVariant);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads font-weight as a BSTR, so whatever form the value takes arrives as text.
     */
    public String  getFontWeight()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrFontWeight = new int[1];
		int iHresult = ruleStyle.getFontWeight(pbstrFontWeight);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrFontWeight[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrFontWeight[0]);
		COM.SysFreeString(pbstrFontWeight[0]);
		return result;    	
    }

    /**
     * Writes font-weight as a BSTR; the caller's string is passed unchanged.
     */
    public void setFontWeight(String fontWeight ) throws DOMException {
    checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrFontWeight = COMex.BSTRFromString(fontWeight);
		int iHresult = ruleStyle.setFontWeight(bstrFontWeight);
		ruleStyle.Release();
		COM.SysFreeString(bstrFontWeight);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads height as a VARIANT; failure and VT_EMPTY both give null, and the VARIANT is disposed
     * on each path.
     */
    public String  getHeight() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrHeight = new VARIANT();
		int iHresult = ruleStyle.getHeight(pbstrHeight.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrHeight.dispose();
			return null;
		}
		Variant2 pbstrHeight1 = new Variant2();
		pbstrHeight1.setData(pbstrHeight.pData);
		if (pbstrHeight1.getType() == COM.VT_EMPTY) { pbstrHeight.dispose(); return null; }
		String result = pbstrHeight1.getString(); 
			pbstrHeight.dispose();
		return result;   	
    }
    
    /**
     * Writes height through a VARIANT following the setBackgroundColor pattern.
     */
    public void setHeight(String height ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vheight = new VARIANT(height);
		int iHresult = ruleStyle.setHeight(vheight);
		ruleStyle.Release();
		vheight.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads left as a VARIANT following the getBackgroundColor pattern.
     */
    public String  getLeft()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrLeft = new VARIANT();
		int iHresult = ruleStyle.getLeft(pbstrLeft.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrLeft.dispose();
			return null;
		}
		Variant2 pbstrLeft1 = new Variant2();
		pbstrLeft1.setData(pbstrLeft.pData);
		if (pbstrLeft1.getType() == COM.VT_EMPTY) { pbstrLeft.dispose(); return null; }
		String result = pbstrLeft1.getString(); 
			pbstrLeft.dispose();
		return result;      	
    }
    
    /**
     * Writes left through a VARIANT; a non-S_OK HRESULT throws after disposal.
     */
    public void setLeft (String left)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vleft = new VARIANT(left);
		int iHresult = ruleStyle.setLeft(vleft);
		ruleStyle.Release();
		vleft.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads letter-spacing as a VARIANT; an unset value comes back as null.
     */
    public String  getLetterSpacing() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrLetterSpacing = new VARIANT();
		int iHresult = ruleStyle.getLetterSpacing(pbstrLetterSpacing.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrLetterSpacing.dispose();
			return null;
		}
		Variant2 pbstrLetterSpacing1 = new Variant2();
		pbstrLetterSpacing1.setData(pbstrLetterSpacing.pData);
		if (pbstrLetterSpacing1.getType() == COM.VT_EMPTY) { pbstrLetterSpacing.dispose(); return null; }
		String result = pbstrLetterSpacing1.getString(); 
			pbstrLetterSpacing.dispose();
		return result;    	
    }
    
    /**
     * Writes letter-spacing through a VARIANT following the setBackgroundColor pattern.
     */
    public void setLetterSpacing (String letterSpacing)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vletterSpacing = new VARIANT(letterSpacing);
		int iHresult = ruleStyle.setLetterSpacing(vletterSpacing);
		ruleStyle.Release();
		vletterSpacing.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads line-height as a VARIANT; the string comes from Variant2.getString on whatever type
     * the call stored.
     */
    public String  getLineHeight()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrLineHeight = new VARIANT();
		int iHresult = ruleStyle.getLineHeight(pbstrLineHeight.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrLineHeight.dispose();
			return null;
		}
		Variant2 pbstrLineHeight1 = new Variant2();
		pbstrLineHeight1.setData(pbstrLineHeight.pData);
		if (pbstrLineHeight1.getType() == COM.VT_EMPTY) { pbstrLineHeight.dispose(); return null; }
		String result = pbstrLineHeight1.getString(); 
			pbstrLineHeight.dispose();
		return result;    	
    }
    
    /**
     * Writes line-height through a VARIANT, disposed before the HRESULT test.
     */
    public void setLineHeight (String lineHeight)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vlineHeight = new VARIANT(lineHeight);
		int iHresult = ruleStyle.setLineHeight(vlineHeight);
		ruleStyle.Release();
		vlineHeight.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads the list-style shorthand as a BSTR following the getCssText pattern.
     */
    public String  getListStyle() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrListStyle = new int[1];
		int iHresult = ruleStyle.getListStyle(pbstrListStyle);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrListStyle[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrListStyle[0]);
		COM.SysFreeString(pbstrListStyle[0]);
		return result;    	
    }
    
    /**
     * Writes the list-style shorthand as a BSTR following the setCssText pattern.
     */
    public void setListStyle(String listStyle ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrListStyle = COMex.BSTRFromString(listStyle);
		int iHresult = ruleStyle.setListStyle(bstrListStyle);
		ruleStyle.Release();
		COM.SysFreeString(bstrListStyle);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads list-style-image as a BSTR; null when the out-pointer stays zero.
     */
    public String  getListStyleImage()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrListStyleImage = new int[1];
		int iHresult = ruleStyle.getListStyleImage(pbstrListStyleImage);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrListStyleImage[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrListStyleImage[0]);
		COM.SysFreeString(pbstrListStyleImage[0]);
		return result;    	
    }
    
    /**
     * Writes list-style-image as a BSTR; the string is freed whether or not the call succeeds.
     */
    public void setListStyleImage(String listStyleImage ) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrListStyleImage = COMex.BSTRFromString(listStyleImage);
		int iHresult = ruleStyle.setListStyleImage(bstrListStyleImage);
		ruleStyle.Release();
		COM.SysFreeString(bstrListStyleImage);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads list-style-position as a BSTR following the getCssText pattern.
     */
    public String  getListStylePosition() {
				checkThreadAccess();
				IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
				int[] pbstrListStylePosition = new int[1];
				int iHresult = ruleStyle.getListStylePosition(pbstrListStylePosition);
				ruleStyle.Release();
				if(iHresult != COM.S_OK){
				    throw new JDOMException(iHresult);
				}
				if (0 == pbstrListStylePosition[0]) {
				    return null;
				}
				String result = COMex.StringFromBSTR(pbstrListStylePosition[0]);
				COM.SysFreeString(pbstrListStylePosition[0]);
				return result;    	
    }
    
    /**
     * Writes list-style-position as a BSTR; the interface is released before the string is freed.
     */
    public void setListStylePosition (String listStylePosition)  throws DOMException {
	checkThreadAccess();
	IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
	int bstrListStylePosition = COMex.BSTRFromString(listStylePosition);
	int iHresult = ruleStyle.setListStylePosition(bstrListStylePosition);
	ruleStyle.Release();
	COM.SysFreeString(bstrListStylePosition);
	if(iHresult != COM.S_OK){
	    throw new JDOMException(iHresult);
	}
    }
    
    /**
     * Reads list-style-type as a BSTR following the getCssText pattern.
     */
    public String  getListStyleType()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrListStyleType = new int[1];
		int iHresult = ruleStyle.getListStyleType(pbstrListStyleType);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrListStyleType[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrListStyleType[0]);
		COM.SysFreeString(pbstrListStyleType[0]);
		return result;    	
    }

    /**
     * Writes list-style-type as a BSTR following the setCssText pattern.
     */
    public void setListStyleType(String listStyleType ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrListStyleType = COMex.BSTRFromString(listStyleType);
		int iHresult = ruleStyle.setListStyleType(bstrListStyleType);
		ruleStyle.Release();
		COM.SysFreeString(bstrListStyleType);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * The margin shorthand moves as a BSTR and throws on failure, while the four per-side margins
     * below use VARIANTs and return null on failure.
     */
    public String getMargin() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrMargin = new int[1];
		int iHresult = ruleStyle.getMargin(pbstrMargin);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrMargin[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrMargin[0]);
		COM.SysFreeString(pbstrMargin[0]);
		return result;    	
    }
    
    /**
     * Writes the margin shorthand as a BSTR following the setCssText pattern.
     */
    public void setMargin( String margin ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrMargin = COMex.BSTRFromString(margin);
		int iHresult = ruleStyle.setMargin(bstrMargin);
		ruleStyle.Release();
		COM.SysFreeString(bstrMargin);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads margin-top as a VARIANT following the getBackgroundColor pattern.
     */
    public String getMarginTop()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrMarginTop = new VARIANT();
		int iHresult = ruleStyle.getMarginTop(pbstrMarginTop.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrMarginTop.dispose();
			return null;
		}
		Variant2 pbstrMarginTop1 = new Variant2();
		pbstrMarginTop1.setData(pbstrMarginTop.pData);
		if (pbstrMarginTop1.getType() == COM.VT_EMPTY) { pbstrMarginTop.dispose(); return null; }
		String result = pbstrMarginTop1.getString(); 
			pbstrMarginTop.dispose();
		return result;   	
    }
    
    /**
     * Writes margin-top through a VARIANT; cleanup precedes the HRESULT test.
     */
    public void setMarginTop (String marginTop)  throws DOMException {
    checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vmarginTop = new VARIANT(marginTop);
		int iHresult = ruleStyle.setMarginTop(vmarginTop);
		ruleStyle.Release();
		vmarginTop.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads margin-right as a VARIANT; VT_EMPTY means no value and returns null.
     */
    public String  getMarginRight()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrMarginRight = new VARIANT();
		int iHresult = ruleStyle.getMarginRight(pbstrMarginRight.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrMarginRight.dispose();
			return null;
		}
		Variant2 pbstrMarginRight1 = new Variant2();
		pbstrMarginRight1.setData(pbstrMarginRight.pData);
		if (pbstrMarginRight1.getType() == COM.VT_EMPTY) { pbstrMarginRight.dispose(); return null; }
		String result = pbstrMarginRight1.getString(); 
			pbstrMarginRight.dispose();
		return result;    	
    }

    /**
     * Writes margin-right through a VARIANT following the setBackgroundColor pattern.
     */
    public void setMarginRight(String marginRight ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vmarginRight = new VARIANT(marginRight);
		int iHresult = ruleStyle.setMarginRight(vmarginRight);
		ruleStyle.Release();
		vmarginRight.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads margin-bottom as a VARIANT, disposing it on the failure, empty and success paths.
     */
    public String  getMarginBottom()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrMarginBottom = new VARIANT();
		int iHresult = ruleStyle.getMarginBottom(pbstrMarginBottom.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrMarginBottom.dispose();
			return null;
		}
		Variant2 pbstrMarginBottom1 = new Variant2();
		pbstrMarginBottom1.setData(pbstrMarginBottom.pData);
		if (pbstrMarginBottom1.getType() == COM.VT_EMPTY) { pbstrMarginBottom.dispose(); return null; }
		String result = pbstrMarginBottom1.getString(); 
			pbstrMarginBottom.dispose();
		return result;   	
    }
    
    /**
     * Writes margin-bottom through a VARIANT following the setBackgroundColor pattern.
     */
    public void setMarginBottom (String marginBottom)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vmarginBottom = new VARIANT(marginBottom);
		int iHresult = ruleStyle.setMarginBottom(vmarginBottom);
		ruleStyle.Release();
		vmarginBottom.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads margin-left as a VARIANT following the getBackgroundColor pattern.
     */
    public String  getMarginLeft() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrMarginLeft = new VARIANT();
		int iHresult = ruleStyle.getMarginLeft(pbstrMarginLeft.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrMarginLeft.dispose();
			return null;
		}
		Variant2 pbstrMarginLeft1 = new Variant2();
		pbstrMarginLeft1.setData(pbstrMarginLeft.pData);
		if (pbstrMarginLeft1.getType() == COM.VT_EMPTY) { pbstrMarginLeft.dispose(); return null; }
		String result = pbstrMarginLeft1.getString(); 
			pbstrMarginLeft.dispose();
		return result;   	

    }

    /**
     * Writes margin-left through a VARIANT; a failing HRESULT throws after disposal.
     */
    public void setMarginLeft( String marginLeft ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vmarginLeft = new VARIANT(marginLeft);
		int iHresult = ruleStyle.setMarginLeft(vmarginLeft);
		ruleStyle.Release();
		vmarginLeft.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * marker-offset, marks, max-height and max-width are not wired to COM calls; each throws
     * NOT_SUPPORTED_ERR.
     */
    public String  getMarkerOffset()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setMarkerOffset(String markerOffset ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getMarks()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public void setMarks(String marks ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getMaxHeight()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setMaxHeight (String maxHeight)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getMaxWidth()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setMaxWidth (String maxWidth)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads min-height as a VARIANT through IHTMLRuleStyle4, the only use of that interface
     * besides the matching setter; failure returns null.
     */
    public String  getMinHeight()  {
		checkThreadAccess();
		IHTMLRuleStyle4 ruleStyle4 = getHTMLRuleStyle4();
		VARIANT pbstrMinHeight = new VARIANT();
		int iHresult = ruleStyle4.getMinHeight(pbstrMinHeight.pData);
		ruleStyle4.Release();
		if(iHresult != COM.S_OK){
			pbstrMinHeight.dispose();
			return null;
		}
		Variant2 pbstrMinHeight1 = new Variant2();
		pbstrMinHeight1.setData(pbstrMinHeight.pData);
		if (pbstrMinHeight1.getType() == COM.VT_EMPTY) { pbstrMinHeight.dispose(); return null; }
		String result = pbstrMinHeight1.getString(); 
			pbstrMinHeight.dispose();
		return result;   	
    }
    
    /**
     * Writes min-height through IHTMLRuleStyle4, releasing it before the VARIANT is disposed.
     */
    public void setMinHeight (String minHeight)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle4 ruleStyle4 = getHTMLRuleStyle4();
		VARIANT vminHeight = new VARIANT(minHeight);
		int iHresult = ruleStyle4.setMinHeight(vminHeight);
		ruleStyle4.Release();
		vminHeight.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * min-width is not wired to a COM call, unlike min-height above; both directions throw
     * NOT_SUPPORTED_ERR.
     */
    public String  getMinWidth()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setMinWidth (String minWidth)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getOrphans()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setOrphans (String orphans) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * The outline properties and orphans are not wired to COM calls; all of their getters and
     * setters throw NOT_SUPPORTED_ERR.
     */
    public String  getOutline()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setOutline (String outline)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getOutlineColor()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setOutlineColor (String outlineColor)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getOutlineStyle()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setOutlineStyle (String outlineStyle)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getOutlineWidth()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setOutlineWidth (String outlineWidth)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads overflow as a BSTR following the getCssText pattern.
     */
    public String  getOverflow()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrOverflow = new int[1];
		int iHresult = ruleStyle.getOverflow(pbstrOverflow);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrOverflow[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrOverflow[0]);
		COM.SysFreeString(pbstrOverflow[0]);
		return result;    	
    }

    /**
     * Writes overflow as a BSTR; cleanup precedes the HRESULT test.
     */
    public void setOverflow(String overflow ) throws DOMException {
		checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrOverflow = COMex.BSTRFromString(overflow);
		int iHresult = ruleStyle.setOverflow(bstrOverflow);
		ruleStyle.Release();
		COM.SysFreeString(bstrOverflow);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * The padding shorthand moves as a BSTR, while the per-side paddings below use VARIANTs and
     * return null on failure.
     */
    public String  getPadding() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrPadding = new int[1];
		int iHresult = ruleStyle.getPadding(pbstrPadding);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrPadding[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrPadding[0]);
		COM.SysFreeString(pbstrPadding[0]);
		return result;    	
    }

    /**
     * Writes the padding shorthand as a BSTR following the setCssText pattern.
     */
    public void setPadding(String padding ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrPadding = COMex.BSTRFromString(padding);
		int iHresult = ruleStyle.setPadding(bstrPadding);
		ruleStyle.Release();
		COM.SysFreeString(bstrPadding);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads padding-top as a VARIANT following the getBackgroundColor pattern.
     */
    public String  getPaddingTop()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrPaddingTop = new VARIANT();
		int iHresult = ruleStyle.getPaddingTop(pbstrPaddingTop.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrPaddingTop.dispose();
			return null;
		}
		Variant2 pbstrPaddingTop1 = new Variant2();
		pbstrPaddingTop1.setData(pbstrPaddingTop.pData);
		if (pbstrPaddingTop1.getType() == COM.VT_EMPTY) { pbstrPaddingTop.dispose(); return null; }
		String result = pbstrPaddingTop1.getString(); 
			pbstrPaddingTop.dispose();
		return result;   	
    }
    
    /**
     * Writes padding-top through a VARIANT, disposed before any exception.
     */
    public void setPaddingTop(String paddingTop ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vpaddingTop = new VARIANT(paddingTop);
		int iHresult = ruleStyle.setPaddingTop(vpaddingTop);
		ruleStyle.Release();
		vpaddingTop.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads padding-right as a VARIANT; an empty VARIANT returns null.
     */
    public String  getPaddingRight() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrPaddingRight = new VARIANT();
		int iHresult = ruleStyle.getPaddingRight(pbstrPaddingRight.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrPaddingRight.dispose();
			return null;
		}
		Variant2 pbstrPaddingRight1 = new Variant2();
		pbstrPaddingRight1.setData(pbstrPaddingRight.pData);
		if (pbstrPaddingRight1.getType() == COM.VT_EMPTY) { pbstrPaddingRight.dispose(); return null; }
		String result = pbstrPaddingRight1.getString(); 
			pbstrPaddingRight.dispose();
		return result;   	
    }
    
    /**
     * Writes padding-right through a VARIANT following the setBackgroundColor pattern.
     */
    public void setPaddingRight (String paddingRight ) throws DOMException  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vpaddingRight = new VARIANT(paddingRight);
		int iHresult = ruleStyle.setPaddingRight(vpaddingRight);
		ruleStyle.Release();
		vpaddingRight.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads padding-bottom as a VARIANT following the getBackgroundColor pattern.
     */
    public String  getPaddingBottom()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrPaddingBottom = new VARIANT();
		int iHresult = ruleStyle.getPaddingBottom(pbstrPaddingBottom.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrPaddingBottom.dispose();
			return null;
		}
		Variant2 pbstrPaddingBottom1 = new Variant2();
		pbstrPaddingBottom1.setData(pbstrPaddingBottom.pData);
		if (pbstrPaddingBottom1.getType() == COM.VT_EMPTY) { pbstrPaddingBottom.dispose(); return null; }
		String result = pbstrPaddingBottom1.getString(); 
			pbstrPaddingBottom.dispose();
		return result;   	
    }
    
    /**
     * Writes padding-bottom through a VARIANT; a failing HRESULT throws after cleanup.
     */
    public void setPaddingBottom (String paddingBottom ) throws DOMException  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vpaddingBottom = new VARIANT(paddingBottom);
		int iHresult = ruleStyle.setPaddingBottom(vpaddingBottom);
		ruleStyle.Release();
		vpaddingBottom.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads padding-left as a VARIANT, disposing it on every return path.
     */
    public String  getPaddingLeft()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrPaddingLeft = new VARIANT();
		int iHresult = ruleStyle.getPaddingLeft(pbstrPaddingLeft.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrPaddingLeft.dispose();
			return null;
		}
		Variant2 pbstrPaddingLeft1 = new Variant2();
		pbstrPaddingLeft1.setData(pbstrPaddingLeft.pData);
		if (pbstrPaddingLeft1.getType() == COM.VT_EMPTY) { pbstrPaddingLeft.dispose(); return null; }
		String result = pbstrPaddingLeft1.getString(); 
			pbstrPaddingLeft.dispose();
		return result;   	
    }
    
    /**
     * Writes padding-left through a VARIANT following the setBackgroundColor pattern.
     */
    public void setPaddingLeft(String paddingLeft ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vpaddingLeft = new VARIANT(paddingLeft);
		int iHresult = ruleStyle.setPaddingLeft(vpaddingLeft);
		ruleStyle.Release();
		vpaddingLeft.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * page is not wired to a COM call; both directions throw NOT_SUPPORTED_ERR.
     */
    public String  getPage() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPage (String page)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads page-break-after as a BSTR following the getCssText pattern.
     */
    public String  getPageBreakAfter() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrPageBreakAfter = new int[1];
		int iHresult = ruleStyle.getPageBreakAfter(pbstrPageBreakAfter);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrPageBreakAfter[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrPageBreakAfter[0]);
		COM.SysFreeString(pbstrPageBreakAfter[0]);
		return result;    	
    }
    
    /**
     * Writes page-break-after as a BSTR following the setCssText pattern.
     */
    public void setPageBreakAfter ( String pageBreakAfter)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrPageBreakAfter = COMex.BSTRFromString(pageBreakAfter);
		int iHresult = ruleStyle.setPageBreakAfter(bstrPageBreakAfter);
		ruleStyle.Release();
		COM.SysFreeString(bstrPageBreakAfter);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads page-break-before as a BSTR; null when no string comes back.
     */
    public String  getPageBreakBefore() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrPageBreakBefore = new int[1];
		int iHresult = ruleStyle.getPageBreakBefore(pbstrPageBreakBefore);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrPageBreakBefore[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrPageBreakBefore[0]);
		COM.SysFreeString(pbstrPageBreakBefore[0]);
		return result;    	
    }
    
    /**
     * Writes page-break-before as a BSTR; the string is freed on both outcomes.
     */
    public void setPageBreakBefore (String pageBreakBefore)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrPageBreakBefore = COMex.BSTRFromString(pageBreakBefore);
		int iHresult = ruleStyle.setPageBreakBefore(bstrPageBreakBefore);
		ruleStyle.Release();
		COM.SysFreeString(bstrPageBreakBefore);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * page-break-inside and the pause, pitch and play-during properties are not wired to COM
     * calls; each throws NOT_SUPPORTED_ERR.
     */
    public String  getPageBreakInside() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPageBreakInside (String pageBreakInside)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getPause() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPause (String pause)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getPauseAfter() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPauseAfter (String pauseAfter)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getPauseBefore()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPauseBefore (String pauseBefore)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getPitch()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPitch (String pitch)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getPitchRange() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPitchRange (String pitchRange)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getPlayDuring()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setPlayDuring (String playDuring)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads position through IHTMLRuleStyle, whereas setPosition below writes through
     * IHTMLRuleStyle2, so the two directions query different interfaces.
     */
    public String  getPosition()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrPosition = new int[1];
		int iHresult = ruleStyle.getPosition(pbstrPosition);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrPosition[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrPosition[0]);
		COM.SysFreeString(pbstrPosition[0]);
		return result;    	
    }

    /**
     * Writes position through IHTMLRuleStyle2 as a BSTR; that interface is released before the
     * string is freed.
     */
    public void setPosition(String position ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int bstrPosition = COMex.BSTRFromString(position);
		int iHresult = ruleStyle2.setPosition(bstrPosition);
		ruleStyle2.Release();
		COM.SysFreeString(bstrPosition);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * quotes and richness are not wired to COM calls; both throw NOT_SUPPORTED_ERR.
     */
    public String  getQuotes()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setQuotes (String quotes)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getRichness()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setRichness (String richness)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads right as a VARIANT through IHTMLRuleStyle2, following the getBackgroundColor pattern.
     */
    public String  getRight()  {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		VARIANT pbstrRight = new VARIANT();
		int iHresult = ruleStyle2.getRight(pbstrRight.pData);
		ruleStyle2.Release();
		if(iHresult != COM.S_OK){
			pbstrRight.dispose();
			return null;
		}
		Variant2 pbstrRight1 = new Variant2();
		pbstrRight1.setData(pbstrRight.pData);
		if (pbstrRight1.getType() == COM.VT_EMPTY) { pbstrRight.dispose(); return null; }
		String result = pbstrRight1.getString(); 
			pbstrRight.dispose();
		return result;   	
    }
    
    /**
     * Writes right through IHTMLRuleStyle2 via a VARIANT; cleanup precedes the HRESULT test.
     */
    public void setRight( String right ) throws DOMException {
    checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		VARIANT vright = new VARIANT(right);
		int iHresult = ruleStyle2.setRight(vright);
		ruleStyle2.Release();
		vright.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * size and the speak and speech properties are not wired to COM calls, and neither is stress;
     * each throws NOT_SUPPORTED_ERR.
     */
    public String  getSize()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setSize (String size)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getSpeak()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setSpeak (String speak)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getSpeakHeader()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setSpeakHeader (String speakHeader)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getSpeakNumeral()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setSpeakNumeral (String speakNumeral)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getSpeakPunctuation() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setSpeakPunctuation (String speakPunctuation)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getSpeechRate() {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setSpeechRate (String speechRate)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getStress()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setStress (String stress)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads table-layout through IHTMLRuleStyle2 as a BSTR following the getCssText pattern.
     */
    public String  getTableLayout()  {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int[] pbstrTableLayout = new int[1];
		int iHresult = ruleStyle2.getTableLayout(pbstrTableLayout);
		ruleStyle2.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrTableLayout[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrTableLayout[0]);
		COM.SysFreeString(pbstrTableLayout[0]);
		return result;    	
    }
    
    /**
     * Writes table-layout through IHTMLRuleStyle2 as a BSTR.
     */
    public void setTableLayout (String tableLayout)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int bstrTableLayout = COMex.BSTRFromString(tableLayout);
		int iHresult = ruleStyle2.setTableLayout(bstrTableLayout);
		ruleStyle2.Release();
		COM.SysFreeString(bstrTableLayout);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads text-align as a BSTR; the copy is taken before the BSTR is freed.
     */
    public String  getTextAlign()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrTextAlign = new int[1];
		int iHresult = ruleStyle.getTextAlign(pbstrTextAlign);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrTextAlign[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrTextAlign[0]);
		COM.SysFreeString(pbstrTextAlign[0]);
		return result;    	
    }
    
    /**
     * Writes text-align as a BSTR following the setCssText pattern.
     */
    public void setTextAlign ( String textAlign)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrTextAlign = COMex.BSTRFromString(textAlign);
		int iHresult = ruleStyle.setTextAlign(bstrTextAlign);
		ruleStyle.Release();
		COM.SysFreeString(bstrTextAlign);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }

    /**
     * Reads text-decoration as a BSTR following the getCssText pattern.
     */
    public String  getTextDecoration()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrTextDecoration = new int[1];
		int iHresult = ruleStyle.getTextDecoration(pbstrTextDecoration);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrTextDecoration[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrTextDecoration[0]);
		COM.SysFreeString(pbstrTextDecoration[0]);
		return result;    	
    }
    
    /**
     * Writes text-decoration as a BSTR; a failing HRESULT throws after cleanup.
     */
    public void setTextDecoration( String textDecoration) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrTextDecoration = COMex.BSTRFromString(textDecoration);
		int iHresult = ruleStyle.setTextDecoration(bstrTextDecoration);
		ruleStyle.Release();
		COM.SysFreeString(bstrTextDecoration);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads text-indent as a VARIANT, so failure returns null rather than throwing.
     */
    public String getTextIndent()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrTextIndent = new VARIANT();
		int iHresult = ruleStyle.getTextIndent(pbstrTextIndent.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrTextIndent.dispose();
			return null;
		}
		Variant2 pbstrTextIndent1 = new Variant2();
		pbstrTextIndent1.setData(pbstrTextIndent.pData);
		if (pbstrTextIndent1.getType() == COM.VT_EMPTY) { pbstrTextIndent.dispose(); return null; }
		String result = pbstrTextIndent1.getString(); 
			pbstrTextIndent.dispose();
		return result;   	
    }
    
    /**
     * Writes text-indent through a VARIANT following the setBackgroundColor pattern.
     */
    public void setTextIndent ( String textIndent)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vtextIndent = new VARIANT(textIndent);
		int iHresult = ruleStyle.setTextIndent(vtextIndent);
		ruleStyle.Release();
		vtextIndent.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * text-shadow is not wired to a COM call; both directions throw NOT_SUPPORTED_ERR.
     */
    public String  getTextShadow()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setTextShadow (String textShadow)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads text-transform as a BSTR following the getCssText pattern.
     */
    public String  getTextTransform() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrTextTransform = new int[1];
		int iHresult = ruleStyle.getTextTransform(pbstrTextTransform);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrTextTransform[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrTextTransform[0]);
		COM.SysFreeString(pbstrTextTransform[0]);
		return result;    	
    }
    
    /**
     * Writes text-transform as a BSTR; the string is freed whether or not the call succeeds.
     */
    public void setTextTransform (String textTransform)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrTextTransform = COMex.BSTRFromString(textTransform);
		int iHresult = ruleStyle.setTextTransform(bstrTextTransform);
		ruleStyle.Release();
		COM.SysFreeString(bstrTextTransform);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads top as a VARIANT through IHTMLRuleStyle, unlike bottom and right, which go through
     * IHTMLRuleStyle2.
     */
    public String  getTop()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrTop = new VARIANT();
		int iHresult = ruleStyle.getTop(pbstrTop.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrTop.dispose();
			return null;
		}
		Variant2 pbstrTop1 = new Variant2();
		pbstrTop1.setData(pbstrTop.pData);
		if (pbstrTop1.getType() == COM.VT_EMPTY) { pbstrTop.dispose(); return null; }
		String result = pbstrTop1.getString(); 
			pbstrTop.dispose();
		return result;   	
    }
    
    /**
     * Writes top through a VARIANT following the setBackgroundColor pattern.
     */
    public void setTop(String top ) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vtop = new VARIANT(top);
		int iHresult = ruleStyle.setTop(vtop);
		ruleStyle.Release();
		vtop.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads unicode-bidi through IHTMLRuleStyle2 as a BSTR following the getCssText pattern.
     */
    public String getUnicodeBidi()  {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int[] pbstrUnicodeBidi = new int[1];
		int iHresult = ruleStyle2.getUnicodeBidi(pbstrUnicodeBidi);
		ruleStyle2.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrUnicodeBidi[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrUnicodeBidi[0]);
		COM.SysFreeString(pbstrUnicodeBidi[0]);
		return result;    	
    }
    
    /**
     * Writes unicode-bidi through IHTMLRuleStyle2; cleanup precedes the HRESULT test.
     */
    public void setUnicodeBidi (String unicodeBidi)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle2 ruleStyle2 = getHTMLRuleStyle2();
		int bstrUnicodeBidi = COMex.BSTRFromString(unicodeBidi);
		int iHresult = ruleStyle2.setUnicodeBidi(bstrUnicodeBidi);
		ruleStyle2.Release();
		COM.SysFreeString(bstrUnicodeBidi);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads vertical-align as a VARIANT; failure and VT_EMPTY both give null.
     */
    public String getVerticalAlign() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrVerticalAlign = new VARIANT();
		int iHresult = ruleStyle.getVerticalAlign(pbstrVerticalAlign.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrVerticalAlign.dispose();
			return null;
		}
		Variant2 pbstrVerticalAlign1 = new Variant2();
		pbstrVerticalAlign1.setData(pbstrVerticalAlign.pData);
		if (pbstrVerticalAlign1.getType() == COM.VT_EMPTY) { pbstrVerticalAlign.dispose(); return null; }
		String result = pbstrVerticalAlign1.getString(); 
			pbstrVerticalAlign.dispose();
		return result;   	
    }
    
    /**
     * Writes vertical-align through a VARIANT, disposed before any exception.
     */
    public void setVerticalAlign ( String verticalAlign)  throws DOMException {
    checkThreadAccess();
	IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
	VARIANT vverticalAlign = new VARIANT(verticalAlign);
	int iHresult = ruleStyle.setVerticalAlign(vverticalAlign);
	ruleStyle.Release();
	vverticalAlign.dispose();
	if(iHresult != COM.S_OK){
	    throw new JDOMException(iHresult);
	}
    }
    
    /**
     * Reads visibility as a BSTR following the getCssText pattern.
     */
    public String  getVisibility()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrVisibility = new int[1];
		int iHresult = ruleStyle.getVisibility(pbstrVisibility);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrVisibility[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrVisibility[0]);
		COM.SysFreeString(pbstrVisibility[0]);
		return result;    	
    }
    
    /**
     * Writes visibility as a BSTR following the setCssText pattern.
     */
    public void setVisibility (String visibility)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrVisibility = COMex.BSTRFromString(visibility);
		int iHresult = ruleStyle.setVisibility(bstrVisibility);
		ruleStyle.Release();
		COM.SysFreeString(bstrVisibility);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * voice-family and volume are not wired to COM calls; both throw NOT_SUPPORTED_ERR.
     */
    public String  getVoiceFamily()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setVoiceFamily (String voiceFamily)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public String  getVolume()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    public void setVolume (String volume)  throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads white-space as a BSTR; null when the out-pointer stays zero.
     */
    public String  getWhiteSpace()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int[] pbstrWhiteSpace = new int[1];
		int iHresult = ruleStyle.getWhiteSpace(pbstrWhiteSpace);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
		if (0 == pbstrWhiteSpace[0]) {
		    return null;
		}
		String result = COMex.StringFromBSTR(pbstrWhiteSpace[0]);
		COM.SysFreeString(pbstrWhiteSpace[0]);
		return result;    	
    }
    
    /**
     * Writes white-space as a BSTR; the interface is released before the string is freed.
     */
    public void setWhiteSpace( String whiteSpace) throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		int bstrWhiteSpace = COMex.BSTRFromString(whiteSpace);
		int iHresult = ruleStyle.setWhiteSpace(bstrWhiteSpace);
		ruleStyle.Release();
		COM.SysFreeString(bstrWhiteSpace);
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * widows is not wired to a COM call; both directions throw NOT_SUPPORTED_ERR.
     */
    public String getWidows()  {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public void setWidows(String widows ) throws DOMException {
	throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
    }
    
    /**
     * Reads width as a VARIANT following the getBackgroundColor pattern, with disposal on every
     * path.
     */
    public String  getWidth() {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrWidth = new VARIANT();
		int iHresult = ruleStyle.getWidth(pbstrWidth.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrWidth.dispose();
			return null;
		}
		Variant2 pbstrWidth1 = new Variant2();
		pbstrWidth1.setData(pbstrWidth.pData);
		if (pbstrWidth1.getType() == COM.VT_EMPTY) { pbstrWidth.dispose(); return null; }
		String result = pbstrWidth1.getString(); 
			pbstrWidth.dispose();
		return result;   	
    }
    
    /**
     * Writes width through a VARIANT; a failing HRESULT throws after cleanup.
     */
    public void setWidth (String width)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vwidth = new VARIANT(width);
		int iHresult = ruleStyle.setWidth(vwidth);
		ruleStyle.Release();
		vwidth.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * Reads word-spacing as a VARIANT; an unset value comes back as null.
     */
    public String  getWordSpacing()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrWordSpacing = new VARIANT();
		int iHresult = ruleStyle.getWordSpacing(pbstrWordSpacing.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrWordSpacing.dispose();
			return null;
		}
		Variant2 pbstrWordSpacing1 = new Variant2();
		pbstrWordSpacing1.setData(pbstrWordSpacing.pData);
		if (pbstrWordSpacing1.getType() == COM.VT_EMPTY) { pbstrWordSpacing.dispose(); return null; }
		String result = pbstrWordSpacing1.getString(); 
			pbstrWordSpacing.dispose();
		return result;   	
    }
    
    /**
     * Writes word-spacing through a VARIANT following the setBackgroundColor pattern.
     */
    public void setWordSpacing (String wordSpacing)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vwordSpacing = new VARIANT(wordSpacing);
		int iHresult = ruleStyle.setWordSpacing(vwordSpacing);
		ruleStyle.Release();
		vwordSpacing.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }
    
    /**
     * z-index moves as a VARIANT like the lengths, so the getter returns whatever
     * Variant2.getString yields for the stored type, or null on failure or VT_EMPTY.
     */
    public String  getZIndex()  {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT pbstrZIndex = new VARIANT();
		int iHresult = ruleStyle.getZIndex(pbstrZIndex.pData);
		ruleStyle.Release();
		if(iHresult != COM.S_OK){
			pbstrZIndex.dispose();
			return null;
		}
		Variant2 pbstrZIndex1 = new Variant2();
		pbstrZIndex1.setData(pbstrZIndex.pData);
		if (pbstrZIndex1.getType() == COM.VT_EMPTY) { pbstrZIndex.dispose(); return null; }
		String result = pbstrZIndex1.getString(); 
			pbstrZIndex.dispose();
		return result;   	
    }
    
    /**
     * Writes z-index from a string through a VARIANT; the VARIANT is disposed before a failing
     * HRESULT is raised.
     */
    public void setZIndex (String zIndex)  throws DOMException {
	checkThreadAccess();
		IHTMLRuleStyle ruleStyle = getHTMLRuleStyle();
		VARIANT vzIndex = new VARIANT(zIndex);
		int iHresult = ruleStyle.setZIndex(vzIndex);
		ruleStyle.Release();
		vzIndex.dispose();
		if(iHresult != COM.S_OK){
		    throw new JDOMException(iHresult);
		}
    }

}
