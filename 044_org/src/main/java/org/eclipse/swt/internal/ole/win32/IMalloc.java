/*
 * Frees memory through the wrapped COM allocator's Free method at vtable slot 5.
 */
package org.eclipse.swt.internal.ole.win32;

public class IMalloc extends IUnknown {
	public IMalloc(int address) {
		super(address);
	}

	public void free(int pv){
		COM.VtblCall (5, address, pv);
	}

}
