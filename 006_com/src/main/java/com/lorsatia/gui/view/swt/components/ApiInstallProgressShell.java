package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.MarginConstants;
import com.lorsatia.gui.view.swt.MarginCorrectionConstants;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class ApiInstallProgressShell {
  
  private Shell shell;
  
  private Label iconLabel;
  private Label captionLabel;
  private Button cancelButton;
  private ProgressBar progressBar;
  private Button openInFinderButton;
  private Button errorDetailsButton;
  
  public ApiInstallProgressShell(){
    initShell();
  }

  private void initShell(){
    this.shell = new Shell(SwtGuiFacade.DISPLAY, SWT.TITLE | SWT.TOOL);
    // for the Mac, create a menuBar for the Shell.
    if (CocoaUIEnhancer.isMac()) {
      shell.setMenuBar(MenuFactory.buildMenuBar(shell));
    }
    // Set the shell icons
    MenuFactory.setShellIcon(shell);

    shell.setLayout(new FormLayout());
    InputStream imageIs = this.getClass().getClassLoader()
        .getResourceAsStream(strings[0]);
    Image pictureImage = new Image(SwtGuiFacade.DISPLAY, imageIs);
    this.iconLabel = new Label(shell, SWT.NONE);
    iconLabel.setImage(pictureImage);
    
    this.captionLabel = new Label(shell, SWT.WRAP);
    captionLabel.setText(strings[1]);
    
    this.cancelButton = new Button(shell, SWT.PUSH);
    cancelButton.setText(strings[3]);
    
    this.progressBar = new ProgressBar(shell, SWT.SMOOTH | SWT.INDETERMINATE);
    
    this.openInFinderButton = new Button(shell, SWT.PUSH);
    openInFinderButton.setText(strings[4]);
    openInFinderButton.setVisible(false);
    
    this.errorDetailsButton = new Button(shell, SWT.PUSH);
    errorDetailsButton.setText(strings[2]);
    errorDetailsButton.setVisible(false);
    
    /*
     * Layout
     */
    FormData formData = new FormData();
    formData.top = new FormAttachment(0, MarginConstants.large.y);
    formData.left = new FormAttachment(0, MarginConstants.large.x);
    iconLabel.setLayoutData(formData);
    
    formData = new FormData();
    formData.top = new FormAttachment(0, MarginCorrectionConstants.LABEL.calculateTopOffset(MarginConstants.large.y));
    formData.left = new FormAttachment(iconLabel, MarginCorrectionConstants.LABEL.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.large.x));
    formData.right = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
    formData.width=300;
    captionLabel.setLayoutData(formData);
    
    formData = new FormData();
    formData.top = new FormAttachment(captionLabel, MarginCorrectionConstants.PROGRESS_BAR.calculateTopOffset(MarginCorrectionConstants.LABEL, MarginConstants.large.y - MarginConstants.small.y));
    formData.left = new FormAttachment(iconLabel, MarginCorrectionConstants.PROGRESS_BAR.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.large.x));
    formData.right = new FormAttachment(100, MarginCorrectionConstants.PROGRESS_BAR.calculateRightOffset(-MarginConstants.large.x));
    formData.height = 20;
    progressBar.setLayoutData(formData);
    
    formData = new FormData();
    formData.top = new FormAttachment(progressBar, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginCorrectionConstants.PROGRESS_BAR, MarginConstants.large.y));
    formData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.y));
    formData.right = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
    cancelButton.setLayoutData(formData);
    
    formData = new FormData();
    formData.left = new FormAttachment(iconLabel, MarginCorrectionConstants.BUTTON.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.large.x));
    formData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.x));
    openInFinderButton.setLayoutData(formData);
    
    formData = new FormData();
    formData.left = new FormAttachment(iconLabel, MarginCorrectionConstants.BUTTON.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.large.x));
    formData.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.x));
    errorDetailsButton.setLayoutData(formData);

    shell.pack();
    
  }
  
  public void setSuccess(final String installDirectory){
    shell.getDisplay().asyncExec(new Runnable(){
      @Override
      public void run() {
        if(!shell.isDisposed()){
          captionLabel.setText(strings[1]);
          cancelButton.setText(strings[0]);
          shell.setDefaultButton(cancelButton);
          cancelButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
              shell.close();
            }
          });
          progressBar.setVisible(false);
          openInFinderButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
              Program.launch(installDirectory);
            }
          });
          openInFinderButton.setVisible(true);
        }
      }

      private static final String[] strings;
      // each encoded chunk is preceded by its length
      static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '\u0002';
        int index = -1;
        while (true) {
          index++;
          decoded[count++] = decode(184, toChars(encoded.substring(index, index + chunkLength)));
          if ((index += chunkLength) >= length) {
            break;
          }
          chunkLength = encoded.charAt(index);
        }
        strings = decoded;
      }

      private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // single characters carry an extra mask
        if (chars.length < 2) {
          chars[0] ^= 0xde;
        }
        return chars;
      }

      private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
          int mask;
          switch (i % 7) {
            case 0: mask = 34; break;
            case 1: mask = 96; break;
            case 2: mask = 30; break;
            case 3: mask = 168; break;
            case 4: mask = 58; break;
            case 5: mask = 112; break;
            default: mask = 222; break;
          }
          chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
      }
      
    });
  }
  
  public void setFailure(final String details){
    shell.getDisplay().asyncExec(new Runnable(){
      @Override
      public void run() {
        if(!shell.isDisposed()){
          captionLabel.setText(strings[0]);
          cancelButton.setText(strings[1]);
          shell.setDefaultButton(cancelButton);
          cancelButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
              shell.close();
            }
          });
          progressBar.setVisible(false);
          errorDetailsButton.setVisible(true);
          errorDetailsButton.addSelectionListener(new SelectionAdapter() {
            private static final String title = decode(222, toChars(""));
            
            @Override
            public void widgetSelected(SelectionEvent e) {
              new DialogShell(shell, DialogShell.Type.INFO, title, details, SWT.SHEET);
            }

            private static char[] toChars(String s) {
              char[] chars = s.toCharArray();
              // single characters carry an extra mask
              if (chars.length < 2) {
                chars[0] ^= 0xbc;
              }
              return chars;
            }

            private static String decode(int key, char[] chars) {
              for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                  case 0: mask = 238; break;
                  case 1: mask = 161; break;
                  case 2: mask = 98; break;
                  case 3: mask = 78; break;
                  case 4: mask = 169; break;
                  case 5: mask = 64; break;
                  default: mask = 188; break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
              }
              return new String(chars).intern();
            }
          });
        }
      }
      private static final String[] strings;
      // each encoded chunk is preceded by its length
      static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        char chunkLength = '.';
        int index = -1;
        while (true) {
          index++;
          decoded[count++] = decode(230, toChars(encoded.substring(index, index + chunkLength)));
          if ((index += chunkLength) >= length) {
            break;
          }
          chunkLength = encoded.charAt(index);
        }
        strings = decoded;
      }

      private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // single characters carry an extra mask
        if (chars.length < 2) {
          chars[0] ^= 0x20;
        }
        return chars;
      }

      private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
          int mask;
          switch (i % 7) {
            case 0: mask = 254; break;
            case 1: mask = 213; break;
            case 2: mask = 178; break;
            case 3: mask = 72; break;
            case 4: mask = 224; break;
            case 5: mask = 211; break;
            default: mask = 32; break;
          }
          chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
      }
    });
  }
  
  public Shell getShell(){
    return this.shell;
  }
  
  private static final String[] strings;
  // two encoded blocks, each made of length-prefixed chunks and decoded with its own key
  static {
    String[] decoded = new String[5];
    int count = 0;
    String encoded = "";
    int length = encoded.length();
    char chunkLength = ')';
    int index = -1;
    int key = 235;
    boolean secondBlock = false;
    while (true) {
      index++;
      decoded[count++] = decode(key, toChars(encoded.substring(index, index + chunkLength)));
      if ((index += chunkLength) < length) {
        chunkLength = encoded.charAt(index);
      } else if (!secondBlock) {
        encoded = "";
        length = encoded.length();
        chunkLength = '\u0006';
        index = -1;
        key = 118;
        secondBlock = true;
      } else {
        break;
      }
    }
    strings = decoded;
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    // single characters carry an extra mask
    if (chars.length < 2) {
      chars[0] ^= 0x5e;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0: mask = 82; break;
        case 1: mask = 168; break;
        case 2: mask = 69; break;
        case 3: mask = 135; break;
        case 4: mask = 202; break;
        case 5: mask = 102; break;
        default: mask = 94; break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
