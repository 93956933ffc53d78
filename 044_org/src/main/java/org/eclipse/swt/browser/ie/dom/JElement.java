/*
 * Adapts an Internet Explorer COM element to the W3C `Element` interface, so Java code can read
 * and change tags, attributes and attribute nodes. Each working method follows the same sequence.
 * It checks thread access, then queries the right element interface (`IHTMLElement`,
 * `IHTMLElement2` or `IHTMLElement4`) from the wrapped `IUnknown`. It converts Java strings to
 * BSTRs or VARIANTs, makes the call, and releases every interface and string before it looks at
 * the HRESULT. Returned COM objects are wrapped in new `IUnknownWrapper`s chained to this node's
 * wrapper. The namespace-aware and DOM Level 3 members throw `NOT_SUPPORTED_ERR`.
 */
package org.eclipse.swt.browser.ie.dom;

import org.w3c.dom.TypeInfo;
import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.eclipse.swt.internal.ole.win32.IHTMLElement;
import org.eclipse.swt.internal.ole.win32.IHTMLElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLElement4;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class JElement extends JNode implements Element
{

    public JElement(IUnknownWrapper wrapper)
    {
        super(wrapper);
    }

    /**
     * Returns a new `IHTMLElement` reference queried from the wrapped object, or null when the
     * object does not expose that interface. The caller owns the reference and must call
     * `Release`, as every method below does right after its single call.
     */
    public IHTMLElement getHTMLElement()
    {
        checkThreadAccess();
        int[] ppvObject = new int[1];
        if(getIUnknown().QueryInterface(IHTMLElement.IIDIHTMLElement, ppvObject) == COM.S_OK)
        {
            return new IHTMLElement(ppvObject[0]);
        }
        return null;
    }

    /**
     * Unlike `getHTMLElement`, this one does no thread check of its own. It is only called from
     * public methods that have already called `checkThreadAccess`. The result follows the same
     * rules: null when the query fails, otherwise a reference the caller must release.
     */
    protected IHTMLElement2 getHTMLElement2()
    {
        int[] ppvObject = new int[1];
        if(getIUnknown().QueryInterface(IHTMLElement2.IIDIHTMLElement2, ppvObject) == COM.S_OK)
        {
            return new IHTMLElement2(ppvObject[0]);
        }
        return null;
    }

    /**
     * Queried for the attribute-node methods, which live on `IHTMLElement4`. Null when the object
     * lacks it.
     */
    protected IHTMLElement4 getHTMLElement4()
    {
        int[] ppvObject = new int[1];
        if(getIUnknown().QueryInterface(IHTMLElement4.IIDIHTMLElement4, ppvObject) == COM.S_OK)
        {
            return new IHTMLElement4(ppvObject[0]);
        }
        return null;
    }

    /**
     * Throws `JDOMException` with the HRESULT both when the call fails and when it succeeds with a
     * null BSTR. It never returns null.
     */
    public String getTagName()
    {
        checkThreadAccess();
        IHTMLElement element = getHTMLElement();
        int[] address = new int[1];
        int result = element.getTagName(address);
        // Released before the result is checked, so the interface reference is dropped on the
        // error path too.
        element.Release();
        if(result != COM.S_OK || address[0] == 0)
        {
            throw new JDOMException(result);
        }
        // The BSTR returned by the browser belongs to the caller: it is copied into a Java string
        // and then freed.
        String value = COMex.StringFromBSTR(address[0]);
        COM.SysFreeString(address[0]);
        return value;
    }

    /**
     * Reads an attribute through `IHTMLElement.getAttribute` into a VARIANT. A failed call returns
     * null instead of throwing, which differs from `setAttribute` and `removeAttribute`. The name
     * BSTR and the interface are freed before the result is examined.
     */
    public String getAttribute(String name)
    {
        checkThreadAccess();
        IHTMLElement element = getHTMLElement();
        int bstrName = COMex.BSTRFromString(name);
        VARIANT pvarAttributeValue = new VARIANT();
        // The flag argument is passed as 0 here. `removeAttribute` passes 1.
        int result = element.getAttribute(bstrName, 0, pvarAttributeValue.pData);
        element.Release();
        COM.SysFreeString(bstrName);
        if (result != COM.S_OK)
        {
            pvarAttributeValue.dispose();
            return null;
        }
        // The VARIANT data is read back as a Java string through `Variant2`. The native VARIANT is
        // disposed afterwards on this path as well as on the failure path.
        Variant2 var = new Variant2();
        var.setData(pvarAttributeValue.pData);
        String value = var.getString();
        pvarAttributeValue.dispose();
        return value;
    }

    /**
     * The value travels as a string VARIANT. The name BSTR and the VARIANT are both freed whatever
     * the HRESULT, and only then does a failure raise `JDOMException`.
     */
    public void setAttribute(String name, String value) throws DOMException
    {
        checkThreadAccess();
        IHTMLElement element = getHTMLElement();
        int bstrName = COMex.BSTRFromString(name);
        VARIANT AttributeValue = new VARIANT(value);
        int result = element.setAttribute(bstrName, AttributeValue, 0);
        element.Release();
        COM.SysFreeString(bstrName);
        AttributeValue.dispose();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
    }

    /**
     * The success flag written to `pfSuccess` is not examined. Only a failed HRESULT raises an
     * exception, so removing a missing attribute does not throw unless the browser reports an
     * error.
     */
    public void removeAttribute(String name) throws DOMException
    {
        checkThreadAccess();
        IHTMLElement element = getHTMLElement();
        int bstrName = COMex.BSTRFromString(name);
        int[] pfSuccess = new int[1];
        int result = element.removeAttribute(bstrName, 1, pfSuccess);
        element.Release();
        COM.SysFreeString(bstrName);
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
    }

    /**
     * Returns null both for a failed call and for a successful call that yields no node. Otherwise
     * the returned reference is handed to a new wrapper instead of being released, so the
     * resulting `JAttr` owns it.
     */
    public Attr getAttributeNode(String name)
    {
        checkThreadAccess();
        IHTMLElement4 element = getHTMLElement4();
        int bstrName = COMex.BSTRFromString(name);
        int[] address = new int[1];
        int result = element.getAttributeNode(bstrName, address);
        element.Release();
        COM.SysFreeString(bstrName);
        if (result != COM.S_OK)
        {
            return null;
        }
        if (address[0] == 0)
        {
            return null;
        }
        IUnknownWrapper wrapper = new IUnknownWrapper(this.wrapper, new IUnknown(address[0]));
        return new JAttr(wrapper);
    }

    /**
     * `attr` must be a `JAttr`; any other `Attr` implementation fails the cast. The browser's out
     * value is wrapped as a new `JAttr`, or null when the browser returns none.
     */
    public Attr setAttributeNode(Attr attr) throws DOMException
    {
        checkThreadAccess();
        IHTMLElement4 element = getHTMLElement4();
        // This is a fresh interface reference, so it is released after the call alongside the
        // element interface.
        IHTMLDOMAttribute a = ((JAttr) attr).getHTMLDOMAttribute();
        int[] address = new int[1];
        int result = element.setAttributeNode(a.getAddress(), address);
        element.Release();
        a.Release();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
        if (address[0] == 0)
        {
            return null;
        }
        IUnknownWrapper wrapper = new IUnknownWrapper(this.wrapper, new IUnknown(address[0]));
        return new JAttr(wrapper);
    }

    /**
     * Same sequence as `setAttributeNode`: cast to `JAttr`, call, release both interfaces, throw
     * on failure, and wrap any returned node chained to this element's wrapper.
     */
    public Attr removeAttributeNode(Attr attr) throws DOMException
    {
        checkThreadAccess();
        IHTMLElement4 element = getHTMLElement4();
        IHTMLDOMAttribute a = ((JAttr) attr).getHTMLDOMAttribute();
        int[] address = new int[1];
        int result = element.removeAttributeNode(a.getAddress(), address);
        element.Release();
        a.Release();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
        if (address[0] == 0)
        {
            return null;
        }
        IUnknownWrapper wrapper = new IUnknownWrapper(this.wrapper, new IUnknown(address[0]));
        return new JAttr(wrapper);
    }

    /**
     * Searches below this element through `IHTMLElement2` and wraps the collection as a
     * `JHTMLElementCollection`. A failed call or a null collection gives null rather than an
     * exception.
     */
    public NodeList getElementsByTagName(String name)
    {
        checkThreadAccess();
        IHTMLElement2 element = getHTMLElement2();
        int bstrName = COMex.BSTRFromString(name);
        int[] address = new int[1];
        int result = element.getElementsByTagName(bstrName, address);
        element.Release();
        COM.SysFreeString(bstrName);
        if (result != COM.S_OK)
        {
            return null;
        }
        if (address[0] == 0)
        {
            return null;
        }
        IUnknownWrapper wrapper = new IUnknownWrapper(this.wrapper, new IUnknown(address[0]));
        return new JHTMLElementCollection(wrapper);
    }

    /**
     * The namespace-aware variants, and `hasAttribute` below, always throw `NOT_SUPPORTED_ERR`.
     * Callers must use the plain-name methods.
     */
    public String getAttributeNS(String namespaceURI, String localName)
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public void removeAttributeNS(String namespaceURI, String localName) throws DOMException
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public Attr getAttributeNodeNS(String namespaceURI, String localName)
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public Attr setAttributeNodeNS(Attr newAttr) throws DOMException
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public NodeList getElementsByTagNameNS(String namespaceURI, String localName)
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public boolean hasAttribute(String name)
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public boolean hasAttributeNS(String namespaceURI, String localName)
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

	// DOM Level 3 (the JDK's org.w3c.dom): the browser's DOM is Level 2.
	public TypeInfo getSchemaTypeInfo() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	/**
	 * Each of the three `setIdAttribute` variants throws `NOT_SUPPORTED_ERR` unconditionally.
	 */
	public void setIdAttribute(String name, boolean isId) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}
}
