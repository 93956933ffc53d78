/*
 * Adds macOS-specific look and behaviour to SWT widgets by reaching into their native Cocoa views
 * and windows through Objective-C selectors registered once when the class loads. Table
 * source-list behaviour needs two steps in order: initialiseAfterDisplay adds callbackProc4 as the
 * handler for two table-view selectors, and useAsSourceView tags a table with SOURCE_LIST_KEY
 * data, which the handler reads on every call. Other helpers restyle buttons, labels, toolbars,
 * trees and fonts, add a window bottom bar sized to match createTransparentComposite, resolve user
 * directories and check a store receipt through a native library. OS version flags are computed
 * once at class initialisation and shared by all callers.
 */
package org.eclipse.swt.widgets;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.cocoa.NSArray;
import org.eclipse.swt.internal.cocoa.NSAutoreleasePool;
import org.eclipse.swt.internal.cocoa.NSButton;
import org.eclipse.swt.internal.cocoa.NSFont;
import org.eclipse.swt.internal.cocoa.NSImage;
import org.eclipse.swt.internal.cocoa.NSIndexSet;
import org.eclipse.swt.internal.cocoa.NSMenuItem;
import org.eclipse.swt.internal.cocoa.NSOperatingSystemVersion;
import org.eclipse.swt.internal.cocoa.NSOutlineView;
import org.eclipse.swt.internal.cocoa.NSProcessInfo;
import org.eclipse.swt.internal.cocoa.NSProgressIndicator;
import org.eclipse.swt.internal.cocoa.NSRect;
import org.eclipse.swt.internal.cocoa.NSSize;
import org.eclipse.swt.internal.cocoa.NSString;
import org.eclipse.swt.internal.cocoa.NSTableView;
import org.eclipse.swt.internal.cocoa.NSToolbar;
import org.eclipse.swt.internal.cocoa.NSWindow;
import org.eclipse.swt.internal.cocoa.OS;

/**
 * Lives in the SWT widgets package so it can reach package-private widget members such as view,
 * window, textView, setSmallSize and the native setFont.
 */
public class SwtHackUtilsPureSwt {
    /**
     * Widget data key whose presence, not its value, marks a table as a source list for
     * callbackProc4.
     */
    private static final String SOURCE_LIST_KEY = "SOURCE_LIST";
    /**
     * Returned as the native BOOL result of the group-row callback, so they are longs rather than
     * booleans.
     */
    private static final long NO = 0;
    private static final long YES = 1;
    /**
     * Selectors are registered with the Objective-C runtime as the class loads, so each later
     * message send uses a ready selector value.
     */
    private static final long sel_tableViewIsGroupRow = OS.sel_registerName("tableView:isGroupRow:");;
    public static final long sel_tableView_selectionIndexesForProposedSelection_ = OS.sel_registerName("tableView:selectionIndexesForProposedSelection:");
    private static final long selAutoBorder = OS.sel_registerName("setAutorecalculatesContentBorderThickness:forEdge:");
    private static final long selContentBorderThickness = OS.sel_registerName("setContentBorderThickness:forEdge:");
    public static final long sel_tableViewselectedRowIndexes = OS.sel_registerName("selectedRowIndexes");
    private static final long selBackStyle = OS.sel_registerName("setBackgroundStyle:");
    private static final long sel_highlight = OS.sel_registerName("setSelectionHighlightStyle:");
    public static final long sel_setInformativeText_ = OS.sel_registerName("setInformativeText:");
    private static final long sel_isFullKeyboardAccessEnabled = OS.sel_registerName("isFullKeyboardAccessEnabled");
    public static final long sel_setEnabled_forSegment_ = OS.sel_registerName("setEnabled:forSegment:");
    public static final long sel_setImage_forSegment_ = OS.sel_registerName("setImage:forSegment:");
    public static final long sel_setLabel_forSegment_ = OS.sel_registerName("setLabel:forSegment:");
    public static final long sel_setMenu_forSegment_ = OS.sel_registerName("setMenu:forSegment:");
    public static final long sel_setSegmentCount_ = OS.sel_registerName("setSegmentCount:");
    public static final long sel_setSelected_forSegment_ = OS.sel_registerName("setSelected:forSegment:");
    public static final long sel_setSegmentStyle_ = OS.sel_registerName("setSegmentStyle:");
    public static final long sel_setSelectedSegment_ = OS.sel_registerName("setSelectedSegment:");
    public static final long sel_setTag_forSegment_ = OS.sel_registerName("setTag:forSegment:");
    public static final long sel_setToolTip_forSegment_ = OS.sel_registerName("setToolTip:forSegment:");
    public static final long sel_setTrackingMode_ = OS.sel_registerName("setTrackingMode:");
    public static final long sel_setWidth_forSegment_ = OS.sel_registerName("setWidth:forSegment:");
    public static final long sel_fontWithFamily_traits_weight_size_ = OS.sel_registerName("fontWithFamily:traits:weight:size:");
    /**
     * Shared by the bottom-bar border thickness and the height of createTransparentComposite, so
     * both stay the same height.
     */
    private static final float BOTTOM_BAR_HEIGHT = 25;
    
    /**
     * Each flag asks the running process for its OS version once, during class initialisation, and
     * never changes afterwards.
     */
    public static final boolean isAtLeastMacBigSur = isAtLeastMacVersion(10, 16);
    public static final boolean isAtLeastMacMojave = isAtLeastMacVersion(10, 14);
    public static final boolean isAtLeastMacLion = isAtLeastMacTenPoint(7);
    public static final boolean isAtLeastMacSnowLeopard = isAtLeastMacTenPoint(6);
    public static final boolean isAtLeastMacMountainLion = isAtLeastMacTenPoint(8);

    // Cached compact system font for dense UI.
    private static NSFont compactFont;
    
    /**
     * Native handler for both added table-view selectors; arg0 is the table view and arg1 is the
     * row or the proposed index set, and the widget is found from the receiver id.
     */
    static long callbackProc4(long id, long sel, long arg0, long arg1) {
        Widget widget = Display.LookupWidget(id, sel);
        boolean isSourceList = widget != null && widget.getData(SOURCE_LIST_KEY) != null;
        // Group-row query: only row 0 of a tagged table reports YES, so it draws as a header;
        // untagged tables always get NO.
        if (sel == sel_tableViewIsGroupRow) {
            long row = arg1;
            if (isSourceList) {
                return row == 0 ? YES : NO;
            } else {
                return 0;
            }
        } else if (sel == sel_tableView_selectionIndexesForProposedSelection_) {
            // We need to intercept this callback
            // so we can prevent selection of the header row.
            NSIndexSet newIndexes = new NSIndexSet(arg1);
            // A proposal that includes row 0 is answered with the table's current selection, so
            // the selection stays as it was; for example, clicking row 0 while row 3 is selected
            // keeps row 3 selected.
            if (isSourceList && newIndexes.containsIndex(0)) {
                return OS.objc_msgSend(id, sel_tableViewselectedRowIndexes);
            }
            // Untagged tables, and proposals without row 0, get the proposed set back unchanged.
            return arg1;
        }
        // Any other selector routed here returns 0.
        return 0;
    }
    
    private static boolean isAtLeastMacTenPoint(int minVers) {
        return isAtLeastMacVersion(10, minVers);
    }

    /**
     * Major version wins first: with arguments (10, 16), an OS reporting 11.0 passes because 11 >
     * 10, 10.15 fails, and 10.16 passes on the minor check.
     */
    private static boolean isAtLeastMacVersion(int majVers, int minVers) {
        NSOperatingSystemVersion vers = NSProcessInfo.processInfo().operatingSystemVersion();
        return (vers.majorVersion == majVers && vers.minorVersion >= minVers) || vers.majorVersion > majVers;
    }

    /**
     * Has effect on header rows only after initialiseAfterDisplay has installed the callbacks that
     * read the tag set here.
     */
    static void useAsSourceView(Table table) {
        // Highlight style 1 is AppKit's source-list selection style; the intercell spacing below
        // is then widened to 30 by 4.
        OS.objc_msgSend(table.view.id, sel_highlight, 1);
        NSSize spacing = new NSSize();
        spacing.width = 30;
        spacing.height = 4;
        ((NSTableView)table.view).setIntercellSpacing(spacing);
        table.setData(SOURCE_LIST_KEY, "true");
    }

    /**
     * Must run after the Display exists so the SWTTableView class is registered; the added methods
     * then apply to every instance of that class, tagged or not.
     */
    public static void initialiseAfterDisplay() {
        long cls = OS.objc_getClass("SWTTableView");
        
        // Add the two handlers which we use to prevent selection and to determine source table.
        Callback callback4 = new Callback(SwtHackUtilsPureSwt.class, "callbackProc4", 4);
        // A zero address means no callback slot was available, and SWT.error throws before any
        // method is added.
        long callback4addr = callback4.getAddress();
        if (callback4addr == 0) SWT.error(SWT.ERROR_NO_MORE_CALLBACKS);
        // Both selectors share one four-argument callback; callbackProc4 tells them apart by the
        // sel argument.
        OS.class_addMethod(cls, sel_tableView_selectionIndexesForProposedSelection_, callback4addr, "@:@@");
        // The type encoding marks the second argument as an int row, while the selection selector
        // above takes an object.
        OS.class_addMethod(cls, sel_tableViewIsGroupRow, callback4addr, "@:@i");
    }
    
    /**
     * Paints no background of its own, so the window's bottom-bar border shows through behind its
     * children.
     */
    public static Composite createTransparentComposite(Composite parent) {
        return new Composite(parent, SWT.NO_BACKGROUND) {
            @Override
            boolean drawsBackground() {
                return false;
            }

            // Height is fixed at 25 whatever hHint is, and wHint is passed through as the width,
            // including SWT.DEFAULT.
            @Override
            public Point computeSize(int wHint, int hHint, boolean changed) {
                // Return the width the caller asked for, with the bottom bar height.
                return new Point(wHint, (int)BOTTOM_BAR_HEIGHT);
            }

        };
    }
    
    /**
     * Turns off automatic recalculation of the bottom content border first, so the explicit
     * 25-point thickness set next is kept.
     */
    public static void addBottomBar(Shell shell) {
        final long NSWindowBottomOrientation = 1;

        OS.objc_msgSend (shell.window.id, selAutoBorder, false, NSWindowBottomOrientation);
        OS.objc_msgSend (shell.window.id, selContentBorderThickness, BOTTOM_BAR_HEIGHT,
                NSWindowBottomOrientation);
    }

    public static void setEtched(Label label) {
        // Gives the label text a raised background style.
        OS.objc_msgSend(label.textView.cell().id, selBackStyle, OS.NSBackgroundStyleRaised);
    }
    
    /** Does nothing on macOS. */
    public static void showBetaMessage(Shell shell) {
    }

    /**
     * directoryType is a Cocoa search-path directory constant; the lookup is limited to the user
     * domain, with tilde expansion on.
     */
    static String getSpecialDirectory(int directoryType) {
        NSAutoreleasePool pool = (NSAutoreleasePool) new NSAutoreleasePool().alloc().init();
        try {
            long arrayId = OS.NSSearchPathForDirectoriesInDomains(directoryType, OS.NSUserDomainMask, true);
            NSArray array = new NSArray(arrayId);
            // An empty result throws a RuntimeException with no message.
            if (array.count() > 0) {
                NSString nsString = new NSString(array.objectAtIndex(0));
                // The Java string is built before the finally block runs, so it outlives the pool
                // that owns the native array and string.
                return nsString.getString();
            } else {
                throw new RuntimeException();
            }
        } finally {
            pool.release();
        }
    }

    public static void setBevelStyle(Button btn) {
        ((NSButton) btn.view).setBezelStyle(OS.NSRoundedBezelStyle);
    }
    
    /**
     * Returns a down-pointing arrow button with its native border removed.
     */
    public static Button createPeriodButton(Composite filterPanel) {
        final Button periodBtn = new Button(filterPanel, SWT.ARROW | SWT.DOWN);
        ((NSButton)periodBtn.view).setBordered(false);
        return periodBtn;
    }

    /**
     * Overrides the native link-rectangle lookup to return null for every link index.
     */
    public static Link createLinkWithNoFocus(Composite dlgArea) { 
        return new Link(dlgArea, SWT.WRAP) {
            NSRect[] getRectangles (int linkIndex) {
                return null;
            }
        };
    }

    /**
     * The initialiser sets the background explicitly to the value it already reports.
     */
    public static ToolBar createGradientToolbar(Composite topPanel) {
        return new ToolBar(topPanel, SWT.FLAT | SWT.RIGHT) {
            {
                setBackground(getBackground());
            }
                
            @Override
            void createItem(ToolItem item, int index) {
                super.createItem(item, index);
                // Separators keep their default look; only real items get the square bezel, frame
                // and no focus ring.
                if ((item.style & (SWT.SEPARATOR)) == 0) {
                    item.button.setBezelStyle(10); // small square bezel
                    item.button.setBordered(true); // and give it a frame
                    item.button.setFocusRingType(OS.NSFocusRingTypeNone);
                }
            }
            
            @Override
            public Point toDisplay(int x, int y) {
                // Shift the reported position down by 6 pixels.
                Point pt = super.toDisplay(x, y);
                pt.y += 6;
                return pt;
            }
            
            // Worked example: items computing to widths 40 and 50 at height 30 become 50 and 60
            // wide, start at x 0 and 49, and the result is {1, 109, 26}.
            int[] layoutHorizontal(int width, int height, boolean resize) {
                // Lays out the items side by side, overlapping their borders by one pixel,
                // and returns {rows, total width, height}.
                int itemHeight = 0;
                Point[] sizes = new Point[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    ToolItem item = items[i];
                    int origStyle = item.style;
                    // Size the item without its drop-down arrow.
                    item.style &= ~(SWT.DROP_DOWN);
                    // DROP_DOWN is cleared only while measuring so the arrow adds no width, then
                    // restored; the extra 10 is padding.
                    sizes[i] = item.computeSize();
                    item.style = origStyle;
                    sizes[i].x += 10;
                    if ((item.style & (SWT.SEPARATOR)) != 0) {
                        // Separators are one pixel wide.
                        sizes[i].x = 1;
                    }
                    itemHeight = Math.max(itemHeight, sizes[i].y);
                }
                // flush shifts each item up by 2 and takes 4 off the reported height, so items
                // extend past the bar's top and bottom edges.
                int x = 0, flush = 4;
                for (int i = 0; i < itemCount; i++) {
                    ToolItem item = items[i];
                    Point size = sizes[i];
                    if (resize) {
                        int origStyle = item.style;
                        item.style &= ~(SWT.DROP_DOWN);
                        // DROP_DOWN is cleared again while placing the item, matching the size
                        // measured without it.
                        item.setBounds(x, -flush / 2, size.x, itemHeight);
                        item.style = origStyle;
                        Control control = item.control;
                        if (control != null) {
                            control.setBounds(x, 0, size.x, itemHeight);
                        }
                    }
                    // Each item starts one pixel before the previous one ends; a one-pixel
                    // separator advances x by zero, so the next item starts at the separator's x.
                    x += size.x - 1;
                }
                // Adds back the one pixel taken after the last item; no items gives width 0.
                int width2 = itemCount == 0 ? 0 : x - 0 + 1;
                // The first element is the row count, always 1 for this horizontal layout.
                return new int[] {1, width2, itemHeight - flush};
            }
        };
    }

    public static void setDefaultTableStyle(Table t) {
        // Lines are turned off for check tables; the grid mask is zeroed afterwards so no grid
        // lines are drawn whatever setLinesVisible set.
        t.setLinesVisible((t.getStyle() & SWT.CHECK) == 0);
        ((NSTableView) t.view).setGridStyleMask(0);
    }
    
    public static void removeFocusRing(ToolItem item) {
      item.button.setFocusRingType(OS.NSFocusRingTypeNone);
    }
    
    public static String getTempDirectory() {
        return System.getProperty("java.io.tmpdir");
    }

    public static native boolean validateStoreReceipt(long p, long q, long rrr);
    
    public static boolean isValidReceipt() {
        String contentsPath = System.getProperty("contents.dir");
        System.load(contentsPath + "/Resources/libMacUtils.jnilib");
        NSAutoreleasePool pool = (NSAutoreleasePool) new NSAutoreleasePool().alloc().init();
        try {
            NSString path = NSString.stringWith(contentsPath + "/_MASReceipt/receipt");
            NSString version = NSString.stringWith("5.11.6");
            NSString bundleId = NSString.stringWith("com.example.app");
            return validateStoreReceipt(path.id, version.id, bundleId.id);
        } finally {
            pool.release();
        }
    }
    
    /**
     * Requires a table that has a check column; the width is the check cell's natural width plus
     * one pixel.
     */
    public static int getCheckColumnWidth(Table table) {
        return 1 + (int) table.checkColumn.dataCell().cellSize().width;
    }

    /**
     * Horizontal spacing is always 1; i sets only the vertical gap between rows.
     */
    public static void setIntercellSpacing(Table t, int i) {
        NSSize spacing = new NSSize();
        spacing.width = 1;
        spacing.height = i;
        ((NSTableView) t.view).setIntercellSpacing(spacing);
    }
    
    public static void setDefaultTreeStyle(Tree t) {
        t.setLinesVisible(true);
        ((NSOutlineView) t.view).setGridStyleMask(0);
    }

    /**
     * Builds a native window toolbar whose SolarToolbarDelegate shows the home, back and forward
     * actions and pops up the menu built from mgr.
     */
    public static void addMacToolbar(Shell shell, MenuManager mgr, IAction homeAction, IAction navBackAction, IAction navForwardAction) {
        Menu menu = mgr.createContextMenu(shell);
        NSToolbar toolbar = (NSToolbar) new NSToolbar().alloc();
        toolbar = toolbar.initWithIdentifier(NSString.stringWith("solartoolbar"));
        toolbar.setVisible(true);
        SolarToolbarDelegate delegate = (SolarToolbarDelegate) new SolarToolbarDelegate().alloc().init();
        ResourceManager res = JFaceResources.getResources(shell.getDisplay());
        // A home action titled "Refresh" gets no image; others get one from the display's JFace
        // resource manager, which falls back to a default image.
        if (!"Refresh".equals(homeAction.getText())) {
            Image homeImage = res.createImageWithDefault(homeAction.getImageDescriptor());
            delegate.setHomeImage(homeImage);
        }
        delegate.setHomeText(homeAction.getText());
        delegate.setMenu(menu);
        // The delegate gets its image, text and menu before it is attached and the toolbar is put
        // on the window, and its actions are set last.
        toolbar.setDelegate(delegate);
        shell.window.setToolbar(toolbar);
        shell.window.setShowsToolbarButton(false);
        delegate.setActions(homeAction, navBackAction, navForwardAction);
    }

    public static MenuManager createMacToolbarMenuManager() {
        // Keeps the first native menu item in place while the manager rebuilds the menu.
        return new MenuManager() {
            @Override
            protected void update(boolean force, boolean recursive) {
                // Only a dirty or forced update of an existing menu takes the special path;
                // everything else is a plain update.
                if (isDirty() || force) {
                    if (menuExist()) {
                        // Item 0 is detached before the rebuild and put back at index 0
                        // afterwards, so the rebuild works only on the remaining items.
                        NSMenuItem newItem = getMenu().nsMenu.itemAtIndex(0);
                        getMenu().nsMenu.removeItemAtIndex(0);
                        super.update(force, recursive);
                        getMenu().nsMenu.insertItem(newItem, 0);
                        return;
                    }
                }
                super.update(force, recursive);
            }
        };
    }

    static int[] deadKeyState = new int[1];
    
    static boolean eventSourceDelaySet;

    /**
     * osType is a four-character system icon type; the image comes from alloc/init, so by Cocoa
     * convention the caller owns it.
     */
    public static NSImage getSystemImageForID(int osType) {
        long[] iconRef = new long[1];
        OS.GetIconRefFromTypeInfo(OS.kSystemIconsCreator, osType, 0, 0, 0, iconRef);
        NSImage nsImage = (NSImage) new NSImage().alloc();
        nsImage = nsImage.initWithIconRef(iconRef[0]);
        NSSize size = new NSSize();
        size.height = size.width = 64;
        nsImage.setSize(size);
        // The image size is set to 64 by 64 with scaling on, so the icon is drawn to fit that
        // size.
        nsImage.setScalesWhenResized(true);
        return nsImage;
    }

    /**
     * On systems older than the SnowLeopard check, full keyboard access is assumed to be on.
     */
    public static boolean isFullKeyboardAccessEnabled(Display d) {
        if (isAtLeastMacSnowLeopard) {
            return OS.objc_msgSend_bool(d.application.id, sel_isFullKeyboardAccessEnabled);
        } else {
            return true;
        }
    }

    /**
     * Buttons use SWT's own small-size path; progress bars get AppKit control size 1 (small);
     * other controls are left unchanged.
     */
    public static void setSmallSize(Control c) {
        if (c instanceof Button) {
            c.setSmallSize();
        } else if (c instanceof ProgressBar) {
            ((NSProgressIndicator) c.view).setControlSize(1);
        }
    }

    /**
     * Lazily creates one small system font shared by every caller.
     */
    private static NSFont getCompactFont() {
        if (compactFont == null) {
            // Use the system small font to tighten text metrics.
            compactFont = NSFont.systemFontOfSize(NSFont.smallSystemFontSize());
            // Retained so the autoreleased font survives past the current pool and can be reused
            // on later calls.
            compactFont.retain();
        }
        return compactFont;
    }

    /**
     * Recursively apply small-size metrics and compact font
     * to common dense controls used in the UI.
     */
    public static void applyCompactControlMetrics(Composite root) {
        // Null or disposed roots end the walk at once; disposed children are skipped below.
        if (root == null || root.isDisposed()) return;
        Control[] children = root.getChildren();
        for (Control child : children) {
            if (child.isDisposed()) continue;
            boolean isDense = child instanceof Combo ||
                              child instanceof DateTime ||
                              child instanceof Table;
            if (isDense) {
                child.setFont(getCompactFont());
                child.setSmallSize();
            }
            // Combo, DateTime and Table are Composites too, so this test descends into them as
            // well.
            if (child instanceof Composite) {
                applyCompactControlMetrics((Composite) child);
            }
        }
        
    }

    /**
     * A collection behaviour of 0 clears every flag, including the full-screen ones, and the
     * resize indicator is hidden.
     */
    public static void preventFullscreen(Shell shell) {
        NSWindow nswindow = shell.view.window();
        nswindow.setCollectionBehavior(0);
        nswindow.setShowsResizeIndicator(false);
    }

    public static NSFont fontWithFamily(long managerId, NSString family, long traits, long weight, double size) {
        // A null family is sent as a nil pointer; managerId is the receiver of the message.
        long result = OS.objc_msgSend(managerId, sel_fontWithFamily_traits_weight_size_,
                family != null ? family.id : 0, traits, weight, size);
        // A nil native result is returned as null rather than wrapped.
        return result != 0 ? new org.eclipse.swt.internal.cocoa.NSFont(result) : null;
    }

    public static org.eclipse.swt.internal.cocoa.NSFont fontWithFamily(org.eclipse.swt.internal.cocoa.NSString family, int traits, int weight, int size) {
        // Stub; always returns null.
        return null;
    }
}
