/*
 * Wraps a browser location object reached through the COM wrapper, exposing the parts of its URL
 * as Java strings and forwarding navigation calls. Every public method first checks thread access,
 * then queries the wrapped IUnknown for a fresh IHTMLLocation, makes one call on it and releases
 * it before returning. Getters copy the returned BSTR into a String and free it, returning null
 * when the call fails or yields a null BSTR. Setters and navigation calls allocate a BSTR from the
 * argument and free it once the call is done.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLocation;

public final class JHTMLLocation extends JDOMBase {

	
	// Constructer
	public JHTMLLocation(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	// IDOM Interfaces
	// get from wrapper
	private IHTMLLocation getHTMLLocation()
	{
		checkThreadAccess();
		
		// get IHTMLLocation interface from wrapper
		int[] result = new int[1];
		if (getIUnknown().QueryInterface (IHTMLLocation.IIDIHTMLLocation, result) == COM.S_OK)
			return new IHTMLLocation (result[0]);
		else
			return null;
	}

	// operations
	public void assign(String url)
	{
		checkThreadAccess();
		
		// assign value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		// The BSTR is allocated here from url and freed only after assign returns, because the
		// Java side allocated it and keeps ownership of it.
		int bstr = COMex.BSTRFromString(url);
		obj.assign(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getHash()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		// Every getter follows this pattern: capture hr and the out pointer, release the interface
		// at once, then copy a non-zero BSTR on S_OK into a Java String and free it. For example,
		// a failing hr or an out value of 0 both give null.
		int hr = obj.getHash(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			// Under COM rules the caller owns an out BSTR, so it is freed right after being
			// copied; skipping this would leak native memory on every read.
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
	}

	public void setHash(String hash)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		// Same setter pattern as assign: allocate the BSTR, make the call, release the interface,
		// then free the string.
		int bstr = COMex.BSTRFromString(hash);
		obj.setHash(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getHost()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		int hr = obj.getHost(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
	}

	public void setHost(String host)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int bstr = COMex.BSTRFromString(host);
		obj.setHost(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getHostName()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		int hr = obj.getHostname(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
	}

	public void setHostName(String hostname)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int bstr = COMex.BSTRFromString(hostname);
		obj.setHostname(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getHref()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		int hr = obj.getHref(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
	}

	public void setHref(String href)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int bstr = COMex.BSTRFromString(href);
		obj.setHref(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getPathName()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		int hr = obj.getPathname(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
	}

	public void setPathName(String pathname)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int bstr = COMex.BSTRFromString(pathname);
		obj.setPathname(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getPort()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		// The port travels as a BSTR in both directions, so getPort and setPort deal in strings,
		// not integers.
		int hr = obj.getPort(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
	}

	public void setPort(String port)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int bstr = COMex.BSTRFromString(port);
		obj.setPort(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getProtocol()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		int hr = obj.getProtocol(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
}

	public void setProtocol(String protocol)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int bstr = COMex.BSTRFromString(protocol);
		obj.setProtocol(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public void reload(boolean flag)
	{
		checkThreadAccess();
		
		// reload
		IHTMLLocation obj = getHTMLLocation();
		// The Java boolean is turned into a COM VARIANT_BOOL, either VARIANT_TRUE or
		// VARIANT_FALSE, because the interface takes that type.
		obj.reload(flag ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		obj.Release();
	}

	public void replace(String url)
	{
		checkThreadAccess();
		
		// replace
		IHTMLLocation obj = getHTMLLocation();
		// Like assign, this passes the URL as a BSTR that is freed after the call; the two methods
		// differ only in which interface method is invoked.
		int bstr = COMex.BSTRFromString(url);
		obj.replace(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}

	public String getSearch()
	{
		checkThreadAccess();
		
		// get value from the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int pRetVal[] = new int[1];
		int hr = obj.getSearch(pRetVal);
		obj.Release();
		
		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
		{
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		}
		else
			return null;
	}

	public void setSearch(String search)
	{
		checkThreadAccess();
		
		// set value back to the wrapper
		IHTMLLocation obj = getHTMLLocation();
		int bstr = COMex.BSTRFromString(search);
		obj.setSearch(bstr);
		obj.Release();
		COM.SysFreeString(bstr);
	}
	
}
