/*
 * Extends IOleControl with one extra call, OnAmbientPropertyChange, dispatched through vtable slot
 * 5.
 */
package org.eclipse.swt.internal.ole.win32;

public class IOleControlExtended extends IOleControl
{
	public IOleControlExtended(int address) {
		super(address);
	}

	/* [id(0xFFFFFE21)] HRESULT OnAmbientPropertyChange([in] DISPID dispid); */
	public int OnAmbientPropertyChange(int dispid) {
		return COM.VtblCall(5, getAddress(), dispid);
	}
}
