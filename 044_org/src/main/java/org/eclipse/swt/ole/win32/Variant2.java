package org.eclipse.swt.ole.win32;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * A Variant whose native form the browser's wrappers can read and write: getData copies the value into a
 * caller's VARIANT block, setData reads one back. It lives in SWT's package to reach Variant's and
 * OleAutomation's package-private members, and holds an SWT Variant for the value itself.
 */
public final class Variant2 {
	/** DISP_E_PARAMNOTFOUND: the error value that marks an optional argument left out. */
	private static final int DISP_E_PARAMNOTFOUND = 0x80020004;

	private Variant variant;

	public Variant2() {
		variant = new Variant();
	}

	public Variant2(int value) {
		variant = new Variant(value);
	}

	public Variant2(boolean value) {
		variant = new Variant(value);
	}

	public Variant2(String value) {
		variant = new Variant(value);
	}

	public Variant2(IDispatch value) {
		variant = new Variant(value);
	}

	public Variant2(IUnknown value) {
		variant = new Variant(value);
	}

	private Variant2(Variant variant) {
		this.variant = variant;
	}

	/** Writes this value into the VARIANT at pData. */
	public void getData(int pData) {
		variant.getData(pData);
	}

	/** Takes the value of the VARIANT at pData. */
	public void setData(int pData) {
		variant.setData(pData);
	}

	public short getType() {
		return variant.getType();
	}

	public String getString() {
		return variant.getString();
	}

	public int getInt() {
		return variant.getInt();
	}

	public short getShort() {
		return variant.getShort();
	}

	public float getFloat() {
		return variant.getFloat();
	}

	public boolean getBoolean() {
		return variant.getBoolean();
	}

	public IDispatch getDispatch() {
		return variant.getDispatch();
	}

	public IUnknown getUnknown() {
		return variant.getUnknown();
	}

	public void dispose() {
		variant.dispose();
	}

	public String toString() {
		return variant.toString();
	}

	/** The IDispatch address behind an OleAutomation. */
	public static int getOleAutomationAddress(OleAutomation automation) {
		return automation.getAddress();
	}

	/** An OleAutomation over dispatch. */
	public static OleAutomation createOleAutomation(IDispatch dispatch) {
		return new OleAutomation(dispatch);
	}

	/** The variant that stands for a left-out optional argument. */
	public static Variant2 createVariantOptional() {
		return new Variant2(new Variant(DISP_E_PARAMNOTFOUND, COM.VT_ERROR));
	}
}
