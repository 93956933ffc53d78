/*
 * Converts a Mozilla DOM element into a Java org.w3c.dom.html wrapper of the most specific HTML
 * kind the element supports. createHTMLElement asks the native element, through XPCOM
 * QueryInterface, for one HTML element interface after another in a fixed order. The first
 * interface granted decides which JHTML class is built. That typed proxy is wrapped in an
 * nsISupportsWrapper chained to the caller's wrapper, and the extra native reference from the
 * query is released before returning. The generic HTML interface is tried only after all 51
 * specific ones, and null comes back for a null element or one that answers none of the 52
 * queries.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.nsISupportsWrapper;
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
 * Has no fields, so the single method depends only on its arguments and calls are independent of
 * each other.
 */
public class JHTMLElementFactory {

	/**
	 * Create the correct node from existing Mozilla node
	 * 
	 * @param wrapper 
	 *		parent wrapper of the created node
	 * @param element 
	 *		Mozilla node
	 * @return HTMLNode, or null if the element is null or not an HTML element
	 */
	public HTMLElement createHTMLElement(nsISupportsWrapper wrapper, nsIDOMElement element) {
		// If passed a null element - do nothing
		if(element == null) {
			// Returning before any query means no native call is made on a null element. Callers
			// get the same null as for an element that grants no HTML interface, so the result
			// alone does not tell the two cases apart.
			return null;
		}
		
		// Declared with the base proxy type so each branch can store its own subclass proxy here
		// and call Release through the common type. It is assigned at most once per call, since
		// every successful branch returns right away.
		nsIDOMHTMLElement					proxyNsIDOMHTMLElement					= null;
		
		// One-slot out-parameter that QueryInterface fills with the native interface pointer,
		// reused by every query below. A success returns at once, so any later query only ever
		// sees a value left by refused calls; that is one reason each test also checks rc.
		int[] result = new int[1];
		// Result code of the latest query: 0 is the XPCOM success code, and any other value means
		// the interface was refused.
		int rc;

		// Query the most specific interfaces first, the generic HTML element last
		rc = element.QueryInterface(nsIDOMHTMLAnchorElement.NS_IDOMHTMLANCHORELEMENT_IID, result);
		// Both conditions are required. A zero rc with a zero pointer, or a nonzero pointer with a
		// failing rc, counts as no match and falls through to the next interface.
		if (0 != result[0] && rc == 0) {
			// The raw nsISupports only carries the address returned by the query. The typed proxy
			// below is built on that same address, not on the original element, and this
			// intermediate object gets no Release of its own.
			nsISupports rawDOMNode = new nsISupports(result[0]);
			// Typed view on the interface just granted, stored in the base-typed variable so the
			// Release two lines down is the same call in every branch.
			proxyNsIDOMHTMLElement = new nsIDOMHTMLAnchorElement(rawDOMNode.getAddress());
			// The new nsISupportsWrapper takes the caller's wrapper as its parent and the typed
			// proxy as its target. The Java element built on it is the object the caller receives.
			JHTMLAnchorElement jElement = new JHTMLAnchorElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			// Under XPCOM rules a successful QueryInterface adds a reference to the pointer it
			// returns, and this Release balances it so the method keeps no count of its own. It
			// runs after the wrapper and Java element are constructed, so the proxy is still valid
			// while they are built.
			proxyNsIDOMHTMLElement.Release();
			// First match wins: for an element granting the anchor IID, none of the other 51
			// queries run.
			return jElement;
		}		

		// Second of 52 queries, reached only after the anchor query was refused. Every block
		// repeats the same five steps and differs only in the IID constant and the proxy and Java
		// classes. A new element kind is added by copying a block and placing it anywhere before
		// the generic query at the end.
		rc = element.QueryInterface(nsIDOMHTMLAppletElement.NS_IDOMHTMLAPPLETELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLAppletElement(rawDOMNode.getAddress());
			JHTMLAppletElement jElement = new JHTMLAppletElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		

		// The IID constant and the proxy class in a block must name the same interface. The proxy
		// is built on a pointer of the queried type, so pairing an IID with another proxy class
		// would call methods through the wrong native interface.
		rc = element.QueryInterface(nsIDOMHTMLAreaElement.NS_IDOMHTMLAREAELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLAreaElement(rawDOMNode.getAddress());
			JHTMLAreaElement jElement = new JHTMLAreaElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		

		rc = element.QueryInterface(nsIDOMHTMLBaseElement.NS_IDOMHTMLBASEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLBaseElement(rawDOMNode.getAddress());
			JHTMLBaseElement jElement = new JHTMLBaseElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLBaseFontElement.NS_IDOMHTMLBASEFONTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLBaseFontElement(rawDOMNode.getAddress());
			JHTMLBaseFontElement jElement = new JHTMLBaseFontElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// An element granting the body IID first costs five refused native queries, anchor through
		// basefont, before it matches here as the sixth.
		rc = element.QueryInterface(nsIDOMHTMLBodyElement.NS_IDOMHTMLBODYELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLBodyElement(rawDOMNode.getAddress());
			JHTMLBodyElement jElement = new JHTMLBodyElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		

		// All specific blocks run before the generic one, so their order among themselves matters
		// only when one element grants more than one specific IID. In that case the earlier block
		// decides the Java class.
		rc = element.QueryInterface(nsIDOMHTMLBRElement.NS_IDOMHTMLBRELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLBRElement(rawDOMNode.getAddress());
			JHTMLBRElement jElement = new JHTMLBRElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		

		// The return type is only HTMLElement, so a caller that needs the JHTMLButtonElement built
		// here recovers it with a cast or an instanceof check.
		rc = element.QueryInterface(nsIDOMHTMLButtonElement.NS_IDOMHTMLBUTTONELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLButtonElement(rawDOMNode.getAddress());
			JHTMLButtonElement jElement = new JHTMLButtonElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// A refused query needs no cleanup. rc is simply overwritten by the next call, and nothing
		// besides the shared result slot carries over between blocks.
		rc = element.QueryInterface(nsIDOMHTMLDirectoryElement.NS_IDOMHTMLDIRECTORYELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLDirectoryElement(rawDOMNode.getAddress());
			JHTMLDirectoryElement jElement = new JHTMLDirectoryElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLDivElement.NS_IDOMHTMLDIVELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLDivElement(rawDOMNode.getAddress());
			JHTMLDivElement jElement = new JHTMLDivElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		

		rc = element.QueryInterface(nsIDOMHTMLDListElement.NS_IDOMHTMLDLISTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLDListElement(rawDOMNode.getAddress());
			JHTMLDListElement jElement = new JHTMLDListElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		

		rc = element.QueryInterface(nsIDOMHTMLEmbedElement.NS_IDOMHTMLEMBEDELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLEmbedElement(rawDOMNode.getAddress());
			JHTMLEmbedElement jElement = new JHTMLEmbedElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLFieldSetElement.NS_IDOMHTMLFIELDSETELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLFieldSetElement(rawDOMNode.getAddress());
			JHTMLFieldSetElement jElement = new JHTMLFieldSetElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		

		rc = element.QueryInterface(nsIDOMHTMLFontElement.NS_IDOMHTMLFONTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLFontElement(rawDOMNode.getAddress());
			JHTMLFontElement jElement = new JHTMLFontElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Form query, the 15th. Reaching it means 14 native calls were already refused for this
		// element.
		rc = element.QueryInterface(nsIDOMHTMLFormElement.NS_IDOMHTMLFORMELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLFormElement(rawDOMNode.getAddress());
			JHTMLFormElement jElement = new JHTMLFormElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Frame, frameset and iframe each have their own IID and Java class. An element granting
		// only the iframe IID is refused here and in the next block, and matches at query 22.
		rc = element.QueryInterface(nsIDOMHTMLFrameElement.NS_IDOMHTMLFRAMEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLFrameElement(rawDOMNode.getAddress());
			JHTMLFrameElement jElement = new JHTMLFrameElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLFrameSetElement.NS_IDOMHTMLFRAMESETELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLFrameSetElement(rawDOMNode.getAddress());
			JHTMLFrameSetElement jElement = new JHTMLFrameSetElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		// Head and heading are separate IIDs. An element granting only the heading one is refused
		// here and matches in the next block, as query 19.
		rc = element.QueryInterface(nsIDOMHTMLHeadElement.NS_IDOMHTMLHEADELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLHeadElement(rawDOMNode.getAddress());
			JHTMLHeadElement jElement = new JHTMLHeadElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLHeadingElement.NS_IDOMHTMLHEADINGELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLHeadingElement(rawDOMNode.getAddress());
			JHTMLHeadingElement jElement = new JHTMLHeadingElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLHRElement.NS_IDOMHTMLHRELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLHRElement(rawDOMNode.getAddress());
			JHTMLHRElement jElement = new JHTMLHRElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Html query, the 21st. It follows the same acquire, wrap and release steps, so the html
		// root is converted like any other element.
		rc = element.QueryInterface(nsIDOMHTMLHtmlElement.NS_IDOMHTMLHTMLELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLHtmlElement(rawDOMNode.getAddress());
			JHTMLHtmlElement jElement = new JHTMLHtmlElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLIFrameElement.NS_IDOMHTMLIFRAMEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLIFrameElement(rawDOMNode.getAddress());
			JHTMLIFrameElement jElement = new JHTMLIFrameElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLImageElement.NS_IDOMHTMLIMAGEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLImageElement(rawDOMNode.getAddress());
			JHTMLImageElement jElement = new JHTMLImageElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Input query, the 24th. Elements checked later in the list pay for one more refused
		// native call per block above them.
		rc = element.QueryInterface(nsIDOMHTMLInputElement.NS_IDOMHTMLINPUTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLInputElement(rawDOMNode.getAddress());
			JHTMLInputElement jElement = new JHTMLInputElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLIsIndexElement.NS_IDOMHTMLISINDEXELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLIsIndexElement(rawDOMNode.getAddress());
			JHTMLIsIndexElement jElement = new JHTMLIsIndexElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLLabelElement.NS_IDOMHTMLLABELELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLLabelElement(rawDOMNode.getAddress());
			JHTMLLabelElement jElement = new JHTMLLabelElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Legend query, the 27th. It is reached only after the fieldset query, the 13th, was
		// refused for this element.
		rc = element.QueryInterface(nsIDOMHTMLLegendElement.NS_IDOMHTMLLEGENDELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLLegendElement(rawDOMNode.getAddress());
			JHTMLLegendElement jElement = new JHTMLLegendElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLLIElement.NS_IDOMHTMLLIELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLLIElement(rawDOMNode.getAddress());
			JHTMLLIElement jElement = new JHTMLLIElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLLinkElement.NS_IDOMHTMLLINKELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLLinkElement(rawDOMNode.getAddress());
			JHTMLLinkElement jElement = new JHTMLLinkElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLMapElement.NS_IDOMHTMLMAPELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLMapElement(rawDOMNode.getAddress());
			JHTMLMapElement jElement = new JHTMLMapElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		// Menu query, the 31st, directly after map. The two are unrelated interfaces and no
		// element needs to grant both.
		rc = element.QueryInterface(nsIDOMHTMLMenuElement.NS_IDOMHTMLMENUELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLMenuElement(rawDOMNode.getAddress());
			JHTMLMenuElement jElement = new JHTMLMenuElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLMetaElement.NS_IDOMHTMLMETAELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLMetaElement(rawDOMNode.getAddress());
			JHTMLMetaElement jElement = new JHTMLMetaElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLModElement.NS_IDOMHTMLMODELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLModElement(rawDOMNode.getAddress());
			JHTMLModElement jElement = new JHTMLModElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Object is tried ahead of param. Each element gets the class of the first IID it grants,
		// whatever the elements around it in the page are.
		rc = element.QueryInterface(nsIDOMHTMLObjectElement.NS_IDOMHTMLOBJECTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLObjectElement(rawDOMNode.getAddress());
			JHTMLObjectElement jElement = new JHTMLObjectElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLOListElement.NS_IDOMHTMLOLISTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLOListElement(rawDOMNode.getAddress());
			JHTMLOListElement jElement = new JHTMLOListElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Optgroup is tried before option. An element granting only the option IID is refused here
		// and matches one block later, at query 37.
		rc = element.QueryInterface(nsIDOMHTMLOptGroupElement.NS_IDOMHTMLOPTGROUPELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLOptGroupElement(rawDOMNode.getAddress());
			JHTMLOptGroupElement jElement = new JHTMLOptGroupElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLOptionElement.NS_IDOMHTMLOPTIONELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLOptionElement(rawDOMNode.getAddress());
			JHTMLOptionElement jElement = new JHTMLOptionElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLParagraphElement.NS_IDOMHTMLPARAGRAPHELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLParagraphElement(rawDOMNode.getAddress());
			JHTMLParagraphElement jElement = new JHTMLParagraphElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Param query, the 39th. Like every block it builds a fresh Java object on each call, so
		// converting the same native element twice yields two distinct wrappers.
		rc = element.QueryInterface(nsIDOMHTMLParamElement.NS_IDOMHTMLPARAMELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLParamElement(rawDOMNode.getAddress());
			JHTMLParamElement jElement = new JHTMLParamElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLPreElement.NS_IDOMHTMLPREELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLPreElement(rawDOMNode.getAddress());
			JHTMLPreElement jElement = new JHTMLPreElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLQuoteElement.NS_IDOMHTMLQUOTEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLQuoteElement(rawDOMNode.getAddress());
			JHTMLQuoteElement jElement = new JHTMLQuoteElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Script query, the 42nd. It is checked before style, select having come between them at
		// query 43.
		rc = element.QueryInterface(nsIDOMHTMLScriptElement.NS_IDOMHTMLSCRIPTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLScriptElement(rawDOMNode.getAddress());
			JHTMLScriptElement jElement = new JHTMLScriptElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLSelectElement.NS_IDOMHTMLSELECTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLSelectElement(rawDOMNode.getAddress());
			JHTMLSelectElement jElement = new JHTMLSelectElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLStyleElement.NS_IDOMHTMLSTYLEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLStyleElement(rawDOMNode.getAddress());
			JHTMLStyleElement jElement = new JHTMLStyleElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Worked case: an element granting only the table-cell IID and the generic one is refused
		// by the 44 queries above. It matches here on query 45 and comes back as
		// JHTMLTableCellElement, and the generic block is never reached.
		rc = element.QueryInterface(nsIDOMHTMLTableCellElement.NS_IDOMHTMLTABLECELLELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLTableCellElement(rawDOMNode.getAddress());
			JHTMLTableCellElement jElement = new JHTMLTableCellElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLTableColElement.NS_IDOMHTMLTABLECOLELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLTableColElement(rawDOMNode.getAddress());
			JHTMLTableColElement jElement = new JHTMLTableColElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Table is queried after table cell and table column. The Java class comes from the first
		// granted IID, not from any similarity of names.
		rc = element.QueryInterface(nsIDOMHTMLTableElement.NS_IDOMHTMLTABLEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLTableElement(rawDOMNode.getAddress());
			JHTMLTableElement jElement = new JHTMLTableElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLTableRowElement.NS_IDOMHTMLTABLEROWELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLTableRowElement(rawDOMNode.getAddress());
			JHTMLTableRowElement jElement = new JHTMLTableRowElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Textarea query, the 49th; only title, unordered list and the generic interface remain
		// after it.
		rc = element.QueryInterface(nsIDOMHTMLTextAreaElement.NS_IDOMHTMLTEXTAREAELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLTextAreaElement(rawDOMNode.getAddress());
			JHTMLTextAreaElement jElement = new JHTMLTextAreaElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		rc = element.QueryInterface(nsIDOMHTMLTitleElement.NS_IDOMHTMLTITLEELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLTitleElement(rawDOMNode.getAddress());
			JHTMLTitleElement jElement = new JHTMLTitleElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Last specific query, the 51st; after it only the generic HTML interface is left to try.
		rc = element.QueryInterface(nsIDOMHTMLUListElement.NS_IDOMHTMLULISTELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLUListElement(rawDOMNode.getAddress());
			JHTMLUListElement jElement = new JHTMLUListElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		// Catch-all for HTML elements without a dedicated block. It must stay after all 51
		// specific queries: each specific proxy class extends this base type, and an element
		// granting a specific interface also grants this one. Moving the block up would turn every
		// kind checked after it into a plain JHTMLElement.
		rc = element.QueryInterface(nsIDOMHTMLElement.NS_IDOMHTMLELEMENT_IID, result);
		if (0 != result[0] && rc == 0) {
			nsISupports rawDOMNode = new nsISupports(result[0]);
			proxyNsIDOMHTMLElement = new nsIDOMHTMLElement(rawDOMNode.getAddress());
			// Built on the generic proxy, for HTML elements that granted none of the specific IIDs
			// above.
			JHTMLElement jElement = new JHTMLElement(new nsISupportsWrapper(wrapper, proxyNsIDOMHTMLElement)); 
			// Released after construction as in every block. Leaving it out in any branch would
			// leave one extra native reference behind for each element converted through that
			// branch.
			proxyNsIDOMHTMLElement.Release();
			return jElement;
		}		
		
		// Reached only when even the generic HTML IID is refused, after 52 native queries. Every
		// refused query acquired nothing, so this path has no reference to release.
		return null;
	}
	
}
