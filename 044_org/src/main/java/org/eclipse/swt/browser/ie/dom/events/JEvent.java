/*
 * Exposes the browser's COM event object (the IHTMLEventObj interface family) as a W3C DOM Event,
 * plus the browser-specific event properties. Each accessor follows the same steps. It checks
 * thread access, queries one interface version from the wrapped IUnknown, reads or writes one
 * property, and converts any BSTR or VARIANT to a Java value. It then releases the interface
 * before returning. A failed COM call gives null, 0 or false instead of an exception. The static
 * factories pick JMouseEvent for mouse event type names and JUIEvent for everything else.
 */
package org.eclipse.swt.browser.ie.dom.events;

import java.util.Date;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDataTransfer;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html.HTMLElement;

/**
 * Abstract base: the only instances the factories below create are JMouseEvent and JUIEvent, which
 * share one wrapper chain through the constructors here.
 */
abstract public class JEvent extends JDOMBase implements Event {
	/**
	 * Current target passed in at construction; it stays null when the one-argument constructor is
	 * used, and getCurrentTarget then returns null.
	 */
	private EventTarget target;
	/**
	 * Set when this Java object is built, not read from the browser event, so two wrappers of one
	 * event can report different timestamps.
	 */
	private Date time = new Date();

	protected JEvent(IUnknownWrapper w) {
		super(w);
	}

	protected JEvent(IUnknownWrapper w, EventTarget target) {
		super(w);
		this.target = target;
	}

	/**
	 * A successful QueryInterface hands back a counted reference, so every caller must Release the
	 * result; returns null when the interface is not supported.
	 */
	protected org.eclipse.swt.internal.ole.win32.IHTMLEventObj getHTMLEventObj() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(
				org.eclipse.swt.internal.ole.win32.IHTMLEventObj.IIDIHTMLEventObj,
				result) != COM.S_OK)
			return null;
		return new org.eclipse.swt.internal.ole.win32.IHTMLEventObj(result[0]);
	}

	/**
	 * Same query pattern as getHTMLEventObj, for the second interface version, which holds the
	 * source element, data binding and attribute properties.
	 */
	protected org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 getHTMLEventObj2() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(
				org.eclipse.swt.internal.ole.win32.IHTMLEventObj2.IIDIHTMLEventObj2,
				result) != COM.S_OK)
			return null;
		return new org.eclipse.swt.internal.ole.win32.IHTMLEventObj2(
				result[0]);
	}

	/**
	 * Third interface version, used only by the left-modifier, behavior, overflow and next-page
	 * getters below.
	 */
	private org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 getHTMLEventObj3() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(
				org.eclipse.swt.internal.ole.win32.IHTMLEventObj3.IIDIHTMLEventObj3,
				result) != COM.S_OK)
			return null;
		return new org.eclipse.swt.internal.ole.win32.IHTMLEventObj3(
				result[0]);
	}

	/**
	 * Fourth interface version, used only by getWheelDelta.
	 */
	private org.eclipse.swt.internal.ole.win32.IHTMLEventObj4 getHTMLEventObj4() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(
				org.eclipse.swt.internal.ole.win32.IHTMLEventObj4.IIDIHTMLEventObj4,
				result) != COM.S_OK)
			return null;
		return new org.eclipse.swt.internal.ole.win32.IHTMLEventObj4(
				result[0]);
	}

	@Override
	public String getType() {
		checkThreadAccess();
		String result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		int[] pbsPropName = new int[1];

		// The BSTR is copied into a Java string and then freed; a failed call or a zero BSTR
		// pointer leaves the result null.
		if (obj.getType(pbsPropName) == COM.S_OK && 0 != pbsPropName[0]) {
			result = COMex.StringFromBSTR(pbsPropName[0]);
			COM.SysFreeString(pbsPropName[0]);
		}

		obj.Release();
		return result;
	}

	@Override
	public org.w3c.dom.events.EventTarget getTarget() {
		checkThreadAccess();
		// Returns the browser's source element rather than the stored target, so target and
		// current target can differ.
		return (JHTMLElement) getSrcElement();
	}

	@Override
	public org.w3c.dom.events.EventTarget getCurrentTarget() {
		checkThreadAccess();
		return target;
	}

	@Override
	public long getTimeStamp() {
		checkThreadAccess();
		return time.getTime();
	}

	@Override
	public short getEventPhase() {
		checkThreadAccess();
		// Always reports the DOM AT_TARGET phase (2), whether the event is capturing or bubbling.
		return 2;
	}

	@Override
	public boolean getBubbles() {
		checkThreadAccess();
		// Computed live from cancelBubble, so after stopPropagation this turns false for the same
		// event.
		return !getCancelBubble();
	}

	public boolean getCancelBubble() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		boolean result = false;
		int[] pfCancel = new int[1];

		if (obj.getCancelBubble(pfCancel) != COM.S_OK) {
			obj.Release();
			return result | false;
		}

		// Any nonzero COM boolean counts as true, so both VARIANT_TRUE and 1 read as true.
		result = (0 == pfCancel[0]) ? false : true;
		obj.Release();
		return result;
	}

	public void setCancelBubble(boolean value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();

		// COM booleans are written as VARIANT_TRUE or VARIANT_FALSE, not as Java 1 or 0.
		obj.setCancelBubble(value ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		obj.Release();
		return;
	}

	public boolean getAltKey() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		boolean result = false;
		int[] pfAltKey = new int[1];

		if (obj.getAltKey(pfAltKey) != COM.S_OK) {
			obj.Release();
			return result | false;
		}

		result = (0 == pfAltKey[0]) ? false : true;
		obj.Release();
		return result;
	}

	public boolean getCtrlKey() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		boolean result = false;
		int[] pfCtrlKey = new int[1];

		if (obj.getCtrlKey(pfCtrlKey) != COM.S_OK) {
			obj.Release();
			return result | false;
		}

		result = (0 == pfCtrlKey[0]) ? false : true;
		obj.Release();
		return result;
	}

	@Override
	public boolean getCancelable() {
		checkThreadAccess();
		// Always false, even though preventDefault does act through the return value.
		return false;
	}

	@Override
	public void stopPropagation() {
		checkThreadAccess();
		// DOM propagation stop maps onto the browser's cancelBubble flag.
		setCancelBubble(true);
	}

	@Override
	public void preventDefault() {
		checkThreadAccess();
		// Setting the return value to false is how the browser is told to skip the default action.
		setReturnValue(false);
	}

	@Override
	public void initEvent(String eventTypeArg, boolean canBubbleArg,
			boolean cancelableArg) {
		// Events can only be wrapped, never initialised from Java, so this always throws
		// NOT_SUPPORTED_ERR.
		throw new org.eclipse.swt.browser.ie.dom.JDOMException(
				JDOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	// -- DOM Specific interface

	public HTMLElement getSrcElement() {
		checkThreadAccess();
		JHTMLElement result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();
		int[] ppJMR = new int[1];

		if (iev.getSrcElement(ppJMR) != COM.S_OK) {
			iev.Release();
			return result;
		}

		// A zero pointer means there is no source element, and null is returned; otherwise the
		// element wrapper is built before the received reference is released.
		if (0 != ppJMR[0]) {
			org.eclipse.swt.internal.ole.win32.IUnknown unk = null;
			unk = new org.eclipse.swt.internal.ole.win32.IUnknown(
					ppJMR[0]);
			result = JHTMLElement.createHTMLElement(wrapper, unk);
			unk.Release();
		}

		iev.Release();
		return result;
	}

	public void setSrcElement(Node value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLElement element = null;
		// The cast means value must be a JHTMLElement: any other Node throws ClassCastException,
		// and null throws NullPointerException.
		element = ((JHTMLElement) value).getHTMLElement();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();

		// Only the raw address crosses to COM; both interfaces obtained here are released right
		// after the call.
		iev.setSrcElement(element.getAddress());
		iev.Release();
		element.Release();

		return;
	}

	public int getKeyCode() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		int result = 0;
		int[] plKeyCode = new int[1];

		// On failure 0 is returned, which cannot be told apart from a real key code of 0.
		if (obj.getKeyCode(plKeyCode) != COM.S_OK) {
			obj.Release();
			return result;
		}
		result = plKeyCode[0];
		obj.Release();
		return result;
	}

	public void setKeyCode(int value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		int[] plKeyCode = new int[1];

		obj.setKeyCode(value);
		obj.Release();
		return;
	}

	public String getQualifier() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		String result = null;
		int[] pVal = new int[1];

		if (obj.getQualifier(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}

		if (0 != pVal[0]) {
			result = COMex.StringFromBSTR(pVal[0]);
			COM.SysFreeString(pVal[0]);
		}
		obj.Release();
		return result;
	}

	public int getReason() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		int result = 0;
		int[] pVal = new int[1];

		// Same fallback: a failed call and a reason of 0 both return 0.
		if (obj.getReason(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}
		result = pVal[0];
		obj.Release();
		return result;
	}

	/**
	 * to prevent the default action, the event handler should return false for
	 * this value. If the event handler returns true (or does not return a
	 * value) the default action continues.
	 */
	public boolean getReturnValue() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		boolean result = false;
		org.eclipse.swt.ole.win32.Variant2 vrResult = null;
		org.eclipse.swt.internal.ole.win32.VARIANT vrVariant = new org.eclipse.swt.internal.ole.win32.VARIANT();

		// On failure false is returned, which a caller would read the same way as a handler that
		// prevented the default action.
		if (obj.getReturnValue(vrVariant.pData) != COM.S_OK) {
			obj.Release();
			vrVariant.dispose();
			return result;
		}
		obj.Release();

		vrResult = new org.eclipse.swt.ole.win32.Variant2();
		vrResult.setData(vrVariant.pData);

		// The VARIANT is read through Variant2 as a boolean before the native VARIANT memory is
		// disposed.
		result = vrResult.getBoolean();
		vrVariant.dispose();
		return result;
	}

	public void setReturnValue(boolean value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj obj = getHTMLEventObj();
		// A temporary VARIANT is built from the Java boolean and disposed after the call.
		org.eclipse.swt.internal.ole.win32.VARIANT vrVariant = new org.eclipse.swt.internal.ole.win32.VARIANT(value);

		obj.setReturnValue(vrVariant);

		obj.Release();
		vrVariant.dispose();
		return;
	}

	public IDispatch getSrcFilter() {
		checkThreadAccess();
		IDispatch result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();
		int[] ppJMR = new int[1];

		if (iev.getSrcFilter(ppJMR) != COM.S_OK) {
			iev.Release();
			return result;
		}

		// The returned IDispatch is not released here, so the reference passes to the caller.
		if (0 != ppJMR[0]) {
			result = new IDispatch(ppJMR[0]);
		}

		iev.Release();
		return result;
	}

	public JHTMLBookmarkCollection getBookmarks() {
		checkThreadAccess();
		JHTMLBookmarkCollection result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();
		int[] ppJMR = new int[1];

		if (iev.getBookmarks(ppJMR) != COM.S_OK) {
			iev.Release();
			return result;
		}

		if (0 != ppJMR[0]) {
			org.eclipse.swt.internal.ole.win32.IUnknown unk = null;
			unk = new org.eclipse.swt.internal.ole.win32.IUnknown(
					ppJMR[0]);
			// The new collection's wrapper is chained to this event's wrapper, so it shares the
			// same owner.
			result = new JHTMLBookmarkCollection(new IUnknownWrapper(
					wrapper, unk));
		}

		iev.Release();
		return result;
	}

	public void setBookmarks(JHTMLBookmarkCollection value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection coll = null;
		// Queries the collection interface from value and passes its address; a null value throws
		// NullPointerException.
		coll = value.getHTMLBookmarkCollection();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();

		iev.setBookmarks(coll.getAddress());
		iev.Release();
		coll.Release();

		return;
	}

	public JHTMLElementCollection getBoundElements() {
		checkThreadAccess();
		JHTMLElementCollection result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();
		int[] ppJMR = new int[1];

		if (iev.getBoundElements(ppJMR) != COM.S_OK) {
			iev.Release();
			return result;
		}

		if (0 != ppJMR[0]) {
			org.eclipse.swt.internal.ole.win32.IUnknown unk = null;
			unk = new org.eclipse.swt.internal.ole.win32.IUnknown(
					ppJMR[0]);
			result = new JHTMLElementCollection(new IUnknownWrapper(
					wrapper, unk));
		}

		iev.Release();
		return result;
	}

	public String getDataFld() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		String result = null;
		int[] pVal = new int[1];

		if (obj.getDataFld(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}

		if (0 != pVal[0]) {
			result = COMex.StringFromBSTR(pVal[0]);
			COM.SysFreeString(pVal[0]);
		}
		obj.Release();
		return result;
	}

	public void setDataFld(String value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		String val = value;

		// BSTRFromString allocates a new BSTR, which is freed after the setter call.
		int bVal = COMex.BSTRFromString(val);
		obj.setDataFld(bVal);
		obj.Release();
		COM.SysFreeString(bVal);
		return;
	}

	public JHTMLDataTransfer getDataTransfer() {
		checkThreadAccess();
		JHTMLDataTransfer result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();
		int[] ppJMR = new int[1];

		if (iev.getDataTransfer(ppJMR) != COM.S_OK) {
			iev.Release();
			return result;
		}

		if (0 != ppJMR[0]) {
			org.eclipse.swt.internal.ole.win32.IUnknown unk = null;
			unk = new org.eclipse.swt.internal.ole.win32.IUnknown(
					ppJMR[0]);
			result = new JHTMLDataTransfer(new IUnknownWrapper(wrapper,
					unk));
		}

		iev.Release();
		return result;
	}

	public Variant2 getAttribute(String strAttributeName, int lFlags) {
		checkThreadAccess();
		Variant2 result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		org.eclipse.swt.internal.ole.win32.VARIANT vrVariant = new org.eclipse.swt.internal.ole.win32.VARIANT();

		int bVal = COMex.BSTRFromString(strAttributeName);
		// lFlags is passed to COM unchanged; on failure the BSTR and VARIANT are freed and null is
		// returned.
		if (obj.getAttribute(bVal, lFlags, vrVariant.pData) != COM.S_OK) {
			obj.Release();
			COM.SysFreeString(bVal);
			vrVariant.dispose();
			return result;
		}

		result = new Variant2();
		// The result is copied out of the VARIANT before the native VARIANT is disposed.
		result.setData(vrVariant.pData);
		vrVariant.dispose();

		obj.Release();
		COM.SysFreeString(bVal);
		return result;
	}

	public void setAttribute(String strAttributeName, Variant2 value,
			int lFlags) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		// The Java Variant2 is converted to a native VARIANT, which is disposed once the call
		// returns.
		org.eclipse.swt.internal.ole.win32.VARIANT vrVariant = new org.eclipse.swt.internal.ole.win32.VARIANT(
				value);

		int bVal = COMex.BSTRFromString(strAttributeName);
		obj.setAttribute(bVal, vrVariant, lFlags);
		obj.Release();
		COM.SysFreeString(bVal);
		vrVariant.dispose();
		return;
	}

	public String getPropertyName() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		String result = null;
		int[] pVal = new int[1];

		if (obj.getPropertyName(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}

		if (0 != pVal[0]) {
			result = COMex.StringFromBSTR(pVal[0]);
			COM.SysFreeString(pVal[0]);
		}
		obj.Release();
		return result;
	}

	public void setPropertyName(String value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		String val = value;

		int bVal = COMex.BSTRFromString(val);
		obj.setPropertyName(bVal);
		obj.Release();
		COM.SysFreeString(bVal);
		return;
	}

	public IDispatch getRecordset() {
		checkThreadAccess();
		IDispatch result = null;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();
		int[] ppJMR = new int[1];

		if (iev.getRecordset(ppJMR) != COM.S_OK) {
			iev.Release();
			return result;
		}

		if (0 != ppJMR[0]) {
			result = new IDispatch(ppJMR[0]);
		}

		iev.Release();
		return result;
	}

	public void setRecordset(IDispatch value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 iev = getHTMLEventObj2();

		// A null value is sent as a zero pointer.
		iev.setRecordset(value != null ? value.getAddress(): 0);
		iev.Release();
		return;
	}

	public boolean removeAttribute(String strAttributeName, int lFlags) {
		checkThreadAccess();
		boolean result = false;
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		int[] pVal = new int[1];

		int bVal = COMex.BSTRFromString(strAttributeName);
		if (obj.removeAttribute(bVal, lFlags, pVal) != COM.S_OK) {
			obj.Release();
			COM.SysFreeString(bVal);
			return result | false;
		}

		// True only when the COM call succeeded and reported a nonzero result.
		result = (0 == pVal[0]) ? false : true;
		obj.Release();
		COM.SysFreeString(bVal);
		return result;
	}

	public boolean getRepeat() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		boolean result = false;
		int[] pVal = new int[1];

		if (obj.getRepeat(pVal) != COM.S_OK) {
			obj.Release();
			return result | false;
		}

		result = (0 == pVal[0]) ? false : true;
		obj.Release();
		return result;
	}

	public void setRepeat(boolean value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();

		// Uses the same VARIANT_TRUE or VARIANT_FALSE encoding as setCancelBubble.
		obj.setRepeat(value ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		obj.Release();
		return;
	}

	public String getSrcUrn() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		String result = null;
		int[] pVal = new int[1];

		if (obj.getSrcUrn(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}

		if (0 != pVal[0]) {
			result = COMex.StringFromBSTR(pVal[0]);
			COM.SysFreeString(pVal[0]);
		}
		obj.Release();
		return result;
	}

	public void setSrcUrn(String value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj2 obj = getHTMLEventObj2();
		String val = value;

		int bVal = COMex.BSTRFromString(val);
		obj.setSrcUrn(bVal);
		obj.Release();
		COM.SysFreeString(bVal);
		return;
	}

	public boolean getAltLeft() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		boolean result = false;
		int[] pfAltKey = new int[1];

		// Left-side modifier flags come from the third interface version, unlike the plain
		// modifier flags.
		if (obj.getAltLeft(pfAltKey) != COM.S_OK) {
			obj.Release();
			return result | false;
		}

		result = (0 == pfAltKey[0]) ? false : true;
		obj.Release();
		return result;
	}

	public int getBehaviorCookie() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		int result = 0;
		int[] pVal = new int[1];

		if (obj.getBehaviorCookie(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}
		result = pVal[0];
		obj.Release();
		return result;
	}

	public int getBehaviorPart() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		int result = 0;
		int[] pVal = new int[1];

		if (obj.getBehaviorPart(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}
		result = pVal[0];
		obj.Release();
		return result;
	}

	public boolean getContentOverflow() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		boolean result = false;
		int[] pVal = new int[1];

		if (obj.getContentOverflow(pVal) != COM.S_OK) {
			obj.Release();
			return result | false;
		}
		result = (0 == pVal[0]) ? false : true;
		obj.Release();
		return result;
	}

	public boolean getCtrlLeft() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		boolean result = false;
		int[] pfCtrlKey = new int[1];

		if (obj.getCtrlLeft(pfCtrlKey) != COM.S_OK) {
			obj.Release();
			return result | false;
		}
		result = (0 == pfCtrlKey[0]) ? false : true;
		obj.Release();
		return result;
	}

	public void setCtrlLeft(boolean value) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		obj.setCtrlLeft(value ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		obj.Release();
		return;
	}

	public String getNextPage() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		String result = null;
		int[] pVal = new int[1];

		if (obj.getNextPage(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}

		// A zero BSTR pointer leaves the result null rather than an empty string.
		if (0 != pVal[0]) {
			result = COMex.StringFromBSTR(pVal[0]);
			COM.SysFreeString(pVal[0]);
		}
		obj.Release();
		return result;
	}

	public boolean getShiftLeft() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj3 obj = getHTMLEventObj3();
		boolean result = false;
		int[] pVal = new int[1];

		if (obj.getShiftLeft(pVal) != COM.S_OK) {
			obj.Release();
			return result | false;
		}
		result = (0 == pVal[0]) ? false : true;
		obj.Release();
		return result;
	}

	public int getWheelDelta() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj4 obj = getHTMLEventObj4();
		int result = 0;
		int[] pVal = new int[1];

		// Wheel delta needs the fourth interface version; on failure 0 is returned, the same as no
		// wheel movement.
		if (obj.getWheelDelta(pVal) != COM.S_OK) {
			obj.Release();
			return result;
		}
		result = pVal[0];
		obj.Release();
		return result;
	}

	public static JEvent createEvent(JEvent src,
			org.w3c.dom.events.EventTarget target) {
		JEvent result = null;

		// The new event shares src's wrapper but records the given current target; any src that is
		// not a JMouseEvent becomes a JUIEvent.
		if (src instanceof JMouseEvent) {
			result = new JMouseEvent(src.wrapper, target);
		} else
			result = new JUIEvent(src.wrapper, target);

		return result;
	}

	/**
	 * This method creates an appropriate event object depending on given
	 * COM object.
	 * 
	 * @param w
	 *            the wrapper the new event is attached to
	 * @param src
	 *            COM object got from the browser document
	 */
	public static JEvent CreateEvent(IUnknownWrapper w, IUnknown src) {
		JEvent result = null;
		int[] ppvObject = new int[1];
		org.eclipse.swt.internal.ole.win32.IHTMLEventObj hev;

		// A null source or a failed query gives null instead of an exception.
		if (null == src)
			return result;

		if (src.QueryInterface(
				org.eclipse.swt.internal.ole.win32.IHTMLEventObj.IIDIHTMLEventObj,
				ppvObject) != COM.S_OK)
			return result;

		// A successful query that still returns a zero pointer is treated as a failure.
		if (0 == ppvObject[0])
			return result;

		hev = new org.eclipse.swt.internal.ole.win32.IHTMLEventObj(
				ppvObject[0]);

		int[] pbsPropName = new int[1];
		String type = null;

		// Without a readable type the event cannot be classified, so the interface is released and
		// null is returned.
		if (hev.getType(pbsPropName) == COM.S_OK && 0 != pbsPropName[0]) {
			type = COMex.StringFromBSTR(pbsPropName[0]);
			COM.SysFreeString(pbsPropName[0]);
		} else {
			hev.Release();
			return result;
		}

		// the queried reference is handed over to the new event's wrapper
		if (type.equals("click") || type.equals("dblclick")
				|| type.equals("mousedown") || type.equals("mousemove")
				|| type.equals("mouseout") || type.equals("mouseover")
				|| type.equals("mouseup")) {
			// Only these seven exact, case-sensitive names give a JMouseEvent; for example
			// "keydown" or "Click" falls through to JUIEvent.
			result = new JMouseEvent(new IUnknownWrapper(w, new IUnknown(
					ppvObject[0])));
		} else {
			result = new JUIEvent(new IUnknownWrapper(w, new IUnknown(
					ppvObject[0])));
		}
		return result;
	}
}
