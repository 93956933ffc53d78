package com.lorsatia.gui.view.swt.components;

import com.lorsatia.core.model.OutputMode;
import com.lorsatia.core.model.SessionProxy;
import com.lorsatia.core.model.AbstractRunnerProxy;
import com.lorsatia.core.model.RunnerProxy;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.ComparisonScreenMediator;
import com.lorsatia.gui.view.swt.MarginConstants;
import com.lorsatia.gui.view.swt.MarginCorrectionConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Date;
import java.text.DateFormat;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.NSRoundRectBezelStyleButton;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.xml.sax.InputSource;

/**
 * Window which runs a comparison and shows its result and its log.
 */
public class ComparisonShell {
  /**
   * The number of comparison windows opened so far, used in window titles.
   */
  private static int documentNumber;

  private static final String LORSATIA_FRESH_RESULT_DIR_NAME;

  /**
   * Matches the names of existing fresh result folders; group 1 is their
   * number.
   */
  private static final Pattern LORSATIA_FRESH_RESULT_DIR_NAME_REGEXP;

  public static boolean flag;

  /** Decoded texts used by this window. */
  private static final String[] STRINGS;

  static {
    String[] strings = new String[32];
    int count = 0;
    String encoded = "";
    int encodedLength = ""
        .length();
    flag = false;
    // Each encoded chunk is preceded by its length
    char chunkLength = '\u0014';
    int position = -1;
    while (true) {
      position++;
      strings[count++] = decrypt(247, prepare(encoded.substring(position, position + chunkLength)));
      if ((position += chunkLength) >= encodedLength) {
        break;
      }
      chunkLength = encoded.charAt(position);
    }
    encoded = "";
    encodedLength = ""
        .length();
    chunkLength = '\u001f';
    position = -1;
    while (true) {
      position++;
      strings[count++] = decrypt(161, prepare(encoded.substring(position, position + chunkLength)));
      if ((position += chunkLength) >= encodedLength) {
        break;
      }
      chunkLength = encoded.charAt(position);
    }
    STRINGS = strings;
    LORSATIA_FRESH_RESULT_DIR_NAME = STRINGS[12];
    LORSATIA_FRESH_RESULT_DIR_NAME_REGEXP = Pattern.compile(STRINGS[14]);
    documentNumber = 0;
  }

  /**
   * Simple formatter class for the log
   */
  public class StringFormatter extends Formatter {
    public StringFormatter() {
      super();
    }
    @Override
    public String format(LogRecord record) {
      StringBuilder fBuf;
      fBuf = new StringBuilder();
      fBuf.append(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(
          new Date(record.getMillis())));
      fBuf.append(" ");
      fBuf.append(formatMessage(record));
      if (null != record.getThrown()) {
        Throwable t;
        t = record.getThrown();
        StringWriter sw; sw = null;
        PrintWriter pw; pw = null;
        try {
          sw = new StringWriter();
          pw = new PrintWriter(sw);
          t.printStackTrace(pw);
          fBuf.append("\n");
          fBuf.append(sw.toString());
        } finally {
          if (null != pw) {
            try {
              pw.close();
            } catch (Exception ex) { }
          }
        }
      }
      fBuf.append("\n");
      return fBuf.toString();

    }
    
  }
  /**
   * Collects the formatted log records and shows them in the log text area.
   */
  public class StringHandler extends Handler {

    public StringHandler() {
      super();
    }

    public void close() throws SecurityException {
    }

    public void flush() {
    }

    public void publish(LogRecord record) {
      String formatted;
        formatted = getFormatter().format(record);
        logStringBuilder.append(formatted);
        updateLog();
    }

  }
  
  /**
   * Finds the highest number used by the fresh result folders inside a folder,
   * so that a new folder name which does not exist yet can be made.
   */
  private static class FreshResultFilenameFilter implements FilenameFilter {
    private Matcher matcher = null;
    private int largestNumber = 0;
    private final static String prefix = decrypt(230,
        prepare(""));
    /**
     * Gets a new result folder name, numbered one above the highest existing
     * one.
     * @param parent the folder in which to search
     * @return A new folder
     */
    public static File getName(File parent) {
      FreshResultFilenameFilter filter = new FreshResultFilenameFilter();
      parent.listFiles(filter);
      return new File(parent, prefix + (filter.largestNumber + 1));
    }
    public boolean accept(File parent, String name) {
      boolean flag = MenuFactory.flag;
      if (null == matcher) {
        matcher = LORSATIA_FRESH_RESULT_DIR_NAME_REGEXP.matcher(name);
        if (flag) {
          matcher.reset(name);
        }
      } else {
        matcher.reset(name);
      }
      if (matcher.matches()) {
        int parsedInt = Integer.parseInt(matcher.group(1));
        if (parsedInt > largestNumber) {
          largestNumber = parsedInt;
        }
      }
      return false;
    }

    private static char[] prepare(String s) {
      char[] c = s.toCharArray();
      if (c.length < 2) {
        c[0] ^= 0x3f;
      }
      return c;
    }

    private static String decrypt(int key, char[] c) {
      for (int i = 0; i < c.length; i++) {
        int mask;
        switch (i % 7) {
          case 0: mask = 237; break;
          case 1: mask = 8; break;
          case 2: mask = 233; break;
          case 3: mask = 102; break;
          case 4: mask = 13; break;
          case 5: mask = 65; break;
          default: mask = 63; break;
        }
        c[i] ^= key ^ mask;
      }
      return new String(c).intern();
    }

  }
  /** Mediator between the configuration and comparison */
  private ComparisonScreenMediator mediator;

  /** Proxy for getting pipeline runners and the application logger. */
  private SessionProxy pipelineFactoryProxy;
  /** The runner which produced the current result */
  AbstractRunnerProxy resultPipelineRunner;
  
  /**
   * The runner which stores the current settings. Once a comparison has
   * finished it is a copy of the resultPipelineRunner.
   */
  private AbstractRunnerProxy currentPipelineRunner;
  /** Whether document A is in file or text mode */
  private boolean documentAFileMode = true;
  /** The document A file string, if any */
  private String documentAFile = "";
  /** The document A text string, if any */
  private String documentAText = "";
  /** See documentAFileMode */
  private boolean documentBFileMode = true;
  /** See documentAFile */
  private String documentBFile = "";
  /** See documentAText */
  private String documentBText = "";

  /**
   * Reference to the settings shell, which is a child of this, this is not
   * initialised until the first call to displaySettings
   */
  private ComparisonSettingsShell settingsShell;

  /**
   * The shell which encompasses the contents of the window: the toolBar and
   * the logSplitter.
   */
  Shell shell;
  /** A bar with the buttons on it */
  private ToolBar toolBar;
  /** A toolbar button which saves the result, asking for a location if needed */
  private ToolItem saveResultButton;
  /** A toolbar button which brings up the configuration window */
  private ToolItem configureButton;
  /**
   * Shown before a comparison has run and after a comparison error.
   */
  private Composite loadingComp;
  private Label loadingMessageLabel;
  private Label loadingDetailsLabel;

  /**
   * Shown while a comparison is running, with either an indeterminate or a
   * staged progress bar.
   */
  private Composite progressComp;
  private Label progressMessageLabel;
  private Label progressDetailsLabel;
  private ProgressBar indeterminateProgressBar;
  private ProgressBar determinateProgressBar;

  /**
   * Shows a displayable result.
   */
  private Browser resultBrowser;
  /**
   * Shown when the result can't be shown in the resultBrowser, with buttons to
   * open it elsewhere.
   */
  private Composite nonDisplayableComp;
  private Label nonDisplayableMessageLabel;
  private Label nonDisplayableDetailsLabel;
  private Composite nonDisplayableButtonsComp;
  private NSRoundRectBezelStyleButton nonDisplayableApplicationButton;
  private NSRoundRectBezelStyleButton nonDisplayableBrowseButton;
  /**
   * Splits the resultComposite and the log; the resultComposite is maximised
   * while the log is hidden.
   */
  private SashForm logSplitter;
  /**
   * Holds the loading, progress, browser and non displayable views.
   */
  private Composite resultComposite;

  /**
   * The formatted log output of this comparison.
   */
  private StringBuilder logStringBuilder = new StringBuilder();

  /**
   * The logger of this comparison; its records are shown in logText.
   */
  private Logger logger = Logger.getAnonymousLogger();

  /** Null until the nonDisplayable buttons are first created. */
  private Boolean nonDisplayableButtonsInOpenableResultMode = null;
  /**
   * The result of the comparison, a file or a folder.
   */
  File result;
  /**
   * The user's chosen save name
   */
  File savedResult;

  /**
   * Text area showing the log of the comparison.
   */
  private Text logText;

  /**
   * Calls ComparisonShell(display, pipelineFactoryProxy, mediator, null)
   * 
   * @param display
   *            The display to show the shell on
   * @param pipelineFactoryProxy
   *            The pipeline factory proxy
   * @param mediator
   *            Mediates between this and the configuration
   */
  public ComparisonShell(Display display, SessionProxy pipelineFactoryProxy,
      ComparisonScreenMediator mediator) {
    this(display, pipelineFactoryProxy, mediator, null);
  }

  /**
   * Builds and opens the shell, copying the settings and documents of another
   * ComparisonShell if one is given, and opens the settings shell.
   * 
   * @param display
   *            The display to show the shell on
   * @param pipelineFactoryProxy
   *            The pipeline factory proxy
   * @param mediator
   *            Mediates between this and the configuration
   * @param cloneSource
   *            The comparison whose settings are copied, or null.
   */
  public ComparisonShell(Display display, SessionProxy pipelineFactoryProxy,
      ComparisonScreenMediator mediator, ComparisonShell cloneSource) {
    boolean flag = MenuFactory.flag;
    this.mediator = mediator;
    this.pipelineFactoryProxy = pipelineFactoryProxy;
    StringHandler sh = new StringHandler();
    sh.setLevel(Level.FINE);
    sh.setFormatter(new StringFormatter());
    logger.addHandler(sh);
    if (null != cloneSource) {
      currentPipelineRunner = cloneSource.currentPipelineRunner.getPipeline().createRunner();
      cloneSource.currentPipelineRunner.copyOverridesTo(currentPipelineRunner);
      documentAFileMode = cloneSource.documentAFileMode;
      documentAFile = cloneSource.documentAFile;
      documentAText = cloneSource.documentAText;
      documentBFileMode = cloneSource.documentBFileMode;
      documentBFile = cloneSource.documentBFile;
      documentBText = cloneSource.documentBText;
    }
    initShell(display);
    shell.open();
    displaySettings();
    if (ComparisonShell.flag) {
      MenuFactory.flag = !flag;
    }
  }

  /**
   * SWT initialisation code.
   */
  private void initShell(Display display) {
    shell = new Shell(display);
    MenuFactory.setShellIcon(shell);
    shell.setText(STRINGS[4] + ++documentNumber + STRINGS[19] + Display.getAppName());
    boolean flag = MenuFactory.flag;
    shell.setMenuBar(MenuFactory.buildMenuBar(shell,this));

    buildToolBar();
    logSplitter = new SashForm(shell, SWT.VERTICAL);
    resultComposite = new Composite(logSplitter, SWT.BORDER);
    Composite logComposite = new Composite(logSplitter, SWT.BORDER);
    logSplitter.setWeights(new int[]{60,40});

    logText = new Text(logComposite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.READ_ONLY | SWT.MULTI);
		CocoaUIEnhancer.cocoaAutoHidingScrollBars(logText);
    
    FontData[] fontData = logText.getFont().getFontData();
    for (FontData fd : fontData) {
      if (CocoaUIEnhancer.isMac()) {
        fd.setHeight(13);
        if (flag) {
          fd.setHeight(10);
        }
      } else {
        fd.setHeight(10);
      }
      if (flag) {
        break;
      }
    }
    Font smallerFont = new Font(shell.getDisplay(), fontData);
    logText.setFont(smallerFont);

    shell.setLayout(new FormLayout());
    resultComposite.setLayout(new FormLayout());
    logComposite.setLayout(new FormLayout());

    logSplitter.setMaximizedControl(resultComposite);

    buildLoading();
    buildComparisonInProgress();
    buildResultBrowser();
    buildNonDisplayableResult();
    FormData tempFD;

    tempFD = new FormData();
    tempFD.top = new FormAttachment(0, 0);
    tempFD.bottom = new FormAttachment(100, 0);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    logText.setLayoutData(tempFD);
    shell.setLayout(new FormLayout());
    tempFD = new FormData();
    tempFD.top = new FormAttachment(toolBar, 0);
    tempFD.bottom = new FormAttachment(100, 0);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    logSplitter.setLayoutData(tempFD);
    layoutLoading();
    layoutProgress();
    layoutBrowser();
    layoutNonDisplayable();
    displayLoading();

    shell.setMinimumSize(new Point(450, 250));
    shell.setSize(new Point(500, 450));
  }

  /**
   * Ensures that only the loading component is visible. Should be called from
   * the UI thread.
   */
  private void displayLoading() {
    loadingComp.setVisible(true);
    progressComp.setVisible(false);
    resultBrowser.setVisible(false);
    nonDisplayableComp.setVisible(false);
    saveResultButton.setEnabled(false);
    configureButton.setEnabled(true);
  }

  /**
   * Ensures that only the progress component is visible, with the determinate
   * progress bar if true and the indeterminate one if false. Should be called
   * from the UI thread.
   * 
   * @param determinate
   *            Enable the determinate (staged) progress bar, rather than
   *            indeterminate
   */
  private void displayProgress(boolean determinate) {
    loadingComp.setVisible(false);
    progressComp.setVisible(true);
    determinateProgressBar.setVisible(determinate);
    indeterminateProgressBar.setVisible(!determinate);
    resultBrowser.setVisible(false);
    nonDisplayableComp.setVisible(false);
    saveResultButton.setEnabled(false);
    configureButton.setEnabled(false);
  }

  /**
   * Displays the result of the comparison. Should be called from the UI thread.
   */
  private void displayResultBrowser() {
    loadingComp.setVisible(false);
    progressComp.setVisible(false);
    resultBrowser.setVisible(true);
    nonDisplayableComp.setVisible(false);
    saveResultButton.setEnabled(true);
    configureButton.setEnabled(true);
  }

  /**
   * Displays the nonDisplayableComp.
   */
  private void displayNonDisplayableResult() {
    loadingComp.setVisible(false);
    progressComp.setVisible(false);
    resultBrowser.setVisible(false);
    nonDisplayableComp.setVisible(true);
    saveResultButton.setEnabled(true);
    configureButton.setEnabled(true);

  }

  /**
   * Builds the tool bar with the save, configure and view log buttons.
   */
  private void buildToolBar() {
    toolBar = new ToolBar(shell, SWT.HORIZONTAL);

    toolBar.setLayout(new FormLayout());

    FormData tempFD;

    tempFD = new FormData();
    tempFD.top = new FormAttachment(0, 0);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    toolBar.setLayoutData(tempFD);

    saveResultButton = new ToolItem(toolBar, SWT.PUSH);
    saveResultButton.setText(STRINGS[25]);
    InputStream is = shell.getClass().getClassLoader().getResourceAsStream(STRINGS[1]);
    Image icon = new Image(shell.getDisplay(), is);
    saveResultButton.setImage(icon);
    saveResultButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        boolean flag = MenuFactory.flag;
        if (savedResult != null) {
          doSave();
          if (!flag) {
            return;
          }
        }
        displaySaveDialog(shell, SWT.SHEET);
      }
    });
    saveResultButton.setEnabled(false);

    // Just a simple separator
    new ToolItem(toolBar, SWT.SEPARATOR);

    configureButton = new ToolItem(toolBar, SWT.PUSH);
    configureButton.setText(STRINGS[9]);
    InputStream configureIS = shell.getClass().getClassLoader().getResourceAsStream(STRINGS[8]);
    Image cogImage = new Image(shell.getDisplay(), configureIS);
    configureButton.setImage(cogImage);
    configureButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        displaySettings();
      }
    });

    new ToolItem(toolBar, SWT.SEPARATOR).setWidth(-2);

    final ToolItem viewLogButton = new ToolItem(toolBar, SWT.PUSH);
    viewLogButton.setText(STRINGS[21]);
    viewLogButton.addSelectionListener(new SelectionAdapter() {
      private static final String[] TEXTS;

      static {
        String[] strings = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\b';
        int position = -1;
        while (true) {
          position++;
          strings[count++] = decrypt(50, prepare(encoded.substring(position, position + chunkLength)));
          if ((position += chunkLength) >= encodedLength) {
            break;
          }
          chunkLength = encoded.charAt(position);
        }
        TEXTS = strings;
      }

      @Override
      public void widgetSelected(SelectionEvent e) {
        boolean flag = MenuFactory.flag;
        if (logSplitter.getMaximizedControl() == null) {
          logSplitter.setMaximizedControl(resultComposite);
          viewLogButton.setText(TEXTS[0]);
          if (!flag) {
            return;
          }
        }
        logSplitter.setMaximizedControl(null);
        viewLogButton.setText(TEXTS[1]);
      }

      private static char[] prepare(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
          c[0] ^= 0xfc;
        }
        return c;
      }

      private static String decrypt(int key, char[] c) {
        for (int i = 0; i < c.length; i++) {
          int mask;
          switch (i % 7) {
            case 0: mask = 39; break;
            case 1: mask = 203; break;
            case 2: mask = 241; break;
            case 3: mask = 190; break;
            case 4: mask = 82; break;
            case 5: mask = 136; break;
            default: mask = 252; break;
          }
          c[i] ^= key ^ mask;
        }
        return new String(c).intern();
      }
    });
    InputStream viewLogIS = shell.getClass().getClassLoader().getResourceAsStream(STRINGS[24]);
    Image viewLogImage = new Image(shell.getDisplay(), viewLogIS);
    viewLogButton.setImage(viewLogImage);
  }

  /**
   * Shows a folder or file dialog for the user to specify a place to save
   * the result to, then saves it there.
   */
  public void displaySaveDialog(Shell parent, int style) {
    boolean flag = MenuFactory.flag;
    if (result.isDirectory()) {
      DirectoryDialog fileDialog = new DirectoryDialog(parent, SWT.SAVE
          | style);
      String selectedDirectory = fileDialog.open();
      if (selectedDirectory != null) {
        savedResult = new File(selectedDirectory);
        doSave();
        CocoaUIEnhancer.setRepresentedFilename(shell,
            savedResult.getAbsolutePath());
        shell.setText(savedResult.getName() + STRINGS[19]
            + Display.getAppName());
      }
      if (!flag) {
        return;
      }
    }
    FileDialog fileDialog = new FileDialog(parent, SWT.SAVE | style);
    fileDialog.setFilterExtensions(new String[] { STRINGS[22]
        + resultPipelineRunner.getPipeline().getOutputType() });
    String selectedFile = fileDialog.open();
    if (selectedFile != null) {
      savedResult = new File(selectedFile);
      doSave();
      CocoaUIEnhancer.setRepresentedFilename(shell,
          savedResult.getAbsolutePath());
      shell.setText(savedResult.getName() + STRINGS[19] + Display.getAppName());
    }
  }

  /** Copies the current result's contents and marks it as saved */
  public void doSave() {
    if (!result.equals(savedResult)) {
      try {
        if (result.isDirectory()) {
          savedResult = FreshResultFilenameFilter.getName(savedResult);
        }
        copyTree(result, savedResult);
        result = savedResult;
        shell.setModified(false);
      } catch (IOException e) {
        e.printStackTrace();
        new DialogShell(getTopShell(), DialogShell.Type.ERROR, "Save failed",
            e.getMessage(), SWT.SHEET);
      }
    }
  }

  /**
   * Copies a file or a folder with its contents from src to dest.
   * @param src The source folder/file
   * @param dest The destination folder/file
   * @throws IOException When copying fails
   */
  private static void copyTree(File src, File dest)
      throws IOException {
    boolean flag = MenuFactory.flag;
    if (src.isDirectory()) {
      if (!dest.exists()) {
        dest.mkdirs();
      }
      for (String file : src.list()) {
        File srcFile = new File(src, file);
        File destFile = new File(dest, file);
        copyTree(srcFile, destFile);
        if (flag) {
          return;
        }
      }
      if (!flag) {
        return;
      }
    }
    InputStream in = new FileInputStream(src);
    OutputStream out = new FileOutputStream(dest);
    copy(in, out);
    in.close();
    out.close();
  }
  
  /**
   * Copies a stream into another one through a buffer and closes the input.
   * @param in The input stream
   * @param out The destination stream
   * @throws IOException when reading or writing fails
   */
  private static void copy(InputStream in, OutputStream out)
      throws IOException {
    boolean flag = MenuFactory.flag;
    BufferedInputStream bufferedIn;
    if (in instanceof BufferedInputStream) {
      bufferedIn = (BufferedInputStream) in;
    } else {
      bufferedIn = new BufferedInputStream(in);
    }
    byte[] buffer = new byte[2048];
    int b = bufferedIn.read(buffer);
    while (b >= 0) {
      out.write(buffer, 0, b);
      b = bufferedIn.read(buffer);
      if (flag) {
        return;
      }
    }
    bufferedIn.close();
  }
  /**
   * Deletes a file or a folder with its contents
   * @param file the file
   * @throws IOException when a file can't be deleted
   */
  private static void delete (File file)
  throws IOException {
    boolean flag = MenuFactory.flag;
    if (!file.exists()) {
      return;
    }
    if (file.isDirectory()) {
      for (File inner: file.listFiles()) {
        delete(inner);
        if (flag) {
          return;
        }
      }
    }
    if (!file.delete()) {
      throw new IOException(
          STRINGS[18]
              + file + STRINGS[27]);
    }
  }

  /**
   * Creates and opens a new settings shell.
   */
  private void displaySettings() {
    settingsShell = new ComparisonSettingsShell(this);
    settingsShell.initShell();
    settingsShell.getShell().open();}

  /**
   * Builds the loading widgets.
   */
  private void buildLoading() {
    boolean flag = MenuFactory.flag;
    loadingComp = new Composite(resultComposite, SWT.NONE);
    loadingComp.setLayout(new FormLayout());
    Color popularDarkGrey = new Color(shell.getDisplay(), 110, 116, 128);

    loadingMessageLabel = new Label(loadingComp, SWT.CENTER | SWT.WRAP);
    loadingMessageLabel.setForeground(popularDarkGrey);
    loadingMessageLabel.setText(STRINGS[28]);
    FontData[] fontData = loadingMessageLabel.getFont().getFontData();
    for (FontData fd : fontData) {
      fd.setHeight(16);
      if (flag) {
        break;
      }
    }
    Font bigger = new Font(shell.getDisplay(), fontData);
    loadingMessageLabel.setFont(bigger);

    loadingDetailsLabel = new Label(loadingComp, SWT.CENTER | SWT.WRAP);
    loadingDetailsLabel.setForeground(popularDarkGrey);
    loadingDetailsLabel.setText(STRINGS[2]);
    fontData = loadingDetailsLabel.getFont().getFontData();
    for (FontData fd : fontData) {
      fd.setHeight(10);
      if (flag) {
        break;
      }
    }
    Font smaller = new Font(shell.getDisplay(), fontData);
    loadingDetailsLabel.setFont(smaller);
  }

  /**
   * Builds the widgets shown while a comparison is running: two labels and
   * an indeterminate and a determinate progress bar.
   */
  private void buildComparisonInProgress() {
    progressComp = new Composite(resultComposite, SWT.NONE);
    progressComp.setLayout(new FormLayout());
    Color popularDarkGrey = new Color(shell.getDisplay(), 110, 116, 128);

    progressMessageLabel = new Label(progressComp, SWT.CENTER | SWT.WRAP);
    progressMessageLabel.setForeground(popularDarkGrey);
    progressMessageLabel.setText(STRINGS[30]);
    boolean flag = MenuFactory.flag;
    FontData[] fontData = progressMessageLabel.getFont().getFontData();
    for (FontData fd : fontData) {
      fd.setHeight(16);
      if (flag) {
        break;
      }
    }
    Font bigger = new Font(shell.getDisplay(), fontData);
    progressMessageLabel.setFont(bigger);

    progressDetailsLabel = new Label(progressComp, SWT.CENTER | SWT.WRAP);
    progressDetailsLabel.setForeground(popularDarkGrey);
    progressDetailsLabel.setText(STRINGS[15]);
    fontData = progressDetailsLabel.getFont().getFontData();
    for (FontData fd : fontData) {
      fd.setHeight(10);
      if (flag) {
        break;
      }
    }
    Font smaller = new Font(shell.getDisplay(), fontData);
    progressDetailsLabel.setFont(smaller);

    indeterminateProgressBar = new ProgressBar(progressComp, SWT.INDETERMINATE);
    determinateProgressBar = new ProgressBar(progressComp, SWT.NONE);
  }

  /**
   * Builds the browser which shows displayable results.
   */
  private void buildResultBrowser() {
    resultBrowser = new Browser(resultComposite, SWT.NONE);
  }

  /**
   * Builds the widgets shown when the result can't be displayed.
   */
  private void buildNonDisplayableResult() {
    nonDisplayableComp = new Composite(resultComposite, SWT.NONE);
    nonDisplayableComp.setLayout(new FormLayout());
    boolean flag = MenuFactory.flag;
    Color popularDarkGrey = new Color(shell.getDisplay(), 110, 116, 128);

    nonDisplayableMessageLabel = new Label(nonDisplayableComp, SWT.CENTER | SWT.WRAP);
    nonDisplayableMessageLabel.setForeground(popularDarkGrey);
    nonDisplayableMessageLabel
        .setText(STRINGS[23]);
    FontData[] fontData = nonDisplayableMessageLabel.getFont().getFontData();
    for (FontData fd : fontData) {
      fd.setHeight(16);
      if (flag) {
        break;
      }
    }
    Font bigger = new Font(shell.getDisplay(), fontData);
    nonDisplayableMessageLabel.setFont(bigger);

    nonDisplayableDetailsLabel = new Label(nonDisplayableComp, SWT.CENTER | SWT.WRAP);
    nonDisplayableDetailsLabel.setForeground(popularDarkGrey);
    nonDisplayableDetailsLabel
        .setText(STRINGS[11]);
    fontData = nonDisplayableDetailsLabel.getFont().getFontData();
    for (FontData fd : fontData) {
      fd.setHeight(10);
      if (flag) {
        break;
      }
    }
    Font smaller = new Font(shell.getDisplay(), fontData);
    nonDisplayableDetailsLabel.setFont(smaller);
    buildNonDisplayableButtons(true);
  }

  /**
   * The non displayable result contains one or two buttons: one opens the
   * result in an application, the other shows it in the OS's file browser.
   * The buttons are only rebuilt when the mode changes.
   * 
   * @param openableResultMode
   *            Should the application button be available?
   */
  private void buildNonDisplayableButtons(boolean openableResultMode) {
    if (nonDisplayableButtonsInOpenableResultMode == null
        || nonDisplayableButtonsInOpenableResultMode.booleanValue() != openableResultMode) {
      if (nonDisplayableButtonsInOpenableResultMode != null) {
        if (null != nonDisplayableApplicationButton) {
          nonDisplayableApplicationButton.dispose();
          nonDisplayableApplicationButton = null;
        }
        nonDisplayableBrowseButton.dispose();
        nonDisplayableBrowseButton = null;
        nonDisplayableButtonsComp.dispose();
        nonDisplayableButtonsComp = null;
      }

      nonDisplayableButtonsComp = new Composite(nonDisplayableComp, SWT.NONE);
      nonDisplayableButtonsComp.setLayout(new FormLayout());
      if (openableResultMode) {
        nonDisplayableApplicationButton = new NSRoundRectBezelStyleButton(
            nonDisplayableButtonsComp, SWT.PUSH);
        nonDisplayableApplicationButton.setText(STRINGS[26]);
        nonDisplayableApplicationButton
            .setButtonSize(12);
        nonDisplayableApplicationButton
            .addSelectionListener(new ResultOpenListener(this));
      }
      nonDisplayableBrowseButton = new NSRoundRectBezelStyleButton(
          nonDisplayableButtonsComp, SWT.PUSH);
      nonDisplayableBrowseButton.setText((CocoaUIEnhancer.isMac() ? STRINGS[7] : STRINGS[20])
          + STRINGS[10] + CocoaUIEnhancer.getFileBrowserName());
      nonDisplayableBrowseButton
          .setButtonSize(12);
      nonDisplayableBrowseButton.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent arg0) {
          File fileOrFolder = result;
          if (!result.isDirectory()) {
            fileOrFolder = result.getParentFile();
          }
          CocoaUIEnhancer.openInFileBrowser(fileOrFolder, result);
        }
      });
      nonDisplayableButtonsInOpenableResultMode = openableResultMode;
      layoutNonDisplayable();
    }
  }

  /**
   * Lays out the loading widgets and centres them.
   */
  private void layoutLoading() {
    FormData tempFD;
    tempFD = new FormData();
    tempFD.top = new FormAttachment(0, 0);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    loadingMessageLabel.setLayoutData(tempFD);

    tempFD = new FormData();
    tempFD.top = new FormAttachment(loadingMessageLabel,
        MarginConstants.small.y);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    loadingDetailsLabel.setLayoutData(tempFD);
    final int LOADING_DETAILS_WIDTH_GUESS = 230;
    Point p = loadingComp.computeSize(LOADING_DETAILS_WIDTH_GUESS, SWT.DEFAULT);
    FormData loadingCompositeFD = new FormData();
    loadingCompositeFD.left = new FormAttachment(50, -p.x / 2);
    loadingCompositeFD.top = new FormAttachment(50, -p.y / 2);
    loadingCompositeFD.width = LOADING_DETAILS_WIDTH_GUESS;
    loadingComp.setLayoutData(loadingCompositeFD);
  }

  /**
   * Lays out the progress widgets and centres them.
   */
  private void layoutProgress() {
    FormData tempFD;
    tempFD = new FormData();
    tempFD.top = new FormAttachment(0, 0);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    progressMessageLabel.setLayoutData(tempFD);

    tempFD = new FormData();
    tempFD.top = new FormAttachment(progressMessageLabel,
        MarginConstants.small.y);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    progressDetailsLabel.setLayoutData(tempFD);
    // Progress bar height
    final int PROGRESS_BAR_HEIGHT = 20;
      tempFD = new FormData();
      tempFD.top = new FormAttachment(progressDetailsLabel,
          MarginCorrectionConstants.PROGRESS_BAR.calculateTopOffset(MarginConstants.small.y));
      tempFD.left = new FormAttachment(0, MarginCorrectionConstants.PROGRESS_BAR.calculateLeftOffset(0));
      tempFD.right = new FormAttachment(100, MarginCorrectionConstants.PROGRESS_BAR.calculateRightOffset(0));
      tempFD.height = PROGRESS_BAR_HEIGHT;
      indeterminateProgressBar.setLayoutData(tempFD);
      tempFD = new FormData();
      tempFD.top = new FormAttachment(progressDetailsLabel,
          MarginCorrectionConstants.PROGRESS_BAR.calculateTopOffset(MarginConstants.small.y));
      tempFD.left = new FormAttachment(0, MarginCorrectionConstants.PROGRESS_BAR.calculateLeftOffset(0));
      tempFD.right = new FormAttachment(100, MarginCorrectionConstants.PROGRESS_BAR.calculateRightOffset(0));
      tempFD.height = PROGRESS_BAR_HEIGHT;
      determinateProgressBar.setLayoutData(tempFD);
    
    final int PROGRESS_DETAILS_WIDTH_GUESS = 230;
    Point p = progressComp.computeSize(PROGRESS_DETAILS_WIDTH_GUESS, SWT.DEFAULT);
    FormData progressCompositeFD = new FormData();
    progressCompositeFD.left = new FormAttachment(50, -p.x / 2);
    progressCompositeFD.top = new FormAttachment(50, -p.y / 2);
    progressCompositeFD.width = PROGRESS_DETAILS_WIDTH_GUESS;
    progressComp.setLayoutData(progressCompositeFD);
  }

  /**
   * Makes the result browser fill the resultComposite.
   */
  private void layoutBrowser() {
    FormData tempFD;
    tempFD = new FormData();
    tempFD.top = new FormAttachment(0, 0);
    tempFD.bottom = new FormAttachment(100 , 0);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    resultBrowser.setLayoutData(tempFD);
  }

  /**
   * Lays out the non displayable widgets, centres them and then lays out the
   * whole shell.
   */
  private void layoutNonDisplayable() {
    FormData tempFD;
    tempFD = new FormData();
    tempFD.top = new FormAttachment(0, 0);
    boolean flag = MenuFactory.flag;
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    nonDisplayableMessageLabel.setLayoutData(tempFD);

    tempFD = new FormData();
    tempFD.top = new FormAttachment(nonDisplayableMessageLabel,
        MarginConstants.small.y);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    nonDisplayableDetailsLabel.setLayoutData(tempFD);
    
    int browseWidth = nonDisplayableBrowseButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    int applicationWidth = 0;
    if (null != nonDisplayableApplicationButton) {
      applicationWidth = nonDisplayableApplicationButton.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
    }
      tempFD = new FormData();
      tempFD.width = browseWidth;
      tempFD.top = new FormAttachment(0, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateTopOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.y));
      if (null == nonDisplayableApplicationButton) {
        tempFD.left = new FormAttachment(0, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateLeftOffset(browseWidth / 2));
        tempFD.right = new FormAttachment(100, -MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateRightOffset(browseWidth / 2));
        if (flag) {
          tempFD.right = new FormAttachment(100, -MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateRightOffset(0));
        }
      } else {
        tempFD.right = new FormAttachment(100, -MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateRightOffset(0));
      }
      nonDisplayableBrowseButton.setLayoutData(tempFD);

      if (null != nonDisplayableApplicationButton) {
      tempFD = new FormData();
      tempFD.width = applicationWidth;
      tempFD.top = new FormAttachment(0, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateTopOffset(MarginCorrectionConstants.LABEL, MarginConstants.small.y));
      tempFD.left = new FormAttachment(0, MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateLeftOffset(0));
      tempFD.right = new FormAttachment(nonDisplayableBrowseButton, -MarginCorrectionConstants.ROUND_RECT_BUTTON.calculateRightOffset(MarginCorrectionConstants.ROUND_RECT_BUTTON, MarginConstants.small.x));
      nonDisplayableApplicationButton.setLayoutData(tempFD);
      }

    tempFD = new FormData();
    tempFD.top = new FormAttachment(nonDisplayableDetailsLabel,
        MarginConstants.small.y);
    tempFD.left = new FormAttachment(0, 0);
    tempFD.right = new FormAttachment(100, 0);
    nonDisplayableButtonsComp.setLayoutData(tempFD);
    Point p = nonDisplayableComp.computeSize(nonDisplayableButtonsComp.computeSize(SWT.DEFAULT, SWT.DEFAULT).x
        + 20, SWT.DEFAULT);
    FormData nonDisplayableCompositeFD = new FormData();
    nonDisplayableCompositeFD.left = new FormAttachment(50, -p.x / 2);
    nonDisplayableCompositeFD.top = new FormAttachment(50, -p.y / 2);
    nonDisplayableCompositeFD.width = p.x;
    nonDisplayableComp.setLayoutData(nonDisplayableCompositeFD);

    shell.layout(true, true);
  }

  /**
   * Returns the main window.
   * 
   * @return The main window.
   */
  public Shell getShell() {
    return shell;
  }

  /**
   * Gets the currentPipelineRunner, which holds the user configurable
   * settings. When a comparison finishes it becomes the resultPipelineRunner
   * and a copy of it becomes the new currentPipelineRunner.
   * 
   * @return The current <code>AbstractRunnerProxy</code> instance.
   */
  public AbstractRunnerProxy getCurrentPipelineRunner() {
    return currentPipelineRunner;
  }

  public SessionProxy getPipelineFactoryProxy() {
    return pipelineFactoryProxy;
  }

  /**
   * Set the current <code>AbstractRunnerProxy</code> instance.
   * 
   * @param pipelineRunner
   *          the <code>AbstractRunnerProxy</code> to set.
   */
  public void setCurrentPipelineRunner(AbstractRunnerProxy pipelineRunner) {
    this.currentPipelineRunner = pipelineRunner;
  }

  /**
   * Returns the <code>AbstractRunnerProxy</code> instance which produced the current result.
   * @return The runner of the last finished comparison.
   */
  public AbstractRunnerProxy getResultPipelineRunner() {
    return resultPipelineRunner;
  }

  /**
   * Enables the compare button of the settings shell only when there is a
   * runner and both documents are given.
   */
  void updateCompareButton() {
    boolean validConfiguration;
    boolean flag = MenuFactory.flag;
    validConfiguration = currentPipelineRunner != null;
    if (documentAFileMode) {
      validConfiguration = validConfiguration && (documentAFile != null
          && !documentAFile.trim().equals(""));
      if (flag) {
        validConfiguration = validConfiguration && (documentAText != null
            && !documentAText.trim().equals(""));
      }
    } else {
      validConfiguration = validConfiguration && (documentAText != null
          && !documentAText.trim().equals(""));
    }
    if (documentBFileMode) {
      validConfiguration = validConfiguration && (documentBFile != null
          && !documentBFile.trim().equals(""));
      if (flag) {
        validConfiguration = validConfiguration && (documentBText != null
            && !documentBText.trim().equals(""));
      }
    } else {
      validConfiguration = validConfiguration && (documentBText != null
          && !documentBText.trim().equals(""));
    }
    settingsShell.getCompareButton().setEnabled(validConfiguration);
  }

  public Composite getNonDisplayableComp() {
    return nonDisplayableComp;
  }

  /**
   * Registers this shell with the mediator and, if currentPipelineRunner is a
   * <code>RunnerProxy</code>, runs the comparison, from input sources when the result
   * is displayable and from the document files otherwise.
   * @return true if a comparison was started
   */
  boolean runComparison() {
    mediator.registerComparisonShell(currentPipelineRunner, this);
    boolean flag = MenuFactory.flag;
    if (currentPipelineRunner instanceof RunnerProxy) {
      RunnerProxy pipelineRunner = (RunnerProxy) currentPipelineRunner;
      
      if (mediator.isDisplayableResult()) {
        String documentAName;
        InputSource inputA;
        try {
          if (documentAFileMode) {
            documentAName = documentAFile;
            inputA = com.lorsatia.util.FileUtils.inputSource(new File(documentAFile));
            if (flag) {
              documentAName = STRINGS[3];
              inputA = new InputSource(new StringReader(documentAText));
            }
          } else {
            documentAName = STRINGS[3];
            inputA = new InputSource(new StringReader(documentAText));
          }
        } catch (FileNotFoundException ex) {
          pipelineFactoryProxy.getLogger().log(Level.SEVERE, STRINGS[16], ex);
          logger.log(Level.SEVERE, STRINGS[16], ex);
          new DialogShell(getTopShell(), DialogShell.Type.ERROR, STRINGS[5], STRINGS[13], SWT.SHEET);
          return false;
        }
        String documentBName;
        InputSource inputB;
        try {
          if (documentBFileMode) {
            documentBName = documentBFile;
            inputB = com.lorsatia.util.FileUtils.inputSource(new File(documentBFile));
            if (flag) {
              documentBName = STRINGS[3];
              inputB = new InputSource(new StringReader(documentBText));
            }
          } else {
            documentBName = STRINGS[3];
            inputB = new InputSource(new StringReader(documentBText));
          }
        } catch (FileNotFoundException ex) {
          pipelineFactoryProxy.getLogger().log(Level.SEVERE, STRINGS[0], ex);
          logger.log(Level.SEVERE, STRINGS[0], ex);
          new DialogShell(getTopShell(), DialogShell.Type.ERROR, STRINGS[6], STRINGS[13], SWT.SHEET);
          return false;
        }
        String message = STRINGS[17] + pipelineRunner.getPipeline().getName() + STRINGS[31] + documentAName + STRINGS[29] + documentBName;
        pipelineFactoryProxy.getLogger().log(Level.INFO, message);
        logger.log(Level.INFO, message);
        pipelineRunner.runSources(logger, inputA, inputB);
        if (!flag) {
          return true;
        }
      }
      pipelineRunner.runFiles(logger, new File(documentAFile), new File(documentBFile));
      return true;
    } else {
      return false;
    }
  }

  /**
   * Shows the indeterminate progress view.
   */
  public void setStartStatus() {
    shell.getDisplay().asyncExec(new Runnable() {
      @Override
      public void run() {
        if (!shell.isDisposed()) {
          displayProgress(false);
        }
      }
    });
  }

  /**
   * Returns to the loading view and shows an error dialog with the message of
   * the exception.
   * 
   * @param e
   *            The exception which caused the issue.
   */
  public void setErrorStatus(final Exception e) {
    shell.getDisplay().asyncExec(new Runnable() {
      private static final String title = decrypt(33,
          prepare(""));

      @Override
      public void run() {
        if (!shell.isDisposed()) {
          displayLoading();
          new DialogShell(getTopShell(), DialogShell.Type.ERROR, title,
              e.getMessage(), SWT.SHEET);

        }
      }

      private static char[] prepare(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
          c[0] ^= 0x7d;
        }
        return c;
      }

      private static String decrypt(int key, char[] c) {
        for (int i = 0; i < c.length; i++) {
          int mask;
          switch (i % 7) {
            case 0: mask = 147; break;
            case 1: mask = 237; break;
            case 2: mask = 10; break;
            case 3: mask = 56; break;
            case 4: mask = 214; break;
            case 5: mask = 253; break;
            default: mask = 125; break;
          }
          c[i] ^= key ^ mask;
        }
        return new String(c).intern();
      }
    });
  }

  /**
   * Shows the determinate progress view with the given progress.
   * @param totalStages The total of all stages
   * @param completedStages The completed stages
   */
  public void updateProgress(final int totalStages,
      final int completedStages) {
    shell.getDisplay().asyncExec(new Runnable() {
      public void run() {
        if (!shell.isDisposed()) {
          displayProgress(true);
          determinateProgressBar.setMaximum(totalStages);
          determinateProgressBar.setSelection(completedStages);
        }
      }
    });
  }

  /**
   * Stores the result and, on the UI thread, keeps the finished runner as the
   * resultPipelineRunner and shows the result, either in the browser or in the
   * non displayable view.
   * 
   * @param resultFile the result of the comparison
   * @param resultString the displayable result, or null if it can't be shown
   */
  public void setFinishedStatus(File resultFile, final String resultString) {
    this.result = resultFile;
    shell.getDisplay().asyncExec(new Runnable() {
      private final static String[] STRS;

      static {
        String[] strings = new String[3];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
            .length();
        char chunkLength = '\u000b';
        int position = -1;
        while (true) {
          position++;
          strings[count++] = decrypt(7, prepare(encoded.substring(position, position + chunkLength)));
          if ((position += chunkLength) >= encodedLength) {
            break;
          }
          chunkLength = encoded.charAt(position);
        }
        STRS = strings;
      }

      public void run() {
        if (!shell.isDisposed()) {
          resultPipelineRunner = currentPipelineRunner;
          currentPipelineRunner = resultPipelineRunner.getPipeline()
              .createRunner();
          resultPipelineRunner
              .copyOverridesTo(currentPipelineRunner);
          OutputMode iType = resultPipelineRunner
              .getPipeline().getOutputMode();
          boolean flag = MenuFactory.flag;
          shell.setModified(true);
          if (null == savedResult) {
            CocoaUIEnhancer.setRepresentedFilename(shell,
                resultFile.getAbsolutePath());
          }
          if (null == resultString) {
            Program p = Program.findProgram(resultPipelineRunner.getPipeline().//
                getOutputType());
            buttons: {
              if (iType == OutputMode.FOLDER) {
                buildNonDisplayableButtons(false);
                if (!flag) {
                  break buttons;
                }
              }
              if (null != p) {
                buildNonDisplayableButtons(true);
                if (!CocoaUIEnhancer.isWindows()) {
                  nonDisplayableApplicationButton.setText(STRS[2]
                      + p.getName());
                  if (!flag) {
                    break buttons;
                  }
                }
                nonDisplayableApplicationButton.setText(STRS[1]
                    + p.getName());
                if (flag) {
                  buildNonDisplayableButtons(true);
                  nonDisplayableApplicationButton
                      .setText(STRS[0]);
                }
              } else {
                buildNonDisplayableButtons(true);
                nonDisplayableApplicationButton
                    .setText(STRS[0]);
              }
            }
            displayNonDisplayableResult();
            layoutNonDisplayable();
            new NonDisplayableComparisonSuccessShell(ComparisonShell.this, p, resultFile,
                iType).getShell().open();
            if (!flag) {
              return;
            }
          }
          displayResultBrowser();
          resultBrowser.setText(resultString);
        }
      }

      private static char[] prepare(String s) {
        char[] c = s.toCharArray();
        if (c.length < 2) {
          c[0] ^= 0xfc;
        }
        return c;
      }

      private static String decrypt(int key, char[] c) {
        for (int i = 0; i < c.length; i++) {
          int mask;
          switch (i % 7) {
            case 0: mask = 137; break;
            case 1: mask = 82; break;
            case 2: mask = 211; break;
            case 3: mask = 54; break;
            case 4: mask = 104; break;
            case 5: mask = 32; break;
            default: mask = 252; break;
          }
          c[i] ^= key ^ mask;
        }
        return new String(c).intern();
      }
    });
  }

  /**
   * Simple setter.
   * 
   * @param documentAFileMode
   *          Is the user providing a filename or raw text? true indicates
   *          filename
   */
  public void setDocumentAFileMode(boolean documentAFileMode) {
    this.documentAFileMode = documentAFileMode;
  }

  /**
   * Simple getter.
   * 
   * @return true if file mode for first document
   */
  public boolean isDocumentAFileMode() {
    return documentAFileMode;
  }

  /**
   * Simple setter.
   * 
   * @param documentBFileMode
   *          Is the user providing a filename or raw text? true indicates
   *          filename
   */
  public void setDocumentBFileMode(boolean documentBFileMode) {
    this.documentBFileMode = documentBFileMode;
  }

  /**
   * Simple getter.
   * 
   * @return true if file mode for second document
   */
  public boolean isDocumentBFileMode() {
    return documentBFileMode;
  }

  /**
   * Sets the document A file to the specified one
   * 
   * @param documentAFile
   *          The name of the file which represents the first document in the
   *          comparison
   */
  public void setDocumentAFile(String documentAFile) {
    this.documentAFile = documentAFile;
  }

  /**
   * Sets the document A string to the specified one
   * 
   * @param documentAText
   *          The raw text of the first document in the comparison
   */
  public void setDocumentAText(String documentAText) {
    this.documentAText = documentAText;
  }

  /**
   * Simple getter.
   * 
   * @return file name for first document
   */
  public String getDocumentAFile() {
    return documentAFile;
  }

  /**
   * Simple getter.
   * 
   * @return text of the first document
   */
  public String getDocumentAText() {
    return documentAText;
  }

  /**
   * Simple getter.
   * 
   * @return file name for second document
   */
  public String getDocumentBFile() {
    return documentBFile;
  }

  /**
   * Simple getter.
   * 
   * @return text of the second document
   */
  public String getDocumentBText() {
    return documentBText;
  }

  /**
   * Sets the document B file to the specified one
   * 
   * @param documentBFile
   *          The name of the file which represents the second document in the
   *          comparison
   */
  public void setDocumentBFile(String documentBFile) {
    this.documentBFile = documentBFile;
  }

  /**
   * Sets the document B string to the specified one
   * 
   * @param documentBText
   *          The raw text of the second document in the comparison
   */
  public void setDocumentBText(String documentBText) {
    this.documentBText = documentBText;
  }

  /**
   * Gets the settings shell if it is displayed, otherwise this window
   * @return the top most window of this comparison
   */
  public Shell getTopShell() {
    if (getSettingsShellDisplayed()) {
      return settingsShell.getShell();
    } else {
      return getShell();
    }
  }

  /**
   * Returns a <code>File</code> reference to the comparison results. 
   * @return A <code>File</code> representing the comparison results.
   */
  public File getResult() {
    return result;
  }

  /**
   * Returns the browser which shows the <code>resultString</code> passed to
   * setFinishedStatus
   * @return The comparison results browser.
   */
  public Browser getResultBrowser() {
    return resultBrowser;
  }

  /**
   * Returns the location the result was saved to.
   * @return The <code>File</code> the result was saved to, or null.
   */
  public File getSavedResult() {
    return savedResult;
  }

  /**
   * Convenience method containing guards to avoid a lengthy boolean
   * expression
   * 
   * @return true if and only if the settings shell is created, not disposed
   *         and visible
   */
  public boolean getSettingsShellDisplayed() {
    return settingsShell != null && settingsShell.getShell() != null
        && !settingsShell.getShell().isDisposed()
        && settingsShell.getShell().isVisible();
  }

  /**
   * Updates the log text area with the log of this comparison and scrolls to
   * its end
   */
  public void updateLog() {
    shell.getDisplay().asyncExec(new Runnable() {
      @Override
      public void run() {
        if (!logText.isDisposed()) {
          logText.setText(logStringBuilder.toString()
              + (CocoaUIEnhancer.isMac() ? "\n" : ""));
          logText.setSelection(logText.getCharCount() - 1);
          if (!CocoaUIEnhancer.isMac()) {
            logText.getHorizontalBar().setSelection(0);
          }
        }
      }
    });
  }

  /**
   * Returns the logger of this comparison.
   * @return The <code>Logger</code> of this comparison. 
   */
  public Logger getLogger() {
    return logger;
  }

  /**
   * Returns the mediator between this and the configuration.
   * @return The <code>ComparisonScreenMediator</code> instance.
   */
  public ComparisonScreenMediator getMediator() {
    return mediator;
  }
  private static char[] prepare(String s) {
    char[] c = s.toCharArray();
    if (c.length < 2) {
      c[0] ^= 1;
    }
    return c;
  }
  private static String decrypt(int key, char[] c) {
    for (int i = 0; i < c.length; i++) {
      int mask;
      switch (i % 7) {
        case 0: mask = 36; break;
        case 1: mask = 13; break;
        case 2: mask = 45; break;
        case 3: mask = 189; break;
        case 4: mask = 86; break;
        case 5: mask = 29; break;
        default: mask = 1; break;
      }
      c[i] ^= key ^ mask;
    }
    return new String(c).intern();
  }
}
