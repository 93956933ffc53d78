/*
 * Handles a download that the embedded Mozilla engine passes to the embedder. Show asks the owning
 * browser's FileDownloadListener whether to go ahead, then either cancels the launcher or asks it
 * to save to disk. PromptForSaveToFile then supplies the target file. Show stores the listener and
 * reuses one FileDownloadEvent in fields that PromptForSaveToFile reads later, so the listener's
 * path and overwrite choice carry over between the two calls. With no listener, the user picks the
 * file in an SWT save dialog. Both methods accept the 1.8 launcher interface and fall back to the
 * older one.
 */
package org.eclipse.swt.browser;

import java.io.File;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsEmbedString;
import org.eclipse.swt.internal.mozilla.nsIDocShell_1_8;
import org.eclipse.swt.internal.mozilla.nsIHelperAppLauncher;
import org.eclipse.swt.internal.mozilla.nsIHelperAppLauncher_1_8;
import org.eclipse.swt.internal.mozilla.nsIInterfaceRequestor;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.internal.mozilla.nsIURI;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

class HelperAppLauncherDialogEx extends HelperAppLauncherDialog {
    /**
     * Set by Show from the browser that owns the download context. While it is null,
     * PromptForSaveToFile falls back to the save dialog.
     */
    FileDownloadListener fileDownloadListener = null;
    /**
     * One event instance is reused for every download. Its doit, path and overwrite settings are
     * filled by the listener and read again in PromptForSaveToFile.
     */
    FileDownloadEvent fileDownloadEvent = new FileDownloadEvent(this);

    public int Show(int aLauncher, int aContext, int aForced) {
        nsISupports supports = new nsISupports(aLauncher);
        int[] result = new int[1];
        // A successful query means the 1.8 interface is present. The extra reference it returned
        // is dropped at once, because aLauncher itself is wrapped next.
        int rc = supports.QueryInterface(nsIHelperAppLauncher_1_8.NS_IHELPERAPPLAUNCHER_IID,
                                               result);
        if (rc == XPCOM.NS_OK) {
            new nsISupports(result[0]).Release();
            nsIHelperAppLauncher_1_8 helperAppLauncher = new nsIHelperAppLauncher_1_8(aLauncher);
            // Keeps the launcher alive for the rest of this branch; each exit below releases it.
            helperAppLauncher.AddRef();

            nsISupports context = new nsISupports(aContext);
            // Walks from the window context to its doc shell, whose address is used to look up the
            // DOMBrowser hosting this download.
            rc = context.QueryInterface(nsIInterfaceRequestor.NS_IINTERFACEREQUESTOR_IID, result);
            if (rc == XPCOM.NS_OK) {
                nsIInterfaceRequestor ir = new nsIInterfaceRequestor(result[0]);
                rc = ir.GetInterface(nsIDocShell_1_8.NS_IDOCSHELL_IID, result);
                if (rc == XPCOM.NS_OK) {
                    nsIDocShell_1_8 ds = new nsIDocShell_1_8(result[0]);
                    DOMBrowser browser = DOMBrowser.getBrowser(ds.getAddress());
                    if (browser != null)
                        fileDownloadListener = browser.getFileDownloadListener();
                    ds.Release();
                }
                ir.Release();
            }
            if (fileDownloadListener != null) {
                 fileDownloadEvent.setUrl(getSourceURIFullPath(helperAppLauncher));
                 fileDownloadListener.handleEvent(fileDownloadEvent);
                // The listener vetoed the download, so the launcher is cancelled with an abort
                // status and that status is returned to the caller.
                if (fileDownloadEvent.isDoit() == false) {
                     rc = helperAppLauncher.Cancel(XPCOM.NS_ERROR_ABORT);
                     if (helperAppLauncher != null) {
                         helperAppLauncher.Release();
                         helperAppLauncher = null;
                     }
                     return rc;
                } 
            }
            // Proceeds with saving but passes no target file (0).
            rc = helperAppLauncher.SaveToDisk(0, false);
            helperAppLauncher.Release();
            return rc;
        } else {
            // Without the 1.8 interface no listener is consulted and the save starts at once.
            nsIHelperAppLauncher helperAppLauncher = new nsIHelperAppLauncher(aLauncher);
            return helperAppLauncher.SaveToDisk(0, false);
        }
    }    

    public int PromptForSaveToFile(int aLauncher, int aWindowContext, int aDefaultFileAddr, int aSuggestedFileExtensionAddr, int aRetvalAddr) {
		boolean hasLauncher = false;

    	nsISupports support = new nsISupports(aLauncher);
        int[] result = new int[1];
        // Probes the 1.8 interface first, then the older one. hasLauncher records whether either
        // answered, and that decides how the remaining arguments are read.
        int rc = support.QueryInterface(nsIHelperAppLauncher_1_8.NS_IHELPERAPPLAUNCHER_IID, result);
    	boolean usingMozilla18 = rc == XPCOM.NS_OK;
    	if (usingMozilla18) {
    		hasLauncher = true;
    		nsISupports supports = new nsISupports(result[0]);
    		supports.Release();
    	} else {
    		result[0] = 0;
    		rc = support.QueryInterface(nsIHelperAppLauncher.NS_IHELPERAPPLAUNCHER_IID, result);
    		if (rc == XPCOM.NS_OK) {
    			hasLauncher = true;
    			nsISupports supports = new nsISupports(result[0]);
    			supports.Release();
    		}
    	}
    	result[0] = 0;

    	int aDefaultFile;
    	int aSuggestedFileExtension; 
    	int _retval;
    	// With a launcher, the pointers arrive in declared order. Without one, each sits one slot
    	// earlier: the default file name comes in aWindowContext and the return slot in
    	// aSuggestedFileExtensionAddr.
    	if (hasLauncher) {
    		/* Argument list starting with the launcher */
    		aDefaultFile = aDefaultFileAddr;
    		aSuggestedFileExtension = aSuggestedFileExtensionAddr;
    		_retval = aRetvalAddr;
    	} else {
    		/* Argument list without a launcher, shifted by one */
    		aDefaultFile = aWindowContext;
    		aSuggestedFileExtension = aDefaultFileAddr;
    		_retval = aSuggestedFileExtensionAddr;
    	}

        String fullpath = null;
        if( fileDownloadListener != null ) {
        	if (fileDownloadEvent.isDoit()) {
        		fullpath = fileDownloadEvent.getPath();
        		// The listener gave no path. With a launcher the download is cancelled and NS_OK
        		// is returned, so the cancel is not reported as an error. Without a launcher,
        		// failure is returned.
        		if( fullpath == null ) {
    				if(hasLauncher) {
    			        /* Cancel the download */
    					if (usingMozilla18) {
		    				nsIHelperAppLauncher_1_8 launcher = new nsIHelperAppLauncher_1_8(aLauncher);
		   			        rc = launcher.Cancel(XPCOM.NS_BINDING_ABORTED);
    					} else {
		    				nsIHelperAppLauncher launcher = new nsIHelperAppLauncher(aLauncher);
		   			        rc = launcher.Cancel();
    					}
    			        if (rc != XPCOM.NS_OK) DOMBrowser.error(rc);
    			        /* Ignoring cancel from user/client should not cause an error
    			         * so just pretend that everything where fine. */
    			        return XPCOM.NS_OK;
    				} else {
    			        return XPCOM.NS_ERROR_FAILURE;
    				}
        		} else {
        			File f = new File(fullpath);
        			// An existing file is kept unless the listener allowed overwriting; instead a
        			// timestamp goes before the extension. For example, /tmp/report.pdf at time
        			// 1234 finds dot 6 and becomes /tmp/report.1234.pdf, while /tmp/README becomes
        			// /tmp/README.1234.
        			if (f.exists() && fileDownloadEvent.isAllowDownloadOverwrite() == false) {
        				String fileName = fullpath.substring(fullpath.lastIndexOf(File.separator) + 1);
        				/* Insert a timestamp before the extension, or append it if there is none */
        				int dot = fileName.lastIndexOf(".");
        				if (dot < 0) dot = fileName.length();
        				String newFileName = new StringBuffer()
        												.append(fileName.substring(0, dot))
        												.append(".")
        												.append(new Date().getTime())
        												.append(fileName.substring(dot)).toString();
        				fullpath = new StringBuffer()
        									.append(fullpath.substring(0, fullpath.lastIndexOf(File.separator) + 1))
        									.append(newFileName).toString();
        			}
        		}
        	}
        } else {
	        // Reads a NUL-terminated UTF-16 string from native memory. Each char is two bytes,
	        // hence length * 2.
	        int length = XPCOM.strlen_PRUnichar(aDefaultFile);
	        char[] dest = new char[length];
	        XPCOM.memmove(dest, aDefaultFile, length * 2);
	        String defaultFile = new String(dest);
	        length = XPCOM.strlen_PRUnichar(aSuggestedFileExtension);
	        dest = new char[length];
	        XPCOM.memmove(dest, aSuggestedFileExtension, length * 2);
	        String suggestedFileExtension = new String(dest);
	
	        // A temporary shell parents the modal dialog and is closed as soon as the dialog
	        // returns.
	        Shell shell = new Shell();
	        FileDialog fileDialog = new FileDialog (shell, SWT.SAVE);
	        fileDialog.setFileName(defaultFile);
	        fileDialog.setFilterExtensions(new String[] {suggestedFileExtension});
	        String name = fileDialog.open();
	        shell.close ();
	        // The dialog was cancelled. This is handled as on the listener path: cancel the
	        // launcher and report NS_OK, or return failure when there is no launcher.
	        if( name == null ) {
				if(hasLauncher) {
			        /* Cancel the download */
					if (usingMozilla18) {
	    				nsIHelperAppLauncher_1_8 launcher = new nsIHelperAppLauncher_1_8(aLauncher);
	   			        rc = launcher.Cancel(XPCOM.NS_BINDING_ABORTED);
					} else {
	    				nsIHelperAppLauncher launcher = new nsIHelperAppLauncher(aLauncher);
	   			        rc = launcher.Cancel();
					}
			        /* Ignoring cancel from user/client should not cause an error
			         * so just pretend that everything where fine. */
			        return XPCOM.NS_OK;
				} else {
			        return XPCOM.NS_ERROR_FAILURE;
				}
	        } 
	
	        fullpath = name;
        }

        nsEmbedString path = new nsEmbedString(fullpath);
        // Creates a native local file for the chosen path. The wrapper string is disposed right
        // after, since it is only needed for this call.
        rc = XPCOM.NS_NewLocalFile(path.getAddress(), true, result);
        path.dispose();
        if (rc != XPCOM.NS_OK) DOMBrowser.error(rc);
        if (result[0] == 0) DOMBrowser.error(XPCOM.NS_ERROR_NULL_POINTER);
        
		// Writes the new file's pointer (pointer-sized) into the caller's return slot.
		XPCOM.memmove(_retval, result, OS.PTR_SIZEOF);
        return XPCOM.NS_OK;
    }
    
	private String getSourceURIFullPath(nsIHelperAppLauncher_1_8 aHelperLauncher) {
		int[] source = new int[1];
		aHelperLauncher.GetSource(source);
		nsIURI sourceURI = new nsIURI(source[0]);
		int aSpecPath = XPCOM.nsEmbedCString_new();
		sourceURI.GetPrePath(aSpecPath);
		int lengthPrePath = XPCOM.nsEmbedCString_Length(aSpecPath);
		int bufferPrePath = XPCOM.nsEmbedCString_get(aSpecPath);
		byte[] destPrePath = new byte[lengthPrePath];
		XPCOM.memmove(destPrePath, bufferPrePath, lengthPrePath);
		XPCOM.nsEmbedCString_delete(aSpecPath);
		String prePath = new String(destPrePath);
		
		int aPath = XPCOM.nsEmbedCString_new();
		sourceURI.GetPath(aPath);
		int lengthPath = XPCOM.nsEmbedCString_Length(aPath);
		int bufferPath = XPCOM.nsEmbedCString_get(aPath);
		byte[] destPath = new byte[lengthPath];
		XPCOM.memmove(destPath, bufferPath, lengthPath);
		XPCOM.nsEmbedCString_delete(aPath);
		String path = new String(destPath);
		sourceURI.Release();

		return new StringBuffer().append(prePath).append(path).toString();
	}
}
