/*
 * Exposes an Internet Explorer style sheet COM object through the W3C DOM CSSStyleSheet interface.
 * Each DOM call checks thread access, queries the wrapped IUnknown for IHTMLStyleSheet (or
 * IHTMLStyleSheet2 for page rules), makes one COM call and releases that interface right after.
 * Results are then converted. BSTRs are read into Java Strings and freed. Returned interface
 * pointers are wrapped in an IUnknownWrapper chained to this sheet's wrapper and passed to
 * JCSSRuleList, JStyleSheetList, JNode or a new JCSSStyleSheet. Getters return null or false on
 * failure; the add, insert and delete methods throw JDOMException carrying the HRESULT.
 */
package org.eclipse.swt.browser.ie.dom.css;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.browser.ie.dom.stylesheets.JStyleSheetList;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheet;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheet2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;

public final class JCSSStyleSheet extends JDOMBase implements CSSStyleSheet {

public JCSSStyleSheet(IUnknownWrapper wrapper) {
    super(wrapper);
}

/**
 * Returns a new interface reference from QueryInterface, or null if the object does not support
 * it; every caller releases it once its single call is made.
 */
private IHTMLStyleSheet getHTMLStyleSheet() {
    int[] ppv = new int[1];
    if (getIUnknown().QueryInterface(IHTMLStyleSheet.IIDIHTMLStyleSheet, ppv) == COM.S_OK) {
        return new IHTMLStyleSheet(ppv[0]);    }
    return null;
}

/**
 * Same pattern for IHTMLStyleSheet2, which only addPageRule needs.
 */
private IHTMLStyleSheet2 getHTMLStyleSheet2() {
    int[] ppv = new int[1];
    if (getIUnknown().QueryInterface(IHTMLStyleSheet2.IIDIHTMLStyleSheet2, ppv) == COM.S_OK) {
        return new IHTMLStyleSheet2(ppv[0]);    }
    return null;
}

/* Splits "selector { style }" into the selector (buf1) and the style text (buf2). */
static void parseRule(String rule, StringBuffer buf1, StringBuffer buf2) throws DOMException {
    // Example: "  p.a { color: red } extra" gives lBrace 6 and selector "p.a" after trimming; the
    // remainder " color: red } extra" gives rBrace 12 and style " color: red ", left untrimmed,
    // and the text after the first '}' is dropped.
    int lBrace = rule.indexOf('{');
    if (lBrace == -1) {
        throw new JDOMException(DOMException.SYNTAX_ERR, "missing {");
    }
    String s1 = rule.substring(0, lBrace);
    s1 = s1.trim();
    // Only the selector must be non-empty; "p{}" is accepted with an empty style.
    if (s1.length() <= 0) {
        throw new JDOMException(DOMException.SYNTAX_ERR, "no selector");
    }
    rule = rule.substring(lBrace + 1);
    int rBrace = rule.indexOf('}');
    if (rBrace == -1) {
        throw new JDOMException(DOMException.SYNTAX_ERR, "missing }");
    }
    String s2 = rule.substring(0, rBrace);
    // Both caller buffers are cleared before being filled, so they hold only this rule's parts
    // even if reused.
    buf1.setLength(0);
    buf1.insert(0, s1);
    buf2.setLength(0);
    buf2.insert(0, s2);
}

/*
* CSSStyleSheet
*/
public CSSRule getOwnerRule() {
    // Always throws NOT_SUPPORTED_ERR; no owner rule is ever looked up.
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
}

public CSSRuleList getCssRules() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] rule = new int[1];
    int result = sheet.getRules(rule);
    sheet.Release();
    // A failed call or a null list pointer both yield null. Otherwise the pointer is not released
    // here, because the new wrapper takes it over.
    if (result != COM.S_OK || 0 == rule[0]) return null;
    return new JCSSRuleList(new IUnknownWrapper(wrapper, new IUnknown(rule[0])), this);
}

public JStyleSheetList getImports() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getImports(result);
    sheet.Release();
    // Same ownership rule as getCssRules: the imports collection pointer passes to the
    // JStyleSheetList wrapper.
    if (rc != COM.S_OK || 0 == result[0]) return null;
    return new JStyleSheetList(new IUnknownWrapper(wrapper, new IUnknown(result[0])));
}

public int insertRule(String rule, int index) throws DOMException {
    checkThreadAccess();
    // The read-only test runs before parsing, so a read-only sheet reports
    // NO_MODIFICATION_ALLOWED_ERR even for malformed rule text; a failed read-only query counts as
    // writable.
    if (isReadOnly()) {
        throw new JDOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "read-only");
    }
    StringBuffer buf1 = new StringBuffer();
    StringBuffer buf2 = new StringBuffer();
    parseRule(rule, buf1, buf2);
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int bstr1 = COMex.BSTRFromString(buf1.toString());
    int bstr2 = COMex.BSTRFromString(buf2.toString());
    int[] result = new int[1];
    // The index goes to addRule unchanged and result[0], as filled by addRule, is what the method
    // returns.
    int rc = sheet.addRule(bstr1, bstr2, index, result);
    sheet.Release();
    // Both BSTRs are freed before any exception is thrown, so a failing addRule does not leave
    // them allocated.
    COM.SysFreeString(bstr1);
    COM.SysFreeString(bstr2);
    if (rc != COM.S_OK) {
        throw new JDOMException(rc);
    }
    return result[0];
}

public void deleteRule(int index) throws DOMException {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    // The index is not range-checked here; an out-of-range value surfaces only through the
    // HRESULT.
    int rc = sheet.removeRule(index);
    sheet.Release();
    if (rc != COM.S_OK) {
        throw new JDOMException(rc);
    }
}

public int addImport(String href, final int index) throws DOMException {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int bstr = COMex.BSTRFromString(href);
    int[] result = new int[1];
    // The href is passed as is, with no parsing; result[0] from addImport is returned on success.
    int rc = sheet.addImport(bstr, index, result);
    sheet.Release();
    COM.SysFreeString(bstr);
    if (rc != COM.S_OK) {
        throw new JDOMException(rc);
    }
    return result[0];
}

public void deleteImport(int index) throws DOMException {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int rc = sheet.removeImport(index);
    sheet.Release();
    if (rc != COM.S_OK) {
        throw new JDOMException(rc);
    }
}

/**
 * Unlike insertRule, selector and style arrive as separate strings and go to addPageRule without
 * parsing.
 */
public int addPageRule(String bstrSelector, String bstrStyle, final int index) throws DOMException {
    checkThreadAccess();
    IHTMLStyleSheet2 sheet = getHTMLStyleSheet2();
    int bstr1 = COMex.BSTRFromString(bstrSelector);
    int bstr2 = COMex.BSTRFromString(bstrStyle);
    int[] result = new int[1];
    int rc = sheet.addPageRule(bstr1, bstr2, index, result);
    sheet.Release();
    COM.SysFreeString(bstr1);
    COM.SysFreeString(bstr2);
    if (rc != COM.S_OK) {
        throw new JDOMException(rc);
    }
    return result[0];
}

/*
* StyleSheet
*/

public String getType() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getType(result);
    sheet.Release();
    if (rc != COM.S_OK || 0 == result[0]) return null;
    // The BSTR returned by getType belongs to this code, so it is freed once its text has been
    // read into the Java string.
    String type = COMex.StringFromBSTR(result[0]);
    COM.SysFreeString(result[0]);
    return type;
}

public boolean getDisabled() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getDisabled(result);
    sheet.Release();
    // A failed query reads as not disabled rather than throwing.
    if (rc != COM.S_OK) return false;
    return result[0] != 0;
}

public void setDisabled(boolean disabled) {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    // The boolean is mapped to VARIANT_TRUE or VARIANT_FALSE; the HRESULT is discarded, as in
    // every setter below.
    sheet.setDisabled(disabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
    sheet.Release();
}

public Node getOwnerNode() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] element = new int[1];
    int rc = sheet.getOwningElement(element);
    sheet.Release();
    if (rc != COM.S_OK || 0 == element[0]) return null;
    IUnknown iUnknown = new IUnknown(element[0]);
    // The owning element pointer is released right after createNode, unlike the rule list and
    // parent sheet pointers, which are handed to their wrappers.
    Node owner = JNode.createNode(wrapper, iUnknown);
    iUnknown.Release();
    return owner;
}

public StyleSheet getParentStyleSheet() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getParentStyleSheet(result);
    sheet.Release();
    if (rc != COM.S_OK || 0 == result[0]) return null;
    // The parent is wrapped as another JCSSStyleSheet whose wrapper is chained to this one.
    return new JCSSStyleSheet(new IUnknownWrapper(wrapper, new IUnknown(result[0])));
}

public String getHref() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getHref(result);
    sheet.Release();
    if (rc != COM.S_OK || 0 == result[0]) return null;
    String href = COMex.StringFromBSTR(result[0]);
    // The href BSTR is freed after conversion, following the same ownership rule as getType.
    COM.SysFreeString(result[0]);
    return href;
}

public void setHref(String href) {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int bstr = COMex.BSTRFromString(href);
    sheet.setHref(bstr);
    sheet.Release();
    // The temporary BSTR is freed after the call whatever setHref returned.
    COM.SysFreeString(bstr);
}

public String getID() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getId(result);
    sheet.Release();
    if (rc != COM.S_OK || 0 == result[0]) return null;
    String id = COMex.StringFromBSTR(result[0]);
    COM.SysFreeString(result[0]);
    return id;
}

public String getCssText() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getCssText(result);
    sheet.Release();
    // A null BSTR, not just a failed call, yields null instead of an empty string.
    if (rc != COM.S_OK || 0 == result[0]) return null;
    String cssText = COMex.StringFromBSTR(result[0]);
    COM.SysFreeString(result[0]);
    return cssText;
}

public void setCssText(String cssText) {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int bstr = COMex.BSTRFromString(cssText);
    sheet.setCssText(bstr);
    sheet.Release();
    COM.SysFreeString(bstr);
}

public String getTitle() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getTitle(result);
    sheet.Release();
    if (rc != COM.S_OK || 0 == result[0]) return null;
    String title = COMex.StringFromBSTR(result[0]);
    COM.SysFreeString(result[0]);
    return title;
}

public void setTitle(String title) {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int bstr = COMex.BSTRFromString(title);
    sheet.setTitle(bstr);
    sheet.Release();
    COM.SysFreeString(bstr);
}

public MediaList getMedia() {
    // Always throws NOT_SUPPORTED_ERR, even though setMedia below does forward a media string.
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
}

public void setMedia(String media) {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int bstr = COMex.BSTRFromString(media);
    sheet.setMedia(bstr);
    sheet.Release();
    COM.SysFreeString(bstr);
}

public boolean isReadOnly() {
    checkThreadAccess();
    IHTMLStyleSheet sheet = getHTMLStyleSheet();
    int[] result = new int[1];
    int rc = sheet.getReadOnly(result);
    sheet.Release();
    // Any failure counts as writable, and this is the result insertRule relies on for its
    // modification check.
    if (rc != COM.S_OK) return false;
    return result[0] != 0;
}

}
