package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLOpsProfile;
import org.eclipse.swt.internal.ole.win32.VARIANT;

/**
 * Represents an Internet Explorer specific share folder that is used
 * for profiling and hit tracking. 
 */
public final class JHTMLOpsProfile extends JDOMBase
{
    JHTMLOpsProfile(IUnknownWrapper wrapper)
    {
    	super(wrapper);
    }
    
    /**
     * Returns a new interface reference that the caller must Release, or null when QueryInterface
     * does not return S_OK.
     */
    private IHTMLOpsProfile getHTMLOpsProfile()
    {
        checkThreadAccess();
    	int[] ppv = new int[1];
        int hr = getIUnknown().QueryInterface(IHTMLOpsProfile.IIDIHTMLOpsProfile, ppv);
        
        if (hr == COM.S_OK)
            return new IHTMLOpsProfile(ppv[0]); 
    	return null;
    }
    
    
    /**
    * Adds an item to the read request that is made to the server. <p/>
    * 
    * This method is used by the client to add information to the HTTP
    * read request that is made to the server. The string passed in 
    * <code>Name</code> is referenced in the server response to obtain
    * information for a dynamic user profile.  <p/>
    * 
    * @param Name The entity body to include in the read request.
    * @return true indicating an item was added, or false indicating
    * the item was already in use, if true is returned, one can call 
    * the doReadRequest Method to make the request.
    */
    public boolean addReadRequest(String Name) {
        checkThreadAccess();
    	IHTMLOpsProfile htmlOpsProfile = getHTMLOpsProfile();
        // This method owns the BSTR and frees it after the call returns. Freeing it after Release
        // is fine because the call has already completed.
        int bStrName = COMex.BSTRFromString(Name);
    	// An empty VARIANT is passed for the flags argument. It is disposed once the call is done.
    	VARIANT variantGrbit = new VARIANT();	    	
        int[] pilReqCookie = new int[1];
    	int hr = htmlOpsProfile.addReadRequest(bStrName, variantGrbit, pilReqCookie);
    	htmlOpsProfile.Release();
    	COM.SysFreeString(bStrName);
    	variantGrbit.dispose();
    	// Success requires both S_OK and a nonzero cookie. Any failing HRESULT gives false, so a
    	// failure looks the same as "already in use".
    	return hr == COM.S_OK ? pilReqCookie[0] != 0 : false;
    }
    
    
   /**
    * Releases the read requests in reuse by the client.
    */
    public void clearRequest() {
        checkThreadAccess();
    	IHTMLOpsProfile htmlOpsProfile = getHTMLOpsProfile();
    	htmlOpsProfile.clearRequest();
    	htmlOpsProfile.Release();         
    }
    
   /**
    * Performs the read request for the values added by calls to the
    * addReadRequest method. <p/>
    * 
    * After this Method is called, the values obtained through calls 
    * to the getAttribute Method contain the requested information. <p/>
    * 
    * @param readCookie The ID of the read request, as returned by 
    *                   the addReadRequest Method.
    * @param bHTTP      First string argument of the request.
    * @param bTime      Second string argument of the request.
    * @param bDoNow     Third string argument of the request.
    */
     public void doReadRequest(int readCookie, String bHTTP, 
                               String bTime, String bDoNow) {
         checkThreadAccess();
         IHTMLOpsProfile htmlOpsProfile = getHTMLOpsProfile();
         // Every argument is wrapped in a VARIANT that this method owns. Each one is disposed
         // after Release, once the call has returned.
         VARIANT ril = new VARIANT(readCookie);
         VARIANT vHTTP = new VARIANT(bHTTP);
         VARIANT vTime = new VARIANT(bTime);
         VARIANT vNow = new VARIANT(bDoNow);
         // vOffline and vbError are passed as empty VARIANTs.
         VARIANT vOffline = new VARIANT();
         VARIANT vbError = new VARIANT();
                 
         htmlOpsProfile.doReadRequest(ril, vHTTP, vTime, 
                                      vNow, vOffline, vbError);
         
         htmlOpsProfile.Release();
         
         ril.dispose();
         vHTTP.dispose();
         vTime.dispose();
         vNow.dispose();
         vOffline.dispose();
         vbError.dispose();
     }

   
    /**
    * Retrieves an item from the share folder specified.
    * 
    * @param Name The name of the item to retrieve the value for.
    * @return String The string containing requested value.
    */
    public String getAttribute(String Name) {
        
        checkThreadAccess();
    	IHTMLOpsProfile htmlOpsProfile = getHTMLOpsProfile();
        int bStrName = COMex.BSTRFromString(Name);
    	int[] pbStrValue = new int[1];
    	
        int hr = htmlOpsProfile.getAttribute(bStrName, pbStrValue);
        
    	htmlOpsProfile.Release();
    	COM.SysFreeString(bStrName);
    	// A zero output pointer means there is no value, and the method returns null. A non-null
    	// BSTR is copied into a Java String and then freed, so the caller never sees the native
    	// string.
    	if (hr == COM.S_OK && 0 != pbStrValue[0])
    	{
            String value = COMex.StringFromBSTR(pbStrValue[0]);
            COM.SysFreeString(pbStrValue[0]);
            return value;
    	}
    	return null;
    }
    
}
