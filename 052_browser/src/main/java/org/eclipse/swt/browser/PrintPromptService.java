/*
 * Implements the print prompt service that the embedded Mozilla engine calls for print and
 * page-setup dialogs. createCOMInterfaces builds two native interface tables whose slots forward
 * to the Java methods here. ShowPrintDialog and ShowPageSetup find a parent shell, which is the
 * active shell or a temporary one disposed afterwards, and open an SWT dialog over the caller's
 * settings, returning its status code. Progress and printer-properties requests are answered as
 * not implemented. A reference count kept by AddRef and Release disposes the native tables when it
 * drops to zero.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.ui.PageSetupDialog;
import org.eclipse.swt.browser.ui.PrintDialog;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIPrintOptions;
import org.eclipse.swt.internal.mozilla.nsIPrintSettings;
import org.eclipse.swt.internal.mozilla.nsIPrintingPromptService;
import org.eclipse.swt.internal.mozilla.nsIServiceManager;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

class PrintPromptService extends FactoryMember {

	public static final nsID NS_PRINTPROMPTSERVICE_CID =
		new nsID("E042570C-62DE-4BB6-A6E0-798E3C07B4DF"); //$NON-NLS-1$

	public static final String NS_PRINTPROMPTSERVICE_CONTRACTID = "@mozilla.org/embedcomp/printingprompt-service;1"; //$NON-NLS-1$

	private static final String NS_PRINTOPTIONS_CONTRACTID =
		"@mozilla.org/gfx/printsettings-service;1"; //$NON-NLS-1$

	private XPCOMObject supports, printPromptService;
	private int refCount = 0;

PrintPromptService() {
	createCOMInterfaces();
}

final int ShowPrinterProperties(int parent, int printer, int flags) {
	return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
}

final int ShowPrintDialog(int parent, int dialogTitle, int printSettings) {

	// On win32, when the factory holds a previous service in original, the request goes to it
	// unchanged and none of the SWT dialog code below runs.
	if (SWT.getPlatform().equals("win32") && original != null) //$NON-NLS-1$
		return ((nsIPrintingPromptService)original).ShowPrintDialog(parent, dialogTitle, printSettings);

	// A null settings pointer is rejected with a fixed error code before any shell is created.
	if (printSettings == 0) return -2147467260;

	/* Get the print dialog parent. */
	Display display = Display.getCurrent();
	// Display.getCurrent is null off a UI thread, so falling back to the default display still
	// gives a parent.
	if (display == null) display = Display.getDefault();
	Shell shell = null;
	Shell newShell = null;
	if (display != null) {
		shell = display.getActiveShell();
		if (shell == null) {
			// newShell marks a shell made by this method, so each exit path below disposes only
			// that one and never the application's active shell.
			shell = newShell = new Shell(display);
		}
	}
	
	if (shell == null) return XPCOM.NS_ERROR_NOT_IMPLEMENTED; // A Shell could not be created.
	
	int[] result = new int[1];
	// Every failure while looking up the print options service disposes the temporary shell before
	// returning its code.
	int rc = XPCOM.NS_GetServiceManager(result);
	if (rc != XPCOM.NS_OK) {
		if (newShell != null) newShell.dispose();
		return rc;
	}
	if (result[0] == 0) {
		if (newShell != null) newShell.dispose();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	nsIServiceManager serviceManager = new nsIServiceManager(result[0]);
	result[0] = 0;
	
	// null-terminated contract id
	byte[] contractIDBytes = NS_PRINTOPTIONS_CONTRACTID.getBytes();
	// The contract id is passed as a C string, so the buffer is one byte longer and its last byte
	// stays zero.
	byte[] contractID = new byte[contractIDBytes.length + 1];
	System.arraycopy(contractIDBytes, 0, contractID, 0, contractIDBytes.length);
	rc = serviceManager.GetServiceByContractID(contractID, nsIPrintOptions.NS_IPRINTOPTIONS_IID, result);
	// The service manager is released straight after the lookup because only the options object is
	// used afterwards.
	serviceManager.Release();
	if (rc != XPCOM.NS_OK) {
		if (newShell != null) newShell.dispose();
		return rc;
	}
	if (result[0] == 0) {
		if (newShell != null) newShell.dispose();
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}

	nsIPrintOptions printOptions = new nsIPrintOptions(result[0]);
	nsIPrintSettings settings = new nsIPrintSettings(printSettings);
	PrintDialog dialog = new PrintDialog(shell);
	rc = dialog.open(printOptions, settings);
	// The temporary shell and the options reference are both released once the dialog closes,
	// before its status is checked.
	if (newShell != null) newShell.dispose();
	printOptions.Release();
	if (rc != XPCOM.NS_OK) return rc;
	
	/* 
	* If no paper name could be read from the print settings,
	* the paper name is set to Letter.
	*/
	int[] retValue = new int [1];
	rc = settings.GetPaperName(retValue);
	// The char buffer is one longer than "Letter" so its trailing zero ends the wide string; when
	// this branch runs, the SetPaperName status replaces the earlier rc as the result.
	if (rc != XPCOM.NS_OK || retValue[0] == 0) {
		char[] paperName = "Letter".toCharArray(); //$NON-NLS-1$
		char[] paperNameBuffer = new char[paperName.length + 1];
		System.arraycopy(paperName, 0, paperNameBuffer, 0, paperName.length);
		rc = settings.SetPaperName(paperNameBuffer);
	}

	return rc;
}

final int ShowProgress(int parent, int listener, int dialog, int progress, int max, int value, int text, int flags) {
	return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
}

final int ShowPageSetup(int parent, int printSettings, int flags) {
	// Same null check as ShowPrintDialog, done before any shell is created.
	if (printSettings == 0) return -2147467260;

	/* Get the print dialog parent. */
	Display display = Display.getCurrent();
	if (display == null) display = Display.getDefault();
	Shell shell = null;
	Shell newShell = null;
	if (display != null) {
		shell = display.getActiveShell();
		if (shell == null) {
			shell = newShell = new Shell(display);
		}
	}
	
	if (shell == null) return XPCOM.NS_ERROR_NOT_IMPLEMENTED; // A Shell could not be created.
	nsIPrintSettings settings = new nsIPrintSettings(printSettings);
	PageSetupDialog dialog = new PageSetupDialog(shell);
	int rc = dialog.open(new nsIPrintSettings(printSettings));
	// The dialog's status is returned only after the temporary shell, if one was made, is
	// disposed.
	if (newShell != null) newShell.dispose();
	return rc;
}

private void createCOMInterfaces() {
	// Create each of the interfaces that this object implements
	supports = new XPCOMObject(new int[] {2,0,0}) {
		public int /*long*/ method0(int /*long*/[] args) {return QueryInterface(args[0], args[1]);}
		public int /*long*/ method1(int /*long*/[] args) {return AddRef();}
		public int /*long*/ method2(int /*long*/[] args) {return Release();}
	};

	// Slots 3 to 6 take 3, 8, 3 and 3 arguments, matching ShowPrintDialog, ShowProgress,
	// ShowPageSetup and ShowPrinterProperties in that order.
	printPromptService = new XPCOMObject(new int[] {2,0,0,3,8,3,3}) {
		public int /*long*/ method0(int /*long*/[] args) {return QueryInterface(args[0], args[1]);}
		public int /*long*/ method1(int /*long*/[] args) {return AddRef();}
		public int /*long*/ method2(int /*long*/[] args) {return Release();}
		public int /*long*/ method3(int /*long*/[] args) {return ShowPrintDialog(args[0], args[1], args[2]);}
		public int /*long*/ method4(int /*long*/[] args) {return ShowProgress(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);}
		public int /*long*/ method5(int /*long*/[] args) {return ShowPageSetup(args[0], args[1], args[2]);}
		public int /*long*/ method6(int /*long*/[] args) {return ShowPrinterProperties(args[0], args[1], args[2]);}
	};
}

public int AddRef() {
	refCount++;
	return refCount;
}

protected void disposeCOMInterfaces() {
	// Nulling each field after dispose lets a repeated call skip tables already disposed.
	if (supports != null) {
		supports.dispose();
		supports = null;
	}
	if (printPromptService != null) {
		printPromptService.dispose();
		printPromptService = null;
	}
	super.disposeCOMInterfaces();
}

int getAddress() {
	// The address handed out is that of the print prompt table, not the bare supports table.
	return printPromptService.getAddress();
}

public int QueryInterface(int /*long*/ riid, int /*long*/ ppvObject) {
	if (riid == 0 || ppvObject == 0) return XPCOM.NS_ERROR_NO_INTERFACE;

	nsID guid = new nsID();
	// The requested IID is read as 16 raw bytes from native memory before comparison.
	XPCOM.memmove(guid, riid, 16);
	
	if (guid.Equals(nsISupports.NS_ISUPPORTS_IID)) {
		//in->QueryInterface(iid, result)  = add ref this object, return object(s) requested
		// (Release returned object on error)
		XPCOM.memmove(ppvObject, new int /*long*/[] {supports.getAddress()}, 4);
		AddRef();
		return XPCOM.NS_OK;
	}
	if (guid.Equals(nsIPrintingPromptService.NS_IPRINTINGPROMPTSERVICE_IID)) {
		XPCOM.memmove(ppvObject, new int /*long*/[] {printPromptService.getAddress()}, 4);
		AddRef();
		return XPCOM.NS_OK;
	}

	// For an unknown IID the out slot is zeroed, so the caller never reads a leftover pointer.
	XPCOM.memmove(ppvObject, new int /*long*/[] {0}, 4);
	return XPCOM.NS_ERROR_NO_INTERFACE;
}

public int Release() {
	refCount--;
	// Reaching zero disposes both native tables and then the interfaces of the factory member.
	if (refCount == 0) disposeCOMInterfaces();
	return refCount;
}

}
