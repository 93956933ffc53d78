package com.lorsatia.gui.view.swt.components;

import com.lorsatia.core.model.OutputMode;
import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.MarginConstants;
import com.lorsatia.gui.view.swt.MarginCorrectionConstants;

import java.io.File;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class NonDisplayableComparisonSuccessShell {
  Shell shell;
  ComparisonShell owner;

  // encoded texts of the dialog, decoded at class load
  private static final String[] STRINGS;
  // encoded texts of the error shown when the result cannot be opened
  private static final String[] ERROR_STRINGS;

  static {
    String[] decoded = new String[15];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char chunkLength = '\u0006';
    int pos = -1;
    int key = 191;
    boolean secondPart = false;
    while (true) {
      pos++;
      decoded[count++] = decode(key, toChars(data.substring(pos, pos + chunkLength)));
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      data = "";
      dataLength = data.length();
      chunkLength = '\u0004';
      pos = -1;
      key = 163;
    }
    STRINGS = decoded;

    String[] errorDecoded = new String[3];
    int errorCount = 0;
    String errorData = "";
    int errorDataLength = errorData.length();
    char errorChunkLength = '\u0002';
    int errorPos = -1;
    while (true) {
      errorPos++;
      errorDecoded[errorCount++] = decodeError(149, toErrorChars(errorData.substring(errorPos, errorPos + errorChunkLength)));
      if ((errorPos += errorChunkLength) >= errorDataLength) {
        break;
      }
      errorChunkLength = errorData.charAt(errorPos);
    }
    ERROR_STRINGS = errorDecoded;
  }

  public NonDisplayableComparisonSuccessShell(ComparisonShell owner, Program externalProgram, 
      File resultFile, OutputMode outputMode){
    this.owner = owner; 
    initShell(externalProgram, resultFile, outputMode);
  }

  private void initShell(Program program, File reportFile, OutputMode outputType) {
    // shell
    shell = new Shell(owner.getShell(), SWT.SHEET | SWT.TITLE | SWT.BORDER);
    if (CocoaUIEnhancer.isMac()) {
      shell.setMenuBar(MenuFactory.buildMenuBar(shell));
    }
    MenuFactory.setShellIcon(shell);
    shell.setLayout(new FormLayout());

    // image
    Image infoImage = null;
    try {
      if(CocoaUIEnhancer.isMac()){
        InputStream stream = this.getClass().getClassLoader().getResourceAsStream( STRINGS[2] );
        infoImage = new Image( SwtGuiFacade.DISPLAY, stream );
      } else {
        infoImage = CocoaUIEnhancer.getSizedSystemImage(SWT.ICON_INFORMATION);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    Composite labelComposite = new Composite(shell,SWT.NONE);
    labelComposite.setLayout(new FormLayout());

    Label imageLabel = new Label(labelComposite, SWT.NONE);
    imageLabel.setImage(infoImage);

    Label messageLabel = new Label(labelComposite, SWT.WRAP);
    messageLabel.setText(STRINGS[9]);
    FontData[] messageLabelFontdetails = messageLabel.getFont().getFontData();
    for (FontData fontData : messageLabelFontdetails) {
      if(CocoaUIEnhancer.isMac()){
        fontData.setHeight(13);
      }
      fontData.setStyle(SWT.BOLD);
    }
    messageLabel.setFont(new Font(shell.getDisplay(), messageLabelFontdetails));

    // info Label
    Label infoLabel = new Label( labelComposite, SWT.WRAP);
    String labelString = "";
    if(outputType == OutputMode.FOLDER){
      labelString = STRINGS[5] 
      + ( CocoaUIEnhancer.isMac()? STRINGS[10] : STRINGS[3] )
      + STRINGS[11] + CocoaUIEnhancer.getFileBrowserName() + STRINGS[12];
    } else {
      labelString = STRINGS[14];
    }
    infoLabel.setText(labelString);
    FontData[] fontData = infoLabel.getFont().getFontData();
    for (FontData d : fontData) {
      if(CocoaUIEnhancer.isMac()){
        d.setHeight(11);
      }
    }
    infoLabel.setFont(new Font(shell.getDisplay(), fontData));

    Button saveReportButton = new Button(shell, SWT.PUSH);
    saveReportButton.setText(STRINGS[4]);
    saveReportButton.addSelectionListener( new SelectionAdapter(){
      @Override
      public void widgetSelected(SelectionEvent e) {
        owner.displaySaveDialog( shell, 0 );
      }
    } );

    Button openBrowserButton = new Button(shell, SWT.PUSH);
    String buttonText = "";
    if(outputType == OutputMode.FOLDER){
      buttonText = ( CocoaUIEnhancer.isMac()? STRINGS[0] : STRINGS[13] )
      + STRINGS[11] + CocoaUIEnhancer.getFileBrowserName();
    } else if(program != null) {
      if(!CocoaUIEnhancer.isWindows()){
        buttonText = STRINGS[6] + program.getName();
      } else {
        buttonText = STRINGS[7] + program.getName();
      }
    } else {
      buttonText = STRINGS[1];
    }
    openBrowserButton.setText(buttonText);

    openBrowserButton.addSelectionListener( new SelectionAdapter(){
      @Override
      public void widgetSelected(SelectionEvent e) {
        if(outputType == OutputMode.FOLDER){
          File toOpen = owner.getResult();          
          if(!toOpen.isDirectory()){
            toOpen = toOpen.getParentFile();
          }
          CocoaUIEnhancer.openInFileBrowser(toOpen, owner.getResult());
        }
        else if(program != null) {
          program.execute(owner.getResult().getAbsolutePath());
        }
        else {
          new DialogShell(shell, DialogShell.Type.ERROR, ERROR_STRINGS[1], ERROR_STRINGS[2] 
              + owner.getResultPipelineRunner().getPipeline().getOutputType() + ERROR_STRINGS[0], SWT.NONE);
        }
      }
    });

    Button closeButton = new Button(shell, SWT.PUSH);
    closeButton.setText(STRINGS[8]);
    shell.setDefaultButton(closeButton);

    // close listeners
    closeButton.addSelectionListener(new SelectionListener(){
      public void widgetSelected(SelectionEvent e){
        shell.close();
      }

      public void widgetDefaultSelected(SelectionEvent e) {
      }
    });

    shell.addListener(SWT.Traverse, new Listener() {
      public void handleEvent(Event event) {
        switch(event.detail) {
        case SWT.TRAVERSE_ESCAPE:
          shell.close();
          event.detail = SWT.TRAVERSE_NONE;
          event.doit = false;
          break;
        }
      }
    });

    // positioning
    FormData imageLabelPositioning = new FormData();
    imageLabelPositioning.top = new FormAttachment(0, MarginConstants.large.y);
    imageLabelPositioning.left = new FormAttachment(0, MarginConstants.large.x);
    imageLabel.setLayoutData(imageLabelPositioning);

    // force a wrap and set a reasonable size for these labels.
    int infoWidth = 300;
    if(CocoaUIEnhancer.isMac()){
      infoWidth = 350;
    }

    FormData messageLabelPositioning = new FormData();
    messageLabelPositioning.top = new FormAttachment(0, MarginCorrectionConstants.LABEL.calculateTopOffset(MarginConstants.large.y));
    messageLabelPositioning.left = new FormAttachment(imageLabel, MarginCorrectionConstants.LABEL.calculateLeftOffset(MarginConstants.large.x));
    messageLabelPositioning.right = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
    messageLabelPositioning.width = infoWidth;
    messageLabel.setLayoutData(messageLabelPositioning);

    FormData infoLabelPositioning = new FormData();
    infoLabelPositioning.top = new FormAttachment(messageLabel, MarginCorrectionConstants.LABEL.calculateTopOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.y));
    infoLabelPositioning.left = new FormAttachment(imageLabel, MarginCorrectionConstants.LABEL.calculateLeftOffset(MarginConstants.large.x));
    infoLabelPositioning.right = new FormAttachment(100, MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
    infoLabelPositioning.bottom = new FormAttachment(100,MarginCorrectionConstants.LABEL.calculateBottomOffset(0));
    infoLabelPositioning.width = infoWidth;
    infoLabel.setLayoutData(infoLabelPositioning);

    FormData labelCompositePositioning = new FormData();
    labelCompositePositioning.left = new FormAttachment(0,0);
    labelCompositePositioning.right = new FormAttachment(100,0);
    labelCompositePositioning.top = new FormAttachment(0,0);
    labelComposite.setLayoutData(labelCompositePositioning);

    FormData openBrowserButtonPositioning = new FormData();
    openBrowserButtonPositioning.left = new FormAttachment(0, MarginCorrectionConstants.BUTTON.calculateLeftOffset(MarginConstants.large.x));
    openBrowserButtonPositioning.top = new FormAttachment(labelComposite,MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
    openBrowserButtonPositioning.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
    openBrowserButton.setLayoutData(openBrowserButtonPositioning);

    FormData saveReportButtonPositioning = new FormData();
    saveReportButtonPositioning.left = new FormAttachment(openBrowserButton, MarginCorrectionConstants.BUTTON.calculateLeftOffset(MarginCorrectionConstants.BUTTON, MarginConstants.small.x));
    saveReportButtonPositioning.top = new FormAttachment(labelComposite,MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
    saveReportButtonPositioning.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
    saveReportButton.setLayoutData(saveReportButtonPositioning);

    FormData closeButtonPositioning = new FormData();
    closeButtonPositioning.right = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
    closeButtonPositioning.top = new FormAttachment(labelComposite,MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
    closeButtonPositioning.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
    if(CocoaUIEnhancer.isMac()){
      closeButtonPositioning.width = 73;
    }
    closeButton.setLayoutData(closeButtonPositioning);

    shell.pack();
    shell.open();
  }

  public Shell getShell() {
    return shell;
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0xf0;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
      case 0:
        mask = 91;
        break;
      case 1:
        mask = 217;
        break;
      case 2:
        mask = 199;
        break;
      case 3:
        mask = 83;
        break;
      case 4:
        mask = 44;
        break;
      case 5:
        mask = 253;
        break;
      default:
        mask = 240;
        break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

  private static char[] toErrorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x61;
    }
    return chars;
  }

  private static String decodeError(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
      case 0:
        mask = 145;
        break;
      case 1:
        mask = 216;
        break;
      case 2:
        mask = 218;
        break;
      case 3:
        mask = 205;
        break;
      case 4:
        mask = 129;
        break;
      case 5:
        mask = 95;
        break;
      default:
        mask = 97;
        break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

}
