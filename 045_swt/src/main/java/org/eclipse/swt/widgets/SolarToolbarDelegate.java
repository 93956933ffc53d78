/*
 * Builds a native Cocoa toolbar delegate at class-load time by registering Objective-C classes
 * whose toolbar selectors call the static Java callbacks below. The toolbar offers a back/forward
 * segmented control, a home button, a space and a "New" pull-down button, in that order. Creating
 * an item records the native ids of its cells and target objects in static fields. buttonCallback
 * compares the clicked target's id against those fields to pick the JFace action to run, and the
 * update methods use the stored cell ids to mirror each action's enabled state. setMenu,
 * setHomeImage and setHomeText are read only when items are created, so they must be called before
 * the toolbar requests its items.
 */
package org.eclipse.swt.widgets;

import java.util.Objects;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.internal.C;
import org.eclipse.swt.internal.Callback;
import org.eclipse.swt.internal.cocoa.NSButton;
import org.eclipse.swt.internal.cocoa.NSButtonCell;
import org.eclipse.swt.internal.cocoa.NSImage;
import org.eclipse.swt.internal.cocoa.NSMenu;
import org.eclipse.swt.internal.cocoa.NSMenuItem;
import org.eclipse.swt.internal.cocoa.NSMutableArray;
import org.eclipse.swt.internal.cocoa.NSObject;
import org.eclipse.swt.internal.cocoa.NSPopUpButton;
import org.eclipse.swt.internal.cocoa.NSRect;
import org.eclipse.swt.internal.cocoa.NSSegmentedCell;
import org.eclipse.swt.internal.cocoa.NSSize;
import org.eclipse.swt.internal.cocoa.NSString;
import org.eclipse.swt.internal.cocoa.NSToolbarItem;
import org.eclipse.swt.internal.cocoa.OS;

/**
 * ToolbarDelegate - provides methods required by NSToolbar Delegates so
 * we can configure a custom NSToolbar for MeltaLor.
 */
public class SolarToolbarDelegate extends NSObject {

	/**
	 * Name of the second registered Objective-C class; the item builders look it up by this name
	 * to create click targets.
	 */
	private static final String BUTTON_LISTENER_NAME = "SolarButtonListener";
	
    /**
     * Matched with equals in callbackProc5, so each id must be spelled the same as in
     * createIdentifiersArray.
     */
    private static final String BACK_ITEM_ID = "com.meltalor.toolbaritem.back";
    private static final String NEW_ITEM_ID = "com.meltalor.toolbaritem.new";
    private static final String HOME_ITEM_ID = "com.meltalor.toolbaritem.home";

    /**
     * Null-terminated C name of the pointer-sized instance variable added to both registered
     * classes.
     */
    static final byte[] SWT_OBJECT = {'S','W','T','_','O','B','J','E','C','T',0};
    
	/**
	 * Its native NSMenu becomes the New button's pull-down, so setMenu must run before that item
	 * is built.
	 */
	private static Menu staticMenu;

	static final long /*int*/ sel_addItemWithTitle = OS.sel_registerName("addItemWithTitle:");
	static final long /*int*/ sel_setArrowPosition = OS.sel_registerName("setArrowPosition:");
	/**
	 * Registered on the delegate class and routed to callbackProc3, which answers 0 for it.
	 */
	static final long /*int*/ sel_toolbarWillAddItem_ = OS.sel_registerName("toolbarWillAddItem:");
	static final long /*int*/ sel_toolbarDidRemoveItem_ = OS.sel_registerName("toolbarDidRemoveItem:");
	/**
	 * Each builder overwrites these ids, so only the most recently created item's listener and
	 * cell are tracked.
	 */
	private static long homeButtonListenerId;
	private static long backButtonListenerId;
	private static long backButtonCellId;
	private static long homeButtonCellId;
	private static long backItemId;
	private static long homeItemId;
	public static final long sel_setTemplate = OS.sel_registerName("setTemplate:");
	private static IAction homeAction;
	private static IAction navBackAction;
	private static IAction navForwardAction;
	/**
	 * Zero means no custom image was set, and the system refresh template is used instead.
	 */
	private static long homeImageId;
	private static String homeText;
	
	static {

		// Defines native classes once per JVM; the Callback objects provide C function pointers
		// that forward into the static methods named here.
		Class<SolarToolbarDelegate>class1 = SolarToolbarDelegate.class;
		// Two arguments: receiver id and selector, matching the "@:" encoding used for
		// sendSelection:.
		Callback buttonCallback = new Callback(class1, "buttonCallback", 2);
		long /*int*/ buttonCallbackAddr = buttonCallback.getAddress();
		if (buttonCallbackAddr == 0) SWT.error(SWT.ERROR_NO_MORE_CALLBACKS);

		Callback callback3 = new Callback(class1, "callbackProc3", 3);
		long /*int*/ callback3addr = callback3.getAddress();
		if (callback3addr == 0) SWT.error(SWT.ERROR_NO_MORE_CALLBACKS);
		
		// Five arguments: receiver, selector, toolbar, item identifier and the will-be-inserted
		// flag.
		Callback callback5 = new Callback(class1, "callbackProc5", 5);
		long /*int*/ callback5addr = callback5.getAddress();
		if (callback5addr == 0) SWT.error(SWT.ERROR_NO_MORE_CALLBACKS);

		byte[] types = {'*', 0};
		int size = C.PTR_SIZEOF;
		// Alignment is given as a power of two, so 4-byte pointers give 2 and 8-byte pointers give
		// 3.
		int align = C.PTR_SIZEOF == 4 ? 2 : 3;

		long /*int*/ cls = OS.objc_allocateClassPair(OS.class_NSObject, class1.getSimpleName(), 0);
		OS.class_addIvar(cls, SWT_OBJECT, size, (byte)align, types);
		// The encoding "@:@@Z" means returns an object and takes self, _cmd, two objects and a
		// boolean.
		OS.class_addMethod(cls, OS.sel_toolbar_itemForItemIdentifier_willBeInsertedIntoToolbar_, callback5addr, "@:@@Z");
        // All one-argument selectors share callbackProc3, which tells them apart by the sel
        // argument.
        OS.class_addMethod(cls, OS.sel_toolbarAllowedItemIdentifiers_, callback3addr, "@:@");
        OS.class_addMethod(cls, OS.sel_toolbarDefaultItemIdentifiers_, callback3addr, "@:@");
        OS.class_addMethod(cls, OS.sel_toolbarSelectableItemIdentifiers_, callback3addr, "@:@");
        OS.class_addMethod(cls, sel_toolbarWillAddItem_, callback3addr, "@:@");
        OS.class_addMethod(cls, sel_toolbarDidRemoveItem_, callback3addr, "@:@");
        // The Objective-C runtime accepts instance variables only before registration, so this
        // call must follow class_addIvar.
        OS.objc_registerClassPair(cls);
        
        // Register a separate listener class for buttons
        cls = OS.objc_allocateClassPair(OS.class_NSObject, BUTTON_LISTENER_NAME, 0);
        OS.class_addIvar(cls, SWT_OBJECT, size, (byte)align, types);
        OS.class_addMethod(cls, OS.sel_sendSelection_, buttonCallbackAddr, "@:");
        OS.objc_registerClassPair(cls);
	}

	/**
	 * Runs whenever a button sends sendSelection: to its listener target; the two checks are
	 * independent.
	 */
	static long /*int*/ buttonCallback (long /*int*/ id, long /*int*/ sel) {
		if (id == backButtonListenerId) {
			// Back/forward button
			int segNum = (int) OS.objc_msgSend(backButtonCellId, NSSegmentedControl.sel_selectedSegment);
			// The selected segment decides the action: 0 runs back, 1 runs forward, and any other
			// value runs nothing.
			if (segNum == 0) {
				// Back
				navBackAction.run();
			} else if (segNum == 1) {
				// Forward
				navForwardAction.run();
			}
		}
		if (id == homeButtonListenerId) {
			// Home button
			homeAction.run();
		}

		// Returns nil to match the object return type declared for sendSelection:.
		return 0;
	}
	
	/**
	 * Allowed, default and selectable queries all get the same array; willAdd and didRemove fall
	 * through to 0.
	 */
	static long /*int*/ callbackProc3(long /*int*/ id, long /*int*/ sel, long /*int*/ arg0) {
		
		if (sel == OS.sel_toolbarAllowedItemIdentifiers_) {
			return createIdentifiersArray();
		} else if (sel == OS.sel_toolbarDefaultItemIdentifiers_) {
			return createIdentifiersArray();			
		} else if (sel == OS.sel_toolbarSelectableItemIdentifiers_) {
			return createIdentifiersArray();
		}
		return 0;
	}

	/**
	 * Order here is the toolbar's layout: back, home, space, new; the capacity of 3 is only a
	 * hint, and four objects fit.
	 */
	private static long createIdentifiersArray() {
		NSMutableArray array = NSMutableArray.arrayWithCapacity(3);
        array.addObject(NSString.stringWith(BACK_ITEM_ID));
        array.addObject(NSString.stringWith(HOME_ITEM_ID));
        array.addObject(OS.NSToolbarSpaceItemIdentifier);
        array.addObject(NSString.stringWith(NEW_ITEM_ID));
		return array.id;
	}
	
	/**
	 * Returns a newly built item for a known identifier and 0 for any other, including the space
	 * identifier; arg2 is ignored.
	 */
	static long /*int*/ callbackProc5(long /*int*/ id, long /*int*/ sel, long /*int*/ arg0, long /*int*/ arg1, long /*int*/ arg2) {
		if (sel == OS.sel_toolbar_itemForItemIdentifier_willBeInsertedIntoToolbar_) {
			// arg1 is the requested identifier as a native NSString.
			final String itemId = new NSString(arg1).getString();
			if (itemId.equals(NEW_ITEM_ID)) {
				return createNewToolItem();				
			} else if (itemId.equals(HOME_ITEM_ID)) {
				return createHomeToolItem();
			} else if (itemId.equals(BACK_ITEM_ID)) {
				return createBackToolItem();
			} 
		}
		return 0;
	}

	
    /**
     * Builds a two-segment control whose segment indices 0 and 1 match the back/forward checks in
     * buttonCallback and the update methods.
     */
    private static long createBackToolItem() {

    	NSSegmentedControl button = (NSSegmentedControl) new NSSegmentedControl().alloc();
    	button.init();
    	button.setSegmentCount(2);
    	button.setSegmentStyle(2);
    	
    	// Back button
    	NSSegmentedCell cell = button.cell();
    	cell.setTrackingMode(2);
    	
    	NSImage backImg = NSImage.imageNamed(NSString.stringWith("NSLeftFacingTriangleTemplate"));
    	// Segment 0 gets the left triangle, the back image.
    	cell.setImage(backImg, 0);
    	
    	// Forward
    	NSImage forwardImg = NSImage.imageNamed(NSString.stringWith("NSRightFacingTriangleTemplate"));
    	cell.setImage(forwardImg, 1);
    	
    	// Size
    	NSSize size = cell.cellSize();
    	
    	// Actions
    	backButtonCellId = button.cell().id;
    	
		// Creates a fresh listener object of the button class; its id is what buttonCallback
		// compares against.
		long cls = OS.objc_getClass(BUTTON_LISTENER_NAME);
		backButtonListenerId = OS.objc_msgSend(cls, OS.sel_alloc);
		OS.objc_msgSend(backButtonListenerId, OS.sel_init);
		
		// With target and action set, a click sends sendSelection: to the listener, which enters
		// buttonCallback.
		OS.objc_msgSend(button.id, OS.sel_setTarget_, backButtonListenerId);
		button.setAction(OS.sel_sendSelection_);
    	
    	NSToolbarItem item = (NSToolbarItem) new NSToolbarItem().alloc();
        item.initWithItemIdentifier(NSString.stringWith(BACK_ITEM_ID));
        item.setView(button);
        // Equal min and max sizes pin the item to the control's natural cell size.
        item.setMinSize(size);
        item.setMaxSize(size);
        item.setEnabled(true);
        String backLabel = "Back";
        item.setLabel(NSString.stringWith(backLabel));
        item.setPaletteLabel(NSString.stringWith(backLabel));
        
        backItemId = item.id;
        
        return item.id;
	}

	/**
	 * Builds a fixed 33 by 25 button; the frame and the item's size use the same numbers.
	 */
	private static long createHomeToolItem() {
    	NSButton button = (NSButton) new NSButton().alloc();
    	NSRect frame = new NSRect();
    	frame.x=0;
    	frame.y=52;
    	frame.width = 33;
    	frame.height = 25;
    	button.init();
    	button.setFrame(frame);
    	
    	OS.objc_msgSend(button.cell().id, OS.sel_setImagePosition_, 1);
    	
    	button.setBezelStyle(11);
    	
    	// Stored so updateHomeButton can enable or disable this cell later.
    	homeButtonCellId = button.cell().id;
    	
		long cls = OS.objc_getClass(BUTTON_LISTENER_NAME);
		homeButtonListenerId = OS.objc_msgSend(cls, OS.sel_alloc);
		OS.objc_msgSend(homeButtonListenerId, OS.sel_init);
		
		OS.objc_msgSend(button.id, OS.sel_setTarget_, homeButtonListenerId);
		button.setAction(OS.sel_sendSelection_);
    	
    	NSImage img;
    	// Uses the SWT image's native handle when one was given, marked as a template image;
    	// otherwise a system template.
    	if (homeImageId == 0) {
    		img = NSImage.imageNamed(NSString.stringWith("NSRefreshTemplate"));    		
    	} else {
    		img =  new NSImage(homeImageId);
    		OS.objc_msgSend(img.id, sel_setTemplate, true);
    	}

    	button.setImage(img);
    	
    	NSToolbarItem item = (NSToolbarItem) new NSToolbarItem().alloc();
        item.initWithItemIdentifier(NSString.stringWith(HOME_ITEM_ID));

        NSSize size = new NSSize();
        size.width = 33;
        size.height = 25;
        item.setView(button);
        item.setMinSize(size);
        item.setMaxSize(size);
        item.setEnabled(true);
        // The label is read from homeText at creation time, so setHomeText must be called first.
        item.setLabel(NSString.stringWith(homeText));
        item.setPaletteLabel(NSString.stringWith(homeText));
        homeItemId = item.id;
        return item.id;
    }

    /**
     * Builds a 36 by 25 pull-down button whose menu is the one given to setMenu.
     */
    private static long createNewToolItem() {
    	NSPopUpButton button = (NSPopUpButton) new NSPopUpButton().alloc();
    	NSRect frame = new NSRect();
    	frame.x=0;
    	frame.y=52;
    	frame.width = 36;
    	frame.height = 25;
    	button.init();
    	button.setFrame(frame);
    	
    	OS.objc_msgSend(button.cell().id, OS.sel_setImagePosition_, 1);
    	OS.objc_msgSend(button.cell().id, sel_setArrowPosition, 2);

    	
    	button.setBezelStyle(11);
    	button.setPullsDown(true);
    	
    	NSImage img = NSImage.imageNamed(NSString.stringWith("NSAddTemplate"));

    	NSMenu menu = staticMenu.nsMenu;
    	NSMenuItem optA = (NSMenuItem) new NSMenuItem().alloc().init();
    	optA.setImage(img);
    	optA.setTitle(NSString.stringWith(""));
    	// In a pull-down, the item at index 0 is what the button itself displays, so this
    	// image-only item supplies the plus icon.
    	menu.insertItem(optA, 0);
    	
    	OS.objc_msgSend(button.id, OS.sel_setMenu_, menu.id);
    	
    	button.menu();
    	
    	NSToolbarItem item = (NSToolbarItem) new NSToolbarItem().alloc();
        item.initWithItemIdentifier(NSString.stringWith(NEW_ITEM_ID));

        NSSize size = new NSSize();
        size.width = 36;
        size.height = 25;
        item.setView(button);
        item.setMinSize(size);
        item.setMaxSize(size);
        item.setEnabled(true);
        String newString = "New";
        item.setLabel(NSString.stringWith(newString));
        item.setPaletteLabel(NSString.stringWith(newString));
        return item.id;
    }

	

	/**
	 * Returns this when native init keeps the same object, wraps a different non-zero id, and
	 * returns null for 0.
	 */
	@Override
	public NSObject init() {
		long /*int*/ result = OS.objc_msgSend(id, OS.sel_init);
		return result == id ? this : (result != 0 ? new NSObject(result) : null);
	}

	/**
	 * Stored statically, so it applies to whichever instance builds the toolbar.
	 */
	public void setMenu(Menu fileMenu) {
		SolarToolbarDelegate.staticMenu = fileMenu;
	}

	/**
	 * Any property change on an action re-syncs its button, and the three calls at the end sync
	 * the current state immediately.
	 */
	public void setActions(IAction homeAction, IAction navBackAction, IAction navForwardAction) {
		SolarToolbarDelegate.homeAction = homeAction;
		SolarToolbarDelegate.navBackAction = navBackAction;
		SolarToolbarDelegate.navForwardAction = navForwardAction;
		
		// Listen for changes
		homeAction.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				updateHomeButton();
			}
		});
		navBackAction.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				updateNavBackButton();
			}
		});
		navForwardAction.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				updateNavForwardButton();
			}
		});
		
		// Update states
		updateNavForwardButton();
		// Each update writes to the stored cell id, so it affects the toolbar only after the
		// matching item exists.
		updateNavBackButton();
		updateHomeButton();
	}

	protected void updateNavForwardButton() {
		NSSegmentedCell cell = new NSSegmentedCell(backButtonCellId);
		// Segment index 1 is the forward segment.
		cell.setEnabled(navForwardAction.isEnabled(), 1);
	}

	protected void updateNavBackButton() {
		NSSegmentedCell cell = new NSSegmentedCell(backButtonCellId);
		// Segment index 0 is the back segment.
		cell.setEnabled(navBackAction.isEnabled(), 0);
	}

	/**
	 * Both the button cell and its toolbar item follow the action's enabled state.
	 */
	protected void updateHomeButton() {
		NSButtonCell cell = new NSButtonCell(homeButtonCellId);
		cell.setEnabled(homeAction.isEnabled());
		NSToolbarItem item = new NSToolbarItem(homeItemId);
		item.setEnabled(homeAction.isEnabled());
	}

	public void setHomeImage(Image homeImage) {
		// Only the native id is kept, and it is read when the home item is built, so later calls
		// do not change an existing button.
		homeImageId = homeImage.handle.id;
	}

	public void setHomeText(String text) {
		SolarToolbarDelegate.homeText = text;
	}
}
