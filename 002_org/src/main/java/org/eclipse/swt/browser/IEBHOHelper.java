/*
 * Collects machine-wide Browser Helper Object CLSIDs, drops any also listed under the current
 * user's add-on settings key, and attaches the rest to the browser hosted by the WebControlSite.
 * The registry is read once, in the constructor. Attaching and detaching each take one of two
 * routes picked by site.enabledJava2Applet(): string commands sent through the site's
 * IOleObject.SetHostNames, or in-process objects whose pointers wait in bhoSites until detachBHO
 * releases them.
 */
package org.eclipse.swt.browser;

import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IOleObject;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.win32.FILETIME;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.ole.win32.OLE;

public class IEBHOHelper {
	private static final String _packageName = IEBHOHelper.class.getPackage().getName();
	private static final String _clazzName = IEBHOHelper.class.getName();

	private WebControlSite site;
	/**
	 * Interface pointers from attachBHO4IE, one reference each, owned here until detachBHO
	 * releases them; stays empty on the SetHostNames route.
	 */
	private Vector<IUnknown> bhoSites;
	private Vector<String> bhoEnabled;
	private Vector<String> bhoDisabled;

	public IEBHOHelper(WebControlSite site) {
		this.site = site;

		bhoSites = new Vector<IUnknown>();
		bhoEnabled = new Vector<String>();
		bhoDisabled = new Vector<String>();
		getEnabledBHOs();
	}

	/**
	 * Reads the per-user names first because the machine-wide pass filters against them; a key
	 * that can't be opened just skips its step, e.g. with no settings key every machine-wide entry
	 * counts as enabled.
	 */
	private void getEnabledBHOs() {
		TCHAR ADDON_SETTINGS = new TCHAR( 0,
				"Software\\Microsoft\\Windows\\CurrentVersion\\Ext\\Settings", //$NON-NLS-1$
				true );
		int[] legacyKey = new int[1];
		if( OS.RegOpenKeyEx( OS.HKEY_CURRENT_USER,
				ADDON_SETTINGS,
				0,
				OS.KEY_READ,
				legacyKey ) == 0 ) {
			TCHAR lpName = new TCHAR( 0, 1024 );
			// In/out count: the buffer capacity on entry, the name's length on return; it is reset
			// after each read, or the next call would be limited to the previous name's length.
			int[] lpcchName = new int[] { lpName.length() };
			FILETIME lpftLastWriteTime = new FILETIME();
			int index = 0;
			while( OS.RegEnumKeyEx( legacyKey[0],
					index,
					lpName,
					lpcchName,
					null,
					null,
					null,
					lpftLastWriteTime ) != OS.ERROR_NO_MORE_ITEMS ) {
				String content = lpName.toString( 0, lpcchName[0] );
				lpcchName[0] = lpName.length();
				String value = content.trim();
				if( ( value != null ) && !( value.equalsIgnoreCase( "" ) ) ) {//$NON-NLS-1$
					bhoDisabled.add( value );
				}
				index++;
			}
			OS.RegCloseKey( legacyKey[0] );
		}

		TCHAR BHO_KEY = new TCHAR( 0,
				"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Browser Helper Objects", //$NON-NLS-1$
				true );
		int[] bhoKey = new int[1];
		if( OS.RegOpenKeyEx( OS.HKEY_LOCAL_MACHINE,
				BHO_KEY,
				0,
				OS.KEY_READ,
				bhoKey ) == 0 ) {
			TCHAR lpName = new TCHAR( 0, 1024 );
			int[] lpcchName = new int[] { lpName.length() };
			FILETIME lpftLastWriteTime = new FILETIME();
			int index = 0;
			while( OS.RegEnumKeyEx( bhoKey[0], index, lpName, lpcchName, null, null, null, lpftLastWriteTime ) != OS.ERROR_NO_MORE_ITEMS ) {
				String content = lpName.toString( 0, lpcchName[0] );
				lpcchName[0] = lpName.length();
				String value = content.trim();
				if( ( value != null ) && !( value.equalsIgnoreCase( "" ) ) ) {//$NON-NLS-1$
					// Vector.contains compares with equals, so a name must match exactly, letter
					// case included, to be filtered out.
					if( !bhoDisabled.contains( value ) ) {
						bhoEnabled.add( value );
					} else {
						Logging.logp( Level.FINE, _packageName, _clazzName,
								"getEnabledBHOs : ", value + " is disabled by IE add-ons manager" ); //$NON-NLS-1$
					}
				}
				index++;
			}
			OS.RegCloseKey( bhoKey[0] );
		}
	}

	public void attachBHO() {
		for( int i = 0, size = bhoEnabled.size(); i < size; i++ ) {
			String clsid = bhoEnabled.get( i );
			if( site.enabledJava2Applet() ) {
				attachBHO4IEOOP( clsid );
			} else {
				attachBHO4IE( clsid );
			}
		}
	}

	public void detachBHO() {
		if( !site.enabledJava2Applet() ) {
			// Each stored pointer has slot 3 (the first method after QueryInterface, AddRef and
			// Release) called with 0 to clear the object's site before its reference is dropped;
			// the list is then emptied, so a second call does nothing.
			for( int i = bhoSites.size() - 1; i >= 0; i-- ) {
				IUnknown bhoSite = bhoSites.get( i );
				if( bhoSite != null ) {
					COM.VtblCall( 3, bhoSite.getAddress(), 0 );
					bhoSite.Release();
				}
			}
			bhoSites.clear();
		} else {
			IOleObject ole_object = site.getIOleObject();
			if( ole_object == null )
				return;
			// The out-of-process route keeps no pointers here; the "(d" command is the detach
			// counterpart of "(a" and its result is only logged.
			if( ole_object.SetHostNames( "(d", "" ) == OLE.S_OK ) {
				Logging.logp( Level.FINE, _packageName, _clazzName, "detachBHO : ",
						"IEOOP succeed to detach BHOs" );
			} else {
				Logging.logp( Level.FINE, _packageName, _clazzName, "detachBHO : ",
						"IEOOP fail to detach BHOs" );
			}
		}
	}

	private void attachBHO4IEOOP( String clsid ) {
		IOleObject ole_object = site.getIOleObject();
		if( ole_object == null )
			return;
		// The CLSID travels as the second host-name argument; failure is only logged and attachBHO
		// moves on to the next CLSID.
		if( ole_object.SetHostNames( "(a", clsid ) == OLE.S_OK ) {
			Logging.logp( Level.FINE, _packageName, _clazzName, "attachBHO4IEOOP : ",
					"Succeed to attach BHO : " + clsid );
		} else {
			Logging.logp( Level.FINE, _packageName, _clazzName, "attachBHO4IEOOP : ",
					"Fail to attach BHO : " + clsid );
		}
	}

	private void attachBHO4IE( String clsid ) {
		GUID CLSID = COMex.IIDFromString( clsid );
		GUID IOBJECTWITHSITE = COMex.IIDFromString( "{FC4801A3-2BA9-11CF-A229-00AA003D7352}" ); //$NON-NLS-1$
		int[] ppvObject = new int[1];
		if( CLSID == null ) {
			Logging.logp( Level.FINE, _packageName, _clazzName, "attachBHO4IE : ",
					"BHO GUID is invalid" );
			return;
		}
		if( COM.CoCreateInstance( CLSID,
				0,
				COM.CLSCTX_INPROC_HANDLER | COM.CLSCTX_INPROC_SERVER,
				COM.IIDIUnknown,
				ppvObject ) == OLE.S_OK ) {
			IUnknown bho = new IUnknown( ppvObject[0] );
			if( bho.QueryInterface( IOBJECTWITHSITE, ppvObject ) == OLE.S_OK ) {
				IUnknown bhoSite = new IUnknown( ppvObject[0] );
				// Stored before the browser pointer is checked, so detachBHO releases it even when
				// no site was set.
				bhoSites.add( bhoSite );
				// Call IUnknown_SetSite(iunkSite)
				IUnknown iunkSite = site.getIWebBrowser2();
				if( iunkSite != null ) {
					COM.VtblCall( 3, bhoSite.getAddress(), iunkSite.getAddress() );
					iunkSite.Release();
				}
			}
			// Only the creation reference is dropped; bhoSite holds the separate reference
			// QueryInterface added, which keeps the object alive.
			bho.Release();
		} else {
			Logging.logp( Level.FINE, _packageName, _clazzName, "attachBHO4IE : ",
					"Failed to create a instance for BHO : " + clsid );
		}
	}
}
