package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.LicenseAgreementShellMediator;
import com.lorsatia.gui.view.swt.MarginConstants;
import com.lorsatia.gui.view.swt.MarginCorrectionConstants;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class LicenseAgreementShell {

  private Shell shell;

  private static final String[] strings;

  public LicenseAgreementShell(Display display, LicenseAgreementShellMediator licenseAgreementShellMediator, boolean displayAgreementButtons) {
    this.licenseAgreementShellMediator = licenseAgreementShellMediator;
    this.displayAgreementButtons = displayAgreementButtons;
    initShell(display);
  }

  private void initShell(Display display) {

    shell = new Shell(display);
    shell.setText(strings[7]);
    if (CocoaUIEnhancer.isMac()) {
      shell.setMenuBar(MenuFactory.buildMenuBar(shell));
    }
    MenuFactory.setShellIcon(shell);
    tabFolder = new TabFolder(shell, SWT.NONE);
    
    TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
    tabItem.setText(strings[4]);
    final ScrolledComposite browserScroller = new ScrolledComposite (tabFolder, SWT.V_SCROLL | SWT.BORDER);
    tabItem.setControl(browserScroller);
    final Browser licenseBrowser = new Browser(browserScroller, SWT.NONE);
    browserScroller.setContent(licenseBrowser);
    browserScroller.setExpandVertical(true);
    browserScroller.setExpandHorizontal(true);
    browserScroller.addControlListener(new ControlAdapter() {
      public void controlResized(ControlEvent e) {
        browserScroller.setMinSize(licenseBrowser.computeSize(SWT.DEFAULT, SWT.DEFAULT));
      }
    });
    
    TabItem tabItem2 = new TabItem(tabFolder, SWT.NONE);
    tabItem2.setText(strings[3]);
    final ScrolledComposite thirdPartiesBrowserScroller = new ScrolledComposite (tabFolder, SWT.V_SCROLL | SWT.BORDER);
    tabItem2.setControl(thirdPartiesBrowserScroller);
    final Browser thirdPartiesBrowser = new Browser(thirdPartiesBrowserScroller, SWT.NONE);
    thirdPartiesBrowserScroller.setContent(thirdPartiesBrowser);
    thirdPartiesBrowserScroller.setExpandVertical(true);
    thirdPartiesBrowserScroller.setExpandHorizontal(true);
    thirdPartiesBrowserScroller.addControlListener(new ControlAdapter() {
      public void controlResized(ControlEvent e) {
        thirdPartiesBrowserScroller.setMinSize(thirdPartiesBrowser.computeSize(SWT.DEFAULT, SWT.DEFAULT));
      }
    });

    try {
      File resourceFolder;
      resourceFolder = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();

      licenseBrowser.setUrl(new File(resourceFolder, strings[1]).getAbsolutePath());
      thirdPartiesBrowser.setUrl(new File(resourceFolder, strings[0]).getAbsolutePath()); 
      System.err.println("");
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    tabFolder.addMouseListener(new MouseAdapter() {
      public void mouseDown(MouseEvent mouseEvent) {
        while(licenseBrowser.isBackEnabled()) {
          licenseBrowser.back();
        }
        while(thirdPartiesBrowser.isBackEnabled()) {
          thirdPartiesBrowser.back();
        }
      }
    });

    shell.setLayout(new FormLayout());
    if(displayAgreementButtons) {
      // Agree button
      Button agreeButton = new Button(shell, SWT.PUSH);
      agreeButton.setText(strings[2]);
      agreeButton.addSelectionListener(new SelectionAdapter() {
        private final String notification = decode(6, toChars(""));

        @SuppressWarnings("synthetic-access")
        public void widgetSelected(SelectionEvent selectionEvent) {
          licenseAgreementShellMediator.sendNotification(notification);
        }

        private char[] toChars(String s) {
          char[] result = s.toCharArray();
          if (result.length < 2) {
            result[0] ^= '\u00a0';
          }
          return result;
        }

        private String decode(int k, char[] msg) {
          int i = 0;
          int len = msg.length;
          char[] dest = msg;
          while (len > i) {
            char c = dest[i];
            switch (i % 7) {
            case 0: c ^= k ^ '\u00ee';break;
            case 1: c ^= k ^ '\u00e8';break;
            case 2: c ^= k ^ '\u0020';break;
            case 3: c ^= k ^ '\u0075';break;
            case 4: c ^= k ^ '\u00a6';break;
            case 5: c ^= k ^ '\u008e';break;
            case 6: c ^= k ^ '\u00a0';break;
            }
            dest[i++] = c;
          }
          return new String(dest).intern();
        }
      });
      // Disagree button
      Button disagreeButton = new Button(shell, SWT.PUSH);
      disagreeButton.setText(strings[5]);
      disagreeButton.addSelectionListener(new SelectionAdapter() {
        private final String notification = decode(80, toChars(""));

        @SuppressWarnings("synthetic-access")
        public void widgetSelected(SelectionEvent selectionEvent) {
          licenseAgreementShellMediator.sendNotification(notification);
        }

        private char[] toChars(String s) {
          char[] result = s.toCharArray();
          if (result.length < 2) {
            result[0] ^= '\u008a';
          }
          return result;
        }

        private String decode(int k, char[] msg) {
          int i = 0;
          int len = msg.length;
          char[] dest = msg;
          while (len > i) {
            char c = dest[i];
            switch (i % 7) {
            case 0: c ^= k ^ '\u008a';break;
            case 1: c ^= k ^ '\u004e';break;
            case 2: c ^= k ^ '\u0013';break;
            case 3: c ^= k ^ '\u0088';break;
            case 4: c ^= k ^ '\u00cc';break;
            case 5: c ^= k ^ '\u00c0';break;
            case 6: c ^= k ^ '\u008a';break;
            }
            dest[i++] = c;
          }
          return new String(dest).intern();
        }
      });
      
      FormData data;
      data = new FormData();
      data.left = new FormAttachment(0,MarginCorrectionConstants.TAB_FOLDER.calculateLeftOffset(MarginConstants.large.x));
      data.right = new FormAttachment(100,MarginCorrectionConstants.TAB_FOLDER.calculateRightOffset(-MarginConstants.large.x));
      data.top = new FormAttachment(0,MarginCorrectionConstants.TAB_FOLDER.calculateTopOffset(MarginConstants.large.y));
      data.bottom = new FormAttachment(agreeButton,-MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
      tabFolder.setLayoutData(data);
      FormData browserData = new FormData();
      browserData.left = new FormAttachment(0,MarginConstants.large.x);
      browserData.right = new FormAttachment(100,-MarginConstants.large.x);
      browserData.top = new FormAttachment(0,MarginConstants.large.y);
      browserData.bottom = new FormAttachment(100,-MarginConstants.large.y);
      browserScroller.setLayoutData(browserData);
      FormData thirdPartiesBrowserData = new FormData();
      thirdPartiesBrowserData.left = new FormAttachment(0,MarginConstants.large.x);
      thirdPartiesBrowserData.right = new FormAttachment(100,-MarginConstants.large.x);
      thirdPartiesBrowserData.top = new FormAttachment(0,MarginConstants.large.y);
      thirdPartiesBrowserData.bottom = new FormAttachment(100,-MarginConstants.large.y);
      thirdPartiesBrowserScroller.setLayoutData(thirdPartiesBrowserData);
      FormData agreeButtonData = new FormData();
      agreeButtonData.bottom = new FormAttachment(100,MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
      agreeButtonData.right = new FormAttachment(100,MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
      agreeButton.setLayoutData(agreeButtonData);
      FormData disagreeButtonData = new FormData();
      disagreeButtonData.bottom = new FormAttachment(100,MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
      disagreeButtonData.right = new FormAttachment(agreeButton,MarginCorrectionConstants.BUTTON.calculateBottomOffset(MarginCorrectionConstants.BUTTON,-MarginConstants.small.x));
      disagreeButton.setLayoutData(disagreeButtonData);
    } else {
      // OK button
      Button okButton = new Button(shell, SWT.PUSH);
      okButton.setText(strings[6]);
      okButton.addSelectionListener(new SelectionAdapter() {
        @SuppressWarnings("synthetic-access")
        public void widgetSelected(SelectionEvent selectionEvent) {
          shell.close();
        }
      });
      
      FormData data;
      data = new FormData();
      data.left = new FormAttachment(0,MarginCorrectionConstants.TAB_FOLDER.calculateLeftOffset(MarginConstants.large.x));
      data.right = new FormAttachment(100,MarginCorrectionConstants.TAB_FOLDER.calculateRightOffset(-MarginConstants.large.x));
      data.top = new FormAttachment(0,MarginCorrectionConstants.TAB_FOLDER.calculateTopOffset(MarginConstants.large.y));
      data.bottom = new FormAttachment(okButton,MarginCorrectionConstants.TAB_FOLDER.calculateBottomOffset(MarginCorrectionConstants.BUTTON,-MarginConstants.large.y));
      tabFolder.setLayoutData(data);
      FormData browserData = new FormData();
      browserData.left = new FormAttachment(0,MarginConstants.large.x);
      browserData.right = new FormAttachment(100,-MarginConstants.large.x);
      browserData.top = new FormAttachment(0,MarginConstants.large.y);
      browserData.bottom = new FormAttachment(100,-MarginConstants.large.y);
      browserScroller.setLayoutData(browserData);
      FormData thirdPartiesBrowserData = new FormData();
      thirdPartiesBrowserData.left = new FormAttachment(0,MarginConstants.large.x);
      thirdPartiesBrowserData.right = new FormAttachment(100,-MarginConstants.large.x);
      thirdPartiesBrowserData.top = new FormAttachment(0,MarginConstants.large.y);
      thirdPartiesBrowserData.bottom = new FormAttachment(100,-MarginConstants.large.y);
      thirdPartiesBrowserScroller.setLayoutData(thirdPartiesBrowserData);
      FormData okButtonData = new FormData();
      okButtonData.bottom = new FormAttachment(100,MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
      okButtonData.right = new FormAttachment(100,MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
      okButton.setLayoutData(okButtonData);
    }
  }
  
  public Shell getShell() {
    return shell;
  }

  // Fields
  private TabFolder tabFolder;
  private LicenseAgreementShellMediator licenseAgreementShellMediator;
  private boolean displayAgreementButtons;

  // Decodes the shell's texts from length-prefixed encoded chunks
  static {
    String[] decoded = new String[8];
    int index = 0;
    String encoded = "";
    int encodedLength = "".length();
    char chunkLength = '%';
    int position = -1;
    outer: while (true) {
      int key = 221;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        String value = decode(key, toChars(chunk));
        switch (stage) {
        case 0:
          decoded[index++] = value;
          if ((position += chunkLength) < encodedLength) {
            chunkLength = encoded.charAt(position);
            break;
          }
          strings = decoded;
          break outer;
        default:
          decoded[index++] = value;
          if ((position += chunkLength) < encodedLength) {
            chunkLength = encoded.charAt(position);
            continue outer;
          }
          encoded = "";
          encodedLength = "".length();
          chunkLength = '\u0005';
          position = -1;
          break;
        }
        key = 137;
        position++;
        chunk = encoded.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }

  private static char[] toChars(String s) {
    char[] result = s.toCharArray();
    if (result.length < 2) {
      result[0] ^= '\u0097';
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
      case 0: c ^= k ^ '\u0024';break;
      case 1: c ^= k ^ '\u00d3';break;
      case 2: c ^= k ^ '\u00d7';break;
      case 3: c ^= k ^ '\u007a';break;
      case 4: c ^= k ^ '\u00d2';break;
      case 5: c ^= k ^ '\u00e7';break;
      case 6: c ^= k ^ '\u0097';break;
      }
      dest[i++] = c;
    }
    return new String(dest).intern();
  }
}
