package org.eclipse.swt.internal.ole.win32;

import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.ole.win32.Variant2;

/**
 * Holds a native VARIANT in a global block owned by this object. Call dispose to release the block
 * and whatever value it holds.
 */
public class VARIANT {

	public int /*long*/ pData;
	/**
	 * Size in bytes of a VARIANT on 32-bit Windows. The block is allocated zeroed, which reads as
	 * VT_EMPTY until a value is copied in.
	 */
	public static final int sizeof = 16;
	
	/**
	 * Create a new empty variant.
	 */
	public VARIANT() {
		Variant2 variant = new Variant2();
		pData = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
		// The Variant2 writes its value into the block, and native calls see only the block.
		variant.getData(pData);
	}

	/**
	 * Create a new typed variant.
	 * @param object The value to put into the variant.
	 */
	public VARIANT(IUnknown object) {
		Variant2 variant = new Variant2(object);
		pData = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
		variant.getData(pData);
	}
	/**
	 * Create a new typed variant.
	 * @param  value The value to put into the variant.
	 */
	public VARIANT(boolean value) {
		Variant2 variant = new Variant2(value);
		pData = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
		variant.getData(pData);
	}
	/**
	 * Create a new typed variant.
	 * @param  value The value to put into the variant.
	 */
	public VARIANT(String value) {
		Variant2 variant = new Variant2(value);
		pData = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
		variant.getData(pData);
	}
	/**
	 * Create a new typed variant.
	 * @param value The value to put into the variant.
	 */
	public VARIANT(int value) {
		Variant2 variant = new Variant2(value);
		pData = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
		variant.getData(pData);
	}
	/**
	 * Create a new typed variant.
	 * @param object The value to put into the variant.
	 */
	public VARIANT(IDispatch object) {
		Variant2 variant = new Variant2(object);
		pData = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
		variant.getData(pData);
	}
	// Copies the data of an existing Variant2 into newly allocated native memory
	public VARIANT(Variant2 variant) {
		pData = OS.GlobalAlloc (OS.GMEM_FIXED | OS.GMEM_ZEROINIT, sizeof);
		variant.getData(pData);
	}
	public void dispose() {
		if (pData != 0) {
			// VariantClear releases any string or interface held before the memory goes. Zeroing
			// pData makes a second dispose do nothing.
			COM.VariantClear(pData);
			OS.GlobalFree(pData);
			pData = 0;
		}
	}
}
