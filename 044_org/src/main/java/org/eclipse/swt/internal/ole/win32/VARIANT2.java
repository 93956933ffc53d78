/*
 * Holds a 16-byte VARIANT in fixed, zero-filled global memory so it can be passed by pointer to
 * COM calls. Every constructor allocates the block and has a Variant2 write its data into it. The
 * caller owns pData and must call dispose to release it.
 */
package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.Variant2;

public class VARIANT2 {
	public int pData;
	public static final int sizeof = 16;

public VARIANT2() {
	Variant2 variant = new Variant2();
	this.pData = OS.GlobalAlloc(COM.GMEM_FIXED | COM.GMEM_ZEROINIT, sizeof);
	variant.getData(pData);
}


public VARIANT2(IUnknown value) {
	Variant2 variant = new Variant2(value);
	this.pData = OS.GlobalAlloc(COM.GMEM_FIXED | COM.GMEM_ZEROINIT, sizeof);
	variant.getData(pData);
}


public VARIANT2(boolean value) {
	Variant2 variant = new Variant2(value);
	this.pData = OS.GlobalAlloc(COM.GMEM_FIXED | COM.GMEM_ZEROINIT, sizeof);
	variant.getData(pData);
}


public VARIANT2(String value) {
	Variant2 variant = new Variant2(value);
	this.pData = OS.GlobalAlloc(COM.GMEM_FIXED | COM.GMEM_ZEROINIT, sizeof);
	variant.getData(pData);
}


public VARIANT2(int value) {
	Variant2 variant = new Variant2(value);
	this.pData = OS.GlobalAlloc(COM.GMEM_FIXED | COM.GMEM_ZEROINIT, sizeof);
	variant.getData(pData);
}


public VARIANT2(IDispatch value) {
	Variant2 variant = new Variant2(value);
	this.pData = OS.GlobalAlloc(COM.GMEM_FIXED | COM.GMEM_ZEROINIT, sizeof);
	variant.getData(pData);
}


/**
 * Writes from the given Variant2 instead of building a new one, so the caller keeps ownership of
 * that Variant2.
 */
public VARIANT2(Variant2 variant) {
	this.pData = OS.GlobalAlloc(COM.GMEM_FIXED | COM.GMEM_ZEROINIT, sizeof);
	variant.getData(pData);
}


public void dispose() {
	// VariantClear runs before GlobalFree to release contents such as strings or interfaces, and
	// zeroing pData makes a second dispose do nothing.
	if (pData != 0) {
		COM.VariantClear(pData);
		OS.GlobalFree(pData);
		pData = 0;
	}
}


}
