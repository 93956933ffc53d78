/*
 * Exposes an HTML input element from the Mozilla engine through the standard DOM HTMLInputElement
 * interface by forwarding each property and action to the native nsIDOMHTMLInputElement. Every
 * public method first calls the inherited checkThreadAccess. Most methods then turn any result
 * other than XPCOM.NS_OK into a JDOMException, while getValue returns null instead. Text goes
 * through a temporary DOMString that is freed on every path. Flags and ints use one-element arrays
 * as out-parameters. The owning form is wrapped in a new JHTMLFormElement that shares this
 * element's wrapper field. Size is a String in the DOM interface, whereas maxLength and tabIndex
 * stay ints.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLInputElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLInputElement;

public final class JHTMLInputElement extends JHTMLElement
        implements HTMLInputElement {
    /**
     * Package-private, so only code in this package creates input wrappers from a native element.
     */
    JHTMLInputElement(nsISupportsWrapper element) {
        super(element);
    }

    /**
     * Narrows the inherited native element to the input interface; if the wrapped object were
     * another element type, the cast would throw ClassCastException.
     */
    private nsIDOMHTMLInputElement getHTMLInputElement() {
        return (nsIDOMHTMLInputElement)getHTMLElement();
    }

    /**
     * Returns null when the input belongs to no form. Otherwise the native form pointer is wrapped
     * in a new JHTMLFormElement each time, so two calls give two distinct Java objects for the
     * same form.
     */
    public HTMLFormElement getForm() {
        checkThreadAccess();
        // The native getter writes a raw interface pointer into this slot, and 0 means no pointer
        // was returned.
        int[] retVal = new int[1];
        int rc = getHTMLInputElement().GetForm(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        // A zero pointer means there is no owning form; returning here also skips the Release
        // below, since there is nothing to release.
        if (retVal[0] == 0) {
            return null;
        }
        nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
        // Built on this element's wrapper field together with the new native form object, which
        // ties the form to the same wrapper context as the input.
        HTMLFormElement res =
                new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
        // By XPCOM convention an out-parameter getter hands back an added reference; this Release
        // balances it once the Java wrapper has been constructed.
        nsform.Release();
        return res;
    }

    public String getDefaultValue() {
        checkThreadAccess();
        // An empty DOMString is filled by the native getter. The value is copied out before
        // freeMemory, and the same fill, copy and free order is used by every text getter here.
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetDefaultValue(domString.getAddress());
        // Freed before throwing so a failed native call does not leave the DOMString's memory
        // allocated.
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setDefaultValue(String defaultValue) {
        checkThreadAccess();
        // Setters copy the Java string into a DOMString and free it right after the native call,
        // before the result code is checked, so it is released whether or not the call succeeded.
        DOMString domString = new DOMString(defaultValue);
        int rc = getHTMLInputElement().SetDefaultValue(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public boolean getDefaultChecked() {
        checkThreadAccess();
        // Boolean properties use a one-element array as the out-parameter the native getter writes
        // into.
        boolean[] retVal = new boolean[1];
        int rc = getHTMLInputElement().GetDefaultChecked(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return retVal[0];
    }

    public void setDefaultChecked(boolean defaultChecked) {
        checkThreadAccess();
        int rc = getHTMLInputElement().SetDefaultChecked(defaultChecked);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getAccept() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetAccept(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setAccept(String accept) {
        checkThreadAccess();
        DOMString domString = new DOMString(accept);
        int rc = getHTMLInputElement().SetAccept(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getAccessKey() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetAccessKey(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setAccessKey(String accessKey) {
        checkThreadAccess();
        DOMString domString = new DOMString(accessKey);
        int rc = getHTMLInputElement().SetAccessKey(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getAlign() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetAlign(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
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
        int rc = getHTMLInputElement().SetAlign(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getAlt() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetAlt(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setAlt(String alt) {
        checkThreadAccess();
        DOMString domString = new DOMString(alt);
        int rc = getHTMLInputElement().SetAlt(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public boolean getChecked() {
        checkThreadAccess();
        boolean[] retVal = new boolean[1];
        int rc = getHTMLInputElement().GetChecked(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return retVal[0];
    }

    public void setChecked(boolean checked) {
        checkThreadAccess();
        int rc = getHTMLInputElement().SetChecked(checked);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public boolean getDisabled() {
        checkThreadAccess();
        boolean[] retVal = new boolean[1];
        int rc = getHTMLInputElement().GetDisabled(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return retVal[0];
    }

    public void setDisabled(boolean disabled) {
        checkThreadAccess();
        int rc = getHTMLInputElement().SetDisabled(disabled);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    /**
     * Returned as an int unchanged, unlike getSize, which converts the native int to a String.
     */
    public int getMaxLength() {
        checkThreadAccess();
        int[] retVal = new int[1];
        int rc = getHTMLInputElement().GetMaxLength(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return retVal[0];
    }

    /**
     * Passed straight through as an int; no parsing step can fail here, only the native call.
     */
    public void setMaxLength(int maxLength) {
        checkThreadAccess();
        int rc = getHTMLInputElement().SetMaxLength(maxLength);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getName() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetName(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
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
        int rc = getHTMLInputElement().SetName(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public boolean getReadOnly() {
        checkThreadAccess();
        boolean[] retVal = new boolean[1];
        int rc = getHTMLInputElement().GetReadOnly(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return retVal[0];
    }

    public void setReadOnly(boolean readOnly) {
        checkThreadAccess();
        int rc = getHTMLInputElement().SetReadOnly(readOnly);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getSize() {
        checkThreadAccess();
        // The native size is an int, returned as decimal text, so a size of 20 comes back as "20".
        int[] retVal = new int[1];
        int rc = getHTMLInputElement().GetSize(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return Integer.toString(retVal[0]);
    }

    public void setSize(String size) {
        checkThreadAccess();
        // Parsed before the native call, so "20" sets 20, while "20em" or null throws
        // NumberFormatException and leaves the input unchanged.
        int rc = getHTMLInputElement().SetSize(Integer.parseInt(size));
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getSrc() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetSrc(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setSrc(String src) {
        checkThreadAccess();
        DOMString domString = new DOMString(src);
        int rc = getHTMLInputElement().SetSrc(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    /**
     * Like maxLength, the tab index crosses the interface as a plain int with no string
     * conversion.
     */
    public int getTabIndex() {
        checkThreadAccess();
        int[] retVal = new int[1];
        int rc = getHTMLInputElement().GetTabIndex(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return retVal[0];
    }

    public void setTabIndex(int tabIndex) {
        checkThreadAccess();
        int rc = getHTMLInputElement().SetTabIndex(tabIndex);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getType() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetType(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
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
        // The type string is handed to the native element as given; any rejection arrives as a
        // non-NS_OK result and becomes a JDOMException.
        int rc = getHTMLInputElement().SetType(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getUseMap() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetUseMap(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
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
        int rc = getHTMLInputElement().SetUseMap(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    // Unlike the other getters, a failure yields null instead of an exception.
    public String getValue() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLInputElement().GetValue(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            // Callers cannot tell a native failure from a null property here, because freeMemory
            // still runs and the error code itself is dropped.
            domString.freeMemory();
            return null;
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setValue(String value) {
        checkThreadAccess();
        DOMString domString = new DOMString(value);
        // Unlike getValue, a failed native set is reported as a JDOMException, so reads and writes
        // of the value handle errors differently.
        int rc = getHTMLInputElement().SetValue(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    /**
     * Blur, focus, select and click each forward a single native action with no arguments, and any
     * non-NS_OK result is thrown as a JDOMException.
     */
    public void blur() {
        checkThreadAccess();
        int rc = getHTMLInputElement().Blur();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public void focus() {
        checkThreadAccess();
        int rc = getHTMLInputElement().Focus();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public void select() {
        checkThreadAccess();
        int rc = getHTMLInputElement().Select();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    /**
     * Any effect of the click, such as toggling a checkbox, comes from the native element; nothing
     * changes on the Java side.
     */
    public void click() {
        checkThreadAccess();
        int rc = getHTMLInputElement().Click();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }
}
