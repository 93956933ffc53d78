/*
 * Turns a native Mozilla DOM element into the most specific org.w3c.dom.html.HTMLElement wrapper
 * this package offers. createHTMLElement asks the element, through XPCOM QueryInterface, for one
 * specific HTML element interface after another, from anchor through unordered list, and stops at
 * the first that succeeds. The pointer it gets back is viewed through the matching interface proxy
 * and wrapped, together with the caller's wrapper, in a new nsISupportsWrapper that goes to the
 * matching JHTML class; the proxy's reference is then released. If no specific interface answers,
 * the generic HTML element interface is tried, and anything that is not an HTML element yields
 * null. The factory holds no state, so one instance can serve any number of calls.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLAnchorElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLAppletElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLAreaElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBRElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBaseElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBaseFontElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBodyElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLButtonElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDListElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDirectoryElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDivElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLEmbedElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFieldSetElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFontElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFrameElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFrameSetElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHRElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHeadElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHeadingElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHtmlElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLIFrameElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLImageElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLInputElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLIsIndexElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLIElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLabelElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLegendElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLinkElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLMapElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLMenuElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLMetaElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLModElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOListElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLObjectElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOptGroupElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOptionElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLParagraphElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLParamElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLPreElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLQuoteElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLScriptElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLSelectElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLStyleElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableCellElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableColElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableRowElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTextAreaElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTitleElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLUListElement;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.html.HTMLElement;

/**
 * Has no fields, so each result depends only on the two arguments passed to createHTMLElement and
 * on what the native element answers.
 */
public class JHTMLElementFactory {
	/**
	 * Returns null when obj is null or answers no HTML element interface; otherwise returns a
	 * newly built object on every call, so two calls for the same element give two distinct Java
	 * objects. The queries run in a fixed order and the first success decides the type. For
	 * example, a table cell fails the 44 queries before its own and matches on the 45th, giving a
	 * JHTMLTableCellElement; an element that matches nothing costs all 52 queries and gets null.
	 */
	public HTMLElement createHTMLElement(nsISupportsWrapper wrapper, nsIDOMElement obj) {
		// Checked before any native call, because every later step calls QueryInterface on obj.
		if (obj == null) return null;
		// One-slot out-parameter that receives the interface pointer from QueryInterface. All 52
		// queries reuse it. The pointer is held as an int, so native addresses pass through this
		// method as 32-bit values.
		int[] retVal = new int[1];
		
		// Follows the XPCOM QueryInterface contract: a successful call returns NS_OK and writes a
		// pointer that already carries a reference added for the caller into retVal[0].
		int rc = obj.QueryInterface(nsIDOMHTMLAnchorElement.NS_IDOMHTMLANCHORELEMENT_IID, retVal);
		// Both tests must pass before a match is taken; a non-zero pointer with a failing result
		// code, or NS_OK with a zero pointer, both fall through to the next query.
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			// This nsISupports proxy is used only to read the same address back out and is never
			// released on its own, so the single reference gained by the query is handled through
			// e below.
			nsISupports ns = new nsISupports(retVal[0]);		
			// Views the same pointer through the anchor interface proxy, so the JHTMLAnchorElement
			// receives a proxy of exactly the interface that was queried.
			nsIDOMHTMLAnchorElement e = new nsIDOMHTMLAnchorElement(ns.getAddress());			
			// The caller's wrapper is passed unchanged as the first argument to every
			// nsISupportsWrapper built in this method, whichever type matches.
			JHTMLAnchorElement res = new JHTMLAnchorElement(new nsISupportsWrapper(wrapper, e));
			// Drops the reference that the successful QueryInterface added. It has to come after
			// the JHTML object is built, because construction still uses e; anything that keeps
			// the native element alive afterwards must come through the nsISupportsWrapper, not
			// through e.
			e.Release();
			// Returning here ends the chain, so no later interface is queried once one has
			// matched.
			return res;
		}
		
		// Same five steps as the anchor case: query, check, build the proxy, wrap, release. Only
		// the IID constant, the proxy class and the JHTML class change from block to block, and
		// all three must name the same element kind or the JHTML type would be handed a proxy of a
		// different interface.
		rc = obj.QueryInterface(nsIDOMHTMLAppletElement.NS_IDOMHTMLAPPLETELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLAppletElement e = new nsIDOMHTMLAppletElement(ns.getAddress());			
			JHTMLAppletElement res = new JHTMLAppletElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLAreaElement.NS_IDOMHTMLAREAELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLAreaElement e = new nsIDOMHTMLAreaElement(ns.getAddress());			
			JHTMLAreaElement res = new JHTMLAreaElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Base and BaseFont below are separate checks with separate IIDs; QueryInterface matches
		// on the IID alone, so the similar names do not make one check catch the other's elements.
		rc = obj.QueryInterface(nsIDOMHTMLBaseElement.NS_IDOMHTMLBASEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLBaseElement e = new nsIDOMHTMLBaseElement(ns.getAddress());			
			JHTMLBaseElement res = new JHTMLBaseElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLBaseFontElement.NS_IDOMHTMLBASEFONTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLBaseFontElement e = new nsIDOMHTMLBaseFontElement(ns.getAddress());			
			JHTMLBaseFontElement res = new JHTMLBaseFontElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// For a body element the five queries above fail and this one succeeds, so it is the sixth
		// query made and yields a JHTMLBodyElement.
		rc = obj.QueryInterface(nsIDOMHTMLBodyElement.NS_IDOMHTMLBODYELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLBodyElement e = new nsIDOMHTMLBodyElement(ns.getAddress());			
			JHTMLBodyElement res = new JHTMLBodyElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// The blocks run in nearly alphabetical order. That order changes the result only for an
		// element that answers more than one specific interface, but it does set how many failed
		// queries come before a match.
		rc = obj.QueryInterface(nsIDOMHTMLBRElement.NS_IDOMHTMLBRELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLBRElement e = new nsIDOMHTMLBRElement(ns.getAddress());			
			JHTMLBRElement res = new JHTMLBRElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLButtonElement.NS_IDOMHTMLBUTTONELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLButtonElement e = new nsIDOMHTMLButtonElement(ns.getAddress());			
			JHTMLButtonElement res = new JHTMLButtonElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLDirectoryElement.NS_IDOMHTMLDIRECTORYELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLDirectoryElement e = new nsIDOMHTMLDirectoryElement(ns.getAddress());			
			JHTMLDirectoryElement res = new JHTMLDirectoryElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLDivElement.NS_IDOMHTMLDIVELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLDivElement e = new nsIDOMHTMLDivElement(ns.getAddress());			
			JHTMLDivElement res = new JHTMLDivElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Definition lists have their own interface and IID, separate from the ordered and
		// unordered list checks further down.
		rc = obj.QueryInterface(nsIDOMHTMLDListElement.NS_IDOMHTMLDLISTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLDListElement e = new nsIDOMHTMLDListElement(ns.getAddress());			
			JHTMLDListElement res = new JHTMLDListElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLEmbedElement.NS_IDOMHTMLEMBEDELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLEmbedElement e = new nsIDOMHTMLEmbedElement(ns.getAddress());			
			JHTMLEmbedElement res = new JHTMLEmbedElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLFieldSetElement.NS_IDOMHTMLFIELDSETELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLFieldSetElement e = new nsIDOMHTMLFieldSetElement(ns.getAddress());			
			JHTMLFieldSetElement res = new JHTMLFieldSetElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLFontElement.NS_IDOMHTMLFONTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLFontElement e = new nsIDOMHTMLFontElement(ns.getAddress());			
			JHTMLFontElement res = new JHTMLFontElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLFormElement.NS_IDOMHTMLFORMELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLFormElement e = new nsIDOMHTMLFormElement(ns.getAddress());			
			JHTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Frame, frameset and inline frame each have their own block and IID; an element lands in
		// one of them only if it answers that exact IID.
		rc = obj.QueryInterface(nsIDOMHTMLFrameElement.NS_IDOMHTMLFRAMEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLFrameElement e = new nsIDOMHTMLFrameElement(ns.getAddress());			
			JHTMLFrameElement res = new JHTMLFrameElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLFrameSetElement.NS_IDOMHTMLFRAMESETELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLFrameSetElement e = new nsIDOMHTMLFrameSetElement(ns.getAddress());			
			JHTMLFrameSetElement res = new JHTMLFrameSetElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLHeadElement.NS_IDOMHTMLHEADELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLHeadElement e = new nsIDOMHTMLHeadElement(ns.getAddress());			
			JHTMLHeadElement res = new JHTMLHeadElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// One heading interface serves every heading level, so all levels come back as
		// JHTMLHeadingElement; this method does not look at which level it is.
		rc = obj.QueryInterface(nsIDOMHTMLHeadingElement.NS_IDOMHTMLHEADINGELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLHeadingElement e = new nsIDOMHTMLHeadingElement(ns.getAddress());			
			JHTMLHeadingElement res = new JHTMLHeadingElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLHRElement.NS_IDOMHTMLHRELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLHRElement e = new nsIDOMHTMLHRElement(ns.getAddress());			
			JHTMLHRElement res = new JHTMLHRElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// The root html element gets its own interface here; it is not treated as the generic case
		// even though it is an HTML element too.
		rc = obj.QueryInterface(nsIDOMHTMLHtmlElement.NS_IDOMHTMLHTMLELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLHtmlElement e = new nsIDOMHTMLHtmlElement(ns.getAddress());			
			JHTMLHtmlElement res = new JHTMLHtmlElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLIFrameElement.NS_IDOMHTMLIFRAMEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLIFrameElement e = new nsIDOMHTMLIFrameElement(ns.getAddress());			
			JHTMLIFrameElement res = new JHTMLIFrameElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLImageElement.NS_IDOMHTMLIMAGEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLImageElement e = new nsIDOMHTMLImageElement(ns.getAddress());			
			JHTMLImageElement res = new JHTMLImageElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Input elements of every type share this one interface, so the input type is not examined
		// while choosing the wrapper.
		rc = obj.QueryInterface(nsIDOMHTMLInputElement.NS_IDOMHTMLINPUTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLInputElement e = new nsIDOMHTMLInputElement(ns.getAddress());			
			JHTMLInputElement res = new JHTMLInputElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
			
		rc = obj.QueryInterface(nsIDOMHTMLIsIndexElement.NS_IDOMHTMLISINDEXELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLIsIndexElement e = new nsIDOMHTMLIsIndexElement(ns.getAddress());			
			JHTMLIsIndexElement res = new JHTMLIsIndexElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLLabelElement.NS_IDOMHTMLLABELELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLLabelElement e = new nsIDOMHTMLLabelElement(ns.getAddress());			
			JHTMLLabelElement res = new JHTMLLabelElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLLegendElement.NS_IDOMHTMLLEGENDELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLLegendElement e = new nsIDOMHTMLLegendElement(ns.getAddress());			
			JHTMLLegendElement res = new JHTMLLegendElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// List items are matched on their own interface, independent of whether the parent list is
		// ordered or unordered.
		rc = obj.QueryInterface(nsIDOMHTMLLIElement.NS_IDOMHTMLLIELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLLIElement e = new nsIDOMHTMLLIElement(ns.getAddress());			
			JHTMLLIElement res = new JHTMLLIElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLLinkElement.NS_IDOMHTMLLINKELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLLinkElement e = new nsIDOMHTMLLinkElement(ns.getAddress());			
			JHTMLLinkElement res = new JHTMLLinkElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLMapElement.NS_IDOMHTMLMAPELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLMapElement e = new nsIDOMHTMLMapElement(ns.getAddress());			
			JHTMLMapElement res = new JHTMLMapElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLMenuElement.NS_IDOMHTMLMENUELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLMenuElement e = new nsIDOMHTMLMenuElement(ns.getAddress());			
			JHTMLMenuElement res = new JHTMLMenuElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLMetaElement.NS_IDOMHTMLMETAELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLMetaElement e = new nsIDOMHTMLMetaElement(ns.getAddress());			
			JHTMLMetaElement res = new JHTMLMetaElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// In the DOM HTML standard this interface serves both inserted and deleted text markup, so
		// either kind of element becomes a JHTMLModElement.
		rc = obj.QueryInterface(nsIDOMHTMLModElement.NS_IDOMHTMLMODELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLModElement e = new nsIDOMHTMLModElement(ns.getAddress());			
			JHTMLModElement res = new JHTMLModElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLObjectElement.NS_IDOMHTMLOBJECTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLObjectElement e = new nsIDOMHTMLObjectElement(ns.getAddress());			
			JHTMLObjectElement res = new JHTMLObjectElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLOListElement.NS_IDOMHTMLOLISTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLOListElement e = new nsIDOMHTMLOListElement(ns.getAddress());			
			JHTMLOListElement res = new JHTMLOListElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}

		// Option groups and options are separate interfaces; the group check runs first, which
		// matters only for an element that answered both.
		rc = obj.QueryInterface(nsIDOMHTMLOptGroupElement.NS_IDOMHTMLOPTGROUPELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLOptGroupElement e = new nsIDOMHTMLOptGroupElement(ns.getAddress());			
			JHTMLOptGroupElement res = new JHTMLOptGroupElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLOptionElement.NS_IDOMHTMLOPTIONELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLOptionElement e = new nsIDOMHTMLOptionElement(ns.getAddress());			
			JHTMLOptionElement res = new JHTMLOptionElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLParagraphElement.NS_IDOMHTMLPARAGRAPHELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLParagraphElement e = new nsIDOMHTMLParagraphElement(ns.getAddress());			
			JHTMLParagraphElement res = new JHTMLParagraphElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Paragraph and param above and here are unrelated element kinds with distinct IIDs
		// despite their similar names.
		rc = obj.QueryInterface(nsIDOMHTMLParamElement.NS_IDOMHTMLPARAMELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLParamElement e = new nsIDOMHTMLParamElement(ns.getAddress());			
			JHTMLParamElement res = new JHTMLParamElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLPreElement.NS_IDOMHTMLPREELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLPreElement e = new nsIDOMHTMLPreElement(ns.getAddress());			
			JHTMLPreElement res = new JHTMLPreElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// In the DOM HTML standard this one interface covers both inline and block quotations, so
		// both come back as JHTMLQuoteElement.
		rc = obj.QueryInterface(nsIDOMHTMLQuoteElement.NS_IDOMHTMLQUOTEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLQuoteElement e = new nsIDOMHTMLQuoteElement(ns.getAddress());			
			JHTMLQuoteElement res = new JHTMLQuoteElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLScriptElement.NS_IDOMHTMLSCRIPTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLScriptElement e = new nsIDOMHTMLScriptElement(ns.getAddress());			
			JHTMLScriptElement res = new JHTMLScriptElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLSelectElement.NS_IDOMHTMLSELECTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLSelectElement e = new nsIDOMHTMLSelectElement(ns.getAddress());			
			JHTMLSelectElement res = new JHTMLSelectElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLStyleElement.NS_IDOMHTMLSTYLEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLStyleElement e = new nsIDOMHTMLStyleElement(ns.getAddress());			
			JHTMLStyleElement res = new JHTMLStyleElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// In the DOM HTML standard this interface covers both header and data cells, so either
		// kind becomes a JHTMLTableCellElement.
		rc = obj.QueryInterface(nsIDOMHTMLTableCellElement.NS_IDOMHTMLTABLECELLELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLTableCellElement e = new nsIDOMHTMLTableCellElement(ns.getAddress());			
			JHTMLTableCellElement res = new JHTMLTableCellElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Also covers column groups as well as single columns under the DOM HTML standard, so both
		// map to JHTMLTableColElement.
		rc = obj.QueryInterface(nsIDOMHTMLTableColElement.NS_IDOMHTMLTABLECOLELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLTableColElement e = new nsIDOMHTMLTableColElement(ns.getAddress());			
			JHTMLTableColElement res = new JHTMLTableColElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// The table itself is checked after its cell and column interfaces and before its row
		// interface; as with every block, the order affects only elements answering more than one
		// of these IIDs.
		rc = obj.QueryInterface(nsIDOMHTMLTableElement.NS_IDOMHTMLTABLEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLTableElement e = new nsIDOMHTMLTableElement(ns.getAddress());			
			JHTMLTableElement res = new JHTMLTableElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLTableRowElement.NS_IDOMHTMLTABLEROWELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLTableRowElement e = new nsIDOMHTMLTableRowElement(ns.getAddress());			
			JHTMLTableRowElement res = new JHTMLTableRowElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLTextAreaElement.NS_IDOMHTMLTEXTAREAELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLTextAreaElement e = new nsIDOMHTMLTextAreaElement(ns.getAddress());			
			JHTMLTextAreaElement res = new JHTMLTextAreaElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		rc = obj.QueryInterface(nsIDOMHTMLTitleElement.NS_IDOMHTMLTITLEELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLTitleElement e = new nsIDOMHTMLTitleElement(ns.getAddress());			
			JHTMLTitleElement res = new JHTMLTitleElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Last of the 51 specific interfaces; an element that reaches the next query has answered
		// none of them.
		rc = obj.QueryInterface(nsIDOMHTMLUListElement.NS_IDOMHTMLULISTELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLUListElement e = new nsIDOMHTMLUListElement(ns.getAddress());			
			JHTMLUListElement res = new JHTMLUListElement(new nsISupportsWrapper(wrapper, e));
			e.Release();
			return res;
		}
		
		// Generic fallback, tried only after every specific interface has failed. It must stay
		// last: in the DOM HTML standard each specific element interface extends this one, so
		// moving it up would return a plain JHTMLElement for elements that should get a specific
		// type.
		rc = obj.QueryInterface(nsIDOMHTMLElement.NS_IDOMHTMLELEMENT_IID, retVal);
		if (retVal[0] != 0 && rc == XPCOM.NS_OK) {
			nsISupports ns = new nsISupports(retVal[0]);		
			nsIDOMHTMLElement e = new nsIDOMHTMLElement(ns.getAddress());			
			// Built the same way as the specific cases; for example, an element that answers only
			// this interface has made 52 queries by this point and comes back as a plain
			// JHTMLElement.
			JHTMLElement res = new JHTMLElement(new nsISupportsWrapper(wrapper, e));
			// Releases the fallback query's reference for the same reason as in the specific
			// cases, after the wrapper has been constructed from e.
			e.Release();
			return res;
		}
		
		// Reached when obj answers no HTML interface at all, such as a non-HTML element in the
		// same document; callers must expect null here as well as for a null obj.
		return null;
	}
}
