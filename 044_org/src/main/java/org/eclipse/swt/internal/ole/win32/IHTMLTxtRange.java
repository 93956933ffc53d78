/*
 * Wraps a COM interface pointer for an HTML text range and forwards each method to a fixed vtable
 * slot from 7 to 36 via COMex.VtblCall, returning the HRESULT as is. Results come back through
 * element 0 of an int array or, for queryCommandValue, through an address the caller supplies.
 * Other ranges are passed to inRange, isEqual, setEndPoint and compareEndPoints as raw interface
 * addresses. A pointer that duplicate writes into its array can therefore be handed to these calls
 * directly.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTxtRange extends IDispatch {
	/**
	 * Equals the slot of execCommandShowHelp, the last method wrapped here.
	 */
	static final int LAST_METHOD_ID = 36;

	public static final GUID IIDIHTMLTxtRange = COMex.IIDFromString("{3050F220-98B5-11CF-BB82-00AA00BDCE0B}");
	
public IHTMLTxtRange(int address) {
	super(address); 
}

public int getHtmlText(int[] retval) {
	return COMex.VtblCall(7, getAddress(), retval);
}

public int setText(int p) {
	return COMex.VtblCall(8, getAddress(), p);
}

public int getText(int[] retval) {
	return COMex.VtblCall(9, getAddress(), retval);
}

public int parentElement(int[] parent) {
	return COMex.VtblCall(10, getAddress(), parent);
}

public int duplicate(int[] dup) {
	return COMex.VtblCall(11, getAddress(), dup);
}

public int inRange(int range, int[] retval) {
	return COMex.VtblCall(12, getAddress(), range, retval);
}

public int isEqual(int range, int[] retval) {
	return COMex.VtblCall(13, getAddress(), range, retval);
}

public int scrollIntoView(int fStart) {
	return COMex.VtblCall(14, getAddress(), fStart);
}

public int collapse(int start) {
	return COMex.VtblCall(15, getAddress(), start);
}

public int expand(int unit, int[] success) {
	return COMex.VtblCall(16, getAddress(), unit, success);
}

/**
 * move, moveStart and moveEnd take a unit and a signed count and report in actual[0] how far the
 * range really moved, which can be fewer units than requested.
 */
public int move(int unit, int count, int[] actual) {
	return COMex.VtblCall(17, getAddress(), unit, count, actual);
}

public int moveStart(int unit, int count, int[] actual) {
	return COMex.VtblCall(18, getAddress(), unit, count, actual);
}

public int moveEnd(int unit, int count, int[] actual) {
	return COMex.VtblCall(19, getAddress(), unit, count, actual);
}

public int select() {
	return COMex.VtblCall(20, getAddress());
}

public int pasteHTML(int html) {
	return COMex.VtblCall(21, getAddress(), html);
}

public int moveToElementText(int element) {
	return COMex.VtblCall(22, getAddress(), element);
}

public int setEndPoint(int how, int range) {
	return COMex.VtblCall(23, getAddress(), how, range);
}

public int compareEndPoints(int how, int sourceRange, int[] ret) {
	return COMex.VtblCall(24, getAddress(), how, sourceRange, ret);
}

/**
 * stringRef is the address of the search string rather than a Java String, so the caller allocates
 * it and must keep it alive for the duration of the call.
 */
public int findText(int stringRef, int count, int flags, int[] actual) {
	return COMex.VtblCall(25, getAddress(), stringRef, count, flags, actual);
}

public int moveToPoint(int x, int y) {
	return COMex.VtblCall(26, getAddress(), x, y);
}

public int getBookmark(int[] mark) {
	return COMex.VtblCall(27, getAddress(), mark);
}

public int moveToBookmark(int mark, int[] success) {
	return COMex.VtblCall(28, getAddress(), mark, success);
}

public int queryCommandSupported(int cmdID, int[] supported) {
	return COMex.VtblCall(29, getAddress(), cmdID, supported);
}

public int queryCommandEnabled(int cmdID, int[] enabled) {
	return COMex.VtblCall(30, getAddress(), cmdID, enabled);
}

public int queryCommandState(int cmdID, int[] states) {
	return COMex.VtblCall(31, getAddress(), cmdID, states);
}

public int queryCommandIndeterm(int cmdID, int[] state) {
	return COMex.VtblCall(32, getAddress(), cmdID, state);
}

public int queryCommandText(int cmdID, int[] text) {
	return COMex.VtblCall(33, getAddress(), cmdID, text);
}

/**
 * Takes an address instead of an array, so the caller supplies the buffer that receives the value.
 */
public int queryCommandValue(int cmdID, int value) {
	return COMex.VtblCall(34, getAddress(), cmdID, value);
}

/**
 * Both execCommand overloads use slot 35 and differ only in how the command value is marshalled.
 */
public int execCommand(int cmdID, int showUI, VARIANT2 value, int[] success) {
	return COMex.VtblCall(35, getAddress(), cmdID, showUI, value, success);
}

public int execCommand(int cmdID, int showUI, VARIANT value, int[] success) {
	return COMex.VtblCall(35, getAddress(), cmdID, showUI, value, success);
}

public int execCommandShowHelp(int cmdID, int[] success) {
	return COMex.VtblCall(36, getAddress(), cmdID, success);
}

}
