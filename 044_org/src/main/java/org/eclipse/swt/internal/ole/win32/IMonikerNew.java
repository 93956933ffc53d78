/*
 * Adds calls that IMoniker lacks: the IPersistStream methods in slots 4 to 7, GetDisplayName at 20
 * and IsSystemMoniker at 22, each returning the raw HRESULT.
 */
package org.eclipse.swt.internal.ole.win32;

public class IMonikerNew extends IMoniker {
	public IMonikerNew(int address) {
		super(address);
	}

	public int IsDirty () {
		return COM.VtblCall (4, address);	
	}

	public int Load (int pStm) {
		return COM.VtblCall (5, address, pStm);	
	}
	
	public int Save (int pStm, boolean fClearDirty) {
		return COM.VtblCall (6, address, pStm, fClearDirty);	
	}
	
	public int GetSizeMax (int pcbSize) {
		return COM.VtblCall (7, address, pcbSize);	
	}

	public int GetDisplayName (int pbc, int pmkToLeft, int[] lplpszDisplayName) {
		return COM.VtblCall (20, address, pbc, pmkToLeft, lplpszDisplayName);	
	}

	public int IsSystemMoniker (int pwdMksys) {
		return COM.VtblCall (22, address, pwdMksys);
	}
}
