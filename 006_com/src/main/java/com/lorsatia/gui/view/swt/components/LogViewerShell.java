package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.view.swt.CocoaUIEnhancer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LogViewerShell {

  private Shell shell;
  private Display display;
  private Text logText;
  private static final String title = decode(238, toChars(""));
  
  public LogViewerShell(Display display) {
    this.display = display;
    initShell(display);
  }

  private void initShell(Display display) {
    shell = new Shell(display, SWT.CLOSE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.RESIZE);
    shell.setText(title);
    if (CocoaUIEnhancer.isMac()) {
      shell.setMenuBar(MenuFactory.buildMenuBar(shell));
    }
    MenuFactory.setShellIcon(shell);

    logText = new Text(shell, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.READ_ONLY);
    CocoaUIEnhancer.cocoaAutoHidingScrollBars(logText);

    shell.setLayout(new FormLayout());

    FormData logTextFd = new FormData();
    logTextFd.top = new FormAttachment(0, 0);
    logTextFd.bottom = new FormAttachment(100, 0);
    logTextFd.left = new FormAttachment(0, 0);
    logTextFd.right = new FormAttachment(100, 0);

    logText.setLayoutData(logTextFd);
    shell.setMinimumSize(200,  150);
    shell.setSize(550, 300);
  }
  
  public void updateLog(final String log) {
    display.asyncExec(new Runnable() {
      public void run() {
        if(!logText.isDisposed()) {
          logText.setText(log + "\n");
          logText.setSelection(logText.getCharCount() - 1);
        }
      }
    });
  }

  public Shell getShell() {
    return shell;
  }

  private static char[] toChars(String s) {
    char[] result = s.toCharArray();
    if (result.length < 2) {
      result[0] ^= '\u0073';
    }
    return result;
  }

  private static String decode(int k, char[] msg) {
    int i = 0;
    int len = msg.length;
    char[] dest = msg;
    while (len > i) {
      char c = dest[i];
      switch (i % 7) {
      case 0: c ^= k ^ '\u00d7';break;
      case 1: c ^= k ^ '\u00c1';break;
      case 2: c ^= k ^ '\u0007';break;
      case 3: c ^= k ^ '\u00f5';break;
      case 4: c ^= k ^ '\u00da';break;
      case 5: c ^= k ^ '\u00ef';break;
      case 6: c ^= k ^ '\u0073';break;
      }
      dest[i++] = c;
    }
    return new String(dest).intern();
  }

}
