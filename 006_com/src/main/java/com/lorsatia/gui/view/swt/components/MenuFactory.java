/*
 * Builds the SWT menu bar of a window: File, an optional Edit, Window and Help menus, plus extra
 * entries in the macOS application menu. buildMenuBar is the entry point and calls the private
 * builders in menu order, so the cascades appear left to right as they are created. Most items
 * either act on the window's ComparisonShell directly or send a notification through the
 * SwtGuiFacade singleton. Item enablement and some labels are recomputed in SWT.Show listeners
 * each time a menu opens. All labels and notification names come from static string tables that
 * the static initializers at the end fill from encoded data through decode, decodeSegments and
 * decodeArray.
 */
package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.SwtGuiFacade;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.internal.cocoa.NSApplication;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MenuFactory {

  public static boolean flag;

  /**
   * Loads the icon through the class loader of the shell's class, using the resource path in
   * strings[17], and installs it as the shell's only image.
   */
  public static void setShellIcon(Shell shell) {
    String iconResourceLocation = strings[17];
    InputStream is = shell.getClass().getClassLoader().getResourceAsStream(iconResourceLocation);
    Image image = new Image(shell.getDisplay(), is);
    shell.setImages(new Image[]{image});
  }
    
  /**
   * Creates the bar for the given shell; comparisonShell may be null, in which case the File
   * actions that need a comparison do nothing and are shown disabled. On macOS it first adjusts
   * the shared system menu, and then adds File, Edit (unless the application name matches), Window
   * and Help in that order.
   */
  public static Menu buildMenuBar(final Shell shell, final ComparisonShell comparisonShell){
    Menu menuBar = new Menu (shell, SWT.BAR);

    if(CocoaUIEnhancer.isMac()){
      Menu systemMenu = shell.getDisplay().getSystemMenu();
      MenuItem preferencesItem = getItem (systemMenu, SWT.ID_PREFERENCES);
      // The system menu belongs to the Display and is shared by every shell, so this text check
      // stops a second call from adding another listener and another extra item: after the first
      // call the text already equals strings[11].
      if (!preferencesItem.getText ().equals (strings[11])) {
        preferencesItem.setText (strings[11]);
        // Setting the accelerator to 0 removes any shortcut the platform had on the Preferences
        // item.
        preferencesItem.setAccelerator (0);
        preferencesItem.addSelectionListener(new SelectionAdapter() {
          public void widgetSelected(SelectionEvent e) {
            SwtGuiFacade.getInstance().sendNotification(PREFERENCES_ITEM_NOTIFICATION, null, null);
          }
        });
        // Inserts the extra item directly after Preferences by using that item's current index
        // plus one.
        MenuItem moreItem = new MenuItem (systemMenu, SWT.PUSH, systemMenu.indexOf (preferencesItem) + 1);
        moreItem.setText(strings[18]);
        moreItem.addSelectionListener(new SelectionAdapter() {
          public void widgetSelected(SelectionEvent e) {
            SwtGuiFacade.getInstance().sendNotification(MORE_ITEM_NOTIFICATION, false, null);
          }
        });
      }
    }

    buildFileMenu(menuBar, shell, comparisonShell);
    // The Edit menu is left out when the application name contains strings[6].
    if (!Display.getAppName().contains(strings[6])) {
      buildEditMenu(menuBar, shell);
    }
    buildWindowMenu(menuBar);
    buildHelpMenu(menuBar, shell);
    return menuBar;
  }

  /**
   * Adds New, Clone, Save, Save As, an external-open item, and either Close (macOS) or Exit. The
   * Show listener at the end sets which of them are enabled and the text of the external-open
   * item, which is created here without any label.
   */
  private static void buildFileMenu(Menu menuBar, final Shell shell, final ComparisonShell comparisonShell) {
    MenuItem fileMenuItem = new MenuItem(menuBar, SWT.CASCADE);
    fileMenuItem.setText(strings[2]);
    Menu fileMenu = new Menu(menuBar);
    fileMenuItem.setMenu(fileMenu);
    MenuItem newItem = new MenuItem(fileMenu, SWT.PUSH);
    newItem.setText(strings[1]);
    // SWT.MOD1 is Command on macOS and Ctrl on other platforms, so this is Cmd+N or Ctrl+N.
    newItem.setAccelerator(SWT.MOD1 + 'N');
    newItem.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        SwtGuiFacade.getInstance().sendNotification(NEW_ITEM_NOTIFICATION);
      }
    });
    final MenuItem clone = new MenuItem(fileMenu, SWT.PUSH);
    clone.setText(strings[14]);
    clone.setAccelerator(SWT.MOD1 + SWT.SHIFT + 'N');
    clone.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        if(comparisonShell != null){
          SwtGuiFacade.getInstance().sendNotification(CLONE_NOTIFICATION, comparisonShell);
        }
      }
    });
 
    new MenuItem(fileMenu, SWT.SEPARATOR);

    final MenuItem save = new MenuItem(fileMenu, SWT.PUSH);
    save.setText(strings[3]);
    save.setAccelerator(SWT.MOD1 + 'S');
    save.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        if(comparisonShell != null){
          // If the comparison was saved before, Save writes to that file again; otherwise it opens
          // the same sheet dialog that Save As uses.
          if(comparisonShell.getSavedResult() != null){
            comparisonShell.doSave();
          }else {
            comparisonShell.displaySaveDialog(comparisonShell.getShell(), SWT.SHEET);
          }
        }
      }
    });
 
    final MenuItem saveAs = new MenuItem(fileMenu, SWT.PUSH);
    saveAs.setText(strings[7]);
    saveAs.setAccelerator(SWT.MOD1 + SWT.SHIFT + 'S');
    saveAs.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        if(comparisonShell != null){
          comparisonShell.displaySaveDialog(comparisonShell.getShell(), SWT.SHEET);
        }
      }
    });

    final MenuItem externalOpen = new MenuItem(fileMenu, SWT.PUSH);
    externalOpen.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        if(comparisonShell != null){
          // Program.findProgram looks up the program registered for the pipeline's output type.
          // The saved file is opened when one exists, and otherwise the unsaved result file is.
          Program ext = Program.findProgram(comparisonShell.getResultPipelineRunner().getPipeline().getOutputType());
          if(ext != null){
            if(comparisonShell.getSavedResult() != null){
              ext.execute(comparisonShell.getSavedResult().getAbsolutePath());
            }else{
              ext.execute(comparisonShell.getResult().getAbsolutePath());
            }
          }else {
            new DialogShell(shell, DialogShell.Type.ERROR, EXTERNAL_OPEN_STRINGS[1], EXTERNAL_OPEN_STRINGS[2] + comparisonShell.getResultPipelineRunner().getPipeline().getOutputType() + EXTERNAL_OPEN_STRINGS[0], SWT.SHEET);
          }
        }
      }
    });
    
    new MenuItem(fileMenu, SWT.SEPARATOR);

    // macOS gets Close (Cmd+W) and other platforms get Exit (Alt+F4); both only close this shell.
    if (CocoaUIEnhancer.isMac()) {
      MenuItem close = new MenuItem(fileMenu, SWT.PUSH);
      close.setText(strings[9]);
      close.setAccelerator(SWT.MOD1 + 'W');
      close.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent arg0){
          shell.close();
        }
      });
    }else{
      MenuItem exitMenuItem = new MenuItem(fileMenu, SWT.PUSH);
      exitMenuItem.setText(strings[16]);
      exitMenuItem.setAccelerator(SWT.ALT + SWT.F4);
      exitMenuItem.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent arg0){
          shell.close();
        }
      });
    }
    
    // Runs each time the File menu opens. Save, Save As and external open need a comparison whose
    // settings shell is not showing and whose result browser or non-displayable panel is visible.
    // The external-open label uses FILE_MENU_STRINGS[0] or [1] (Windows) followed by the program
    // name, or FILE_MENU_STRINGS[2] when no runner or no program is found.
    fileMenu.addListener (SWT.Show, new Listener () {
      public void handleEvent (Event event) {
        clone.setEnabled(comparisonShell != null);
        save.setEnabled(comparisonShell != null && !comparisonShell.getSettingsShellDisplayed()
          && (comparisonShell.getResultBrowser().isVisible() || comparisonShell.getNonDisplayableComp().isVisible()));
        saveAs.setEnabled(comparisonShell != null && !comparisonShell.getSettingsShellDisplayed() 
          && (comparisonShell.getResultBrowser().isVisible() || comparisonShell.getNonDisplayableComp().isVisible()));
        externalOpen.setEnabled(comparisonShell != null && !comparisonShell.getSettingsShellDisplayed() 
          && (comparisonShell.getResultBrowser().isVisible() || comparisonShell.getNonDisplayableComp().isVisible()));
        // getResultPipelineRunner is checked for null here, while the enablement lines above do
        // not call it.
        if(comparisonShell != null && comparisonShell.getResultPipelineRunner() != null){
          Program ext = Program.findProgram(comparisonShell.getResultPipelineRunner().getPipeline().getOutputType());
          if(ext != null){
            if(!CocoaUIEnhancer.isWindows()){
              externalOpen.setText(FILE_MENU_STRINGS[0] + ext.getName());
            }else{
              externalOpen.setText(FILE_MENU_STRINGS[1] + ext.getName());
            }
          }else{
            externalOpen.setText(FILE_MENU_STRINGS[2]);
          }
        }else{
          externalOpen.setText(FILE_MENU_STRINGS[2]);
        }
      }
    });
  }

  /**
   * Adds Cut, Copy, Paste and Select All. Each works only on the Text control that has keyboard
   * focus when it is chosen, so they do nothing for other widgets.
   */
  private static void buildEditMenu(Menu menuBar, final Shell shell) {
    MenuItem editMenuItem = new MenuItem(menuBar, SWT.CASCADE);
    editMenuItem.setText(strings[0]);
    Menu editMenu = new Menu (menuBar);
    editMenuItem.setMenu(editMenu);

    final MenuItem cut = new MenuItem (editMenu, SWT.PUSH);
    cut.setText(strings[4]);
    cut.setAccelerator(SWT.MOD1 + 'X');
    cut.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        // The focus control is read when the item is chosen, not when the menu was built, so the
        // action follows whichever field is focused at that moment.
        Control control = shell.getDisplay().getFocusControl();
        if (control instanceof Text) {
          Text t = (Text)control;
          t.cut();
        }
      }
    });

    final MenuItem copy = new MenuItem (editMenu, SWT.PUSH);
    copy.setText(strings[15]);
    copy.setAccelerator(SWT.MOD1 + 'C');
    copy.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        Control control = shell.getDisplay().getFocusControl();
        if (control instanceof Text) {
          Text t = (Text)control;
          t.copy();
        }
      }
    });

    final MenuItem paste = new MenuItem (editMenu, SWT.PUSH);
    paste.setText(strings[8]);
    paste.setAccelerator(SWT.MOD1 + 'V');
    paste.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        Control control = shell.getDisplay().getFocusControl();
        if (control instanceof Text) {
          Text t = (Text)control;
          t.paste();
        }
      }
    });
    final MenuItem selectAll = new MenuItem (editMenu, SWT.PUSH);
    selectAll.setText(strings[13]);
    selectAll.setAccelerator(SWT.MOD1 + 'A');
    selectAll.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        Control control = shell.getDisplay().getFocusControl();
        if (control instanceof Text) {
          Text t = (Text)control;
          t.selectAll();
        }
      }
    });
    // Cut and Copy need a non-empty selection in the focused Text. Paste and Select All are
    // enabled for any focused Text, and all four are disabled otherwise.
    editMenu.addListener (SWT.Show, new Listener () {
      public void handleEvent (Event event) {
        Control control = shell.getDisplay().getFocusControl();
        if (control instanceof Text) {
          Text t = (Text)control;
          cut.setEnabled(t.getSelectionCount() > 0);
          copy.setEnabled(t.getSelectionCount() > 0);
          paste.setEnabled(true);
          selectAll.setEnabled(true);
        } else{
          cut.setEnabled(false);
          copy.setEnabled(false);
          paste.setEnabled(false);
          selectAll.setEnabled(false);
        }
      }
    });
  }
  
  /**
   * The Window menu is created empty and gets all of its contents from the Show listener below.
   */
  private static void buildWindowMenu(Menu menuBar) {
    MenuItem windowMenuItem = new MenuItem(menuBar, SWT.CASCADE);
    windowMenuItem.setText(strings[10]);
    
    final Menu windowMenu = new Menu(menuBar);
    windowMenuItem.setMenu(windowMenu);

    windowMenu.addListener (SWT.Show, new Listener () {
      public void handleEvent (Event event) {
        // Every item is disposed and created again on each opening, so the entries always reflect
        // the shells open at that time and listeners never pile up.
        MenuItem [] menuItems = windowMenu.getItems ();
        for (MenuItem menuItem : menuItems) {
          menuItem.dispose ();
        }
        // Minimize and maximize depend on the active shell's style bits: for example, a shell made
        // without SWT.MAX gets a disabled maximize item.
        Shell current = SwtGuiFacade.DISPLAY.getActiveShell();
        final MenuItem minimize = new MenuItem(windowMenu, SWT.PUSH);
        minimize.setText(WINDOW_MENU_STRINGS[2]);
        minimize.setAccelerator(SWT.MOD1 + 'M');
        minimize.setEnabled(current != null && (current.getStyle () & SWT.MIN) != 0);
        minimize.addSelectionListener(new SelectionAdapter() {
          public void widgetSelected(SelectionEvent arg0){
            // The active shell is read again when the item is clicked, because it may differ from
            // the shell that was active when the menu opened.
            Shell current = SwtGuiFacade.DISPLAY.getActiveShell();
            if ((current.getStyle () & SWT.MIN) != 0) {
              current.setMinimized(true);
            }
          }
        });
        final MenuItem maximize = new MenuItem(windowMenu, SWT.PUSH);
        if (CocoaUIEnhancer.isMac()) {
          maximize.setText (WINDOW_MENU_STRINGS[0]);
        }else{
          maximize.setText (WINDOW_MENU_STRINGS[4]);
        }
        maximize.setEnabled(current != null && (current.getStyle () & SWT.MAX) != 0);
        maximize.setEnabled(current != null && (current.getStyle () & SWT.MAX) != 0);
        maximize.addSelectionListener(new SelectionAdapter() {
          public void widgetSelected(SelectionEvent arg0){
            Shell current = SwtGuiFacade.DISPLAY.getActiveShell();
            if ((current.getStyle () & SWT.MAX) != 0) {
              // Toggles between maximized and normal, so the one item both zooms and restores.
              current.setMaximized(!current.getMaximized());
            }
          }
        });
        
        new MenuItem(windowMenu, SWT.SEPARATOR);

        final MenuItem reset = new MenuItem(windowMenu, SWT.PUSH);
        reset.setText(WINDOW_MENU_STRINGS[3]);
        reset.setAccelerator(SWT.MOD1 + SWT.SHIFT + '1');
        reset.addSelectionListener(new SelectionAdapter() {
          public void widgetSelected(SelectionEvent arg0){
            SwtGuiFacade.getInstance().sendNotification(RESET_NOTIFICATION);
          }
        });
       
        // On macOS it lists a check item for each top-level shell whose title contains the postfix
        // WINDOW_MENU_STRINGS[1] plus the application name.
        if(CocoaUIEnhancer.isMac()){
          new MenuItem(windowMenu, SWT.SEPARATOR);
          Shell [] shells = SwtGuiFacade.DISPLAY.getShells();
          for (Shell shell : shells) {
            String shellText = shell.getText();
            // A null title passes this test, but the next check requires a non-null title, so only
            // top-level shells with a title get an item.
            if(shell.getParent() == null || shellText == null) {
              String postfix = WINDOW_MENU_STRINGS[1] + Display.getAppName();
              if(shellText != null && shellText.contains(postfix)){
                // Drops as many trailing characters as the postfix has: for a 20-character title
                // and a 6-character postfix, the item shows the first 14 characters.
                String platformItemText = shellText.substring(0,shellText.length() - postfix.length());
                final MenuItem item = new MenuItem(windowMenu, SWT.CHECK);
                item.setText(platformItemText);
                Shell activeShell = current;
                boolean selection = false;
                // Walks up from the active shell through its parents, so a top-level window is
                // also checked when one of its dialogs is active.
                while (activeShell != null) {
                  if(activeShell == shell){
                    selection = true;
                    break;
                  }
                  activeShell = (Shell)activeShell.getParent ();
                }
                item.setSelection(selection);
                item.addSelectionListener(new SelectionAdapter() {
                  public void widgetSelected(SelectionEvent arg0){
                    shell.setActive();
                  }
                });
              }
            }
          }
        }
      }
    });
  }
  
  /**
   * Adds the help item on all platforms. On other platforms it also adds a second item that uses
   * the same label and notification as the extra macOS application-menu item, and an About item,
   * because macOS shows About and Preferences in its application menu instead.
   */
  private static void buildHelpMenu(Menu menuBar, final Shell shell) {
    MenuItem helpMenuItem = new MenuItem(menuBar, SWT.CASCADE);
    helpMenuItem.setText(strings[12]);
    Menu helpMenu = new Menu(menuBar);
    helpMenuItem.setMenu(helpMenu);

    MenuItem helpItem = new MenuItem (helpMenu, SWT.PUSH);
    helpItem.setText(Display.getAppName() + strings[5]);
    helpItem.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent arg0){
        if(CocoaUIEnhancer.isMac()){
          try{
            // Reads a non-public field of Display, named by HELP_STRINGS[1], through reflection
            // and asks that NSApplication to show the application's help. Any failure is only
            // printed, so choosing the item then does nothing visible.
            Class<?> c= Display.class;
            Field f= c.getDeclaredField(HELP_STRINGS[1]);
            f.setAccessible(true);
            NSApplication app=(NSApplication) f.get(shell.getDisplay());
            app.showHelp(null);
          }catch(Exception e){
            e.printStackTrace();
          }
        }else{
          SwtGuiFacade.getInstance().sendNotification(HELP_STRINGS[0]);
        }
      }
    });
 
    if (!CocoaUIEnhancer.isMac()) {
      new MenuItem(helpMenu, SWT.SEPARATOR);

      final MenuItem showPref = new MenuItem(helpMenu, SWT.PUSH);
      showPref.setText(strings[18]);
      showPref.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent arg0){
          SwtGuiFacade.getInstance().sendNotification(SHOW_PREF_NOTIFICATION, false, null);
        }
      });

      new MenuItem(helpMenu, SWT.SEPARATOR);

      MenuItem aboutMenuItem = new MenuItem(helpMenu, SWT.PUSH);
      aboutMenuItem.setText (strings[19] + Display.getAppName ());
      aboutMenuItem.addSelectionListener(new SelectionListener() {
        public void widgetSelected(SelectionEvent arg0) {
          SwtGuiFacade.getInstance().sendNotification(ABOUT_MENU_ITEM_NOTIFICATION, null, null);
        }
        public void widgetDefaultSelected(SelectionEvent arg0) {
        }
      });
    }
  }

  /**
   * Linear search by SWT item ID; it returns null when no item in the menu has the ID.
   */
  private static MenuItem getItem(Menu menu, int id) {
    for (MenuItem item : menu.getItems()) {
      if (item.getID () == id) return item;
    }
    return null;
  }

  
  
  /**
   * Builds a bar with no ComparisonShell attached.
   */
  public static Menu buildMenuBar(final Shell shell) {
    return buildMenuBar(shell, null);
  }

  // Reverses the string obfuscation: each char is xored with key ^ table[index % 7]
  private static String decode(String encoded, int key, int[] table) {
    // The result depends only on the arguments. Each character is XORed with key ^ table[i % 7],
    // so the mask repeats every seven characters; for example, character 8 uses key ^ table[1].
    char[] chars = encoded.toCharArray();
    // A string shorter than two characters additionally has its first character XORed with
    // table[6] before the loop.
    if (chars.length < 2) {
      chars[0] ^= table[6];
    }
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ (key ^ table[i % 7]));
    }
    // The decoded text is interned, so equal results share a single String instance.
    return new String(chars).intern();
  }

  // Data holds consecutive segments; every segment after the first is preceded by a char giving its length.
  // Decoded segments are stored from index on; the next free index is returned.
  private static int decodeSegments(String data, int firstLength, int key, int[] table, String[] target, int index) {
    // Worked example: with firstLength 3 and six characters of data whose character at position 3
    // has the value 2, the first segment is positions 0 to 2, position becomes 3, and the length 2
    // is read there. The second segment is then positions 4 to 5, position reaches 6, and index is
    // returned increased by two.
    int segmentLength = firstLength;
    int position = 0;
    while (true) {
      target[index++] = decode(data.substring(position, position + segmentLength), key, table);
      position += segmentLength;
      // The loop ends only when position lands on or past the end of the data, so the length
      // characters must account for the data exactly. The target array must have a slot for every
      // segment.
      if (position >= data.length()) {
        return index;
      }
      // The length is the numeric value of the character itself, so any segment length up to 65535
      // fits in one character.
      segmentLength = data.charAt(position);
      position++;
    }
  }

  /**
   * Decodes all segments into a new array of the given size, starting at slot 0, and discards the
   * returned count.
   */
  private static String[] decodeArray(int size, String data, int firstLength, int key, int[] table) {
    String[] target = new String[size];
    decodeSegments(data, firstLength, key, table, target, 0);
    return target;
  }

  public static boolean guard;
  private static final String[] strings;
  static {
    // The 20 slots are filled by two calls that share one table but use different keys. The index
    // returned by the first call is where the second starts writing, so its segments follow on in
    // the same array.
    String[] decoded = new String[20];
    int[] table = new int[] {171, 241, 241, 191, 234, 137, 208};
    // Static initializers run in textual order, but the menu builders read strings only at run
    // time, so by then every table is filled.
    int count = decodeSegments("", 5, 135, table, decoded, 0);
    decodeSegments("", 35, 251, table, decoded, count);
    strings = decoded;
  }

  /**
   * The decoded notification name is the first argument of sendNotification, which fires when the
   * macOS Preferences item is chosen.
   */
  private static final String PREFERENCES_ITEM_NOTIFICATION =
      decode("", 23, new int[] {56, 19, 55, 35, 57, 16, 73});

  private static final String MORE_ITEM_NOTIFICATION =
      decode("", 28, new int[] {165, 186, 107, 97, 249, 41, 218});

  private static final String NEW_ITEM_NOTIFICATION =
      decode("", 224, new int[] {128, 228, 38, 53, 59, 243, 229});

  private static final String CLONE_NOTIFICATION =
      decode("", 109, new int[] {247, 162, 2, 4, 144, 69, 146});

  /**
   * Three parts of the external-open error dialog, used in buildFileMenu: index 1 is the title,
   * and the message is index 2, then the output type, then index 0.
   */
  private static final String[] EXTERNAL_OPEN_STRINGS =
      decodeArray(3, "", 2, 68, new int[] {178, 86, 188, 2, 233, 160, 88});

  /**
   * Three labels for the external-open item: [0] for non-Windows platforms and [1] for Windows
   * when a program is found, and [2] when none is found.
   */
  private static final String[] FILE_MENU_STRINGS =
      decodeArray(3, "", 15, 216, new int[] {101, 129, 16, 183, 11, 184, 215});

  /**
   * Five labels for the Window menu, filled by two decodeSegments calls in the same way as
   * strings: [0] and [4] are the maximize text on macOS and elsewhere, [2] minimize, [3] reset,
   * and [1] the start of the title postfix.
   */
  private static final String[] WINDOW_MENU_STRINGS;
  static {
    String[] decoded = new String[5];
    int[] table = new int[] {194, 59, 142, 91, 211, 115, 198};
    int count = decodeSegments("", 4, 176, table, decoded, 0);
    decodeSegments("", 28, 253, table, decoded, count);
    WINDOW_MENU_STRINGS = decoded;
  }

  private static final String RESET_NOTIFICATION =
      decode("", 214, new int[] {233, 144, 7, 144, 7, 108, 243});

  /**
   * Two entries: [0] is the help notification on non-macOS platforms and [1] the name of the
   * Display field read by reflection.
   */
  private static final String[] HELP_STRINGS =
      decodeArray(2, "", 17, 60, new int[] {29, 50, 132, 27, 74, 75, 33});

  private static final String SHOW_PREF_NOTIFICATION =
      decode("", 24, new int[] {46, 194, 74, 215, 30, 90, 52});

  /**
   * Notification sent by the About item, which is built only on platforms other than macOS.
   */
  private static final String ABOUT_MENU_ITEM_NOTIFICATION =
      decode("", 146, new int[] {112, 76, 57, 210, 38, 153, 43});
}
