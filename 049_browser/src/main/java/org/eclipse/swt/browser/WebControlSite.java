/*
 * Hosts the Windows web browser ActiveX control as an OLE site on top of WebSite, adding
 * IOleCommandTarget, drop target replacement, menu keyboard relaying and a policy layer over
 * IInternetSecurityManager. The native control calls QueryInterface, Exec, TranslateAccelerator,
 * GetDropTarget and the security methods. The security methods answer from an optional
 * IESecurityManagerListener first and otherwise from the browser's IESecuritySettings, dispatching
 * a settings event before each read. Whether Microsoft's Java VM may run is worked out once per
 * class load and combined with the per-instance enabledJava2Applet flag. Unencrypted form
 * submission can open the modal PromptDialog, which runs its own event loop and writes the user's
 * choice back into the settings.
 */
package org.eclipse.swt.browser;

import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IDropTarget;
import org.eclipse.swt.internal.ole.win32.IOleControlExtended;
import org.eclipse.swt.internal.win32.MENUITEMINFO;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public class WebControlSite extends WebSite {

  /**
   * Command group that Exec accepts; a non-zero group pointer holding any other GUID gets
   * OLECMDERR_E_UNKNOWNGROUP, while a zero pointer is treated as this group.
   */
  public static GUID CGID_DocHostCommandHandler = COMex.IIDFromString("{f38bc242-b950-11d1-8918-00c04fc2c836}");
  /**
   * Passed to OnAmbientPropertyChange by setAmbientControlFlags to tell the control this ambient
   * property changed.
   */
  public static final int DISPID_AMBIENT_DLCONTROL =  -5512; /*dispid 0xFFFFEA78*/
  public static final int OLECMDID_SHOWSCRIPTERROR = 0x00000028;
  public static final int OLE_E_LAST = 0x800400FF;
  /**
   * Derived from OLE_E_LAST: 0x800400FF + 1 gives OLECMDERR_E_FIRST = 0x80040100, which
   * NOTSUPPORTED equals, and UNKNOWNGROUP is 0x80040104.
   */
  public static final int OLECMDERR_E_FIRST = (OLE_E_LAST+1);
  public static final int OLECMDERR_E_NOTSUPPORTED = (OLECMDERR_E_FIRST);
  public static final int OLECMDERR_E_UNKNOWNGROUP = (OLECMDERR_E_FIRST+4);
  /**
   * State bit that TranslateAccelerator tests to find a highlighted top-level item of the shell's
   * menu bar.
   */
  private static final int MFS_HILITE = 0x00000080;

  /**
   * Class GUIDs compared, for URLACTION_ACTIVEX_RUN, with the GUID read from pContext; the first
   * is allowed whatever the run-ActiveX setting says, and the other two are allowed that way only
   * when enabledJava2Applet is true and are refused outright when it is false.
   */
  public static final GUID CLSID_SWTPLUGIN = COMex.IIDFromString("{859D8BB8-064A-41AB-9549-28C8235A09FE}");
  public static final GUID CLSID_Java2AppletPlugin = COMex.IIDFromString("{8AD9C840-044E-11D1-B3E9-00805F499D93}");
  public static final GUID CLSID_STJNILoaderOcx = COMex.IIDFromString("{7261EE42-318E-490a-AE8F-77649DBA1ECA}");

  /**
   * Action codes compared by ProcessUrlAction; only some have a case in its switch, and any other
   * action, for example URLACTION_COOKIES, ends in INET_E_DEFAULT_ACTION.
   */
  public static final int URLACTION_MIN = 0x00001000;
  public static final int URLACTION_DOWNLOAD_MIN = 0x00001000;
  public static final int URLACTION_DOWNLOAD_SIGNED_ACTIVEX = 0x00001001;
  public static final int URLACTION_DOWNLOAD_UNSIGNED_ACTIVEX = 0x00001004;
  public static final int URLACTION_DOWNLOAD_CURR_MAX = 0x00001004;
  public static final int URLACTION_DOWNLOAD_MAX = 0x000011FF;
  public static final int URLACTION_ACTIVEX_RUN = 0x00001200;
  public static final int URLPOLICY_ACTIVEX_CHECK_LIST = 0x00010000;
  public static final int  URLACTION_ACTIVEX_OVERRIDE_OBJECT_SAFETY = 0x00001201;
  public static final int  URLACTION_ACTIVEX_OVERRIDE_DATA_SAFETY = 0x00001202;
  public static final int  URLACTION_ACTIVEX_OVERRIDE_SCRIPT_SAFETY = 0x00001203;
  public static final int  URLACTION_SCRIPT_OVERRIDE_SAFETY = 0x00001401;
  public static final int  URLACTION_ACTIVEX_CONFIRM_NOOBJECTSAFETY = 0x00001204;
  public static final int  URLACTION_ACTIVEX_TREATASUNTRUSTED = 0x00001205;
  public static final int URLACTION_ACTIVEX_CURR_MAX = 0x00001205;
  public static final int  URLACTION_SCRIPT_MIN = 0x00001400;
  public static final int URLACTION_SCRIPT_RUN = 0x00001400;
  public static final int URLACTION_SCRIPT_JAVA_USE = 0x00001402;
  public static final int URLACTION_SCRIPT_SAFE_ACTIVEX = 0x00001405;
  public static final int URLACTION_CROSS_DOMAIN_DATA = 0x00001406;
  public static final int URLACTION_SCRIPT_PASTE = 0x00001407;
  public static final int URLACTION_SCRIPT_CURR_MAX = 0x00001407;
  public static final int URLACTION_SCRIPT_MAX = 0x000015FF;
  public static final int URLACTION_HTML_MIN = 0x00001600;
  public static final int URLACTION_HTML_SUBMIT_FORMS = 0x00001601;
  public static final int URLACTION_HTML_SUBMIT_FORMS_FROM = 0x00001602;
  public static final int URLACTION_HTML_SUBMIT_FORMS_TO = 0x00001603;
  public static final int URLACTION_HTML_FONT_DOWNLOAD = 0x00001604;
  public static final int URLACTION_HTML_JAVA_RUN = 0x00001605;
  public static final int URLACTION_HTML_USERDATA_SAVE = 0x00001606;
  public static final int URLACTION_HTML_SUBFRAME_NAVIGATE = 0x00001607;
  public static final int URLACTION_HTML_META_REFRESH = 0x00001608;
  public static final int URLACTION_HTML_MIXED_CONTENT = 0x00001609;
  public static final int URLACTION_HTML_MAX = 0x000017FF;
  public static final int URLACTION_SHELL_MIN = 0x00001800;
  public static final int URLACTION_SHELL_INSTALL_DTITEMS = 0x00001800;
  public static final int URLACTION_SHELL_MOVE_OR_COPY = 0x00001802;
  public static final int URLACTION_SHELL_FILE_DOWNLOAD = 0x00001803;
  public static final int URLACTION_SHELL_VERB = 0x00001804;
  public static final int URLACTION_SHELL_WEBVIEW_VERB = 0x00001805;
  public static final int URLACTION_SHELL_CURR_MAX = 0x00001805;
  public static final int URLACTION_SHELL_MAX = 0x000019FF;
  public static final int URLACTION_NETWORK_MIN = 0x00001A00;
  public static final int URLACTION_CREDENTIALS_USE = 0x00001A00;
  public static final int URLPOLICY_CREDENTIALS_SILENT_LOGON_OK = 0x00000000;
  public static final int URLPOLICY_CREDENTIALS_MUST_PROMPT_USER = 0x00010000;
  public static final int URLPOLICY_CREDENTIALS_CONDITIONAL_PROMPT = 0x00020000;
  public static final int URLPOLICY_CREDENTIALS_ANONYMOUS_ONLY = 0x00030000;
  public static final int URLACTION_AUTHENTICATE_CLIENT = 0x00001A01;
  public static final int URLPOLICY_AUTHENTICATE_CLEARTEXT_OK = 0x00000000;
  public static final int URLPOLICY_AUTHENTICATE_CHALLENGE_RESPONSE = 0x00010000;
  public static final int URLPOLICY_AUTHENTICATE_MUTUAL_ONLY = 0x00030000;
  public static final int URLACTION_COOKIES = 0x00001A02;
  public static final int URLACTION_COOKIES_SESSION = 0x00001A03;
  public static final int URLACTION_CLIENT_CERT_PROMPT = 0x00001A04;
  public static final int URLACTION_COOKIES_THIRD_PARTY = 0x00001A05;
  public static final int URLACTION_COOKIES_SESSION_THIRD_PARTY = 0x00001A06;
  public static final int URLACTION_COOKIES_ENABLED = 0x00001A10;
  public static final int URLACTION_NETWORK_CURR_MAX = 0x00001A10;
  public static final int URLACTION_NETWORK_MAX = 0x00001BFF;
  /**
   * The URLPOLICY_JAVA_* values are what URLACTION_JAVA_PERMISSIONS writes into the policy buffer,
   * in place of plain allow or disallow.
   */
  public static final int URLACTION_JAVA_PERMISSIONS = 0x00001C00;
  public static final int URLPOLICY_JAVA_PROHIBIT = 0x00000000;
  public static final int URLPOLICY_JAVA_HIGH = 0x00010000;
  public static final int URLPOLICY_JAVA_MEDIUM = 0x00020000;
  public static final int URLPOLICY_JAVA_CUSTOM = 0x00800000;
  public static final int URLACTION_JAVA_CURR_MAX = 0x00001C00;
  public static final int URLACTION_INFODELIVERY_MIN = 0x00001D00;
  public static final int URLACTION_INFODELIVERY_NO_ADDING_CHANNELS = 0x00001D00;
  public static final int URLACTION_INFODELIVERY_NO_EDITING_CHANNELS = 0x00001D01;
  public static final int URLACTION_INFODELIVERY_NO_REMOVING_CHANNELS = 0x00001D02;
  public static final int URLACTION_INFODELIVERY_NO_ADDING_SUBSCRIPTIONS = 0x00001D03;
  public static final int URLACTION_INFODELIVERY_NO_EDITING_SUBSCRIPTIONS = 0x00001D04;
  public static final int URLACTION_INFODELIVERY_NO_REMOVING_SUBSCRIPTIONS = 0x00001D05;
  public static final int URLACTION_INFODELIVERY_NO_CHANNEL_LOGGING = 0x00001D06;
  public static final int URLACTION_INFODELIVERY_CURR_MAX = 0x00001D06;
  public static final int URLACTION_INFODELIVERY_MAX = 0x00001DFF;
  public static final int URLACTION_CHANNEL_SOFTDIST_MIN = 0x00001E00;
  public static final int URLACTION_CHANNEL_SOFTDIST_PERMISSIONS = 0x00001E05;
  public static final int URLPOLICY_CHANNEL_SOFTDIST_PROHIBIT = 0x00010000;
  public static final int URLPOLICY_CHANNEL_SOFTDIST_PRECACHE = 0x00020000;
  public static final int URLPOLICY_CHANNEL_SOFTDIST_AUTOINSTALL = 0x00030000;
  public static final int URLACTION_CHANNEL_SOFTDIST_MAX = 0x00001EFF;

  public static final int URLPOLICY_QUERY = 0x00000001;
  public static final int URLPOLICY_NOTIFY_ON_ALLOW = 0x00000010;
  public static final int URLPOLICY_NOTIFY_ON_DISALLOW = 0x00000020;
  public static final int URLPOLICY_LOG_ON_ALLOW = 0x00000040;
  public static final int URLPOLICY_LOG_ON_DISALLOW = 0x00000080;

  /**
   * Built in createCOMInterfaces, handed out by QueryInterface for IIDIOleCommandTarget, disposed
   * in disposeCOMInterfaces.
   */
  private COMObject iOleCommandTarget;
  /**
   * Becomes true on the first non-zero setDropTargetAddress and is never cleared; until then
   * GetDropTarget returns E_NOTIMPL.
   */
  private boolean isDropTargetChanged;
  /**
   * Native address of the replacement drop target that GetDropTarget writes into the caller's out
   * pointer.
   */
  private int dropTargetAddress;
  private int oldTargetAddress;
  /**
   * Wrapper around the control's own drop target from the latest GetDropTarget call, holding one
   * added reference that is released when a newer one arrives or in disposeCOMInterfaces.
   */
  private IDropTarget oldDropTarget;
  /**
   * Holds the last value given to setAmbientControlFlags; bFlagsSet lets callers tell an explicit
   * 0 from the default 0.
   */
  private int flags;
  private boolean bFlagsSet;

  /**
   * Taken from the browser in the constructor; ProcessUrlAction returns INET_E_DEFAULT_ACTION when
   * it is null.
   */
  private IESecuritySettings securitySettings;
  private TranslateAcceleratorListener translateAcceleratorListener;
  /**
   * Last message TranslateAccelerator posted to the shell; a message equal to it in message,
   * wParam and lParam is answered S_OK without being posted again.
   */
  private MSG lastMsg;
  /**
   * Set when Left or Right arrives while the first or last menu bar item is highlighted; later
   * arrow keys are then still posted to the shell with no item highlighted.
   */
  private boolean bKeepMenuKeyboard;

  /**
   * When non-null, each IInternetSecurityManager method below hands the call to it unchanged, and
   * neither the settings nor the base class are consulted.
   */
  private IESecurityManagerListener ieSecurityListener;

  /**
   * Loaded from BUNDLE_NAME in the constructor; PromptDialog reads its title, message, checkbox
   * and button texts through the key constants below.
   */
  private ResourceBundle resourceBundle;
  private static final String BUNDLE_NAME = "org.eclipse.swt.browser.browser";
  private static final String PROMPT_SUBMIT_NONENCRYPTED_FORM_DATA = "Prompt_Submit_Unencrypted_Form_Data";
  private static final String PROMPT_DIALOG_TITLE = "Prompt_Dialog_Title";
  private static final String PROMPT_DO_NOT_SHOW_AGAIN = "Prompt_Do_Not_Show_Again";
  private static final String PROMPT_DIALOG_CONTINUE = "Prompt_Dialog_Continue";
  private static final String PROMPT_DIALOG_NO = "Prompt_Dialog_No";

  /**
   * Decided once by the static initializer; isMSJVMEnabled returns it only when enabledJava2Applet
   * is false.
   */
  private static final boolean msjvmEnabled;
  /**
   * True for every progID other than "Shell.Explorer", compared ignoring case.
   */
  private boolean enabledJava2Applet;

  /**
   * False after construction; while it stays false and no listener is set, MapUrlToZone answers
   * INET_E_DEFAULT_ACTION instead of the base class result.
   */
  private boolean isBrowserDirty;

  static {
    // checks if MS java plugin is enabled or not
    boolean bEnabled = true;
    // If the subkey cannot be opened for reading, the flag becomes false and no command is run;
    // when it opens, the handle is closed at once because only its existence is checked.
    int[] phKey = new int[1];
    int rc = OS.RegOpenKeyEx(
      OS.HKEY_CURRENT_USER, // handle of key to open
      new TCHAR(0, "SOFTWARE\\Microsoft\\Java VM", true), // address of name of subkey to open
      0, // reserved
      OS.KEY_READ, // security access mask
      phKey); // address of handle of open key
    if (rc != OS.ERROR_SUCCESS) {
        bEnabled = false;
    } else {
        OS.RegCloseKey(phKey[0]);
    }
    if (bEnabled) {
      // An IOException from starting the command or reading its output leaves bEnabled true.
      try {
        String cmd = "COMMAND.COM /C";
        String osName = System.getProperty("os.name");
        // COMMAND.COM is kept for os.name values starting with "Windows 9" or "Windows Me"; every
        // other name uses CMD.
        if (!osName.startsWith("Windows 9") && !osName.startsWith("Windows Me")) {
          cmd = "CMD /C";
        }
        // Properties.load parses the command's "NAME=value" output lines, so a defined variable
        // appears as a key in properties.
        Process process = Runtime.getRuntime().exec(cmd + " set JAVA_PLUGIN_WEBCONTROL_ENABLE");
        Properties properties = new Properties();
        try {
          properties.load(process.getInputStream());
        } finally {
          process.getInputStream().close();
          process.getErrorStream().close();
          process.getOutputStream().close();
          process.destroy();
        }
        // Only the presence of this exact key matters; its value is ignored, so any value turns
        // the flag off.
        if (properties.containsKey("JAVA_PLUGIN_WEBCONTROL_ENABLE")) {
          bEnabled = false;
        }
      } catch (IOException err) {
      }
    }
    msjvmEnabled = bEnabled;
  }

  /**
   * A zero address is ignored, so once set the address can only be replaced by another non-zero
   * one.
   */
  public void setDropTargetAddress(int address) {
    if (address != 0) {
      this.dropTargetAddress = address;
      this.isDropTargetChanged = true;
    }
  }

  public TranslateAcceleratorListener getTranslateAcceleratorListener() {
    return this.translateAcceleratorListener;
  }

  public void setTranslateAcceleratorListener(TranslateAcceleratorListener listener) {
    this.translateAcceleratorListener = listener;
  }

  /**
   * Null until GetDropTarget has run with a changed drop target, and again after
   * disposeCOMInterfaces.
   */
  public IDropTarget getOldDropTarget() {
    return this.oldDropTarget;
  }

  public WebControlSite(Composite parent, int style, String progID, DOMBrowser browser) {
    super(parent, style, progID);
    // For example "shell.explorer" gives false, while any other ProgID gives true, which makes
    // isMSJVMEnabled return false.
    if (progID.equalsIgnoreCase("Shell.Explorer") == false ) {
      this.enabledJava2Applet = true;
    } else {
      this.enabledJava2Applet = false;
    }

    this.isBrowserDirty = false;

    this.securitySettings = browser.getInetSecuritySettings();

    // ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be found, so
    // construction fails then.
    this.resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
  }

  public void setAmbientControlFlags(int flags) {
    // The flags are stored before the control is notified, so any read of the ambient property
    // that the notification causes sees the new value.
    this.bFlagsSet = true;
    this.flags = flags;
    int[] ppvObject = new int[1];
    // When the control has no IOleControl, only the stored value changes; otherwise the interface
    // gets one notification and is released to match the reference QueryInterface added.
    if (objIUnknown.QueryInterface(COM.IIDIOleControl, ppvObject) == COM.S_OK) {
      IOleControlExtended objIOleControlExtended = new IOleControlExtended(ppvObject[0]);
      objIOleControlExtended.OnAmbientPropertyChange(DISPID_AMBIENT_DLCONTROL);
      objIOleControlExtended.Release();
    }
  }

  /**
   * Returns 0 until setAmbientControlFlags has been called.
   */
  public int getAmbientControlFlags() {
    return this.flags;
  }

  protected boolean isAmbientControlFlagsSet() {
    return this.bFlagsSet;
  }
  /**
   * The base interfaces are built first; the argument counts 2, 0, 0, 4, 5 give the vtable slots
   * in IUnknown then IOleCommandTarget order: QueryInterface, AddRef, Release, QueryStatus, Exec.
   */
  protected void createCOMInterfaces() {
    super.createCOMInterfaces();

    iOleCommandTarget = new COMObject(new int[] {2, 0, 0, 4, 5}) {
      public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
      public int method1(int[] args) {return AddRef();}
      public int method2(int[] args) {return Release();}
      public int method3(int[] args) {return QueryStatus(args[0], args[1], args[2], args[3]);}
      public int method4(int[] args) {return Exec(args[0], args[1], args[2], args[3], args[4]);}
    };
  }

  /**
   * Releases the drop target reference taken in GetDropTarget and disposes the command target;
   * nulling both makes a repeated call skip them.
   */
  protected void disposeCOMInterfaces() {
    super.disposeCOMInterfaces();
    if (this.oldDropTarget != null) {
      this.oldDropTarget.Release();
      this.oldDropTarget = null;
    }
    if (iOleCommandTarget != null) {
      iOleCommandTarget.dispose();
      iOleCommandTarget = null;
    }
  }

  protected int QueryInterface(int riid, int ppvObject) {
    // The base class is asked first; the interfaces below are only checked when it does not return
    // S_OK.
    int ret = super.QueryInterface(riid, ppvObject);
    if (ret == COM.S_OK) {
      return ret;
    }
    // A zero riid or ppvObject gets E_INVALIDARG before any memory is read or written.
    if (riid == 0 || ppvObject == 0) {
      return COM.E_INVALIDARG;
    }
    GUID guid = new GUID();
    COM.MoveMemory(guid, riid, GUID.sizeof);
    if (COM.IsEqualGUID(guid, COM.IIDIOleCommandTarget)) {
      // The object is implemented by this site, so AddRef counts the new reference on the site
      // itself; the same holds for the inherited iInternetSecurityManager below.
      COM.MoveMemory(ppvObject, new int[] {iOleCommandTarget.getAddress()}, 4);
      AddRef();
      return COM.S_OK;
    }
    if (COM.IsEqualGUID(guid, COM.IIDIInternetSecurityManager)) {
      COM.MoveMemory(ppvObject, new int[] {iInternetSecurityManager.getAddress()}, 4);
      AddRef();
      return COM.S_OK;
    }
    // On no match a null pointer is written to the out parameter before E_NOINTERFACE is returned.
    COM.MoveMemory(ppvObject, new int[1], 4);
    return COM.E_NOINTERFACE;
  }

  /**
   * Before any address is set this returns E_NOTIMPL, leaving the control with its own target;
   * afterwards it keeps pDropTarget for getOldDropTarget and hands back dropTargetAddress instead.
   */
  int GetDropTarget (int pDropTarget, int ppDropTarget) {
    if (this.isDropTargetChanged) {
      IDropTarget previous = this.oldDropTarget;
      this.oldDropTarget = new IDropTarget(pDropTarget);
      // The new target gets its reference before the previous one is released, so when the control
      // passes the same object twice its count never drops to zero in between.
      this.oldDropTarget.AddRef();
      if (previous != null) {
        previous.Release();
      }
      COM.MoveMemory(ppDropTarget, new int[] {this.dropTargetAddress}, 4);

      return COM.S_OK;
    } else {
      return COM.E_NOTIMPL;
    }
  }

  /**
   * The base class is tried first; then menu handling, then the arrow key state, then the optional
   * listener. S_OK means handled and S_FALSE lets the control process the message itself.
   */
  int TranslateAccelerator(int lpmsg, int pguidCmdGroup, int nCmdID) {
    int ret = super.TranslateAccelerator(lpmsg, pguidCmdGroup, nCmdID);
    if (ret == COM.S_OK) {
      return ret;
    }

    MSG msg = new MSG();
    // Copies the native MSG so its fields can be compared and reposted.
    OS.MoveMemory(msg, lpmsg, MSG.sizeof);

    Shell shell = getShell();
    Menu menus = shell.getMenuBar();
    if (menus != null && !menus.isDisposed() && menus.isEnabled()) {
      int nCount = menus.getItemCount();
      int hMenu = menus.handle;
      // Items are read by position (true), so i is the index in the menu bar and 0 or nCount - 1
      // mark its ends.
      for (int i=0; i<nCount; i++) {
        MENUITEMINFO info = new MENUITEMINFO();
        info.cbSize = MENUITEMINFO.sizeof;
        info.fMask = OS.MIIM_STATE;
        if (OS.GetMenuItemInfo(hMenu, i, true, info)) {
          // While any item is highlighted, every message, not only keys, is posted to the shell
          // and reported as handled.
          if ((info.fState & MFS_HILITE) != 0) {
            // Only message, wParam and lParam are compared, so a repeat of the same key event
            // counts as equal regardless of window or time.
            if (lastMsg == null
                || (lastMsg.message != msg.message
                    || lastMsg.lParam != msg.lParam
                    || lastMsg.wParam != msg.wParam)) {
              lastMsg = msg;
              bKeepMenuKeyboard = false;
              // Example: with a four-item bar, a VK_RIGHT WM_KEYDOWN while item 0 or item 3 is
              // highlighted arms bKeepMenuKeyboard; the same key on item 1 does not.
              if (i == 0 || i == nCount - 1) { // first or last menu is selected
                if (msg.message == OS.WM_KEYDOWN || msg.message == OS.WM_KEYUP) {
                  if (msg.wParam == 0x27 // VK_RIGHT
                      || msg.wParam == 0x25) { // VK_LEFT
                    bKeepMenuKeyboard = true;
                  }
                }
              }
              // Posted, not sent, so the shell handles it after this call returns.
              OS.PostMessage(shell.handle, msg.message, msg.wParam, msg.lParam);
              return COM.S_OK;
            } else {
              return COM.S_OK;
            }
          }
        }
      }
    }
    // With the flag armed, Left and Right keep reaching the shell even though no item is
    // highlighted any more.
    if (bKeepMenuKeyboard) {
      if (msg.message == OS.WM_KEYDOWN || msg.message == OS.WM_KEYUP) {
        if (msg.wParam == 0x27 // VK_RIGHT
            || msg.wParam == 0x25) { // VK_LEFT
          if (lastMsg == null
              || (lastMsg.message != msg.message
                  || lastMsg.lParam != msg.lParam
                  || lastMsg.wParam != msg.wParam)) {
            lastMsg = msg;
            OS.PostMessage(shell.handle, msg.message, msg.wParam, msg.lParam);
            return COM.S_OK;
          } else {
            return COM.S_OK;
          }
        }
      }
    }
    // Any message that none of the branches above answered clears the menu state, so the next
    // highlighted-menu message is posted even if it repeats the old one.
    bKeepMenuKeyboard = false;
    lastMsg  = null;

    // A listener returning true marks the message as handled.
    if (this.translateAcceleratorListener != null
        && this.translateAcceleratorListener.translateAccelerator(msg)) {
      return COM.S_OK;
    }

    return COM.S_FALSE;
  }

  int QueryStatus(int pguidCmdGroup, int cCmds, int prgCmds, int pCmdText) {
    // No command status is reported; every query gets E_NOTIMPL.
    return COM.E_NOTIMPL;
  }

  int Exec(int pguidCmdGroup, int nCmdID, int nCmdexecopt, int pvaIn, int pvaOut) {
    if (pguidCmdGroup != 0) {
      GUID Guid = new GUID ();
      COM.MoveMemory(Guid, pguidCmdGroup, GUID.sizeof);
      // Only a non-zero group pointer is checked; a zero pointer falls through to the command
      // switch.
      if (!COM.IsEqualGUID (Guid, CGID_DocHostCommandHandler)) {
        return OLECMDERR_E_UNKNOWNGROUP;
      }
    }
    switch (nCmdID) {
    case OLECMDID_SHOWSCRIPTERROR: {
      // The event is dispatched before the setting is read, so settings changed by the event's
      // handlers decide this call.
      this.securitySettings.dispatchEvent(11 /*SCRIPT_ERROR_DIALOG*/);
      // With script errors shown, E_NOTIMPL leaves the default handling in place; otherwise the
      // command is claimed and, if pvaOut is non-zero, VARIANT_TRUE is written there.
      if (this.securitySettings.getShowScriptErrors()) {
        return COM.E_NOTIMPL;
      } else {
        if (pvaOut == 0) {
          return COM.S_OK;
        }
        Variant2 variant = new Variant2(true);// VARIANT_TRUE
        variant.getData(pvaOut);
        return COM.S_OK;
      }
    }
    }
    // Every command other than OLECMDID_SHOWSCRIPTERROR gets OLECMDERR_E_NOTSUPPORTED.
    return OLECMDERR_E_NOTSUPPORTED;
  }

  //IInternetSecurityManager methods
  int SetSecuritySite(int pSite) {
    // Each IInternetSecurityManager method follows this pattern: listener first, otherwise the
    // base class, except that MapUrlToZone and ProcessUrlAction add their own rules.
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.SetSecuritySite(pSite);
    }
    return super.SetSecuritySite(pSite);
  }
  int GetSecuritySite(int ppSite) {
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.GetSecuritySite(ppSite);
    }
    return super.GetSecuritySite(ppSite);
  }
  int MapUrlToZone(int pwszUrl, int pdwZone, int dwFlags) {
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.MapUrlToZone(pwszUrl, pdwZone, dwFlags);
    }
    // Example: no listener and setBrowserDirty(true) returns the base class zone; with the default
    // false the caller gets INET_E_DEFAULT_ACTION.
    if (this.isBrowserDirty) {
      return super.MapUrlToZone(pwszUrl, pdwZone, dwFlags);
    }
    return 0x800C0011; // INET_E_DEFAULT_ACTION
  }
  int GetSecurityId(int pwszUrl, int pbSecurityId, int pcbSecurityId, int dwReserved) {
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.GetSecurityId(pwszUrl, pbSecurityId, pcbSecurityId, dwReserved);
    }
    return super.GetSecurityId(pwszUrl, pbSecurityId, pcbSecurityId, dwReserved);
  }
  /**
   * Order of decisions: listener, missing settings, a disallow already produced by the base class,
   * then one case per action; actions without a case and a null settings object give
   * INET_E_DEFAULT_ACTION.
   */
  int ProcessUrlAction(int pwszUrl, int dwAction, int pPolicy, int cbPolicy, int pContext, int cbContext, int dwFlags, int dwReserved) {
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.ProcessUrlAction(pwszUrl, dwAction, pPolicy, cbPolicy, pContext, cbContext, dwFlags, dwReserved);
    }
    if (this.securitySettings == null) {
      return 0x800C0011; // INET_E_DEFAULT_ACTION
    }

    // a policy that already disallows the action is kept
    int ret = super.ProcessUrlAction(pwszUrl, dwAction, pPolicy, cbPolicy, pContext, cbContext, dwFlags, dwReserved);
    // The policy is read only when the base class succeeded, the buffer holds at least 4 bytes and
    // the pointer is positive; otherwise the switch below decides.
    if (ret == COM.S_OK && cbPolicy >= 4 && pPolicy > 0) {
      int[] policy = new int[1];
      COM.MoveMemory(policy, pPolicy, 4);
      if (policy[0] == URLPOLICY_DISALLOW) {
        return ret;
      }
    }

    if (this.securitySettings == null) {
      return 0x800C0011; // INET_E_DEFAULT_ACTION
    }

    // error stays true for actions without a case, and value starts as DISALLOW for cases that set
    // nothing.
    boolean error = true;
    int value = URLPOLICY_DISALLOW;
    switch (dwAction) {
    case URLACTION_DOWNLOAD_SIGNED_ACTIVEX: {
      this.securitySettings.dispatchEvent(0/*DOWNLOAD_SIGNED_ACTIVEX_DIALOG*/);
      if (this.securitySettings.getDownloadSignedActiveX()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_DOWNLOAD_UNSIGNED_ACTIVEX: {
      this.securitySettings.dispatchEvent(1/*DOWNLOAD_UNSIGNED_ACTIVEX_DIALOG*/);
      if (this.securitySettings.getDownloadUnsignedActiveX()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_ACTIVEX_CONFIRM_NOOBJECTSAFETY: {
      this.securitySettings.dispatchEvent(2/*INIT_AND_SCRIPT_NONSAFE_ACTIVEX_DIALOG*/);
      if (this.securitySettings.getInitializeAndScriptNonSafeActiveX()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_ACTIVEX_RUN: {

      GUID guid = new GUID();
      // The class GUID is read from pContext, GUID.sizeof bytes long.
      COM.MoveMemory(guid, pContext, GUID.sizeof);

      // Example: enabledJava2Applet false and the GUID equals CLSID_Java2AppletPlugin gives
      // DISALLOW with no event dispatched; enabledJava2Applet true, getRunActiveX false and
      // CLSID_SWTPLUGIN gives ALLOW.
      if (this.enabledJava2Applet) {
        this.securitySettings.dispatchEvent(3/*RUN_ACTIVEX_DIALOG*/);
        if (this.securitySettings.getRunActiveX()) {
          value = URLPOLICY_ALLOW;
        } else if (COM.IsEqualGUID(guid, CLSID_SWTPLUGIN)
            || COM.IsEqualGUID(guid, CLSID_Java2AppletPlugin)
            || COM.IsEqualGUID(guid, CLSID_STJNILoaderOcx)) {
          value = URLPOLICY_ALLOW;
        }
      } else if (COM.IsEqualGUID(guid, CLSID_Java2AppletPlugin)) {
          value = URLPOLICY_DISALLOW;
      } else if (COM.IsEqualGUID(guid, CLSID_STJNILoaderOcx)) {
          value = URLPOLICY_DISALLOW;
      } else {
        this.securitySettings.dispatchEvent(3/*RUN_ACTIVEX_DIALOG*/);
        if (this.securitySettings.getRunActiveX()) {
          value = URLPOLICY_ALLOW;
        } else if (COM.IsEqualGUID(guid, CLSID_SWTPLUGIN)) {
          value = URLPOLICY_ALLOW;
        }
      }
      error = false;
      break;
    }
    case URLACTION_SCRIPT_SAFE_ACTIVEX: {
      this.securitySettings.dispatchEvent(4/*SCRIPT_SAFE_ACTIVEX_DIALOG*/);
      if (this.securitySettings.getScriptSafeActiveX()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_CROSS_DOMAIN_DATA: {
      this.securitySettings.dispatchEvent(5/*CROSS_DOMAIN_DATA_DIALOG*/);
      if (this.securitySettings.getAccessDataSourcesAcrossDomains()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_HTML_SUBFRAME_NAVIGATE: {
      this.securitySettings.dispatchEvent(6/*SUBFRAME_NAVIGATE_DIALOG*/);
      if (this.securitySettings.getNavigateSubFramesAcrossDifferentDomains()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_HTML_SUBMIT_FORMS_FROM: {
      this.securitySettings.dispatchEvent(7/*UNENCRYPTED_FORM_DIALOG*/);
      // 0 allows without asking, 3 refuses, 1 prompts with the checkbox preselected, and any other
      // value prompts with it clear.
      int result = this.securitySettings.getAllowFormSubmit();
      if (result == 0) {
        value = URLPOLICY_ALLOW;
      } else if (3 == result) {
        value = URLPOLICY_DISALLOW;
      } else {
        boolean bChecked;
        if (1 == result) {
          bChecked = true;
        } else {
          bChecked = false;
        }
        if(openPromptDialog(bChecked)) {
          value = URLPOLICY_ALLOW;
        } else {
          value = URLPOLICY_DISALLOW;
        }
      }
      error = false;
      break;
    }
    case URLACTION_HTML_SUBMIT_FORMS:
    // These two actions never prompt: they are allowed unless getAllowFormSubmit returns 3.
    case URLACTION_HTML_SUBMIT_FORMS_TO: {
      this.securitySettings.dispatchEvent(7/*UNENCRYPTED_FORM_DIALOG*/);
      value = URLPOLICY_ALLOW;
      if (3 == this.securitySettings.getAllowFormSubmit()) {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_SCRIPT_RUN: {
      this.securitySettings.dispatchEvent(8/*SCRIPT_DIALOG*/);
      if (this.securitySettings.getAllowScript()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_SCRIPT_PASTE: {
      this.securitySettings.dispatchEvent(9/*SCRIPT_PASTE_DIALOG*/);
      if (this.securitySettings.getAllowScriptPaste()) {
        value = URLPOLICY_ALLOW;
      } else {
        value = URLPOLICY_DISALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_HTML_JAVA_RUN: {
      this.securitySettings.dispatchEvent(10/*JAVA_DIALOG*/);

      // ALLOW needs a non-zero Java permission and isMSJVMEnabled true; since isMSJVMEnabled is
      // false whenever enabledJava2Applet is true, this action is always disallowed in that case.
      if (this.securitySettings.getJavaPermission() == 0) {
        value = URLPOLICY_DISALLOW;
      } else if (!isMSJVMEnabled()) {
        value = URLPOLICY_DISALLOW;
      } else {
        value = URLPOLICY_ALLOW;
      }

      if (this.enabledJava2Applet()) {
      } else {
        if (value != URLPOLICY_DISALLOW
          && !isMSJVMEnabled()) {
          value = URLPOLICY_DISALLOW;
        }
      }
      error = false;
      break;
    }
    case URLACTION_SCRIPT_JAVA_USE: {
      this.securitySettings.dispatchEvent(10/*JAVA_DIALOG*/);

      if (this.securitySettings.getJavaPermission() == 0) {
        value = URLPOLICY_DISALLOW;
      } else {
        value = URLPOLICY_ALLOW;
      }
      error = false;
      break;
    }
    case URLACTION_JAVA_PERMISSIONS: {
      this.securitySettings.dispatchEvent(10/*JAVA_DIALOG*/);

      // Maps 0 to PROHIBIT, 2 to MEDIUM, 3 to 0x00030000 and 1 or any other value to HIGH.
      switch (this.securitySettings.getJavaPermission()) {
      case 0:
        value = URLPOLICY_JAVA_PROHIBIT;
        break;
      case 2:
        value = URLPOLICY_JAVA_MEDIUM;
        break;
      case 3:
        value = 0x00030000; // URLPOLICY_JAVA_LOW
        break;
      case 1:
      default:
        value = URLPOLICY_JAVA_HIGH;
        break;
      }

      if (this.enabledJava2Applet()) {
      } else {
        // Example: permission 2 with enabledJava2Applet false and msjvmEnabled false becomes
        // MEDIUM, then PROHIBIT here.
        if (value != URLPOLICY_JAVA_PROHIBIT
            && !isMSJVMEnabled()) {
          value = URLPOLICY_JAVA_PROHIBIT;
        }
      }
      error = false;
      break;
    }
    }
    if (error == true) {
      return 0x800C0011; // INET_E_DEFAULT_ACTION
    }
    // The policy is written only into a buffer of at least 4 bytes; for example cbPolicy 0 returns
    // S_FALSE and nothing is written.
    if (cbPolicy >= 4) {
      COM.MoveMemory(pPolicy, new int[] {value}, 4);
      return COM.S_OK;
    } else {
      return COM.S_FALSE;
    }
  }

  boolean openPromptDialog(boolean bChecked) {
    // Must run on the UI thread. The dialog is parented to the active shell, or to this control's
    // shell when none is active, and takes its display from it.
    Shell parentShell = Display.getCurrent().getActiveShell();
    if (parentShell == null) {
      parentShell = getShell();
    }
    // open blocks until the dialog shell is disposed, so the results read next are final.
    PromptDialog promptDialog = new PromptDialog(this, parentShell, bChecked);
    promptDialog.open();
    boolean bContinue = promptDialog.getContinued();
    boolean bCheck = promptDialog.getChecked();
    // Only Continue writes to the settings, passing 3 with 0 when the box was checked or
    // 0x00000101 when not; No leaves them unchanged, and the returned flag decides allow or
    // disallow.
    if (bContinue) {
      if (bCheck) {
        this.securitySettings.setAllowFormSubmitWithReg(3, 0);
      } else {
        this.securitySettings.setAllowFormSubmitWithReg(3, 0x00000101);
      }
    }
    return bContinue;
  }

  int QueryCustomPolicy(int guidKey, int ppPolicy, int pcbPolicy, int pContext, int cbContext, int dwFlags, int dwReserved){
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.QueryCustomPolicy(guidKey, ppPolicy, pcbPolicy, pContext, cbContext, dwFlags, dwReserved);
    }
    return super.QueryCustomPolicy(guidKey, ppPolicy, pcbPolicy, pContext, cbContext, dwFlags, dwReserved);
  }
  int SetZoneMapping(int dwZone, int lpszPattern, int dwFlags) {
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.SetZoneMapping(dwZone, lpszPattern, dwFlags);
    }
    return super.SetZoneMapping(dwZone, lpszPattern, dwFlags);
  }
  int GetZoneMappings(int dwZone, int ppenumString, int dwFlags) {
    if (this.ieSecurityListener != null) {
      return this.ieSecurityListener.GetZoneMappings(dwZone, ppenumString, dwFlags);
    }
    return super.GetZoneMappings(dwZone, ppenumString, dwFlags);
  }

  /**
   * Null unless setIeSecurityListener was called; setting null restores the built-in handling.
   */
  public IESecurityManagerListener getIeSecurityListener() {
    return this.ieSecurityListener;
  }

  public void setIeSecurityListener(IESecurityManagerListener ieSecurityListener) {
    this.ieSecurityListener = ieSecurityListener;
  }

  public boolean isMSJVMEnabled() {
    // A true enabledJava2Applet overrides the class-wide flag and yields false.
    if (enabledJava2Applet()) {
      return false;
    }
    return msjvmEnabled;
  }

  /**
   * Only MapUrlToZone reads this flag.
   */
  public void setBrowserDirty(boolean bDirty) {
    this.isBrowserDirty = bDirty;
  }

  public boolean enabledJava2Applet() {
    return this.enabledJava2Applet;
  }

  /**
   * Modal yes/no dialog: the constructor creates the shell, open fills and lays it out and runs a
   * local event loop until it is disposed, and getContinued and getChecked give the results after
   * that.
   */
  static final class PromptDialog extends Dialog {
    Shell shell;
    private Display display;
    boolean bContinued;
    boolean bChecked;
    WebControlSite webControlSite;

    public PromptDialog(WebControlSite webControlSite, Shell parent, boolean bChecked) {
      super(parent);
      this.webControlSite = webControlSite;
      this.bContinued = false;
      this.bChecked = false;
      this.display = parent.getDisplay();
      this.bChecked = bChecked;
      // Created in the constructor, so open only adds widgets; APPLICATION_MODAL blocks input to
      // the application's other shells while open.
      this.shell = new Shell(getParent(), SWT.BORDER | SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
    }

    public void open() {
      // create shell
      this.shell.setText(this.webControlSite.resourceBundle.getString(PROMPT_DIALOG_TITLE));
      this.shell.setLayout(new FormLayout());

      // getSystemImage returns a shared display image, which this dialog must not dispose.
      Image icon = Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
      icon.setBackground(this.shell.getBackground());
      Label iconLabel = new Label(this.shell, SWT.NONE);
      iconLabel.setAlignment(SWT.TOP);
      iconLabel.setImage(icon);
      FormData formData = new FormData();
      formData.top = new FormAttachment(0, 15);
      formData.left = new FormAttachment(0, 10);
      formData.right = new FormAttachment(0, 60);
      formData.bottom = new FormAttachment(0, 60);
      iconLabel.setLayoutData(formData);

      Label label1 = new Label(this.shell, SWT.WRAP);
      label1.setText(this.webControlSite.resourceBundle.getString(PROMPT_SUBMIT_NONENCRYPTED_FORM_DATA));
      // The message wraps at 280 pixels; its measured height places the bottom edge, e.g. a 45
      // pixel tall text ends at 25 + 45 = 70.
      Point lblSize = label1.computeSize(280, SWT.DEFAULT);
      formData = new FormData();
      formData.top = new FormAttachment(0, 15);
      formData.right = new FormAttachment(0, 380);
      formData.left = new FormAttachment(iconLabel, 10);
      formData.bottom = new FormAttachment(0, 25 + lblSize.y);
      label1.setLayoutData(formData);

      // A 15 by 15 box placed 20 pixels below the message at its left edge, preselected when the
      // dialog was opened with bChecked true.
      final Button check = new Button(this.shell, SWT.CHECK | SWT.RADIO | SWT.TOGGLE);
      formData = new FormData();
      formData.top = new FormAttachment(label1, 20, SWT.BOTTOM);
      formData.bottom = new FormAttachment(label1, 35, SWT.BOTTOM);
      formData.left = new FormAttachment(label1, 0, SWT.LEFT);
      formData.right = new FormAttachment(label1, 15, SWT.LEFT);
      check.setLayoutData(formData);
      if (bChecked) {
        check.setSelection(true);
      }

      Label label2 = new Label(this.shell, SWT.WRAP);
      label2.setText(this.webControlSite.resourceBundle.getString(PROMPT_DO_NOT_SHOW_AGAIN));
      // The note wraps at 250 pixels and starts 17 pixels right of the message's left edge, beside
      // the box.
      Point lblSize2 = label2.computeSize(250, SWT.DEFAULT);
      formData = new FormData();
      formData.top = new FormAttachment(label1, 20, SWT.BOTTOM);
      formData.bottom = new FormAttachment(label1, 25 + lblSize2.y, SWT.BOTTOM);
      formData.left = new FormAttachment(label1, 17, SWT.LEFT);
      formData.right = new FormAttachment(label1, 0, SWT.RIGHT);
      label2.setLayoutData(formData);
      // Clicking the note text toggles the checkbox, acting like its label.
      label2.addMouseListener(new MouseAdapter() {
        public void mouseDown(MouseEvent e) {
          check.setSelection(!check.getSelection());
        }
      });

      int width = 410;
      // Example: label heights of 45 and 15 give 130 + 45 + 15 = 190, and on a 1920 by 1080 client
      // area the shell goes to ((1920 - 410) / 2, (1080 - 190) / 2) = (755, 445).
      int height = 130 + lblSize.y + lblSize2.y;
      this.shell.setSize(width, height);
      int x = Display.getCurrent().getClientArea().width;
      int y = Display.getCurrent().getClientArea().height;
      this.shell.setLocation((x - width) / 2, (y - height) / 2);

      // create buttons
      Button button = new Button(this.shell, SWT.NONE);
      formData = new FormData();
      button.setText(this.webControlSite.resourceBundle.getString(PROMPT_DIALOG_NO));
      Point pt = button.computeSize(SWT.DEFAULT, 25);
      formData.top = new FormAttachment(label2, 15, SWT.BOTTOM);
      formData.bottom = new FormAttachment(label2, 40, SWT.BOTTOM);
      // Buttons are at least 75 pixels wide; No is right-aligned with the message's right edge.
      if (pt.x < 75) {
        pt.x = 75;
      }
      formData.left = new FormAttachment(label1, -pt.x, SWT.RIGHT);
      formData.right = new FormAttachment(label1, 0, SWT.RIGHT);
      button.setLayoutData(formData);
      button.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          // No leaves bChecked at the value passed to the constructor; openPromptDialog ignores it
          // when not continued.
          bContinued = false;
          shell.dispose();
        }
      });

      Button button2 = new Button(this.shell, SWT.NONE);
      formData = new FormData();
      button2.setText(this.webControlSite.resourceBundle.getString(PROMPT_DIALOG_CONTINUE));
      pt = button2.computeSize(SWT.DEFAULT, 25);
      formData.top = new FormAttachment(label2, 15, SWT.BOTTOM);
      formData.bottom = new FormAttachment(label2, 40, SWT.BOTTOM);
      if (pt.x < 75) {
        pt.x = 75;
      }
      // Continue ends 5 pixels left of No and is pt.x wide.
      formData.left = new FormAttachment(button, -5 - pt.x, SWT.LEFT);
      formData.right = new FormAttachment(button, -5, SWT.LEFT);
      button2.setLayoutData(formData);
      // Continue holds the initial focus, so Enter picks it.
      button2.setFocus();
      button2.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          bContinued = true;
          // The checkbox state is copied before the shell, and the button with it, is disposed.
          bChecked = check.getSelection();
          shell.dispose();
        }
      });

      // open dialog
      this.shell.layout();
      this.shell.open();
      Display display = this.display;
      // Runs until a button or the title bar close disposes the shell; closing that way keeps
      // bContinued false.
      while (!this.shell.isDisposed()) {
        if (!display.readAndDispatch())
          display.sleep();
      }
    }
    public boolean getContinued() {
      return this.bContinued;
    }
    public boolean getChecked() {
      return this.bChecked;
    }
  }
}
