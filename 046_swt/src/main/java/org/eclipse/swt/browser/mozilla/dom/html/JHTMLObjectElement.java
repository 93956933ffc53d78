/*
 * Adapts a native object element to the W3C HTMLObjectElement interface. It covers the element's
 * string attributes, its declare flag, tab index, hspace and vspace, its owning form and its
 * content document. Every method calls checkThreadAccess, then reaches the native interface
 * through getHTMLObjectElement. Strings go through a DOMString buffer, while ints and booleans
 * return through one-element arrays; getForm and getContentDocument receive a raw native pointer,
 * wrap it in a Java DOM object built from this element's wrapper and release their local
 * reference. A result other than NS_OK becomes a JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JDocument;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLObjectElement;
import org.w3c.dom.Document;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLObjectElement;

public final class JHTMLObjectElement extends JHTMLElement implements HTMLObjectElement {

	JHTMLObjectElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * The cast only succeeds when getHTMLElement returns an nsIDOMHTMLObjectElement; any other
	 * type fails with ClassCastException.
	 */
	private nsIDOMHTMLObjectElement getHTMLObjectElement() {
		return (nsIDOMHTMLObjectElement)getHTMLElement();
	}

	/**
	 * Returns null when the native call succeeds but writes a zero pointer.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		// retVal receives the native form pointer as an int address.
		int [] retVal = new int[1];
		int rc = getHTMLObjectElement().GetForm(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if(retVal[0] == 0) {
			return null;
		} else {
			nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
			// The form is wrapped before Release, so the native pointer is still held when
			// nsISupportsWrapper receives it.
			HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
			// Under the XPCOM rule that interface pointers returned by a getter are already
			// add-ref'd, this Release balances the reference delivered through retVal; dropping it
			// would leak that reference.
			nsform.Release();
			return res;
		}
	}

	/**
	 * The buffer is freed on both paths; the Java copy from toString is taken before freeMemory
	 * because the native memory is gone afterwards.
	 */
	public String getCode() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetCode(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Freeing before the rc test releases the native copy of code whether SetCode succeeds or
	 * fails.
	 */
	public void setCode(String code) {
		checkThreadAccess();
		DOMString domString = new DOMString(code);
		int rc = getHTMLObjectElement().SetCode(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getAlign() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetAlign(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setAlign(String align) {
		checkThreadAccess();
		DOMString domString = new DOMString(align);
		int rc = getHTMLObjectElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * archive is handled as one string; nothing inside it is split here.
	 */
	public String getArchive() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetArchive(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setArchive(String archive) {
		checkThreadAccess();
		DOMString domString = new DOMString(archive);
		int rc = getHTMLObjectElement().SetArchive(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * border stays a string here and is not parsed as a number, unlike hspace and vspace.
	 */
	public String getBorder() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetBorder(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setBorder(String border) {
		checkThreadAccess();
		DOMString domString = new DOMString(border);
		int rc = getHTMLObjectElement().SetBorder(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getCodeBase() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetCodeBase(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setCodeBase(String codeBase) {
		checkThreadAccess();
		DOMString domString = new DOMString(codeBase);
		int rc = getHTMLObjectElement().SetCodeBase(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getCodeType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetCodeType(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setCodeType(String codeType) {
		checkThreadAccess();
		DOMString domString = new DOMString(codeType);
		int rc = getHTMLObjectElement().SetCodeType(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Like getForm: a zero pointer yields null, otherwise the native document is turned into a
	 * Java Document.
	 */
	public Document getContentDocument() {
		checkThreadAccess();
		int [] retVal = new int[1];
		int rc = getHTMLObjectElement().GetContentDocument(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		if(retVal[0] == 0) {
			return null;
		} else {
			nsIDOMDocument nsdoc = new nsIDOMDocument(retVal[0]);
			// CreateDocument receives the native document while nsdoc still holds its reference;
			// Release follows so the getter's reference is not leaked.
			Document res = JDocument.CreateDocument(wrapper, nsdoc);
			nsdoc.Release();
			return res;
		}
	}

	/**
	 * data is returned as the raw attribute string without interpretation.
	 */
	public String getData() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetData(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setData(String data) {
		checkThreadAccess();
		DOMString domString = new DOMString(data);
		int rc = getHTMLObjectElement().SetData(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * declare is read through a one-element boolean array; retVal[0] is returned only when rc is
	 * NS_OK.
	 */
	public boolean getDeclare() {
		checkThreadAccess();
		boolean [] retVal = new boolean[1];
		int rc = getHTMLObjectElement().GetDeclare(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	/**
	 * The boolean goes straight to SetDeclare; only the return code is checked.
	 */
	public void setDeclare(boolean declare) {
		checkThreadAccess();
		int rc = getHTMLObjectElement().SetDeclare(declare);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * The native hspace is an int, converted to decimal text for the String-typed W3C method; a
	 * native value of 5 returns "5".
	 */
	public String getHspace() {
		checkThreadAccess();
		int [] retVal = new int[1];
		int rc = getHTMLObjectElement().GetHspace(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		// String.valueOf gives plain decimal, so a native -1 comes back as "-1".
		return String.valueOf(retVal[0]);
	}

	public void setHspace(String hspace) {
		checkThreadAccess();
		// Integer.parseInt runs before the native call, so "5" sets 5, while "5px", an empty
		// string or null throws NumberFormatException and SetHspace is never reached.
		int rc = getHTMLObjectElement().SetHspace(Integer.parseInt(hspace));
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetName(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setName(String name) {
		checkThreadAccess();
		DOMString domString = new DOMString(name);
		int rc = getHTMLObjectElement().SetName(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getStandby() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetStandby(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setStandby(String standby) {
		checkThreadAccess();
		DOMString domString = new DOMString(standby);
		int rc = getHTMLObjectElement().SetStandby(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * tabIndex passes through as a plain int in both directions with no range check here.
	 */
	public int getTabIndex() {
		checkThreadAccess();
		int [] retVal = new int[1];
		int rc = getHTMLObjectElement().GetTabIndex(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return retVal[0];
	}

	public void setTabIndex(int tabIndex) {
		checkThreadAccess();
		int rc = getHTMLObjectElement().SetTabIndex(tabIndex);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * type and codeType are separate native attributes, each with its own getter and setter.
	 */
	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetType(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setType(String type) {
		checkThreadAccess();
		DOMString domString = new DOMString(type);
		int rc = getHTMLObjectElement().SetType(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * useMap text is returned as stored, with no lookup of the map it names.
	 */
	public String getUseMap() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetUseMap(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setUseMap(String useMap) {
		checkThreadAccess();
		DOMString domString = new DOMString(useMap);
		int rc = getHTMLObjectElement().SetUseMap(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Same int-to-text conversion as getHspace.
	 */
	public String getVspace() {
		checkThreadAccess();
		int [] retVal = new int[1];
		int rc = getHTMLObjectElement().GetVspace(retVal);
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
		return String.valueOf(retVal[0]);
	}

	public void setVspace(String vspace) {
		checkThreadAccess();
		// Parses like setHspace: non-numeric text throws NumberFormatException before SetVspace is
		// reached.
		int rc = getHTMLObjectElement().SetVspace(Integer.parseInt(vspace));
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * width stays a string in both directions, unlike hspace and vspace, which are converted to
	 * and from int.
	 */
	public String getWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetWidth(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setWidth(String width) {
		checkThreadAccess();
		DOMString domString = new DOMString(width);
		int rc = getHTMLObjectElement().SetWidth(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * height, like width, is passed as the native string without parsing.
	 */
	public String getHeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLObjectElement().GetHeight(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setHeight(String height) {
		checkThreadAccess();
		DOMString domString = new DOMString(height);
		int rc = getHTMLObjectElement().SetHeight(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

}
