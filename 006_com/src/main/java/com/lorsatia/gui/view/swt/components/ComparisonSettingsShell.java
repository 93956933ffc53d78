package com.lorsatia.gui.view.swt.components;

import com.lorsatia.core.model.parameters.ParameterProxy;
import com.lorsatia.core.model.parameters.SimpleParameterProxy;
import com.lorsatia.core.model.parameters.ChoiceParameterProxy;
import com.lorsatia.core.model.parameters.ValueParameterProxy;
import com.lorsatia.core.model.PipelineProxy;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.MarginConstants;
import com.lorsatia.gui.view.swt.MarginCorrectionConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.NSRoundRectBezelStyleButton;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ComparisonSettingsShell {
  
  private Shell shell;
  private ComparisonShell comparisonShell;

  private List<TableEditor> currentEditors;
  
  private Label pipelineLabel;
  private Combo pipelineCombo;
  private Label documentALabel;
  private Combo documentATypeCombo;
  private Combo documentAFileText;
  private Button documentAFileChooser;
  private Text documentAText;
  private Button documentATextEditButton;
  private Label documentBLabel;
  private Combo documentBTypeCombo;
  private Combo documentBFileText;
  private Button documentBFileChooser;
  private Text documentBText;
  private Button documentBTextEditButton;
  private Table configTable;
  private TableColumn optionColumn;
  private TableColumn valueColumn;
  private Button closeButton;
  private Button compareButton;

  private EditShell editShellA;
  private EditShell editShellB;

  private static final String[] STRINGS;

  // decodes the encoded string table
  static {
    String[] decoded = new String[14];
    int index = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0003';
    int position = -1;
    outer: while (true) {
      int key = 159;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        String value = decode(key, toChars(chunk));
        switch (pass) {
          case 0:
            decoded[index++] = value;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              break;
            }
            STRINGS = decoded;
            break outer;
          default:
            decoded[index++] = value;
            if ((position += chunkLength) < packedLength) {
              chunkLength = packed.charAt(position);
              continue outer;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\t';
            position = -1;
            break;
        }
        key = 170;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        pass = 0;
      }
    }
  }

  public ComparisonSettingsShell(ComparisonShell comparisonShell) {
    this.comparisonShell = comparisonShell;
  }
  

  public Shell getShell() {
    return shell;
  }
  void initShell() {
    shell = new Shell(comparisonShell.getShell(), SWT.SHEET | SWT.RESIZE);
    currentEditors = new ArrayList<TableEditor>();
    if(CocoaUIEnhancer.isMac()) {
      // make menu bar for Mac OS X
      shell.setMenuBar(MenuFactory.buildMenuBar(shell, comparisonShell));
    }
    MenuFactory.setShellIcon(shell);
    shell.setText(STRINGS[2]);
    shell.setLayout(new FormLayout());
    if (comparisonShell.getPipelineFactoryProxy().getPipelines().size() > 1) {
      buildPipelineRow();
    }
    buildDocumentARow();
    buildDocumentBRow();
    buildConfigRow();
    buildButtonRow();
    layout(true);
    populateValues();
    shell.setFocus();
  }
  
  

  private void populateValues() {
    if (comparisonShell.getCurrentPipelineRunner() != null) {
      if (comparisonShell.getPipelineFactoryProxy().getPipelines().size() > 1) {
        pipelineCombo.setText(comparisonShell.getCurrentPipelineRunner().getPipeline().getName());;
      }
      updateParameters();
    } else if (comparisonShell.getPipelineFactoryProxy().getDefaultEntry() != null) {
      comparisonShell.setCurrentPipelineRunner(comparisonShell.getPipelineFactoryProxy().getDefaultEntry().createRunner());
      if (comparisonShell.getPipelineFactoryProxy().getPipelines().size() > 1) {
        pipelineCombo.setText(comparisonShell.getCurrentPipelineRunner().getPipeline().getName());;
      }
      updateParameters();
    }
    updateFileList();
    if (comparisonShell.getMediator().isDisplayableResult()) {
      if (comparisonShell.getDocumentAText() != null) {
        documentAText.setText(comparisonShell.getDocumentAText());
        documentAText.setToolTipText(comparisonShell.getDocumentAText());
      }
      if (comparisonShell.getDocumentBText() != null) {
        documentBText.setText(comparisonShell.getDocumentBText());
        documentBText.setToolTipText(comparisonShell.getDocumentBText());
      }
    }
    comparisonShell.updateCompareButton();
  }


  private void updateFileList() {
    documentAFileText.removeAll();
    documentBFileText.removeAll();
    String documentAFile = comparisonShell.getDocumentAFile();
    String documentBFile = comparisonShell.getDocumentBFile();
    for (String file : comparisonShell.getPipelineFactoryProxy().getRecentFiles()) {
      documentAFileText.add(file);
      documentBFileText.add(file);
    }
    if (documentAFile != null && !documentAFile.trim().equals("")) {
      if (!comparisonShell.getPipelineFactoryProxy().getRecentFiles().contains(documentAFile)) {
        documentAFileText.add(documentAFile, 0);
      }
      documentAFileText.setText(documentAFile);
      documentAFileText.setToolTipText(documentAFile);
    }
    if (documentBFile != null && !documentBFile.trim().equals("")) {
      if (!comparisonShell.getPipelineFactoryProxy().getRecentFiles().contains(documentBFile)) {
        documentBFileText.add(documentBFile, 0);
      }
      documentBFileText.setText(documentBFile);
      documentBFileText.setToolTipText(documentBFile);
    }
  }

  private void layout(boolean first) {
    if (comparisonShell.getPipelineFactoryProxy().getPipelines().size() > 1) {
      layoutPipelineRow();
    }
    layoutDocumentARow();
    layoutDocumentBRow();
    layoutConfigRow();
    layoutButtonRow();
    if (first) {
      shell.pack();
      shell.setMinimumSize(shell.computeSize(520, SWT.DEFAULT));
    } else {
      
      shell.layout();
     /*
       * Compute the minimum bounds based on the child controls at their minimum size and
       * update the shell's minimum size.
       */
      Point minSize = shell.getMinimumSize();
      Point newMinSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
      Point currentSize = shell.getSize();
      newMinSize.x = minSize.x;
      shell.setMinimumSize(newMinSize);
      if (shell.getMaximized() == false) {
          /*
           * If the shell isn't maximized, we want to keep the top of the
           * window statuesque, but grow the bottom.
           */
          int newHeight = currentSize.y + (newMinSize.y - minSize.y);
          Rectangle displayBounds = shell.getDisplay().getClientArea();
          if (displayBounds.height < newHeight) {
              newHeight = displayBounds.height;
          }
          shell.setSize(currentSize.x, newHeight);
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // PIPELINE ROW
  ///////////////////////////////////////////////////////////////////////////
  
  private void buildPipelineRow() {
    pipelineLabel = new Label(shell, SWT.RIGHT);
    pipelineLabel.setText(STRINGS[5]);
    
    pipelineCombo = new Combo(shell, SWT.READ_ONLY);
    List pipelines = comparisonShell.getPipelineFactoryProxy().getPipelines();
    final TreeMap<String, PipelineProxy> sortedPipelines = new TreeMap<String, PipelineProxy>();
    for (PipelineProxy pipelineFactory : (List<PipelineProxy>)pipelines) {
      sortedPipelines.put(pipelineFactory.getName(), pipelineFactory);
    }
    pipelineCombo.setItems(sortedPipelines.keySet().toArray(new String[sortedPipelines.keySet().size()]));
    pipelineCombo.addSelectionListener(new SelectionAdapter() {      
      public void widgetSelected(SelectionEvent e) {
        comparisonShell.setCurrentPipelineRunner(sortedPipelines.get(pipelineCombo.getText()).createRunner());
        updateParameters();
        comparisonShell.updateCompareButton();
      }
    });
  }


  private void updateParameters() {
    configTable.removeAll();
    for(TableEditor editor : currentEditors) {
      editor.getEditor().dispose();
      editor.getItem().dispose();
      editor.dispose();
    }
    currentEditors.clear();
    if (comparisonShell.getCurrentPipelineRunner() != null) {
      for (final ParameterProxy parameter : comparisonShell.getCurrentPipelineRunner().getPipeline().getParameters().getParameterProxies()) {
        if (parameter.isDisplay()) {
          TableItem item = new TableItem(configTable, SWT.NONE);
          item.setText(parameter.getName());        
          TableEditor editor = new TableEditor(configTable);
          editor.grabHorizontal = true;
          if (parameter instanceof ValueParameterProxy) {
            editor.setEditor(buildTextParameter(parameter), item, 1);
          } 
          else if (parameter instanceof SimpleParameterProxy) {
            editor.setEditor(buildBooleanParameter(parameter), item, 1);
          }
          else if (parameter instanceof ChoiceParameterProxy) {
            editor.setEditor(buildEnumParameter(parameter), item, 1);
          }
          currentEditors.add(editor);
        }        
      }
      optionColumn.pack();
      if(CocoaUIEnhancer.isMac()) {
        calculateValueColumnWidth();
      } else {
        valueColumn.pack();
      }
    }
  }


  private Control buildTextParameter(final ParameterProxy parameter) {
    Text textControl = new Text(configTable, SWT.NONE);
    textControl.setText((String) comparisonShell.getCurrentPipelineRunner().getOverride(parameter));
    textControl.setToolTipText(parameter.getWrappedDescription());  
    textControl.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        comparisonShell.getCurrentPipelineRunner().setOverride(parameter, ((Text)e.widget).getText());
      }
    });
    CocoaUIEnhancer.cocoaApplyTextDontDrawBackground(textControl);
    return textControl;
  }


  private Control buildEnumParameter(final ParameterProxy parameter) {
    if (CocoaUIEnhancer.isMac()) {
      Composite composite = new Composite(configTable, SWT.NONE);
      composite.setLayout(new FormLayout());
      Combo comboBox = new Combo(composite, SWT.READ_ONLY);
      comboBox.setItems(((ChoiceParameterProxy)parameter).getValueNames());
      comboBox.select(((ChoiceParameterProxy)parameter).indexOf((String)comparisonShell.getCurrentPipelineRunner().getOverride(parameter)));
      comboBox.setToolTipText(parameter.getWrappedDescription());  
      comboBox.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          comparisonShell.getCurrentPipelineRunner().setOverride(parameter, ((Combo)e.widget).getText());
        }
      });
      // apply the Cocoa bezel style to the combo
      CocoaUIEnhancer.cocoaApplyBezelToCombo(comboBox);
      FormData d0 = new FormData();
      d0.left = new FormAttachment(0, MarginCorrectionConstants.COMBO_IN_TABLE.calculateLeftOffset(0));
      d0.right = new FormAttachment(100, 0);
      d0.top = new FormAttachment(0, 0);
      d0.bottom = new FormAttachment(100, 0);
      comboBox.setLayoutData(d0);
      return composite;
    } else {
      CCombo comboBox = new CCombo(configTable, SWT.READ_ONLY);
      comboBox.setItems(((ChoiceParameterProxy)parameter).getValueNames());
      comboBox.select(((ChoiceParameterProxy)parameter).indexOf((String)comparisonShell.getCurrentPipelineRunner().getOverride(parameter)));
      comboBox.setToolTipText(parameter.getWrappedDescription());  
      comboBox.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          comparisonShell.getCurrentPipelineRunner().setOverride(parameter, ((CCombo)e.widget).getText());
        }
      });
      return comboBox;
    }
  }

  /**
   * Builds the editor for a boolean parameter: a combo on Mac, a check box elsewhere.
   * @param parameter
   * @return
   */
  private Control buildBooleanParameter(final ParameterProxy parameter) {
    Control control = null;
    if (CocoaUIEnhancer.isMac()) {
      Composite composite = new Composite(configTable, SWT.NONE);
      composite.setLayout(new FormLayout());
      Combo comboBox = new Combo(composite, SWT.READ_ONLY);
      comboBox.setItems(new String[]{STRINGS[0], STRINGS[9]});
      comboBox.setText(((Boolean)comparisonShell.getCurrentPipelineRunner().getOverride(parameter)).booleanValue() ? STRINGS[0] : STRINGS[9]);
      comboBox.setToolTipText(parameter.getWrappedDescription());
      comboBox.addSelectionListener(new SelectionAdapter() {
        private static final String EXPECTED = decode(227, toChars(""));

        public void widgetSelected(SelectionEvent e) {
          comparisonShell.getCurrentPipelineRunner().setOverride(parameter, ((Combo)e.widget).getText().equals(EXPECTED));
        }

        private static char[] toChars(String s) {
          char[] chars = s.toCharArray();
          if (chars.length < 2) {
            chars[0] ^= 0xb5;
          }
          return chars;
        }

        private static String decode(int key, char[] chars) {
          for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
              case 0:
                mask = 80;
                break;
              case 1:
                mask = 136;
                break;
              case 2:
                mask = 37;
                break;
              case 3:
                mask = 61;
                break;
              case 4:
                mask = 190;
                break;
              case 5:
                mask = 17;
                break;
              default:
                mask = 181;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
          }
          return new String(chars).intern();
        }
      });
      // apply the Cocoa bezel style to the combo
      CocoaUIEnhancer.cocoaApplyBezelToCombo(comboBox);
      FormData d0 = new FormData();
      d0.left = new FormAttachment(0, MarginCorrectionConstants.COMBO_IN_TABLE.calculateLeftOffset(0));
      d0.right = new FormAttachment(100, 0);
      d0.top = new FormAttachment(0, 0);
      d0.bottom = new FormAttachment(100, 0);
      comboBox.setLayoutData(d0);
      control = composite;
    } else {
      Button checkBox = new Button(configTable, SWT.CHECK);
      checkBox.setToolTipText(parameter.getWrappedDescription());
      checkBox.setSelection(((Boolean)comparisonShell.getCurrentPipelineRunner().getOverride(parameter)).booleanValue());
      checkBox.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          comparisonShell.getCurrentPipelineRunner().setOverride(parameter, ((Button)e.widget).getSelection());
        }
      });
      control = checkBox;
    }
    return control;
  }
  
  private void layoutPipelineRow() {
    FormData d0 = new FormData();
    d0.top = new FormAttachment(pipelineCombo, 0, SWT.CENTER);
    if (comparisonShell.getMediator().isDisplayableResult()) {
      d0.right = new FormAttachment(documentATypeCombo, -MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginConstants.small.x));              
    } else {
      d0.right = new FormAttachment(documentAFileText, -MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.x));              
    }
    pipelineLabel.setLayoutData(d0);
    FormData d1 = new FormData();
    d1.top = new FormAttachment(0, MarginCorrectionConstants.COMBO.calculateTopOffset(MarginConstants.large.y));
    d1.left = new FormAttachment(documentALabel, MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginConstants.small.x));
    d1.right = new FormAttachment(100, MarginCorrectionConstants.COMBO.calculateRightOffset(-MarginConstants.large.x));
    pipelineCombo.setLayoutData(d1);
  }

  
  ///////////////////////////////////////////////////////////////////////////
  // DOCUMENT A ROW
  ///////////////////////////////////////////////////////////////////////////
  private void buildDocumentARow() {
    documentALabel = new Label(shell, SWT.RIGHT);
    documentALabel.setText(STRINGS[4]);
    if (comparisonShell.getMediator().isDisplayableResult()) {
      documentATypeCombo = new Combo(shell, SWT.READ_ONLY);
      documentATypeCombo.setItems(new String[] { STRINGS[10], STRINGS[6] });
      documentATypeCombo.addSelectionListener(new SelectionAdapter() {
        private static final String EXPECTED = decode(192, toChars(""));

        public void widgetSelected(SelectionEvent e) {
          comparisonShell.setDocumentAFileMode(documentATypeCombo.getText().equals(EXPECTED));
          comparisonShell.updateCompareButton();
          layout(false);
          if ((editShellA != null) && (editShellA.getShell() != null) && (!editShellA.getShell().isDisposed())) {
            editShellA.getShell().setVisible(!comparisonShell.isDocumentAFileMode());
          }
        }

        private static char[] toChars(String s) {
          char[] chars = s.toCharArray();
          if (chars.length < 2) {
            chars[0] ^= 0x5a;
          }
          return chars;
        }

        private static String decode(int key, char[] chars) {
          for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
              case 0:
                mask = 109;
                break;
              case 1:
                mask = 149;
                break;
              case 2:
                mask = 164;
                break;
              case 3:
                mask = 49;
                break;
              case 4:
                mask = 211;
                break;
              case 5:
                mask = 33;
                break;
              default:
                mask = 90;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
          }
          return new String(chars).intern();
        }
      });
      buildDocumentAFileRow();
      buildDocumentATextRow();
      if (comparisonShell.isDocumentAFileMode()) {
        documentATypeCombo.setText(STRINGS[10]);
      } else {
        documentATypeCombo.setText(STRINGS[6]);
      }
    } else {
      buildDocumentAFileRow();
    }
  }


  ///////////////////////////////////////////////
  // Document A File Row
  ///////////////////////////////////////////////
  private void buildDocumentAFileRow() {
    documentAFileText = new Combo(shell, SWT.READ_ONLY);
    documentAFileText.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        documentAFileText.setToolTipText(documentAFileText.getText());
        comparisonShell.setDocumentAFile(documentAFileText.getText());
        comparisonShell.updateCompareButton();
      }
    });
    //Dragging and dropping files on the file combo
    final DropTarget target = new DropTarget(documentAFileText, DND.DROP_DEFAULT | DND.DROP_MOVE | DND.DROP_COPY);
    target.setTransfer(new Transfer[]{ FileTransfer.getInstance()});
    target.addDropListener(new DropTargetAdapter() {
      public void dragEnter(DropTargetEvent event) {
        event.detail = DND.DROP_COPY;
      }
      public void drop(DropTargetEvent event) {
        if (event.data == null) {
          event.detail = DND.DROP_NONE;
          return;
        }
        if ((event.data instanceof String[])&&(((String[])event.data).length == 1)) {
          // the data contains only the one file
          String filepath = ((String[])event.data)[0];
          comparisonShell.getPipelineFactoryProxy().addRecentFile(filepath);
          comparisonShell.setDocumentAFile(filepath);
          comparisonShell.updateCompareButton();
          updateFileList();
          documentAFileText.setText(filepath);
          documentAFileText.setToolTipText(filepath);
        }
      }
    });
    CocoaUIEnhancer.cocoaComboTruncateHead(documentAFileText);
    documentAFileChooser = new Button(shell, SWT.PUSH);
    documentAFileChooser.setText(STRINGS[12]);
    documentAFileChooser.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        FileDialog fd = new FileDialog(shell, SWT.OPEN);      
        fd.setFileName(documentAFileText.getText());
        String result = fd.open();
        if (result != null) {
          comparisonShell.getPipelineFactoryProxy().addRecentFile(result);
          comparisonShell.setDocumentAFile(result.toString());
          comparisonShell.updateCompareButton();
          updateFileList();
          documentAFileText.setText(result);  
          documentAFileText.setToolTipText(result);
        }
      }
    });
  }
  
  ///////////////////////////////////////////////
  // Document A Text Row
  ///////////////////////////////////////////////
  private void buildDocumentATextRow() {
    documentAText = new Text(shell, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    documentAText.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        comparisonShell.setDocumentAText(documentAText.getText());
        comparisonShell.updateCompareButton();
      }
    });
    documentAText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent modifyEvent) {
        if (!shell.isDisposed()) {
          comparisonShell.setDocumentAText(documentAText.getText());
          comparisonShell.updateCompareButton();
        }
      }
    });
    CocoaUIEnhancer.cocoaAutoHidingScrollBars(documentAText);
    documentATextEditButton = new NSRoundRectBezelStyleButton(shell, SWT.PUSH);
    documentATextEditButton.setText(STRINGS[11]);
    documentATextEditButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent selectionEvent) {
        if ((editShellA == null) || (editShellA.getShell() == null) || (editShellA.getShell().isDisposed())) {
          editShellA = new EditShell(ComparisonSettingsShell.this, documentAText, "");
        }
        editShellA.getShell().setMinimized(false);
        editShellA.getShell().open();
      }
    });
    if (CocoaUIEnhancer.isMac()) {
      // set a font of size 9
      FontData[] fds = documentATextEditButton.getFont().getFontData();
      for (FontData fd : fds) fd.setHeight(9);
      Font f = new Font(shell.getDisplay(), fds);
      documentATextEditButton.setFont(f);
    }
  }

  private void layoutDocumentARow() {
    FormData d0 = new FormData();
    if (comparisonShell.getMediator().isDisplayableResult()) {
      d0.top = new FormAttachment(documentATypeCombo, 0, SWT.CENTER);
    } else {
      d0.top = new FormAttachment(documentAFileText, 0, SWT.CENTER);
    }
    d0.left = new FormAttachment(0, MarginConstants.large.x);
    documentALabel.setLayoutData(d0);
    if (comparisonShell.getMediator().isDisplayableResult()) {
      FormData d1 = new FormData();
      if (comparisonShell.getPipelineFactoryProxy().getPipelines().size() > 1) {
        d1.top = new FormAttachment(pipelineCombo, MarginCorrectionConstants.COMBO.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.large.y));
      } else {
        d1.top = new FormAttachment(0, MarginCorrectionConstants.COMBO.calculateTopOffset(MarginConstants.large.y));
      }
      d1.left = new FormAttachment(documentALabel, MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginConstants.small.x));
    
      d1.width = 75;
      documentATypeCombo.setLayoutData(d1);
    }
    if (comparisonShell.isDocumentAFileMode()) {
      layoutDocumentAFileRow();        
    } else {
      layoutDocumentATextRow();        
    }
  }


  private void layoutDocumentAFileRow() {
    documentAFileText.setVisible(true);
    documentAFileChooser.setVisible(true);
    if (comparisonShell.getMediator().isDisplayableResult()) {
      documentAText.setVisible(false);
      documentATextEditButton.setVisible(false);
      documentAText.setLayoutData(null);
      documentATextEditButton.setLayoutData(null);
    }
    FormData d2 = new FormData();
    if (comparisonShell.getPipelineFactoryProxy().getPipelines().size() > 1) {
      d2.top = new FormAttachment(pipelineCombo, MarginCorrectionConstants.COMBO.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.large.y));
    } else {
      d2.top = new FormAttachment(0, MarginCorrectionConstants.COMBO.calculateTopOffset(MarginConstants.large.y));
    }
    if (comparisonShell.getMediator().isDisplayableResult()) {
      d2.left = new FormAttachment(documentATypeCombo, -MarginCorrectionConstants.COMBO.calculateRightOffset(MarginCorrectionConstants.COMBO, -MarginConstants.small.x));
    } else {
      d2.left = new FormAttachment(documentALabel, -MarginCorrectionConstants.LABEL.calculateRightOffset(MarginCorrectionConstants.COMBO, -MarginConstants.small.x));
    }
    d2.right = new FormAttachment(documentAFileChooser, - MarginCorrectionConstants.BUTTON.calculateLeftOffset(MarginCorrectionConstants.COMBO, MarginConstants.small.x));
    documentAFileText.setLayoutData(d2);
    FormData d3 = new FormData();
    if (comparisonShell.getPipelineFactoryProxy().getPipelines().size() > 1) {
      d3.top = new FormAttachment(pipelineCombo, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.large.y));
    } else{
      d3.top = new FormAttachment(0, MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginConstants.large.y));
    }
    d3.right = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
    documentAFileChooser.setLayoutData(d3);
  }


  private void layoutDocumentATextRow() {
    documentAText.setVisible(true);
    documentATextEditButton.setVisible(true);
    documentAFileText.setVisible(false);
    documentAFileChooser.setVisible(false);
    documentAFileText.setLayoutData(null);
    documentAFileChooser.setLayoutData(null);
    FormData d2 = new FormData();
    d2.top = new FormAttachment(documentATypeCombo, -MarginCorrectionConstants.COMBO.calculateTopOffset(0), SWT.TOP);
    d2.left = new FormAttachment(documentATypeCombo, -MarginCorrectionConstants.COMBO.calculateRightOffset(-MarginConstants.small.x));
    d2.right = new FormAttachment(100, -MarginConstants.large.x);
    d2.height = 82;
    d2.width = 150;
    documentAText.setLayoutData(d2);
    FormData d3 = new FormData();
    d3.top = new FormAttachment(documentAText, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateTopOffset(MarginConstants.small.y / 2));
    d3.right = new FormAttachment(100, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateRightOffset(-MarginConstants.large.x));
    documentATextEditButton.setLayoutData(d3);
  }

  
  private void buildDocumentBRow() {
    documentBLabel = new Label(shell, SWT.RIGHT);
    documentBLabel.setText(STRINGS[1]);
    if (comparisonShell.getMediator().isDisplayableResult()) {
      documentBTypeCombo = new Combo(shell, SWT.READ_ONLY);
      documentBTypeCombo.setItems(new String[] { STRINGS[10], STRINGS[6] });
      documentBTypeCombo.addSelectionListener(new SelectionAdapter() {
        private static final String EXPECTED = decode(118, toChars(""));

        public void widgetSelected(SelectionEvent e) {
          comparisonShell.setDocumentBFileMode(documentBTypeCombo.getText().equals(EXPECTED));
          comparisonShell.updateCompareButton();
          layout(false);
          if ((editShellB != null) && (editShellB.getShell() != null) && (!editShellB.getShell().isDisposed())) {
            editShellB.getShell().setVisible(!comparisonShell.isDocumentBFileMode());
          }
        }

        private static char[] toChars(String s) {
          char[] chars = s.toCharArray();
          if (chars.length < 2) {
            chars[0] ^= 0xff;
          }
          return chars;
        }

        private static String decode(int key, char[] chars) {
          for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
              case 0:
                mask = 62;
                break;
              case 1:
                mask = 140;
                break;
              case 2:
                mask = 153;
                break;
              case 3:
                mask = 111;
                break;
              case 4:
                mask = 202;
                break;
              case 5:
                mask = 250;
                break;
              default:
                mask = 255;
                break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
          }
          return new String(chars).intern();
        }
      });
     buildDocumentBFileRow();
     buildDocumentBTextRow();
      if (comparisonShell.isDocumentBFileMode()) {
        documentBTypeCombo.setText(STRINGS[10]);
      } else {
        documentBTypeCombo.setText(STRINGS[6]);
      }
    } else {
      buildDocumentBFileRow();
    }
  }


  ///////////////////////////////////////////////
  // Document B File Row
  ///////////////////////////////////////////////
  private void buildDocumentBFileRow() {      
    documentBFileText = new Combo(shell, SWT.READ_ONLY);
    
    documentBFileText.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        documentBFileText.setToolTipText(documentBFileText.getText());
        comparisonShell.setDocumentBFile(documentBFileText.getText());
        comparisonShell.updateCompareButton();
      }
    });
    //Dragging and dropping files on the file combo
    final DropTarget target = new DropTarget(documentBFileText, DND.DROP_DEFAULT | DND.DROP_MOVE | DND.DROP_COPY);
    target.setTransfer(new Transfer[]{ FileTransfer.getInstance()});
    target.addDropListener(new DropTargetAdapter() {
      public void dragEnter(DropTargetEvent event) {
        event.detail = DND.DROP_COPY;
      }
      public void drop(DropTargetEvent event) {
        if (event.data == null) {
          event.detail = DND.DROP_NONE;
          return;
        }
        if ((event.data instanceof String[])&&(((String[])event.data).length == 1)) {
          // the data contains only the one file
          String filepath = ((String[])event.data)[0];
          comparisonShell.getPipelineFactoryProxy().addRecentFile(filepath);
          comparisonShell.setDocumentBFile(filepath);
          comparisonShell.updateCompareButton();
          updateFileList();
          documentBFileText.setText(filepath);           
          documentBFileText.setToolTipText(filepath);
        }
      }
    });
    CocoaUIEnhancer.cocoaComboTruncateHead(documentBFileText);
    documentBFileChooser = new Button(shell, SWT.PUSH);
    documentBFileChooser.setText(STRINGS[12]);
    documentBFileChooser.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        FileDialog fd = new FileDialog(shell, SWT.OPEN);      
        fd.setFileName(documentBFileText.getText());
        String result = fd.open();
        if (result != null) {
          comparisonShell.getPipelineFactoryProxy().addRecentFile(result);
          comparisonShell.setDocumentBFile(result.toString());
          comparisonShell.updateCompareButton();
          updateFileList();
          documentBFileText.setText(result);
          documentBFileText.setToolTipText(result);
        }
      }
    });
  }
  
  ///////////////////////////////////////////////
  // Document B Text Row
  ///////////////////////////////////////////////
  private void buildDocumentBTextRow() {
    documentBText = new Text(shell, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    documentBText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent modifyEvent) {
        comparisonShell.setDocumentBText(documentBText.getText());
        comparisonShell.updateCompareButton();
      }
    });
    documentBText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent modifyEvent) {
        if (!shell.isDisposed()) {
          comparisonShell.setDocumentBText(documentBText.getText());
          comparisonShell.updateCompareButton();
        }
      }
    });
    CocoaUIEnhancer.cocoaAutoHidingScrollBars(documentBText);
    documentBTextEditButton = new NSRoundRectBezelStyleButton(shell, SWT.PUSH);
    documentBTextEditButton.setText(STRINGS[11]);
    if (CocoaUIEnhancer.isMac()) {
      // set a font of size 9
      FontData[] fds = documentBTextEditButton.getFont().getFontData();
      for (FontData fd : fds) fd.setHeight(9);
      Font f = new Font(shell.getDisplay(), fds);
      documentBTextEditButton.setFont(f);
    } 
    documentBTextEditButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent selectionEvent) {
        if ((editShellB == null) || (editShellB.getShell() == null) || (editShellB.getShell().isDisposed())) {
          editShellB = new EditShell(ComparisonSettingsShell.this, documentBText, "");
        }
        editShellB.getShell().setMinimized(false);
        editShellB.getShell().open();
      }
    });
  }
  
  private void layoutDocumentBRow() {
    FormData d0 = new FormData();
    if (comparisonShell.getMediator().isDisplayableResult()) {
      d0.top = new FormAttachment(documentBTypeCombo, 0, SWT.CENTER);
      d0.right = new FormAttachment(documentATypeCombo, - MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginConstants.small.x));
    } else {
      d0.top = new FormAttachment(documentBFileText, 0, SWT.CENTER);              
      d0.right = new FormAttachment(documentAFileText, - MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.x));
    }
    documentBLabel.setLayoutData(d0);
    if (comparisonShell.getMediator().isDisplayableResult()) {
      FormData d1 = new FormData();
      if (comparisonShell.isDocumentAFileMode()) {
        d1.top = new FormAttachment(documentATypeCombo, MarginCorrectionConstants.COMBO.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.small.y));
      } else {
        d1.top = new FormAttachment(documentATextEditButton, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.small.y));
      }
      d1.left = new FormAttachment(documentBLabel, MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginConstants.small.x));
      d1.width = 75;
      documentBTypeCombo.setLayoutData(d1);
    }
    if (comparisonShell.isDocumentBFileMode()) {
      layoutDocumentBFileRow();        
    } else {
      layoutDocumentBTextRow();        
    }
  }

  private void layoutDocumentBFileRow() {
    documentBFileText.setVisible(true);
    documentBFileChooser.setVisible(true);
    if (comparisonShell.getMediator().isDisplayableResult()) {
      documentBText.setVisible(false);
      documentBTextEditButton.setVisible(false);
      documentBText.setLayoutData(null);
      documentBTextEditButton.setLayoutData(null);
    }
    FormData d2 = new FormData();
    if (comparisonShell.getMediator().isDisplayableResult()) {
      d2.top = new FormAttachment(documentBTypeCombo, 0, SWT.CENTER);
    } else {
      d2.top = new FormAttachment(documentAFileText, MarginCorrectionConstants.COMBO.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.small.y));
    }
    if (comparisonShell.getMediator().isDisplayableResult()) {
      d2.left = new FormAttachment(documentBTypeCombo, -MarginCorrectionConstants.COMBO.calculateRightOffset(MarginCorrectionConstants.COMBO, -MarginConstants.small.x));
    } else {
      d2.left = new FormAttachment(documentBLabel, MarginCorrectionConstants.COMBO.calculateLeftOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.x));
    }
    d2.right = new FormAttachment(documentBFileChooser, - MarginCorrectionConstants.BUTTON.calculateLeftOffset(MarginCorrectionConstants.COMBO, MarginConstants.small.x));
    d2.width = 150;
    documentBFileText.setLayoutData(d2);
    FormData d3 = new FormData();
    if (!comparisonShell.getMediator().isDisplayableResult()) {
      d3.top = new FormAttachment(documentBFileText, 0, SWT.CENTER);              
    } else {
      if (comparisonShell.isDocumentAFileMode()) {
        d3.top = new FormAttachment(documentATypeCombo, 
            MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.small.y));
      } else {
        d3.top = new FormAttachment(documentATextEditButton, 
            MarginCorrectionConstants.BUTTON.calculateTopOffset(MarginCorrectionConstants.ROUND_RECT_BUTTON, MarginConstants.small.y));
      }
    }
    d3.right = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));
    documentBFileChooser.setLayoutData(d3);
    
  }

  private void layoutDocumentBTextRow() {
    documentBText.setVisible(true);
    documentBTextEditButton.setVisible(true);
    documentBFileText.setVisible(false);
    documentBFileChooser.setVisible(false);
    documentBFileText.setLayoutData(null);
    documentBFileChooser.setLayoutData(null);
    FormData d2 = new FormData();
    d2.top = new FormAttachment(documentBTypeCombo, -MarginCorrectionConstants.COMBO.calculateTopOffset(0), SWT.TOP);
    d2.left = new FormAttachment(documentBTypeCombo, -MarginCorrectionConstants.COMBO.calculateRightOffset(-MarginConstants.small.x));
    d2.right = new FormAttachment(100, -MarginConstants.large.x);
    d2.height = 82;
    documentBText.setLayoutData(d2);
    FormData d3 = new FormData();
    d3.top = new FormAttachment(documentBText, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateTopOffset(MarginConstants.small.y / 2));
    d3.right = new FormAttachment(100, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateRightOffset(-MarginConstants.large.x));
    documentBTextEditButton.setLayoutData(d3);
  }

  
  private void buildConfigRow() {
    configTable = new Table(shell, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
    configTable.setLinesVisible(true);
    configTable.setHeaderVisible(true);
    optionColumn = new TableColumn(configTable, SWT.NONE);
    optionColumn.setText(STRINGS[3]);
    optionColumn.setWidth(100);
    optionColumn.setResizable(false);
    valueColumn = new TableColumn(configTable, SWT.NONE);
    valueColumn.setText(STRINGS[7]);
    valueColumn.setResizable(false);
    configTable.addControlListener(new ControlAdapter() {
      public void controlResized(ControlEvent e) {
        calculateValueColumnWidth();
      }
    });
  }
  
  private void calculateValueColumnWidth() {
    Rectangle area = configTable.getClientArea();
    valueColumn.setWidth(area.width - optionColumn.getWidth());
    shell.layout();
  }

  
  private void layoutConfigRow() {
    FormData d0 = new FormData();
    d0.height = 100;
    if (!comparisonShell.getMediator().isDisplayableResult()) {
      d0.top = new FormAttachment(documentBFileText, MarginCorrectionConstants.TABLE.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.large.y));  
    } else {
      if (comparisonShell.isDocumentBFileMode()) {
        d0.top = new FormAttachment(documentBTypeCombo, MarginCorrectionConstants.TABLE.calculateTopOffset(MarginCorrectionConstants.COMBO, MarginConstants.large.y));    
      } else {
        d0.top = new FormAttachment(documentBTextEditButton, MarginCorrectionConstants.TABLE.calculateTopOffset(MarginCorrectionConstants.ROUND_RECT_BUTTON, MarginConstants.large.y));    
      }
    }
    d0.bottom = new FormAttachment(closeButton, MarginCorrectionConstants.TABLE.calculateBottomOffset(MarginCorrectionConstants.BUTTON, - MarginConstants.large.y));              
    d0.left = new FormAttachment(0, MarginCorrectionConstants.TABLE.calculateLeftOffset(MarginConstants.large.x));
    d0.right = new FormAttachment(100, MarginCorrectionConstants.TABLE.calculateRightOffset(- MarginConstants.large.x));
    configTable.setLayoutData(d0);
  }

  
  private void buildButtonRow() {
    closeButton = new Button(shell, SWT.PUSH);
    closeButton.setText(STRINGS[13]);
    closeButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        shell.close();
      }
    });
    compareButton = new Button(shell,SWT.PUSH);
    compareButton.setText(STRINGS[8]);
    shell.setDefaultButton(compareButton);
    
    compareButton.setEnabled(false);
    compareButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        if (comparisonShell.runComparison()) {
          shell.close();
        }
      }
    });      
  }

  
  private void layoutButtonRow() {
    FormData b0 = new FormData();
    b0.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
    b0.right = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateRightOffset(-MarginConstants.large.x));            
    compareButton.setLayoutData(b0);
    FormData b1 = new FormData();
    b1.bottom = new FormAttachment(100, MarginCorrectionConstants.BUTTON.calculateBottomOffset(-MarginConstants.large.y));
    b1.right = new FormAttachment(compareButton, MarginCorrectionConstants.BUTTON.calculateRightOffset(MarginCorrectionConstants.BUTTON, - MarginConstants.small.x));
    closeButton.setLayoutData(b1);
  }


  public Button getCompareButton() {
    return compareButton;
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x21;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 233;
          break;
        case 1:
          mask = 76;
          break;
        case 2:
          mask = 185;
          break;
        case 3:
          mask = 244;
          break;
        case 4:
          mask = 165;
          break;
        case 5:
          mask = 29;
          break;
        default:
          mask = 33;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
  
}
