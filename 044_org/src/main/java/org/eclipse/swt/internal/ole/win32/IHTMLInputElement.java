package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLInputElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLInputElement extends IDispatch {

	static final int LAST_METHOD_ID = 71;

	public static final GUID IIDIHTMLInputElement = COMex.IIDFromString("{3050F5D2-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLInputElement(int address) {
		super(address);
	}

	/* get_form(IHTMLFormElement **p) */
	public int getForm(int[] p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_defaultValue(BSTR *p) */
	public int getDefaultValue(int[] p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* put_defaultValue(BSTR v) */
	public int setDefaultValue(int p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

	/* get_defaultChecked(VARIANT_BOOL *p) */
	public int getDefaultChecked(int[] p0) {
		return COMex.VtblCall(35, getAddress(), p0);
	}

	/* put_defaultChecked(VARIANT_BOOL v) */
	public int setDefaultChecked(int p0) {
		return COMex.VtblCall(34, getAddress(), p0);
	}

	/* get_align(BSTR *p) */
	public int getAlign(int[] p0) {
		return COMex.VtblCall(59, getAddress(), p0);
	}

	/* put_align(BSTR v) */
	public int setAlign(int p0) {
		return COMex.VtblCall(58, getAddress(), p0);
	}

	/* get_alt(BSTR *p) */
	public int getAlt(int[] p0) {
		return COMex.VtblCall(45, getAddress(), p0);
	}

	/* put_alt(BSTR v) */
	public int setAlt(int p0) {
		return COMex.VtblCall(44, getAddress(), p0);
	}

	/* get_border(VARIANT *p) */
	public int getBorder(int p0) {
		return COMex.VtblCall(39, getAddress(), p0);
	}

	/* put_border(VARIANT v) */
	public int setBorder(VARIANT p0) {
		return COMex.VtblCall(38, getAddress(), p0);
	}

	/* get_checked(VARIANT_BOOL *p) */
	public int getChecked(int[] p0) {
		return COMex.VtblCall(37, getAddress(), p0);
	}

	/* put_checked(VARIANT_BOOL v) */
	public int setChecked(int p0) {
		return COMex.VtblCall(36, getAddress(), p0);
	}

	/* get_complete(VARIANT_BOOL *p) */
	public int getComplete(int[] p0) {
		return COMex.VtblCall(55, getAddress(), p0);
	}

	/* createTextRange(IHTMLTxtRange **range) */
	public int createTextRange(int[] p0) {
		return COMex.VtblCall(31, getAddress(), p0);
	}

	/* get_disabled(VARIANT_BOOL *p) */
	public int getDisabled(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_disabled(VARIANT_BOOL v) */
	public int setDisabled(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_dynsrc(BSTR *p) */
	public int getDynsrc(int[] p0) {
		return COMex.VtblCall(53, getAddress(), p0);
	}

	/* put_dynsrc(BSTR v) */
	public int setDynsrc(int p0) {
		return COMex.VtblCall(52, getAddress(), p0);
	}

	/* get_height(LONG *p) */
	public int getHeight(int[] p0) {
		return COMex.VtblCall(69, getAddress(), p0);
	}

	/* put_height(LONG v) */
	public int setHeight(int p0) {
		return COMex.VtblCall(68, getAddress(), p0);
	}

	/* get_hspace(LONG *p) */
	public int getHspace(int[] p0) {
		return COMex.VtblCall(43, getAddress(), p0);
	}

	/* put_hspace(LONG v) */
	public int setHspace(int p0) {
		return COMex.VtblCall(42, getAddress(), p0);
	}

	/* get_indeterminate(VARIANT_BOOL *p) */
	public int getIndeterminate(int[] p0) {
		return COMex.VtblCall(33, getAddress(), p0);
	}

	/* put_indeterminate(VARIANT_BOOL v) */
	public int setIndeterminate(int p0) {
		return COMex.VtblCall(32, getAddress(), p0);
	}

	/* get_loop(VARIANT *p) */
	public int getLoop(int p0) {
		return COMex.VtblCall(57, getAddress(), p0);
	}

	/* put_loop(VARIANT v) */
	public int setLoop(VARIANT p0) {
		return COMex.VtblCall(56, getAddress(), p0);
	}

	/* get_lowsrc(BSTR *p) */
	public int getLowsrc(int[] p0) {
		return COMex.VtblCall(49, getAddress(), p0);
	}

	/* put_lowsrc(BSTR v) */
	public int setLowsrc(int p0) {
		return COMex.VtblCall(48, getAddress(), p0);
	}

	/* get_maxLength(LONG *p) */
	public int getMaxLength(int[] p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* put_maxLength(LONG v) */
	public int setMaxLength(int p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_readOnly(VARIANT_BOOL *p) */
	public int getReadOnly(int[] p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* put_readOnly(VARIANT_BOOL v) */
	public int setReadOnly(int p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* get_readyState(BSTR *p) */
	public int getReadyState(int[] p0) {
		return COMex.VtblCall(54, getAddress(), p0);
	}

	/* get_size(LONG *p) */
	public int getSize(int[] p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* put_size(LONG v) */
	public int setSize(int p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* get_src(BSTR *p) */
	public int getSrc(int[] p0) {
		return COMex.VtblCall(47, getAddress(), p0);
	}

	/* put_src(BSTR v) */
	public int setSrc(int p0) {
		return COMex.VtblCall(46, getAddress(), p0);
	}

	/* get_start(BSTR *p) */
	public int getStart(int[] p0) {
		return COMex.VtblCall(71, getAddress(), p0);
	}

	/* put_start(BSTR v) */
	public int setStart(int p0) {
		return COMex.VtblCall(70, getAddress(), p0);
	}

	/* get_status(VARIANT_BOOL *p) */
	public int getStatus(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_status(VARIANT_BOOL v) */
	public int setStatus(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_vrml(BSTR *p) */
	public int getVrml(int[] p0) {
		return COMex.VtblCall(51, getAddress(), p0);
	}

	/* put_vrml(BSTR v) */
	public int setVrml(int p0) {
		return COMex.VtblCall(50, getAddress(), p0);
	}

	/* get_vspace(LONG *p) */
	public int getVspace(int[] p0) {
		return COMex.VtblCall(41, getAddress(), p0);
	}

	/* put_vspace(LONG v) */
	public int setVspace(int p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* get_width(LONG *p) */
	public int getWidth(int[] p0) {
		return COMex.VtblCall(67, getAddress(), p0);
	}

	/* put_width(LONG v) */
	public int setWidth(int p0) {
		return COMex.VtblCall(66, getAddress(), p0);
	}

	/* get_value(BSTR *p) */
	public int getValue(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_value(BSTR v) */
	public int setValue(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* select() */
	public int select() {
		return COMex.VtblCall(22, getAddress());
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
