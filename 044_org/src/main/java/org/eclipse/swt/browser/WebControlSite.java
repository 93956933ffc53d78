/*
 * Hosts an embedded browser control and answers the COM calls it makes back into its site: command
 * handling, drop-target lookup, keyboard routing and URL security decisions. QueryInterface adds
 * an IOleCommandTarget whose Exec handles the script error command. GetDropTarget hands out a
 * substitute drop target once one is set. TranslateAccelerator passes keys to a menu bar in
 * keyboard mode or to a listener. Each security manager method defers to an installed
 * IESecurityManagerListener, else to the base site; without a listener, ProcessUrlAction turns URL
 * actions into allow or refuse policies read from the browser's IESecuritySettings, possibly
 * asking the user through a prompt dialog. For the out-of-process control, proxy, cookie,
 * credential and download calls go through its automation interface by name.
 */
package org.eclipse.swt.browser;

import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.ole.win32.OLE;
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
import org.eclipse.swt.internal.ole.win32.IOleObject;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.ole.win32.Variant2;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public class WebControlSite
extends WebSite
{
  /**
   * Command group accepted by Exec; any other non-null group gets OLECMDERR_E_UNKNOWNGROUP, while
   * a null group pointer passes through to the command switch.
   */
  public static GUID CGID_DocHostCommandHandler = COMex.IIDFromString("{f38bc242-b950-11d1-8918-00c04fc2c836}");
  /**
   * Ambient property id that setAmbientControlFlags reports as changed, so the control rereads its
   * download control flags.
   */
  public static final int DISPID_AMBIENT_DLCONTROL = -5512;
  /**
   * The only command id Exec handles; every other id returns OLECMDERR_E_NOTSUPPORTED.
   */
  public static final int OLECMDID_SHOWSCRIPTERROR = 40;
  public static final int OLE_E_LAST = -2147221249;
  public static final int OLECMDERR_E_FIRST = -2147221248;
  public static final int OLECMDERR_E_NOTSUPPORTED = -2147221248;
  public static final int OLECMDERR_E_UNKNOWNGROUP = -2147221244;
  /**
   * Menu item state bit tested by TranslateAccelerator to find a highlighted menu bar item.
   */
  private static final int MFS_HILITE = 128;
  /**
   * Under URLACTION_ACTIVEX_RUN this class id is allowed even when the RunActiveX setting is off.
   */
  public static final GUID CLSID_SWTPLUGIN = COMex.IIDFromString("{859D8BB8-064A-41AB-9549-28C8235A09FE}");
  /**
   * This class id and the next one are always refused under URLACTION_ACTIVEX_RUN, without
   * dispatching an event or reading any setting.
   */
  public static final GUID CLSID_Java2AppletPlugin = COMex.IIDFromString("{8AD9C840-044E-11D1-B3E9-00805F499D93}");
  public static final GUID CLSID_STJNILoaderOcx = COMex.IIDFromString("{7261EE42-318E-490a-AE8F-77649DBA1ECA}");
  /**
   * URL action and policy codes; ProcessUrlAction's switch matches only some of them, and any
   * action outside its cases ends in the not-handled return at its end.
   */
  public static final int URLACTION_MIN = 4096;
  public static final int URLACTION_DOWNLOAD_MIN = 4096;
  public static final int URLACTION_DOWNLOAD_SIGNED_ACTIVEX = 4097;
  public static final int URLACTION_DOWNLOAD_UNSIGNED_ACTIVEX = 4100;
  public static final int URLACTION_DOWNLOAD_CURR_MAX = 4100;
  public static final int URLACTION_DOWNLOAD_MAX = 4607;
  public static final int URLACTION_ACTIVEX_RUN = 4608;
  public static final int URLPOLICY_ACTIVEX_CHECK_LIST = 65536;
  public static final int URLACTION_ACTIVEX_OVERRIDE_OBJECT_SAFETY = 4609;
  public static final int URLACTION_ACTIVEX_OVERRIDE_DATA_SAFETY = 4610;
  public static final int URLACTION_ACTIVEX_OVERRIDE_SCRIPT_SAFETY = 4611;
  public static final int URLACTION_SCRIPT_OVERRIDE_SAFETY = 5121;
  public static final int URLACTION_ACTIVEX_CONFIRM_NOOBJECTSAFETY = 4612;
  public static final int URLACTION_ACTIVEX_TREATASUNTRUSTED = 4613;
  public static final int URLACTION_ACTIVEX_CURR_MAX = 4613;
  public static final int URLACTION_SCRIPT_MIN = 5120;
  public static final int URLACTION_SCRIPT_RUN = 5120;
  public static final int URLACTION_SCRIPT_JAVA_USE = 5122;
  public static final int URLACTION_SCRIPT_SAFE_ACTIVEX = 5125;
  public static final int URLACTION_CROSS_DOMAIN_DATA = 5126;
  public static final int URLACTION_SCRIPT_PASTE = 5127;
  public static final int URLACTION_SCRIPT_CURR_MAX = 5127;
  public static final int URLACTION_SCRIPT_MAX = 5631;
  public static final int URLACTION_HTML_MIN = 5632;
  public static final int URLACTION_HTML_SUBMIT_FORMS = 5633;
  public static final int URLACTION_HTML_SUBMIT_FORMS_FROM = 5634;
  public static final int URLACTION_HTML_SUBMIT_FORMS_TO = 5635;
  public static final int URLACTION_HTML_FONT_DOWNLOAD = 5636;
  public static final int URLACTION_HTML_JAVA_RUN = 5637;
  public static final int URLACTION_HTML_USERDATA_SAVE = 5638;
  public static final int URLACTION_HTML_SUBFRAME_NAVIGATE = 5639;
  public static final int URLACTION_HTML_META_REFRESH = 5640;
  public static final int URLACTION_HTML_MIXED_CONTENT = 5641;
  public static final int URLACTION_HTML_MAX = 6143;
  public static final int URLACTION_SHELL_MIN = 6144;
  public static final int URLACTION_SHELL_INSTALL_DTITEMS = 6144;
  public static final int URLACTION_SHELL_MOVE_OR_COPY = 6146;
  public static final int URLACTION_SHELL_FILE_DOWNLOAD = 6147;
  public static final int URLACTION_SHELL_VERB = 6148;
  public static final int URLACTION_SHELL_WEBVIEW_VERB = 6149;
  public static final int URLACTION_SHELL_CURR_MAX = 6149;
  public static final int URLACTION_SHELL_MAX = 6655;
  public static final int URLACTION_NETWORK_MIN = 6656;
  public static final int URLACTION_CREDENTIALS_USE = 6656;
  public static final int URLPOLICY_CREDENTIALS_SILENT_LOGON_OK = 0;
  public static final int URLPOLICY_CREDENTIALS_MUST_PROMPT_USER = 65536;
  public static final int URLPOLICY_CREDENTIALS_CONDITIONAL_PROMPT = 131072;
  public static final int URLPOLICY_CREDENTIALS_ANONYMOUS_ONLY = 196608;
  public static final int URLACTION_AUTHENTICATE_CLIENT = 6657;
  public static final int URLPOLICY_AUTHENTICATE_CLEARTEXT_OK = 0;
  public static final int URLPOLICY_AUTHENTICATE_CHALLENGE_RESPONSE = 65536;
  public static final int URLPOLICY_AUTHENTICATE_MUTUAL_ONLY = 196608;
  public static final int URLACTION_COOKIES = 6658;
  public static final int URLACTION_COOKIES_SESSION = 6659;
  public static final int URLACTION_CLIENT_CERT_PROMPT = 6660;
  public static final int URLACTION_COOKIES_THIRD_PARTY = 6661;
  public static final int URLACTION_COOKIES_SESSION_THIRD_PARTY = 6662;
  public static final int URLACTION_COOKIES_ENABLED = 6672;
  public static final int URLACTION_NETWORK_CURR_MAX = 6672;
  public static final int URLACTION_NETWORK_MAX = 7167;
  /**
   * Java policy values written by the URLACTION_JAVA_PERMISSIONS case, chosen from the Java
   * permission setting.
   */
  public static final int URLACTION_JAVA_PERMISSIONS = 7168;
  public static final int URLPOLICY_JAVA_PROHIBIT = 0;
  public static final int URLPOLICY_JAVA_HIGH = 65536;
  public static final int URLPOLICY_JAVA_MEDIUM = 131072;
  public static final int URLPOLICY_JAVA_CUSTOM = 8388608;
  public static final int URLACTION_JAVA_CURR_MAX = 7168;
  public static final int URLACTION_INFODELIVERY_MIN = 7424;
  public static final int URLACTION_INFODELIVERY_NO_ADDING_CHANNELS = 7424;
  public static final int URLACTION_INFODELIVERY_NO_EDITING_CHANNELS = 7425;
  public static final int URLACTION_INFODELIVERY_NO_REMOVING_CHANNELS = 7426;
  public static final int URLACTION_INFODELIVERY_NO_ADDING_SUBSCRIPTIONS = 7427;
  public static final int URLACTION_INFODELIVERY_NO_EDITING_SUBSCRIPTIONS = 7428;
  public static final int URLACTION_INFODELIVERY_NO_REMOVING_SUBSCRIPTIONS = 7429;
  public static final int URLACTION_INFODELIVERY_NO_CHANNEL_LOGGING = 7430;
  public static final int URLACTION_INFODELIVERY_CURR_MAX = 7430;
  public static final int URLACTION_INFODELIVERY_MAX = 7679;
  public static final int URLACTION_CHANNEL_SOFTDIST_MIN = 7680;
  public static final int URLACTION_CHANNEL_SOFTDIST_PERMISSIONS = 7685;
  public static final int URLPOLICY_CHANNEL_SOFTDIST_PROHIBIT = 65536;
  public static final int URLPOLICY_CHANNEL_SOFTDIST_PRECACHE = 131072;
  public static final int URLPOLICY_CHANNEL_SOFTDIST_AUTOINSTALL = 196608;
  public static final int URLACTION_CHANNEL_SOFTDIST_MAX = 7935;
  public static final int URLPOLICY_QUERY = 1;
  public static final int URLPOLICY_NOTIFY_ON_ALLOW = 16;
  public static final int URLPOLICY_NOTIFY_ON_DISALLOW = 32;
  public static final int URLPOLICY_LOG_ON_ALLOW = 64;
  public static final int URLPOLICY_LOG_ON_DISALLOW = 128;
  /**
   * Command target object, created in createCOMInterfaces, handed out by QueryInterface and
   * disposed in disposeCOMInterfaces; its calls route back into this site.
   */
  private COMObject iOleCommandTarget;
  /**
   * Set only by setDropTargetAddress with a nonzero address and never cleared, so once set every
   * later GetDropTarget call substitutes dropTargetAddress.
   */
  private boolean isDropTargetChanged;
  private int dropTargetAddress;
  private int oldTargetAddress;
  /**
   * The drop target the control offered in its last GetDropTarget call, held with an added
   * reference that is released when replaced or when the COM interfaces are disposed.
   */
  private IDropTarget oldDropTarget;
  /**
   * Download control flags returned by getAmbientControlFlags; bFlagsSet tells whether they were
   * ever set, since a stored 0 alone cannot show that.
   */
  private int flags;
  private boolean bFlagsSet;
  /**
   * Taken from the browser at construction; ProcessUrlAction and Exec read their answers from it.
   */
  private IESecuritySettings securitySettings;
  private TranslateAcceleratorListener translateAcceleratorListener;
  /**
   * Last key message posted to the shell by TranslateAccelerator, used to skip an identical
   * message offered again; bKeepMenuKeyboard keeps arrow keys going to the menu after keyboard
   * mode was seen.
   */
  private MSG lastMsg;
  private boolean bKeepMenuKeyboard;
  /**
   * When non-null, every security manager method here hands its call to this listener and skips
   * both the base site and securitySettings.
   */
  private IESecurityManagerListener ieSecurityListener;
  private DOMBrowser browser;
  /**
   * Source of the prompt dialog's title, message, checkbox and button texts, looked up under the
   * keys declared below.
   */
  private ResourceBundle resourceBundle;
  private static final String BUNDLE_NAME = "org.eclipse.swt.browser.browser";
  private static final String PROMPT_SUBMIT_NONENCRYPTED_FORM_DATA = "Prompt_Submit_Unencrypted_Form_Data";
  private static final String PROMPT_DIALOG_TITLE = "Prompt_Dialog_Title";
  private static final String PROMPT_DO_NOT_SHOW_AGAIN = "Prompt_Do_Not_Show_Again";
  private static final String PROMPT_DIALOG_CONTINUE = "Prompt_Dialog_Continue";
  private static final String PROMPT_DIALOG_NO = "Prompt_Dialog_No";
  /**
   * Interface id queried by getIWebBrowser2.
   */
  private static final GUID IIDIWebBrowser2 = COMex.IIDFromString("{D30C1661-CDAF-11D0-8A3E-00C04FC9E26E}");
  /** The window of the IEOOP process, and whether one IEOOP process serves each browser. */
  static int IEOOP_hwnd;
  static boolean enabledMultiProcess;
  // true when the control is IEOOP (any progId but IE's own "Shell.Explorer")
  private boolean enabledJava2Applet;
  /**
   * Starts true, so the base context menu handling runs until enableContextMenu(false) is called.
   */
  private boolean contextMenuEnabled = true;

  /**
   * A zero address is ignored, so this cannot turn substitution off; the new target is handed out
   * the next time the control calls GetDropTarget.
   */
  public void setDropTargetAddress(int dropTargetAddress)
  {
    if (dropTargetAddress != 0)
    {
      this.dropTargetAddress = dropTargetAddress;
      this.isDropTargetChanged = true;
    }
  }

  public TranslateAcceleratorListener getTranslateAcceleratorListener()
  {
    return this.translateAcceleratorListener;
  }

  public void setTranslateAcceleratorListener(TranslateAcceleratorListener translateAcceleratorListener)
  {
    this.translateAcceleratorListener = translateAcceleratorListener;
  }

  public IDropTarget getOldDropTarget()
  {
    return this.oldDropTarget;
  }

  public WebControlSite(Composite parent, int style, String progId, DOMBrowser browser)
  {
    super(parent, style, progId);
    this.browser = browser;
    // The comparison ignores case, so any casing of "Shell.Explorer" counts as IE's own control;
    // browser must be non-null, as it is read on the next line.
    this.enabledJava2Applet = !progId.equalsIgnoreCase("Shell.Explorer");
    this.securitySettings = browser.getInetSecuritySettings();
    // The bundle must exist on the class path; getBundle throws MissingResourceException when it
    // does not, and the dialog strings depend on it.
    this.resourceBundle = ResourceBundle.getBundle("org.eclipse.swt.browser.browser");
    // The embedded control loads no Browser Helper Objects itself: those enabled for IE are attached
    // to it, and detached before it goes.
    final IEBHOHelper bhoHelper = new IEBHOHelper(this);
    bhoHelper.attachBHO();
    addListener(SWT.Dispose, event -> bhoHelper.detachBHO());
  }

  /**
   * Stores the flags before notifying, so they are in place once the control reacts to the change.
   * If the control does not expose IOleControl, the flags are still stored but no notification is
   * sent.
   */
  public void setAmbientControlFlags(int flags)
  {
    this.bFlagsSet = true;
    this.flags = flags;
    int[] controlAddress = new int[1];
    int result = this.objIUnknown.QueryInterface(COM.IIDIOleControl, controlAddress);
    if (result == 0)
    {
      IOleControlExtended control = new IOleControlExtended(controlAddress[0]);
      control.OnAmbientPropertyChange(DISPID_AMBIENT_DLCONTROL);
      // Releases the reference that QueryInterface added to the IOleControl pointer.
      control.Release();
    }
  }

  public boolean enabledJava2Applet()
  {
    return this.enabledJava2Applet;
  }

  public void enableContextMenu(boolean enabled)
  {
    this.contextMenuEnabled = enabled;
  }

  /** With the context menu disabled, the page's right click shows nothing (S_OK: handled). */
  int ShowContextMenu(int dwID, int ppt, int pcmdtReserved, int pdispReserved)
  {
    if (!this.contextMenuEnabled)
      return COM.S_OK;
    // With the menu enabled, the base site decides what the right click shows.
    return super.ShowContextMenu(dwID, ppt, pcmdtReserved, pdispReserved);
  }

  public IOleObject getIOleObject()
  {
    return this.objIOleObject;
  }

  /** The control's IWebBrowser2, which the caller releases; null when it has none. */
  public IUnknown getIWebBrowser2()
  {
    int[] ppv = new int[1];
    // Both a failing QueryInterface and a success with a null pointer give null.
    if (this.objIUnknown.QueryInterface(IIDIWebBrowser2, ppv) != COM.S_OK || ppv[0] == 0)
      return null;
    return new IUnknown(ppv[0]);
  }

  /**
   * The IEOOP control keeps proxy, cookies and credentials in its own process: what the in-process browser
   * does through COMex is asked of the control's automation by name. Null when the control lacks it.
   */
  private Variant invokeIEOOP(String name, Variant[] args)
  {
    // A fresh automation wrapper is made per call and disposed in the finally block, even when
    // invoke throws or the name lookup fails.
    OleAutomation automation = new OleAutomation(this);
    try
    {
      // A null id array means the control does not expose the name, which makes the method return
      // null.
      int[] ids = automation.getIDsOfNames(new String[] { name });
      if (ids == null)
        return null;
      // Zero arguments use the no-argument invoke form.
      return args.length == 0 ? automation.invoke(ids[0]) : automation.invoke(ids[0], args);
    }
    finally
    {
      automation.dispose();
    }
  }

  /**
   * A missing result maps to -1, which matches neither success code (0 for cookies and 1 for basic
   * auth), so callers report failure.
   */
  private static int intResult(Variant result)
  {
    return result == null ? -1 : result.getInt();
  }

  /** "" as proxy for none, "$" as bypass for an auto-config URL; negative on failure. */
  public int setProxy(String proxy, String proxyByPass)
  {
    // A null bypass is sent as an empty string; the proxy itself is sent as given.
    return intResult(invokeIEOOP("SetProxy", new Variant[] { new Variant(proxy), new Variant(proxyByPass == null ? "" : proxyByPass) }));
  }

  public boolean setCookie2(String url, String data)
  {
    // Succeeds only when the control returns 0; a missing command gives -1 and thus false.
    return intResult(invokeIEOOP("SetCookie", new Variant[] { new Variant(url), new Variant(data) })) == 0;
  }

  public String getCookie2(String name, String url)
  {
    // Only the URL is sent; the control returns the cookie string for it, and the cookie named by
    // name is picked out here.
    Variant result = invokeIEOOP("GetCookie", new Variant[] { new Variant(url) });
    // A missing result or one that is not a string gives null before the lookup runs.
    return result == null || result.getType() != OLE.VT_BSTR ? null : IECookieHelper.findCookie(result.getString(), name);
  }

  public boolean setBasicAuth(String host, int port, String path, boolean isSecure, String name, char[] password)
  {
    // Same arguments as setBasicAuthEx; the two differ only in the automation command invoked.
    return basicAuth("SetBasicAuth", host, port, path, isSecure, name, password);
  }

  public boolean setBasicAuthEx(String host, int port, String path, boolean isSecure, String name, char[] password)
  {
    return basicAuth("SetBasicAuthEx", host, port, path, isSecure, name, password);
  }

  /**
   * Sends host, port, path, a 1 or 0 secure flag, name and password as six variants; success is a
   * result of exactly 1.
   */
  private boolean basicAuth(String command, String host, int port, String path, boolean isSecure, String name, char[] password)
  {
    // The password array is turned into a String to fit a string variant; password must be
    // non-null.
    Variant[] args = { new Variant(host), new Variant(port), new Variant(path), new Variant(isSecure ? 1 : 0), new Variant(name), new Variant(new String(password)) };
    return intResult(invokeIEOOP(command, args)) == 1;
  }

  /** Has the IEOOP control report downloads (DISPID_FILEDOWNLOAD) instead of handling them itself. */
  public void enableIEOOPDownloadControl()
  {
    invokeIEOOP("EnableDownloadControl", new Variant[0]);
  }

  /** Drops this control's entry from the IEOOP process's table of browser windows. */
  public void DeleteHandleMapItem()
  {
    invokeIEOOP("DeleteHandleMapItem", new Variant[0]);
  }

  public int getAmbientControlFlags()
  {
    return this.flags;
  }

  protected boolean isAmbientControlFlagsSet()
  {
    return this.bFlagsSet;
  }

  protected void createCOMInterfaces()
  {
    super.createCOMInterfaces();
    // Each array entry is the argument count of one vtable slot, in order: QueryInterface 2,
    // AddRef 0, Release 0, QueryStatus 4, Exec 5, matching the five methodN overrides below.
    this.iOleCommandTarget = new COMObject(new int[] { 2, 0, 0, 4, 5 })
    {
      public int method0(int[] args)
      {
        // Reference counting and interface lookup go to the site itself, so the command target
        // shares the site's COM identity and lifetime.
        return WebControlSite.this.QueryInterface(args[0], args[1]);
      }

      public int method1(int[] args)
      {
        return WebControlSite.this.AddRef();
      }

      public int method2(int[] args)
      {
        return WebControlSite.this.Release();
      }

      public int method3(int[] args)
      {
        return WebControlSite.this.QueryStatus(args[0], args[1], args[2], args[3]);
      }

      public int method4(int[] args)
      {
        return WebControlSite.this.Exec(args[0], args[1], args[2], args[3], args[4]);
      }
    };
  }

  protected void disposeCOMInterfaces()
  {
    // Base interfaces go first; nulling the fields afterwards makes a second call do nothing here.
    super.disposeCOMInterfaces();
    if (this.oldDropTarget != null)
    {
      this.oldDropTarget.Release();
      this.oldDropTarget = null;
    }
    if (this.iOleCommandTarget != null)
    {
      this.iOleCommandTarget.dispose();
      this.iOleCommandTarget = null;
    }
  }

  protected int QueryInterface(int riid, int ppvObject)
  {
    // Interfaces the base site knows are answered there first; this method only adds
    // IOleCommandTarget.
    int result = super.QueryInterface(riid, ppvObject);
    if (result == 0)
      return result;
    GUID guid;
    if ((riid != 0) && (ppvObject != 0))
    {
      guid = new GUID();
      COM.MoveMemory(guid, riid, GUID.sizeof);
      if (COM.IsEqualGUID(guid, COM.IIDIOleCommandTarget))
      {
        // Writes the command target's address into the out pointer and adds a reference on the
        // site, which owns that object's count.
        COM.MoveMemory(ppvObject, new int[] { this.iOleCommandTarget.getAddress() }, 4);
        AddRef();
        return 0;
      }
      // On a miss the out pointer is zeroed before E_NOINTERFACE, as COM requires; null riid or
      // ppvObject give E_INVALIDARG instead.
      COM.MoveMemory(ppvObject, new int[] { 0 }, 4);
      return COM.E_NOINTERFACE;
    }
    return COM.E_INVALIDARG;
  }

  int GetDropTarget(int pDropTarget, int ppDropTarget)
  {
    // With no substitute set, E_NOTIMPL lets the control use its own target and nothing is stored.
    if (this.isDropTargetChanged)
    {
      if (this.oldDropTarget != null)
        this.oldDropTarget.Release();
      // Keeps the control's own target with an added reference, releasing the one kept from an
      // earlier call, so getOldDropTarget can give it out.
      this.oldDropTarget = new IDropTarget(pDropTarget);
      this.oldDropTarget.AddRef();
      // Hands the substitute address set by setDropTargetAddress to the control in place of its
      // own target.
      COM.MoveMemory(ppDropTarget, new int[] { this.dropTargetAddress }, 4);
      return 0;
    }
    return COM.E_NOTIMPL;
  }

  int TranslateAccelerator(int lpMsg, int pguidCmdGroup, int nCmdID)
  {
    // A result of 0 from the base site means the key was handled there, so nothing below runs.
    int result = super.TranslateAccelerator(lpMsg, pguidCmdGroup, nCmdID);
    if (0 == result)
      return result;
    MSG msg = new MSG();
    OS.MoveMemory(msg, lpMsg, MSG.sizeof);
    Menu menuBar = getShell().getMenuBar();
    // Only an existing, undisposed and enabled menu bar is checked; otherwise the method goes
    // straight to the arrow-key and listener steps.
    if ((menuBar != null) && (!menuBar.isDisposed()) && (menuBar.isEnabled()))
    {
      int itemCount = menuBar.getItemCount();
      int menuHandle = menuBar.handle;
      for (int index = 0; index < itemCount; index++)
      {
        MENUITEMINFO itemInfo = new MENUITEMINFO();
        itemInfo.cbSize = MENUITEMINFO.sizeof;
        itemInfo.fMask = OS.MIIM_STATE;
        // Items whose state cannot be read are skipped rather than ending the scan.
        if (!OS.GetMenuItemInfo(menuHandle, index, true, itemInfo))
          continue;
        // a highlighted menu bar item means the menu is in keyboard mode; forward the key to the shell
        if ((itemInfo.fState & MFS_HILITE) != 0)
        {
          // A message identical in type, wParam and lParam to the one last posted is reported
          // handled without posting it a second time.
          if ((this.lastMsg != null) && (this.lastMsg.message == msg.message) && (this.lastMsg.lParam == msg.lParam) && (this.lastMsg.wParam == msg.wParam))
            return 0;
          this.lastMsg = msg;
          this.bKeepMenuKeyboard = false;
          // An arrow key on the first or last item sets bKeepMenuKeyboard, e.g. VK_RIGHT keydown
          // with the last item highlighted; if no item is highlighted on a later call, a VK_RIGHT
          // keyup is still posted through the branch below.
          if (((index == 0) || (index == itemCount - 1)) && ((msg.message == OS.WM_KEYDOWN) || (msg.message == OS.WM_KEYUP)) && ((msg.wParam == OS.VK_RIGHT) || (msg.wParam == OS.VK_LEFT)))
            this.bKeepMenuKeyboard = true;
          OS.PostMessage(getShell().handle, msg.message, msg.wParam, msg.lParam);
          return 0;
        }
      }
    }
    // Continues forwarding left or right arrow key messages after an edge item, while the flag is
    // set, with the same duplicate check as above.
    if ((this.bKeepMenuKeyboard) && ((msg.message == OS.WM_KEYDOWN) || (msg.message == OS.WM_KEYUP)) && ((msg.wParam == OS.VK_RIGHT) || (msg.wParam == OS.VK_LEFT)))
    {
      if ((this.lastMsg != null) && (this.lastMsg.message == msg.message) && (this.lastMsg.lParam == msg.lParam) && (this.lastMsg.wParam == msg.wParam))
        return 0;
      this.lastMsg = msg;
      OS.PostMessage(getShell().handle, msg.message, msg.wParam, msg.lParam);
      return 0;
    }
    // Any other key ends menu keyboard handling and forgets the last message, so the next
    // identical message is not mistaken for a duplicate.
    this.bKeepMenuKeyboard = false;
    this.lastMsg = null;
    // The listener gets the key only when neither the base site nor the menu handling took it;
    // returning true marks it handled.
    if (this.translateAcceleratorListener != null)
      if (this.translateAcceleratorListener.translateAccelerator(msg))
        return 0;
    // 1 tells the control the key was not translated here.
    return 1;
  }

  int QueryStatus(int pguidCmdGroup, int cCmds, int prgCmds, int pCmdText)
  {
    // No command status is reported; the control learns nothing about supported commands from this
    // site.
    return COM.E_NOTIMPL;
  }

  int Exec(int pguidCmdGroup, int nCmdID, int nCmdExecOpt, int pvaIn, int pvaOut)
  {
    GUID guid;
    if (pguidCmdGroup != 0)
    {
      guid = new GUID();
      COM.MoveMemory(guid, pguidCmdGroup, GUID.sizeof);
      if (!COM.IsEqualGUID(guid, CGID_DocHostCommandHandler))
        return OLECMDERR_E_UNKNOWNGROUP;
    }
    switch (nCmdID)
    {
    case OLECMDID_SHOWSCRIPTERROR:
      // The event is dispatched before the setting is read. If script errors are to be shown,
      // E_NOTIMPL leaves the command to the control.
      this.securitySettings.dispatchEvent(IESecurityEvent.SHOW_SCRIPT_ERROR);
      if (this.securitySettings.getShowScriptErrors())
        return COM.E_NOTIMPL;
      if (0 == pvaOut)
        return 0;
      // Otherwise a true boolean is written into the output variant when one was given, and S_OK
      // answers the command here; a null pvaOut still returns S_OK.
      new Variant2(true).getData(pvaOut);
      return 0;
    }
    return OLECMDERR_E_NOTSUPPORTED;
  }

  /**
   * This and the other security manager methods follow one pattern: an installed listener answers
   * the call in full, else the base site does.
   */
  int SetSecuritySite(int pSite)
  {
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.SetSecuritySite(pSite);
    return super.SetSecuritySite(pSite);
  }

  int GetSecuritySite(int ppSite)
  {
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.GetSecuritySite(ppSite);
    return super.GetSecuritySite(ppSite);
  }

  int MapUrlToZone(int pwszUrl, int pdwZone, int dwFlags)
  {
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.MapUrlToZone(pwszUrl, pdwZone, dwFlags);
    return super.MapUrlToZone(pwszUrl, pdwZone, dwFlags);
  }

  int GetSecurityId(int pwszUrl, int pbSecurityId, int pcbSecurityId, int dwReserved)
  {
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.GetSecurityId(pwszUrl, pbSecurityId, pcbSecurityId, dwReserved);
    return super.GetSecurityId(pwszUrl, pbSecurityId, pcbSecurityId, dwReserved);
  }

  int ProcessUrlAction(int pwszUrl, int dwAction, int pPolicy, int cbPolicy, int pContext, int cbContext, int dwFlags, int dwReserved)
  {
    // A listener takes the whole decision, so securitySettings and the base site are not
    // consulted.
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.ProcessUrlAction(pwszUrl, dwAction, pPolicy, cbPolicy, pContext, cbContext, dwFlags, dwReserved);
    if (null == this.securitySettings)
      return -2146697199;
    // The base site is asked first; only its allow decision or its failure lets the settings below
    // decide.
    int result = super.ProcessUrlAction(pwszUrl, dwAction, pPolicy, cbPolicy, pContext, cbContext, dwFlags, dwReserved);
    // keep a disallow decision made by the base site
    if ((0 == result) && (cbPolicy >= 4) && (pPolicy > 0))
    {
      int[] basePolicy = new int[1];
      // The policy is read only when the base succeeded, the buffer holds at least 4 bytes and the
      // pointer is set.
      COM.MoveMemory(basePolicy, pPolicy, 4);
      if (basePolicy[0] == 3)
        return result;
    }
    if (null == this.securitySettings)
      return -2146697199;
    // Every handled case starts from 3, the refuse value, and sets 0 where the setting allows the
    // action; unhandled stays 1 for actions the switch does not match.
    int policy = 3;
    int unhandled = 1;
    switch (dwAction)
    {
    case URLACTION_DOWNLOAD_SIGNED_ACTIVEX:
      this.securitySettings.dispatchEvent(IESecurityEvent.DOWNLOAD_SIGNED_ACTIVEX);
      if (this.securitySettings.getDownloadSignedActiveX())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_DOWNLOAD_UNSIGNED_ACTIVEX:
      this.securitySettings.dispatchEvent(IESecurityEvent.DOWNLOAD_UNSIGNED_ACTIVEX);
      if (this.securitySettings.getDownloadUnsignedActiveX())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_ACTIVEX_RUN:
      GUID clsid = new GUID();
      // The class id of the object to run is read from pContext, which is assumed to hold a GUID
      // for this action.
      COM.MoveMemory(clsid, pContext, GUID.sizeof);
      if ((COM.IsEqualGUID(clsid, CLSID_Java2AppletPlugin)) || (COM.IsEqualGUID(clsid, CLSID_STJNILoaderOcx)))
      {
        policy = 3;
      }
      else
      {
        // When RunActiveX is off, the SWT plugin id is still allowed and every other id keeps
        // policy 3.
        this.securitySettings.dispatchEvent(IESecurityEvent.RUN_ACTIVEX);
        if (this.securitySettings.getRunActiveX())
          policy = 0;
        else if (COM.IsEqualGUID(clsid, CLSID_SWTPLUGIN))
          policy = 0;
      }
      unhandled = 0;
      break;
    case URLACTION_ACTIVEX_CONFIRM_NOOBJECTSAFETY:
      this.securitySettings.dispatchEvent(IESecurityEvent.INITIALIZE_AND_SCRIPT_NONSAFE_ACTIVEX);
      if (this.securitySettings.getInitializeAndScriptNonSafeActiveX())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_SCRIPT_SAFE_ACTIVEX:
      this.securitySettings.dispatchEvent(IESecurityEvent.SCRIPT_SAFE_ACTIVEX);
      if (this.securitySettings.getScriptSafeActiveX())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_SCRIPT_RUN:
      this.securitySettings.dispatchEvent(IESecurityEvent.ALLOW_SCRIPT);
      if (this.securitySettings.getAllowScript())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_CROSS_DOMAIN_DATA:
      this.securitySettings.dispatchEvent(IESecurityEvent.ACCESS_DATA_SOURCES_ACROSS_DOMAINS);
      if (this.securitySettings.getAccessDataSourcesAcrossDomains())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_SCRIPT_JAVA_USE:
      this.securitySettings.dispatchEvent(IESecurityEvent.JAVA_PERMISSION);
      // Only JAVA_DISABLE refuses script access to Java; every other permission value allows it.
      if (this.securitySettings.getJavaPermission() == IESecuritySettings.JAVA_DISABLE)
        policy = 3;
      else
        policy = 0;
      unhandled = 0;
      break;
    case URLACTION_HTML_JAVA_RUN:
      this.securitySettings.dispatchEvent(IESecurityEvent.JAVA_PERMISSION);
      // Running a Java applet also needs the MS JVM to count as enabled, so with the JVM off the
      // action is refused at any permission level.
      if (this.securitySettings.getJavaPermission() == IESecuritySettings.JAVA_DISABLE)
        policy = 3;
      else if (!isMSJVMEnabled())
        policy = 3;
      else
        policy = 0;
      unhandled = 0;
      break;
    case URLACTION_HTML_SUBFRAME_NAVIGATE:
      this.securitySettings.dispatchEvent(IESecurityEvent.NAVIGATE_SUBFRAMES_ACROSS_DIFFERENT_DOMAINS);
      if (this.securitySettings.getNavigateSubFramesAcrossDifferentDomains())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_HTML_SUBMIT_FORMS:
    case URLACTION_HTML_SUBMIT_FORMS_TO:
      this.securitySettings.dispatchEvent(IESecurityEvent.ALLOW_FORM_SUBMIT);
      // Allowed unless the setting is SETTING_DISABLE, so SETTING_PROMPT also allows these two
      // actions without asking.
      policy = 0;
      if (IESecuritySettings.SETTING_DISABLE == this.securitySettings.getAllowFormSubmit())
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_HTML_SUBMIT_FORMS_FROM:
      this.securitySettings.dispatchEvent(IESecurityEvent.ALLOW_FORM_SUBMIT);
      // SETTING_ENABLE allows and SETTING_DISABLE refuses; any other value opens the prompt
      // dialog, with its checkbox pre-checked only for SETTING_PROMPT.
      int allowFormSubmit = this.securitySettings.getAllowFormSubmit();
      if (IESecuritySettings.SETTING_ENABLE == allowFormSubmit)
        policy = 0;
      else if (IESecuritySettings.SETTING_DISABLE == allowFormSubmit)
      {
        policy = 3;
      }
      else
      {
        boolean checked = false;
        if (IESecuritySettings.SETTING_PROMPT == allowFormSubmit)
          checked = true;
        if (openPromptDialog(checked))
          policy = 0;
        else
          policy = 3;
      }
      unhandled = 0;
      break;
    case URLACTION_SCRIPT_PASTE:
      this.securitySettings.dispatchEvent(IESecurityEvent.ALLOW_SCRIPT_PASTE);
      if (this.securitySettings.getAllowScriptPaste())
        policy = 0;
      else
        policy = 3;
      unhandled = 0;
      break;
    case URLACTION_JAVA_PERMISSIONS:
      this.securitySettings.dispatchEvent(IESecurityEvent.JAVA_PERMISSION);
      // Maps the permission setting to a Java policy value; any value not named, including 4,
      // gives URLPOLICY_JAVA_HIGH.
      switch (this.securitySettings.getJavaPermission())
      {
      case IESecuritySettings.JAVA_DISABLE:
        policy = URLPOLICY_JAVA_PROHIBIT;
        break;
      case IESecuritySettings.JAVA_MEDIUM_SAFETY:
        policy = URLPOLICY_JAVA_MEDIUM;
        break;
      case IESecuritySettings.JAVA_LOW_SAFETY:
        policy = 196608;
        break;
      case IESecuritySettings.JAVA_HIGH_SAFETY:
      case 4:
      default:
        policy = URLPOLICY_JAVA_HIGH;
      }
      // With the MS JVM off, every nonzero policy becomes 0, which is URLPOLICY_JAVA_PROHIBIT,
      // whatever the setting.
      if ((policy != 0) && (!isMSJVMEnabled()))
        policy = 0;
      unhandled = 0;
      break;
    default:
      break;
    }
    if (0 == unhandled)
    {
      // The policy is written only into a buffer of at least 4 bytes; a smaller one gets 1 with
      // nothing written, even though the action was handled.
      if (cbPolicy >= 4)
      {
        COM.MoveMemory(pPolicy, new int[] { policy }, 4);
        return 0;
      }
      return 1;
    }
    // Unmatched actions return the same code as a missing securitySettings.
    return -2146697199;
  }

  /**
   * Shows the unencrypted form prompt over the active shell, or over this control's shell when no
   * shell is active, and returns whether the user chose to continue.
   */
  boolean openPromptDialog(boolean defaultChecked)
  {
    // Display.getCurrent is non-null only on a UI thread, so this must run on one.
    Shell parent = Display.getCurrent().getActiveShell();
    if (parent == null)
      parent = getShell();
    PromptDialog dialog = new PromptDialog(parent, defaultChecked);
    // open runs its own event loop and returns only after the dialog's shell is disposed.
    dialog.open();
    boolean continued = dialog.getContinued();
    boolean checked = dialog.getChecked();
    // Choosing No leaves the settings unchanged; Continue stores a form submit setting through
    // setAllowFormSubmitWithReg, with a second argument that depends on whether the box was
    // checked.
    if (continued)
      if (checked)
        this.securitySettings.setAllowFormSubmitWithReg(3, 0);
      else
        this.securitySettings.setAllowFormSubmitWithReg(3, 257);
    return continued;
  }

  int QueryCustomPolicy(int pwszUrl, int guidKey, int ppPolicy, int pcbPolicy, int pContext, int cbContext, int dwReserved)
  {
    // Zone and policy queries below follow the same listener-first delegation as SetSecuritySite.
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.QueryCustomPolicy(pwszUrl, guidKey, ppPolicy, pcbPolicy, pContext, cbContext, dwReserved);
    return super.QueryCustomPolicy(pwszUrl, guidKey, ppPolicy, pcbPolicy, pContext, cbContext, dwReserved);
  }

  int SetZoneMapping(int dwZone, int lpszPattern, int dwFlags)
  {
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.SetZoneMapping(dwZone, lpszPattern, dwFlags);
    return super.SetZoneMapping(dwZone, lpszPattern, dwFlags);
  }

  int GetZoneMappings(int dwZone, int ppenumString, int dwFlags)
  {
    if (this.ieSecurityListener != null)
      return this.ieSecurityListener.GetZoneMappings(dwZone, ppenumString, dwFlags);
    return super.GetZoneMappings(dwZone, ppenumString, dwFlags);
  }

  public IESecurityManagerListener getIeSecurityListener()
  {
    return this.ieSecurityListener;
  }

  public void setIeSecurityListener(IESecurityManagerListener ieSecurityListener)
  {
    this.ieSecurityListener = ieSecurityListener;
  }

  public boolean isMSJVMEnabled()
  {
    return msjvmEnabled;
  }

  private static final boolean msjvmEnabled;

  // The MS JVM counts as enabled when its registry key exists and the Java plug-in has not claimed the web control.
  static
  {
    boolean enabled = true;
    int[] keyHandle = new int[1];
    // A read-only open of the key under HKEY_CURRENT_USER; any nonzero result, such as a missing
    // key, disables the JVM and skips the process check.
    int result = OS.RegOpenKeyEx(OS.HKEY_CURRENT_USER, new TCHAR(0, "SOFTWARE\\Microsoft\\Java VM", true), 0, OS.KEY_READ, keyHandle);
    if (result != 0)
      enabled = false;
    else
      OS.RegCloseKey(keyHandle[0]);
    if (enabled)
      try
      {
        String osName = System.getProperty("os.name");
        String commandShell;
        // Windows 9x and Me names select COMMAND.COM; every other os.name, non-Windows ones
        // included, selects CMD.
        if ((osName.startsWith("Windows 9")) || (osName.startsWith("Windows Me")))
          commandShell = "COMMAND.COM /C";
        else
          commandShell = "CMD /C";
        // set prints name=value lines for the variable; Properties.load parses them, so a defined
        // variable gives the key and disables the JVM, while an undefined one leaves it absent.
        Process process = Runtime.getRuntime().exec(commandShell + " set " + "JAVA_PLUGIN_WEBCONTROL_ENABLE");
        try
        {
          Properties environment = new Properties();
          environment.load(process.getInputStream());
          if (environment.containsKey("JAVA_PLUGIN_WEBCONTROL_ENABLE"))
            enabled = false;
        }
        finally
        {
          // The process is destroyed and its three streams closed even when loading the output
          // throws.
          process.destroy();
          process.getInputStream().close();
          process.getErrorStream().close();
          process.getOutputStream().close();
        }
      }
      catch (IOException e)
      {
      }
    // Assigned once per class load; an IOException from starting or reading the process leaves
    // enabled true.
    msjvmEnabled = enabled;
  }

  /**
   * A dialog built in full by open, which blocks until a button closes the shell, then reports the
   * choice through getContinued and getChecked.
   */
  private final class PromptDialog extends Dialog
  {
    private Shell shell;
    private Display display;
    private boolean bContinued;
    private boolean bChecked;

    public PromptDialog(Shell parent, boolean checked)
    {
      super(parent);
      this.bContinued = false;
      this.bChecked = false;
      // Kept for the event loop in open; the shell is created now, but its content is built only
      // when open runs.
      this.display = parent.getDisplay();
      this.bChecked = checked;
      this.shell = new Shell(getParent(), 67680);
    }

    public void open()
    {
      this.shell.setText(WebControlSite.this.resourceBundle.getString("Prompt_Dialog_Title"));
      this.shell.setLayout(new FormLayout());
      Image warningImage = Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
      warningImage.setBackground(this.shell.getBackground());
      Label iconLabel = new Label(this.shell, SWT.NONE);
      iconLabel.setAlignment(SWT.TOP);
      iconLabel.setImage(warningImage);
      FormData formData = new FormData();
      // The icon gets a fixed box from x 10 to 60 and y 15 to 60, so 50 by 45 pixels.
      formData.top = new FormAttachment(0, 15);
      formData.left = new FormAttachment(0, 10);
      formData.right = new FormAttachment(0, 60);
      formData.bottom = new FormAttachment(0, 60);
      iconLabel.setLayoutData(formData);
      Label messageLabel = new Label(this.shell, SWT.WRAP);
      messageLabel.setText(WebControlSite.this.resourceBundle.getString("Prompt_Submit_Unencrypted_Form_Data"));
      // The message height is measured at a wrap width of 280; e.g. a 45 pixel height puts the
      // label bottom at 25 + 45 = 70.
      Point messageSize = messageLabel.computeSize(280, SWT.DEFAULT);
      formData = new FormData();
      formData.top = new FormAttachment(0, 15);
      formData.right = new FormAttachment(0, 380);
      formData.left = new FormAttachment(iconLabel, 10);
      formData.bottom = new FormAttachment(0, 25 + messageSize.y);
      messageLabel.setLayoutData(formData);
      final Button checkBox = new Button(this.shell, 50);
      formData = new FormData();
      // SWT.BOTTOM attaches to the bottom of the message label, so the box sits 20 to 35 pixels below
      // it.
      formData.top = new FormAttachment(messageLabel, 20, SWT.BOTTOM);
      formData.bottom = new FormAttachment(messageLabel, 35, SWT.BOTTOM);
      formData.left = new FormAttachment(messageLabel, 0, SWT.LEFT);
      // The checkbox is 15 pixels wide, starting at the message label's left edge.
      formData.right = new FormAttachment(messageLabel, 15, SWT.LEFT);
      checkBox.setLayoutData(formData);
      if (this.bChecked)
        checkBox.setSelection(true);
      Label checkLabel = new Label(this.shell, SWT.WRAP);
      checkLabel.setText(WebControlSite.this.resourceBundle.getString("Prompt_Do_Not_Show_Again"));
      // Measured at 250 wide; with a top of 20 and a bottom of 25 + height below the message, the
      // label is 5 pixels taller than measured.
      Point checkLabelSize = checkLabel.computeSize(250, SWT.DEFAULT);
      formData = new FormData();
      formData.top = new FormAttachment(messageLabel, 20, SWT.BOTTOM);
      formData.bottom = new FormAttachment(messageLabel, 25 + checkLabelSize.y, SWT.BOTTOM);
      formData.left = new FormAttachment(messageLabel, 17, SWT.LEFT);
      formData.right = new FormAttachment(messageLabel, 0, SWT.RIGHT);
      checkLabel.setLayoutData(formData);
      // A press on the label toggles the checkbox, so the text works like part of the box.
      checkLabel.addMouseListener(new MouseListener()
      {
        public void mouseDoubleClick(MouseEvent event)
        {
        }

        public void mouseDown(MouseEvent event)
        {
          checkBox.setSelection(!checkBox.getSelection());
        }

        public void mouseUp(MouseEvent event)
        {
        }
      });
      int width = 410;
      // e.g. a 45 pixel message and a 15 pixel check label give 45 + 15 + 130 = 190.
      int height = messageSize.y + checkLabelSize.y + 130;
      this.shell.setSize(width, height);
      int screenWidth = Display.getCurrent().getClientArea().width;
      int screenHeight = Display.getCurrent().getClientArea().height;
      // Centered on the display's client area; for 1920 by 1080 and a height of 190 the shell goes
      // to 755, 445.
      this.shell.setLocation((screenWidth - width) / 2, (screenHeight - height) / 2);
      Button noButton = new Button(this.shell, SWT.NONE);
      formData = new FormData();
      noButton.setText(WebControlSite.this.resourceBundle.getString("Prompt_Dialog_No"));
      // Width is measured at a height of 25 and raised to at least 75 pixels.
      Point buttonSize = noButton.computeSize(SWT.DEFAULT, 25);
      formData.top = new FormAttachment(checkLabel, 15, SWT.BOTTOM);
      formData.bottom = new FormAttachment(checkLabel, 40, SWT.BOTTOM);
      if (buttonSize.x < 75)
        buttonSize.x = 75;
      // The No button ends at the message label's right edge and extends left by its width.
      formData.left = new FormAttachment(messageLabel, -buttonSize.x, SWT.RIGHT);
      formData.right = new FormAttachment(messageLabel, 0, SWT.RIGHT);
      noButton.setLayoutData(formData);
      noButton.addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent event)
        {
          PromptDialog.this.bContinued = false;
          PromptDialog.this.shell.dispose();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
          PromptDialog.this.bContinued = false;
          PromptDialog.this.shell.dispose();
        }
      });
      Button continueButton = new Button(this.shell, SWT.NONE);
      formData = new FormData();
      continueButton.setText(WebControlSite.this.resourceBundle.getString("Prompt_Dialog_Continue"));
      buttonSize = continueButton.computeSize(SWT.DEFAULT, 25);
      formData.top = new FormAttachment(checkLabel, 15, SWT.BOTTOM);
      formData.bottom = new FormAttachment(checkLabel, 40, SWT.BOTTOM);
      if (buttonSize.x < 75)
        buttonSize.x = 75;
      // The Continue button sits 5 pixels left of No, with its own measured width, also at least
      // 75.
      formData.left = new FormAttachment(noButton, -5 - buttonSize.x, SWT.LEFT);
      formData.right = new FormAttachment(noButton, -5, SWT.LEFT);
      continueButton.setLayoutData(formData);
      // Focus goes to Continue before the shell opens.
      continueButton.setFocus();
      continueButton.addSelectionListener(new SelectionListener()
      {
        public void widgetSelected(SelectionEvent event)
        {
          // The checkbox is read only when Continue is chosen; No keeps bChecked at its initial
          // value.
          PromptDialog.this.bContinued = true;
          PromptDialog.this.bChecked = checkBox.getSelection();
          PromptDialog.this.shell.dispose();
        }

        public void widgetDefaultSelected(SelectionEvent event)
        {
          PromptDialog.this.bContinued = true;
          PromptDialog.this.bChecked = checkBox.getSelection();
          PromptDialog.this.shell.dispose();
        }
      });
      this.shell.layout();
      this.shell.open();
      // Any way the shell is disposed ends the loop, including closing the window, which leaves
      // bContinued false.
      while (!this.shell.isDisposed())
        if (!this.display.readAndDispatch())
          this.display.sleep();
    }

    public boolean getContinued()
    {
      return this.bContinued;
    }

    public boolean getChecked()
    {
      return this.bChecked;
    }
  }
}
