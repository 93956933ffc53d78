package org.eclipse.swt.browser.ui;

import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.mozilla.XPCOM;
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
 * The ProgressDialog indicates the progress of a download of a file. If the user cancels
 * from this dialog, the download is canceled.
 */
public class ProgressDialog extends Dialog {
    /**
     * Scale of the progress bar, giving 0.1% steps.
     */
    private static final int PROGRESS_MAX = 1000;
    private ResourceBundle rcBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.ui.dialogs"); //$NON-NLS-1$
    Shell shell;
    nsIHelperAppLauncher helperLauncher;
    private ProgressBar progressIndicator;
    
  /**
   * Creates a new <code>ProgressDialog</code> for the specified parent
   * <code>Shell</code>.
   * 
   * @param parent - the parent shell in which this dialog is located
   * @param helperLauncher - the <code>helperLauncher</code> of the download which
   * 		provided by Mozilla.
   */
  public ProgressDialog(Shell parent, nsIHelperAppLauncher helperLauncher) {
    super(parent,SWT.NONE);
    setText(rcBundle.getString("FileDownload")); //$NON-NLS-1$
    this.helperLauncher = helperLauncher;
    // Held for the dialog's lifetime and released exactly once in dispose().
    this.helperLauncher.AddRef();
  }

  /**
   * Closes the progress window of the download and disposes the dialog.
   */
  public void close() {
      // no need to cancel download if it has completed
      if (helperLauncher != null)
          helperLauncher.CloseProgressWindow();
      // Runs after CloseProgressWindow because dispose() drops the launcher reference.
      dispose();
  }

  /**
   * Disposes the Eclipse objects and release the Mozilla references.
   */
  public void dispose() {
      // Nulling the fields makes repeated dispose() calls do nothing.
      if (helperLauncher != null) {
          helperLauncher.Release();
          helperLauncher = null;
      }
      
      if (shell != null) {
          if(!shell.isDisposed()) shell.dispose();
          shell = null;
      }
  }

  /**
   * Creates and opens the <code>Shell</code> the first time it is called,
   * and updates the progress status.
   * 
   * @param value - the value of the current state of the download progress
   * @param maximum - the maximum value of the progress
   */
  public void setRange(int value, int maximum) {
      // The shell is built on the first progress update, not in the constructor.
      if (shell == null)
          createControlsAndShow();
          
      if (progressIndicator != null && !progressIndicator.isDisposed()) {
          // E.g. 3 of 12 units gives 250. With maximum 0 the quotient is Infinity, clamped to
          // PROGRESS_MAX, or NaN, cast to 0.
          int progress = (int)(((double)value / maximum) * PROGRESS_MAX);
          if (progress > PROGRESS_MAX) progress = PROGRESS_MAX;
          // The bar only moves forward; smaller values are ignored.
          if (progressIndicator.getSelection() < progress)
              progressIndicator.setSelection(progress);
      }
  }
  
  /**
   * Creates the controls in the <code>Shell</code> and opens it.
   */
  private void createControlsAndShow() {
    // Title and border only, with no SWT.CLOSE, so the shell goes away through Cancel, close() or
    // dispose().
    shell = new Shell(getParent(),SWT.BORDER|SWT.TITLE);
    shell.setText(getText());
    
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    shell.setLayout(layout);
    
    GridData urlLabelData = new GridData();
    Label urlLabel = new Label(shell,SWT.NONE);
    urlLabel.setText(rcBundle.getString("URL")); //$NON-NLS-1$
    urlLabel.setFont(shell.getFont());
    urlLabel.setLayoutData(urlLabelData);
    
    // Get the URL
    String location = ""; //$NON-NLS-1$
    // If any step fails, location stays empty and the URL field shows nothing.
    int[] rv = new int[1];
    int result = helperLauncher.GetSource(rv);
    if (result == XPCOM.NS_OK && rv[0] != 0) {
        nsIURI srcURI = new nsIURI(rv[0]);
        int wString = XPCOM.nsCString_new();
        result = srcURI.GetSpec(wString);
        // Released right after GetSpec; only the copied spec is used afterwards.
        srcURI.Release();
        if (result == XPCOM.NS_OK) {
            int size = XPCOM.nsCString_Length(wString);
            XPCOM.nsCString_get(wString);
            int aString = XPCOM.nsCString_get(wString);
            byte[] buffer = new byte[size];
            XPCOM.memmove(buffer, aString, size);
            // The bytes are decoded with the platform default charset.
            location = new String(buffer);
            XPCOM.nsCString_delete(wString);
        }
    }
    
    GridData urlTextData = new GridData();
    urlTextData.horizontalAlignment = SWT.FILL;
    Text urlText = new Text(shell,SWT.MULTI|SWT.WRAP|SWT.READ_ONLY|SWT.BORDER);
    urlText.setFont(shell.getFont());
    urlText.setText(location);
    urlText.setLayoutData(urlTextData);

    GridData progressLabelData = new GridData();
    Label progressLabel = new Label(shell,SWT.NONE);
    progressLabel.setText(rcBundle.getString("PROGRESS")); //$NON-NLS-1$
    progressLabel.setFont(shell.getFont());
    progressLabel.setLayoutData(progressLabelData);

    GridData progressData = new GridData();
    progressData.horizontalAlignment = SWT.FILL;
    progressIndicator = new ProgressBar(shell,SWT.HORIZONTAL);
    progressIndicator.setMinimum(0);
    progressIndicator.setMaximum(PROGRESS_MAX);
    progressIndicator.setSelection(0);
    progressIndicator.setLayoutData(progressData);

    GridData cancelData = new GridData();
    cancelData.horizontalAlignment = GridData.END;
    cancelData.horizontalSpan = 2;
    Button cancelBtn = new Button(shell,SWT.PUSH);
    cancelBtn.setLayoutData(cancelData);
    cancelBtn.setText(rcBundle.getString("cmdCancel")); //$NON-NLS-1$
    cancelBtn.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          // Cancels the download before dispose() releases the launcher.
          if (helperLauncher != null)
              helperLauncher.Cancel();
          dispose();
        }		
      });
      
      shell.pack();
      
      final Point minimumSize = shell.getSize();
      
      // Position the dialog within the parent frame
      Rectangle parentFrameBounds = shell.getParent().getBounds();
      Rectangle myBounds = shell.getBounds();
      myBounds.x = parentFrameBounds.x + parentFrameBounds.width / 6;
      myBounds.y = parentFrameBounds.y + parentFrameBounds.height / 6;
      shell.setBounds(myBounds);

      // sink resize so we don't allow the dialog to be smaller than what
      // pack returns. We shouldn't allow resizing
      // smaller than what we are initially showing.
      shell.addControlListener(new ControlAdapter() {
            public void controlResized(ControlEvent event) {
                Point currentSize = shell.getSize();
                if (currentSize.x < minimumSize.x || currentSize.y < minimumSize.y)
                    shell.setSize(minimumSize);
            }
           });
    
    shell.open();
  }
}
