package org.eclipse.swt.browser.ui;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsICancelable;
import org.eclipse.swt.internal.mozilla.nsIHelperAppLauncher;
import org.eclipse.swt.internal.mozilla.nsIURI;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Instances of this class represent a Progress dialog window.
 * This implementation offers a dialog window local to the parent shell.
 */
public class ProgressDialog extends Dialog {
	/**
	 * Progress is scaled to 0..1000 so long byte counts fit the int-based bar.
	 */
	private static final int PROGRESS_MAX = 1000;
	// XPCOM error code passed when the download is cancelled
	private static final int NS_ERROR_ABORT = 0x80004004;
	private ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs");
	nsICancelable cancelable;
	/* the launcher of a download started through HelperAppLauncherService, instead of cancelable */
	nsIHelperAppLauncher helperLauncher;
	Shell shell;
	private ProgressBar progressIndicator;
	String url = "";
/**
 * Constructs a new instance of the <code>ProgressDialog</code> class.
 *
 * @param parent a shell which will be the parent of the new instance
 */
public ProgressDialog (Shell parent, String url, String nativeTargetFile, nsICancelable cancelable) {
	super(parent, 0);
	setText(rcBundle.getString("FileDownload"));
	this.url = url;
	this.cancelable = cancelable;
	// Holds a reference for the dialog's lifetime, which close() releases. cancelable must not be
	// null here.
	this.cancelable.AddRef();
}

/**
 * A progress dialog for the download of helperLauncher, whose source URL it shows. Cancel cancels
 * the download; close() closes the launcher's progress window too.
 */
public ProgressDialog (Shell parent, nsIHelperAppLauncher helperLauncher) {
	super(parent, 0);
	setText(rcBundle.getString("FileDownload"));
	this.helperLauncher = helperLauncher;
	this.helperLauncher.AddRef();
	int[] rv = new int[1];
	if (helperLauncher.GetSource(rv) == XPCOM.NS_OK && rv[0] != 0) {
		nsIURI srcURI = new nsIURI(rv[0]);
		int spec = XPCOM.nsEmbedCString_new();
		if (srcURI.GetSpec(spec) == XPCOM.NS_OK) {
			byte[] buffer = new byte[XPCOM.nsEmbedCString_Length(spec)];
			XPCOM.memmove(buffer, XPCOM.nsEmbedCString_get(spec), buffer.length);
			url = new String(buffer);
		}
		XPCOM.nsEmbedCString_delete(spec);
		srcURI.Release();
	}
}

/**
 * Releases the download without closing its progress window, and disposes the dialog.
 */
public void dispose(){
	if (helperLauncher != null){
		helperLauncher.Release();
		helperLauncher = null;
	}
	close();
}

/**
 * Closes the window. 
 */
public void close(){
	if (helperLauncher != null){
		helperLauncher.CloseProgressWindow();
		dispose();
	}
	// cancelable is released and cleared before the shell closes, so the dispose listener does not
	// cancel a download that close() ends. A second call does nothing.
	if (cancelable != null){
		cancelable.Release();
		cancelable = null;
	}
	if ((shell != null) && (!shell.isDisposed())){
		shell.close();
		shell = null;
	}
}

/**
 * Updates the progress bar, creating and showing the dialog on the first call.
 */
public void setRange(long current, long maximum){
	if (shell == null){
		//Create the controls on first call of this method only.
		createControlsAndShow();
	}
	if ((progressIndicator != null) && (!progressIndicator.isDisposed())){
		// For example, 250 of 1000 bytes gives 250. A zero maximum yields NaN or infinity, which
		// cast to 0 or Integer.MAX_VALUE, and the latter is clamped to 1000.
		int value = (int)(((double)current/(double)maximum) * PROGRESS_MAX);
		if (value > PROGRESS_MAX){
			value = PROGRESS_MAX;
		}
		// The bar only moves forward, so a smaller value is ignored.
		if (progressIndicator.getSelection() < value){
			progressIndicator.setSelection(value);
		}
	}
}

/**
 * Creates the controls of dialog. Called when setRange() 
 * function is called first time.
 */
private void createControlsAndShow(){
	// Without SWT.CLOSE the title bar has no close button, leaving Cancel as the way out.
	shell = new Shell(getParent(), SWT.BORDER | SWT.TITLE);
	shell.setText(getText());
	
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 2;
	shell.setLayout(gridLayout);

	// URL text field
	GridData gd = new GridData();
	Label label = new Label(shell, SWT.NONE);
	label.setText(rcBundle.getString("URL"));
	label.setFont(shell.getFont());
	label.setLayoutData(gd);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	Text text = new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.BORDER);
	text.setFont(shell.getFont());
	text.setText(url);
	text.setLayoutData(gd);
	
	// Progress bar
	gd = new GridData();
	label = new Label(shell, SWT.NONE);
	label.setText(rcBundle.getString("PROGRESS"));
	label.setFont(shell.getFont());
	label.setLayoutData(gd);

	gd = new GridData();
	gd.horizontalAlignment = GridData.FILL;
	progressIndicator = new ProgressBar(shell, SWT.HORIZONTAL);
	progressIndicator.setMinimum(0);
	progressIndicator.setMaximum(PROGRESS_MAX);
	progressIndicator.setSelection(0);
	progressIndicator.setLayoutData(gd);
	
	// the cancel button
	gd = new GridData();
	gd.horizontalAlignment = GridData.END;
	gd.horizontalSpan = 2;
	Button btn = new Button(shell, SWT.PUSH);
	btn.setLayoutData(gd);
	btn.setText(rcBundle.getString("cmdCancel"));
	btn.addSelectionListener(new SelectionAdapter() 	{
		public void widgetSelected(SelectionEvent e) {
			if (cancelable != null){
				cancelable.Cancel(NS_ERROR_ABORT);
			}
			if (helperLauncher != null){
				helperLauncher.Cancel();
			}
			// close() clears cancelable before disposing the shell, so Cancel is sent once, here.
			close();
		}
	});
	
	shell.pack();

	final Point minimumSize = shell.getSize();
	Rectangle parentRect = shell.getParent().getBounds();
    Rectangle rect = shell.getBounds();
    rect.x = parentRect.x + parentRect.width / 6;
    rect.y = parentRect.y + parentRect.height / 6;
    shell.setBounds(rect);

	shell.addControlListener(new ControlAdapter() {
		public void controlResized(ControlEvent e) {
			Point size = shell.getSize();
			if (size.x < minimumSize.x || size.y < minimumSize.y) {
				shell.setSize(Math.max(size.x, minimumSize.x), Math.max(size.y, minimumSize.y));
			}
		}
	});

	// cancelable or helperLauncher is still set here only when the shell goes away other than through
	// close(), for example with its parent. The download is then aborted and the reference released.
	shell.addDisposeListener(new DisposeListener(){
		public void widgetDisposed(DisposeEvent e){
			if (cancelable != null){
				cancelable.Cancel(NS_ERROR_ABORT);
				cancelable.Release();
				cancelable = null;
			}
			if (helperLauncher != null){
				helperLauncher.Cancel();
				helperLauncher.Release();
				helperLauncher = null;
			}
		}
	});

	shell.open();
}
}
