/*
 * Implements, in Java, the native helper-app launcher dialog used when a download needs a
 * decision, together with a web progress listener and weak-reference support. Five native vtables
 * are built in the constructor, and each sends QueryInterface, AddRef and Release to the same Java
 * methods, so one refCount governs all of them. Show asks the user whether to cancel, save or
 * open, and keeps the launcher. PromptForSaveToFile asks for a target file and then calls
 * ShowProgressDialog, which registers the listener vtable so that OnStateChange and
 * OnProgressChange can drive the progress dialog. A count of zero disposes the dialog, the
 * launcher and all vtables.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.ui.ChooseActionDialog;
import org.eclipse.swt.browser.ui.ProgressDialog;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIHelperAppLauncher;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.internal.mozilla.nsISupportsWeakReference;
import org.eclipse.swt.internal.mozilla.nsIWeakReference;
import org.eclipse.swt.internal.mozilla.nsIWebProgressListener;
import org.eclipse.swt.internal.mozilla.nsString;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class HelperAppLauncherService extends FactoryMember {
    public static final String NS_IHELPERAPPLAUNCHERDIALOG_IID_STRING = "d7ebddf0-4c84-11d4-807a-00600811a9c3";
    public static final nsID NS_IHELPERAPPLAUNCHERDIALOG_IID = 
        new nsID("d7ebddf0-4c84-11d4-807a-00600811a9c3");

    /**
     * This dialog is open while a download runs; ShowProgressDialog replaces it, and OnStateChange
     * closes and clears it on STATE_STOP.
     */
    ProgressDialog progressDialog;
    
    /**
     * This is the launcher kept from Show with its own AddRef; PromptForSaveToFile reads it to
     * start the progress dialog.
     */
    private nsIHelperAppLauncher helperLauncher;
    
    XPCOMObject supports;
    XPCOMObject helperAppLauncherDialog;
    XPCOMObject webProgressListener;
    XPCOMObject supportsWeakReference;
    XPCOMObject weakReference;
    
    /**
     * The count is shared by all five vtables; it starts at zero, and disposal happens when
     * Release brings it back to zero.
     */
    int refCount;
    
    public int AddRef() {
        ++refCount;
        return refCount;
    }
    
    public HelperAppLauncherService() {
        createCOMInterfaces();
    }
    
    void createCOMInterfaces() {
        supports = new XPCOMObject(new int[] {2, 0, 0}) {
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
        };
        
        // The entry counts match the arguments each methodN forwards: 2 for Show, 4 for
        // PromptForSaveToFile and 2 for ShowProgressDialog.
        helperAppLauncherDialog = new XPCOMObject(new int[] {2, 0, 0, 2, 4, 2}) {
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
            public int method3(int[] args) {return Show(args[0], args[1]);}
            public int method4(int[] args) {return PromptForSaveToFile(args[0], args[1], args[2], args[3]);}
            public int method5(int[] args) {return ShowProgressDialog(args[0], args[1]);}
        };
        
        webProgressListener = new XPCOMObject(new int[] {2, 0, 0, 4, 6, 3, 4, 3}) {
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
            public int method3(int[] args) {return OnStateChange(args[0], args[1], args[2], args[3]);}
            public int method4(int[] args) {return OnProgressChange(args[0], args[1],args[2],args[3],args[4],args[5]);}
            public int method5(int[] args) {return OnLocationChange(args[0], args[1], args[2]);}
            public int method6(int[] args) {return OnStatusChange(args[0], args[1], args[2],args[3]);}
            public int method7(int[] args) {return OnSecurityChange(args[0], args[1], args[2]);}
        };
        
        supportsWeakReference = new XPCOMObject(new int[] {2, 0, 0, 1}) {
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
            public int method3(int[] args) {return GetWeakReference(args[0]);}
        };
        
        weakReference = new XPCOMObject(new int[] {2, 0, 0, 2}) {
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
            public int method3(int[] args) {return QueryReferent(args[0], args[1]);}
        };
    }
    
    /**
     * The kept launcher and the progress dialog are released before the vtables are freed, and
     * each field is nulled so that a repeated call does nothing.
     */
    public void disposeCOMInterfaces() {
        if (progressDialog != null) {
            progressDialog.dispose();
            progressDialog = null;
        }
        
        if (helperLauncher != null) {
            helperLauncher.Release();
            helperLauncher = null;
        }
        
        if (supports != null) {
            supports.dispose();
            supports = null;
        }
        
        if (helperAppLauncherDialog != null) {
            helperAppLauncherDialog.dispose();
            helperAppLauncherDialog = null;
        }
        
        if (weakReference != null) {
            weakReference.dispose();
            weakReference = null;
        }
        
        if (supportsWeakReference != null) {
            supportsWeakReference.dispose();
            supportsWeakReference = null;
        }
        
        if (webProgressListener != null) {
            webProgressListener.dispose();
            webProgressListener = null;
        }
    }
    
    /**
     * The address handed out for this service is that of the dialog vtable.
     */
    int getAddress() {
        return helperAppLauncherDialog.getAddress();
    }
    
    /**
     * Five interfaces are answered, each with its own vtable but all sharing refCount; an unknown
     * IID writes a null pointer into ppvObject and returns an error, while a null IID or
     * out-pointer returns before anything is written.
     */
    public int QueryInterface(int riid, int ppvObject) {
        if (riid == 0 || ppvObject == 0) {
            return XPCOM.NS_ERROR_NO_INTERFACE;
        }
        
        nsID guid = new nsID();
        XPCOM.memmove(guid, riid, nsID.sizeof);
        
        if (guid.Equals(nsISupports.NS_ISUPPORTS_IID)) {
            int[] result = new int[]{supports.getAddress()};
            XPCOM.memmove(ppvObject, result, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        if (guid.Equals(HelperAppLauncherService.NS_IHELPERAPPLAUNCHERDIALOG_IID)) {
            int[] result = new int[]{helperAppLauncherDialog.getAddress()};
            XPCOM.memmove(ppvObject, result, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        if (guid.Equals(nsIWebProgressListener.NS_IWEBPROGRESSLISTENER_IID)) {
            int[] result = new int[]{webProgressListener.getAddress()};
            XPCOM.memmove(ppvObject, result, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        if (guid.Equals(nsIWeakReference.NS_IWEAKREFERENCE_IID)) {
            int[] result = new int[]{weakReference.getAddress()};
            XPCOM.memmove(ppvObject, result, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        if (guid.Equals(nsISupportsWeakReference.NS_ISUPPORTSWEAKREFERENCE_IID)) {
            int[] result = new int[]{supportsWeakReference.getAddress()};
            XPCOM.memmove(ppvObject, result, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        
        int[] result = new int[1];
        XPCOM.memmove(ppvObject, result, 4);
        return XPCOM.NS_ERROR_NO_INTERFACE;
    }
    
    public int Release() {
        --refCount;
        if (refCount == 0) {
            disposeCOMInterfaces();
        }
        return refCount;
    }
    
    public int Show(int aLauncher, int aWindowContext) {
        // Without a launcher there is nothing to act on, so the error code is returned and no
        // dialog is shown.
        if (aLauncher == 0) return 0x80004001;

        // Falls back to the default display when this thread has none, and to a temporary shell
        // when no shell is active; ownShell marks that temporary shell so that only it gets
        // disposed.
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        Shell shell = null;
        boolean ownShell = false;
        if (display != null) {
            shell = display.getActiveShell();
            if (shell == null) {
                shell = new Shell(display);
                ownShell = true;
            }
        }
        if (shell == null) return 0x80004001;
        
        // The count on any launcher kept by an earlier call is dropped before this one is kept.
        if (helperLauncher != null) {
            helperLauncher.Release();
        }
        helperLauncher = new nsIHelperAppLauncher(aLauncher);
        helperLauncher.AddRef();
        
        int action = new ChooseActionDialog(shell).open();
        if (ownShell) shell.dispose();
        
        // 0 cancels the download, 2 saves it to disk, anything else opens it
        if (action == 0) {
            // Cancelling also drops the kept launcher, so a later PromptForSaveToFile opens no
            // progress dialog for it.
            int returnCode = helperLauncher.Cancel();
            helperLauncher.Release();
            helperLauncher = null;
            return returnCode;
        }
        if (action == 2) {
            // Saving keeps the launcher, which PromptForSaveToFile later reads to attach the
            // progress dialog.
            return helperLauncher.SaveToDisk(0, false);
        }
        return helperLauncher.LaunchWithApplication(0, false);
    }
    
    public int PromptForSaveToFile(int aWindowContext, int aDefaultFile, int aSuggestedFileExtension, int aRetVal) {
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        Shell shell = null;
        boolean ownShell = false;
        if (display != null) {
            shell = display.getActiveShell();
            if (shell == null) {
                shell = new Shell(display); 
                ownShell = true;
            }
        }
        if (shell == null) return 0x80004001;
        String defaultName = "";
        // aDefaultFile is a null-terminated UTF-16 string: strlen_PRUnichar counts its characters
        // and two bytes are copied per character, so a 7-character name copies 14 bytes;
        // surrounding whitespace is then trimmed.
        if (aDefaultFile != 0) {
            int length = XPCOM.strlen_PRUnichar(aDefaultFile);
            char[] dest = new char[length];
            XPCOM.memmove(dest, aDefaultFile, length * 2);
            defaultName = new String(dest).trim();
        }
        FileDialog dialog = new FileDialog(shell, SWT.PRIMARY_MODAL | SWT.SAVE);
        dialog.setFileName(defaultName);
        String name = dialog.open();
        if (ownShell) shell.dispose();
        // A cancelled file dialog returns null, which is reported as a failure, and no file is
        // set.
        if (name == null) return XPCOM.NS_ERROR_FAILURE;
        
        nsString path = new nsString(name);
        int[] result = new int[1];
        int error = XPCOM.NS_NewLocalFile(path.getAddress(), false, result);
        // The native string is freed before the error check so that it is released on both paths.
        path.dispose();
        if (error != XPCOM.NS_OK) return error;
        
        // The new local file's pointer is written to aRetVal only when the caller supplied an
        // out-pointer.
        if (aRetVal != 0) {
            XPCOM.memmove(aRetVal, result, 4);
        }
        
        // Only a launcher kept by Show gets a progress dialog here.
        if (helperLauncher != null) {
            ShowProgressDialog(helperLauncher.getAddress(), aWindowContext);
        }
        
        return XPCOM.NS_OK;
    }
    
    public int ShowProgressDialog(int aLauncher, int aContext) {
        if (aLauncher == 0) return 0x80004001;
        
        Display display = Display.getCurrent();
        if (display == null) {
            display = Display.getDefault();
        }
        Shell shell = null;
        if (display != null) {
            shell = display.getActiveShell();
            if (shell == null) {
                shell = new Shell(display);
            }
        }
        if (shell == null) return 0x80004001;
        
        nsIHelperAppLauncher launcher = new nsIHelperAppLauncher(aLauncher);
        // Registering the listener vtable sends download progress and stop notifications to
        // OnProgressChange and OnStateChange.
        launcher.SetWebProgressListener(webProgressListener.getAddress());
        
        // Only one progress dialog is kept, and an earlier one is disposed before it is replaced.
        if (progressDialog != null) {
            progressDialog.dispose(); // Close progress dialog.
        }
        progressDialog = new ProgressDialog(shell, launcher);
        
        return XPCOM.NS_OK;
    }
    
    /**
     * A weak reference resolves to this same object, so QueryInterface answers the query and adds
     * a count when it succeeds.
     */
    int QueryReferent(int aIid, int aResult) {
        return QueryInterface(aIid, aResult);
    }

    /**
     * This object's own weak-reference vtable is handed out and counted like any other interface
     * pointer.
     */
    int GetWeakReference(int aReference) {
        int[] result = new int[]{weakReference.getAddress()};
        XPCOM.memmove(aReference, result, 4);
        AddRef();
        return XPCOM.NS_OK;
    }

    int OnStateChange(int aWebProgress, int aRequest, int aStateFlags, int aStatus) {
        // STATE_STOP is tested as a bit flag, so any notification that includes it closes the
        // dialog; clearing the field makes later progress calls do nothing.
        if ((aStateFlags & nsIWebProgressListener.STATE_STOP) != 0 && progressDialog != null) {
            progressDialog.close();
            progressDialog = null;
        }
        
        return XPCOM.NS_OK;
    }

    int OnProgressChange(int aWebProgress, int aRequest, int aCurSelfProgress, int aMaxSelfProgress, int aCurTotalProgress, int aMaxTotalProgress) {
        if (progressDialog != null) {
            // Only the total progress values reach the dialog; the per-request values are ignored.
            progressDialog.setRange(aCurTotalProgress, aMaxTotalProgress);
        }
        
        return XPCOM.NS_OK;
    }

    /**
     * Location, status and security changes are acknowledged with NS_OK and otherwise ignored.
     */
    int OnLocationChange(int aWebProgress, int aRequest, int aLocation) {
        return XPCOM.NS_OK;
    }

    int OnStatusChange(int aWebProgress, int aRequest, int aStatus, int aMessage) {
        return XPCOM.NS_OK;
    }

    int OnSecurityChange(int aWebProgress, int aRequest, int state) {
        return XPCOM.NS_OK;
    }
}
