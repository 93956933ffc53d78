package org.eclipse.swt.internal.ole.win32;

public class IOmHistory extends IDispatch {

	/**
	 * Slots 0 to 6 are IUnknown and IDispatch, so the history methods run from 7 to 10.
	 */
	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIOmHistory = COMex.IIDFromString("{FECEAAA2-8405-11CF-8BA1-00AA00476DA6}");

	public IOmHistory(int /*long*/ address) {
		super(address);
	}

	/* [id(DISPID_IOMHISTORY_LENGTH), propget, helpstring("method get_length")] 
		HRESULT length([out, retval] short* numberOfEntries); */
	public int getLength(short[] numberOfEntries) {
		return COMex.VtblCall(7, getAddress(), numberOfEntries);
	}

	/* [id(DISPID_IOMHISTORY_BACK), helpstring("method back")] 
		HRESULT back([optional, in] VARIANT* pvargdistance); */
	public int back(int /*long*/ pvargdistance) {
		// pvargdistance is the address of a VARIANT holding the step count. back, forward and go
		// all take this form.
		return COMex.VtblCall(8, getAddress(), pvargdistance);
	}

	/* [id(DISPID_IOMHISTORY_FORWARD), helpstring("method forward")] 
		HRESULT forward([optional, in] VARIANT* pvargdistance); */
	public int forward(int /*long*/ pvargdistance) {
		return COMex.VtblCall(9, getAddress(), pvargdistance);
	}

	/* [id(DISPID_IOMHISTORY_GO), helpstring("method go")] 
		HRESULT go([optional, in] VARIANT* pvargdistance); */
	public int go(int /*long*/ pvargdistance) {
		return COMex.VtblCall(10, getAddress(), pvargdistance);
	}
}
