/*
 * Exposes slots 7 to 55 of a native COM interface as Java methods, each forwarding the pointer
 * from getAddress() and its arguments through COMex.VtblCall and returning the native code
 * unchanged. Int properties use an int setter and an int-array getter. Variant-typed ones take a
 * VARIANT or VARIANT2 to set and a raw int to read. Methods that create, delete or page through
 * the table take only an index, an out array, or nothing beyond the pointer.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLTable : IDispatch
 */
public class IHTMLTable extends IDispatch {

	/**
	 * Highest slot called here, 55 for getOnreadystatechange.
	 */
	static final int LAST_METHOD_ID = 55;

	public static final GUID IIDIHTMLTable = COMex.IIDFromString("{3050F21E-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLTable (int address) {
	super (address);
}
public int setCols (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}
public int getCols (int [] p) {
	return COMex.VtblCall (8, getAddress (), p);
}
public int setBorder (VARIANT v) {
	return COMex.VtblCall (9, getAddress (), v);
}

/**
 * This overload reaches the same slot 9 as setBorder(VARIANT), so a caller holding a VARIANT2 can
 * pass it directly. The same pairing recurs for cellSpacing, cellPadding, the three border colors,
 * bgColor, width and height.
 */
public int setBorder(VARIANT2 v) {
	return COMex.VtblCall (9, getAddress (), v);
}

/**
 * A by-value int cannot receive a result in Java, so the caller supplies the native location for
 * the value through this argument.
 */
public int getBorder (int p) {
	return COMex.VtblCall (10, getAddress (), p);
}
public int setFrame (int v) {
	return COMex.VtblCall (11, getAddress (), v);
}
public int getFrame (int [] p) {
	return COMex.VtblCall (12, getAddress (), p);
}
public int setRules (int v) {
	return COMex.VtblCall (13, getAddress (), v);
}
public int getRules (int [] p) {
	return COMex.VtblCall (14, getAddress (), p);
}
public int setCellSpacing (VARIANT v) {
	return COMex.VtblCall (15, getAddress (), v);
}

public int setCellSpacing(VARIANT2 v) {
	return COMex.VtblCall (15, getAddress (), v);
}

public int getCellSpacing (int p) {
	return COMex.VtblCall (16, getAddress (), p);
}
public int setCellPadding (VARIANT v) {
	return COMex.VtblCall (17, getAddress (), v);
}

public int setCellPadding(VARIANT2 v) {
	return COMex.VtblCall (17, getAddress (), v);
}

public int getCellPadding (int p) {
	return COMex.VtblCall (18, getAddress (), p);
}
public int setBackground (int v) {
	return COMex.VtblCall (19, getAddress (), v);
}
public int getBackground (int [] p) {
	return COMex.VtblCall (20, getAddress (), p);
}
public int setBgColor (VARIANT v) {
	return COMex.VtblCall (21, getAddress (), v);
}

public int setBgColor(VARIANT2 v) {
	return COMex.VtblCall (21, getAddress (), v);
}

public int getBgColor (int v) {
	return COMex.VtblCall (22, getAddress (), v);
}
public int setBorderColor (VARIANT v) {
	return COMex.VtblCall (23, getAddress (), v);
}

public int setBorderColor(VARIANT2 v) {
	return COMex.VtblCall (23, getAddress (), v);
}

public int getBorderColor (int v) {
	return COMex.VtblCall (24, getAddress (), v);
}
public int setBorderColorLight (VARIANT v) {
	return COMex.VtblCall (25, getAddress (), v);
}

public int setBorderColorLight(VARIANT2 v) {
	return COMex.VtblCall (25, getAddress (), v);
}

public int getBorderColorLight (int v) {
	return COMex.VtblCall (26, getAddress (), v);
}
public int setBorderColorDark (VARIANT v) {
	return COMex.VtblCall (27, getAddress (), v);
}

public int setBorderColorDark(VARIANT2 v) {
	return COMex.VtblCall (27, getAddress (), v);
}

public int getBorderColorDark (int v) {
	return COMex.VtblCall (28, getAddress (), v);
}
public int setAlign (int v) {
	return COMex.VtblCall (29, getAddress (), v);
}
public int getAlign (int [] p) {
	return COMex.VtblCall (30, getAddress (), p);
}
/**
 * Sends nothing but the interface pointer, as do nextPage, previousPage and the three delete
 * methods.
 */
public int refresh () {
	return COMex.VtblCall (31, getAddress ());
}
public int getRows (int [] p) {
	return COMex.VtblCall (32, getAddress (), p);
}
public int setWidth (VARIANT v) {
	return COMex.VtblCall (33, getAddress (), v);
}

public int setWidth(VARIANT2 v) {
	return COMex.VtblCall (33, getAddress (), v);
}

public int getWidth (int p) {
	return COMex.VtblCall (34, getAddress (), p);
}
public int setHeight (VARIANT v) {
	return COMex.VtblCall (35, getAddress (), v);
}

public int setHeight(VARIANT2 v) {
	return COMex.VtblCall (35, getAddress (), v);
}

public int getHeight (int p) {
	return COMex.VtblCall (36, getAddress (), p);
}
public int setDataPageSize (int v) {
	return COMex.VtblCall (37, getAddress (), v);
}
public int getDataPageSize (int [] p) {
	return COMex.VtblCall (38, getAddress (), p);
}
public int nextPage () {
	return COMex.VtblCall (39, getAddress ());
}
public int previousPage () {
	return COMex.VtblCall (40, getAddress ());
}
public int getTHead (int [] p) {
	return COMex.VtblCall (41, getAddress (), p);
}
public int getTFoot (int [] p) {
	return COMex.VtblCall (42, getAddress (), p);
}
public int getTBodies (int [] p) {
	return COMex.VtblCall (43, getAddress (), p);
}
public int getCaption (int [] p) {
	return COMex.VtblCall (44, getAddress (), p);
}
/**
 * The int array is the out-slot; createTFoot and createCaption in slots 47 and 49 follow the same
 * shape.
 */
public int createTHead (int [] p) {
	return COMex.VtblCall (45, getAddress (), p);
}
public int deleteTHead () {
	return COMex.VtblCall (46, getAddress ());
}
public int createTFoot (int [] p) {
	return COMex.VtblCall (47, getAddress (), p);
}
public int deleteTFoot () {
	return COMex.VtblCall (48, getAddress ());
}
public int createCaption (int [] p) {
	return COMex.VtblCall (49, getAddress (), p);
}
public int deleteCaption () {
	return COMex.VtblCall (50, getAddress ());
}
/**
 * The index goes in by value ahead of the out array.
 */
public int insertRow (int index, int [] row) {
	return COMex.VtblCall (51, getAddress (), index, row);
}
/**
 * Takes only the index, with no out argument; the returned code is the sole feedback.
 */
public int deleteRow (int index) {
	return COMex.VtblCall (52, getAddress (), index);
}
public int getReadyState (int [] p) {
	return COMex.VtblCall (53, getAddress (), p);
}
public int setOnreadystatechange (VARIANT v) {
	return COMex.VtblCall (54, getAddress (), v);
}
public int getOnreadystatechange (int p) {
	return COMex.VtblCall (55, getAddress (), p);
}
}
