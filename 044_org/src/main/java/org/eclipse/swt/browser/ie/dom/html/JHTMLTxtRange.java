/*
 * Wraps an Internet Explorer text range COM object so that Java code can query, move, edit and run
 * commands on it. Every public method follows the same order: check thread access, obtain a fresh
 * IHTMLTxtRange through getHTMLTxtRange, turn Java strings into BSTRs, make the COM call, then
 * release the interface and free every BSTR it allocated. Failed HRESULTs become false, 0 or null
 * rather than exceptions; parentElement is the exception and throws instead. Other JHTMLTxtRange
 * arguments are unwrapped the same way, and duplicate returns a new wrapper chained to this
 * object's wrapper.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTxtRange;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLElement;

/**
 * Wraps a text range (IHTMLTxtRange) of an IE document.
 */
public final class JHTMLTxtRange extends JDOMBase {

	/**
	 * Unit names for expand, move, moveStart and moveEnd, which pass them to the COM object as
	 * BSTRs.
	 */
	public static final String UNIT_CHAR = "character";
	public static final String UNIT_WORD = "word";
	public static final String UNIT_SENTENCE = "sentence";
	public static final String UNIT_TEXTEDIT = "textedit";

	JHTMLTxtRange(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * QueryInterface adds a reference to the returned interface, so each caller must Release it.
	 * Returns null when the wrapped object does not expose IHTMLTxtRange.
	 */
	private IHTMLTxtRange getHTMLTxtRange() {
		int[] ppv = new int[1];
		if (getIUnknown().QueryInterface(IHTMLTxtRange.IIDIHTMLTxtRange, ppv) == OLE.S_OK) {
			return new IHTMLTxtRange(ppv[0]);
		}
		return null;
	}

	public boolean execCommand(String command, boolean showUI, String value) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		// The BSTR is native memory and is freed with SysFreeString once the call has returned.
		int cmdID = COMex.BSTRFromString(command);
		VARIANT vc = new VARIANT(value);
		int[] pfRet = new int[1];
		// The Java boolean is mapped to VARIANT_TRUE or 0, the two values the COM flag accepts.
		int hr = htmlTxtRange.execCommand(cmdID, showUI ? COM.VARIANT_TRUE : 0, vc, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		// Disposing the VARIANT releases the native copy of value made for the call.
		vc.dispose();
		// A failed call reads as false; otherwise any nonzero flag in pfRet counts as true.
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	public boolean execCommandShowHelp(String command) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int cmdID = COMex.BSTRFromString(command);
		int[] pfRet = new int[1];
		int hr = htmlTxtRange.execCommandShowHelp(cmdID, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	public boolean queryCommandEnabled(String command) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int cmdID = COMex.BSTRFromString(command);
		int[] pfRet = new int[1];
		int hr = htmlTxtRange.queryCommandEnabled(cmdID, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}	
	
	public boolean queryCommandIndeterm(String command) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int cmdID = COMex.BSTRFromString(command);
		int[] pfRet = new int[1];
		int hr = htmlTxtRange.queryCommandIndeterm(cmdID, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	public boolean queryCommandState(String command) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int cmdID = COMex.BSTRFromString(command);
		int[] pfRet = new int[1];
		int hr = htmlTxtRange.queryCommandState(cmdID, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}	
	
	public boolean queryCommandSupported(String command) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int cmdID = COMex.BSTRFromString(command);
		int[] pfRet = new int[1];
		int hr = htmlTxtRange.queryCommandSupported(cmdID, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	/**
	 * The returned BSTR belongs to the caller, so it is converted to a Java String and then freed.
	 */
	public String queryCommandText(String command) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int cmdID = COMex.BSTRFromString(command);
		int[] pfRet = new int[1];
		int hr = htmlTxtRange.queryCommandText(cmdID, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		// Null means either a failed call or a null BSTR, and the two cases cannot be told apart.
		if (hr != OLE.S_OK || 0 == pfRet[0]) return null;
		String pp = COMex.StringFromBSTR(pfRet[0]);
		COM.SysFreeString(pfRet[0]);
		return pp;
	}	

	/**
	 * The result is written straight into the native VARIANT at vret.pData.
	 */
	public Variant2 queryCommandValue(String command) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int cmdID = COMex.BSTRFromString(command);
		VARIANT vret = new VARIANT();
		int hr = htmlTxtRange.queryCommandValue(cmdID, vret.pData);
		htmlTxtRange.Release();
		COM.SysFreeString(cmdID);
		if (hr != OLE.S_OK) {
			vret.dispose();
			return null;
		}
		Variant2 ret = new Variant2();
		// setData reads the native variant here, before vret.dispose releases it on the next line.
		ret.setData(vret.pData);
		vret.dispose();
		return ret;
	}
	
	public void scrollIntoView(boolean top) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		// The HRESULT is ignored, so a failure leaves no trace for the caller.
		htmlTxtRange.scrollIntoView(top ? COM.VARIANT_TRUE : 0);
		htmlTxtRange.Release();
	}
	
	public void select() {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		htmlTxtRange.select();
		htmlTxtRange.Release();
	}
	
	public void collapse(boolean start) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		htmlTxtRange.collapse(start ? COM.VARIANT_TRUE : 0);
		htmlTxtRange.Release();
	}
	
	/**
	 * Note that the return value of this function will be 0 if an error occurs.
	 */
	public int compareEndPoints(String type, JHTMLTxtRange obj) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bstrType = COMex.BSTRFromString(type);
		IHTMLTxtRange bObj = obj.getHTMLTxtRange();
		int[] pfRet =  new int[1];
		// The other range is passed as the raw address of its IHTMLTxtRange interface, which stays
		// valid until bObj.Release below.
		int hr = htmlTxtRange.compareEndPoints(bstrType, bObj.getAddress(), pfRet);
		htmlTxtRange.Release();
		bObj.Release();
		COM.SysFreeString(bstrType);
		if (hr != OLE.S_OK) return 0;
		return pfRet[0];
	}
	
	/**
	 * The reference in pp[0] comes from duplicate and passes to the new IUnknownWrapper
	 * unreleased. The wrapper is chained to this object's wrapper so that both share the same
	 * parent.
	 */
	public JHTMLTxtRange duplicate() {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int pp[] = new int[1];
		int hr = htmlTxtRange.duplicate(pp);
		htmlTxtRange.Release();
		if (hr != OLE.S_OK || 0 == pp[0]) return null;
		return new JHTMLTxtRange(new IUnknownWrapper(wrapper, new IUnknown(pp[0])));
	}
	
	/**
	 * Returns true only when the call succeeds and reports that the range grew to the whole unit
	 * given, such as UNIT_WORD.
	 */
	public boolean expand(String unit) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bstrUnit = COMex.BSTRFromString(unit);
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.expand(bstrUnit, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(bstrUnit);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	/**
	 * count and flags go to the COM call unchanged. On success this range is moved onto the match
	 * and true is returned.
	 */
	public boolean findText(String find, int count, int flags) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bFind = COMex.BSTRFromString(find);
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.findText(bFind, count, flags, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(bFind);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	/**
	 * The bookmark string can later be handed to moveToBookmark to restore this range's position.
	 */
	public String getBookmark() {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.getBookmark(pfRet);
		htmlTxtRange.Release();
		if (hr != OLE.S_OK || 0 == pfRet[0]) return null;
		String pp = COMex.StringFromBSTR(pfRet[0]);
		COM.SysFreeString(pfRet[0]);
		return pp;
	}
	
	public String getHtmlText() {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.getHtmlText(pfRet);
		htmlTxtRange.Release();
		if (hr != OLE.S_OK || 0 == pfRet[0]) return null;
		String pp = COMex.StringFromBSTR(pfRet[0]);
		COM.SysFreeString(pfRet[0]);
		return pp;
	}
	
	/**
	 * True only when the call succeeds and the given range lies inside this one.
	 */
	public boolean isInRange(JHTMLTxtRange range) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		IHTMLTxtRange pRange = range.getHTMLTxtRange();
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.inRange(pRange.getAddress(), pfRet);
		htmlTxtRange.Release();
		pRange.Release();
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	public boolean isEqual(JHTMLTxtRange range) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		IHTMLTxtRange pRange = range.getHTMLTxtRange();
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.isEqual(pRange.getAddress(), pfRet);
		htmlTxtRange.Release();
		pRange.Release();
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	/**
	 * Returns the number of units actually moved as reported by the COM call, or 0 on failure,
	 * which looks the same as moving nothing.
	 */
	public int move(String unit, int count) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bUnit = COMex.BSTRFromString(unit);
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.move(bUnit, count, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(bUnit);
		if (hr != OLE.S_OK) return 0;
		return pfRet[0];
	}
	
	/**
	 * Moves only the start point. The result follows the same rules as move, including 0 on
	 * failure.
	 */
	public int moveStart(String unit, int count) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bUnit = COMex.BSTRFromString(unit);
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.moveStart(bUnit, count, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(bUnit);
		if (hr != OLE.S_OK) return 0;
		return pfRet[0];
	}
	
	/**
	 * Moves only the end point, with the same result rules as move.
	 */
	public int moveEnd(String unit, int count) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bUnit = COMex.BSTRFromString(unit);
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.moveEnd(bUnit, count, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(bUnit);
		if (hr != OLE.S_OK) return 0;
		return pfRet[0];
	}
	
	/**
	 * The BSTR is freed after the call whether or not the move succeeded.
	 */
	public boolean moveToBookmark(String bookmark) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bBookmark = COMex.BSTRFromString(bookmark);
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.moveToBookmark(bBookmark, pfRet);
		htmlTxtRange.Release();
		COM.SysFreeString(bBookmark);
		if (hr != OLE.S_OK) return false;
		return pfRet[0] != 0;
	}
	
	public void moveToElementText(HTMLElement element) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		// The element must be a JHTMLElement; any other HTMLElement implementation causes a
		// ClassCastException here.
		htmlTxtRange.moveToElementText(((JHTMLElement)element).getIUnknown().getAddress());
		htmlTxtRange.Release();
	}
	
	/**
	 * Collapses and moves the range to the given point; the HRESULT is not checked.
	 */
	public void moveToPoint(int x, int y) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		htmlTxtRange.moveToPoint(x, y);
		htmlTxtRange.Release();
	}
	
	public HTMLElement parentElement() {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int[] parent = new int[1];
		int hr = htmlTxtRange.parentElement(parent);
		htmlTxtRange.Release();
		// A failed call or a null element both raise JDOMException carrying the HRESULT.
		if (hr != OLE.S_OK || 0 == parent[0]) {
			throw new JDOMException(hr);
		}
		if (0 == parent[0]) return null;
		IUnknown unkParent = new IUnknown(parent[0]);
		// The local reference from parentElement is released once the element wrapper has been
		// built from it.
		JHTMLElement ret = JHTMLElement.createHTMLElement(wrapper, unkParent);
		unkParent.Release();
		return ret;
	}
	
	/**
	 * Replaces the range contents with the given HTML markup; the result of the call is not
	 * checked.
	 */
	public void pasteHTML(String html) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bHtml = COMex.BSTRFromString(html);
		htmlTxtRange.pasteHTML(bHtml);
		htmlTxtRange.Release();
		COM.SysFreeString(bHtml);
	}
	
	/**
	 * how selects which endpoint of this range moves and which endpoint of sourceRange it moves
	 * to. Both interfaces and the BSTR are released afterward.
	 */
	public void setEndPoint(String how, JHTMLTxtRange sourceRange) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bHow = COMex.BSTRFromString(how);
		IHTMLTxtRange bSourceRange = sourceRange.getHTMLTxtRange();
		htmlTxtRange.setEndPoint(bHow, bSourceRange.getAddress());
		htmlTxtRange.Release();
		bSourceRange.Release();
		COM.SysFreeString(bHow);
	}
	
	/**
	 * Returns the plain text of the range, or null when the call fails or yields a null BSTR.
	 */
	public String getText() {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int[] pfRet =  new int[1];
		int hr = htmlTxtRange.getText(pfRet);
		htmlTxtRange.Release();
		if (hr != OLE.S_OK || 0 == pfRet[0]) return null;
		String pp = COMex.StringFromBSTR(pfRet[0]);
		COM.SysFreeString(pfRet[0]);
		return pp;
	}
	
	/**
	 * Replaces the range contents with plain text; the BSTR is freed after the call.
	 */
	public void setText(String text) {
		checkThreadAccess();
		IHTMLTxtRange htmlTxtRange = getHTMLTxtRange();
		int bText = COMex.BSTRFromString(text);
		htmlTxtRange.setText(bText);
		htmlTxtRange.Release();
		COM.SysFreeString(bText);
	}

}
