/*
 * Provides a multi-segment button control backed by native Objective-C subclasses of the segmented
 * control and cell, which the static initializer registers with the callbacks that route drawing
 * and actions back to Java. createHandle builds the control and its cell, sets the cell's tracking
 * mode from the TOGGLE style and aims the action at sendSelection, which reports the selected
 * segment in event.index. Callers obtain instances through createSegmentedButton and set the
 * segment count before labels, because drop-down padding applies only to the last counted segment.
 * drawWidget overlays the arrow, and the cell override nudges text up one pixel once any label is
 * set.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.cocoa.NSAffineTransform;
import org.eclipse.swt.internal.cocoa.NSBezierPath;
import org.eclipse.swt.internal.cocoa.NSColor;
import org.eclipse.swt.internal.cocoa.NSControl;
import org.eclipse.swt.internal.cocoa.NSFont;
import org.eclipse.swt.internal.cocoa.NSGraphicsContext;
import org.eclipse.swt.internal.cocoa.NSPoint;
import org.eclipse.swt.internal.cocoa.NSRect;
import org.eclipse.swt.internal.cocoa.NSSegmentedCell;
import org.eclipse.swt.internal.cocoa.NSSize;
import org.eclipse.swt.internal.cocoa.NSString;
import org.eclipse.swt.internal.cocoa.OS;

/**
 * <p>A Button which contains more than one segment.</p>
 *
 * <p>With the <b>TOGGLE</b> style the segments keep their selected
 * state when clicked; otherwise they are momentary.</p>
 * <p>If the <b>DROP_DOWN</b> style is used, the control draws
 * an arrow in the last segment.</p>
 */
public abstract class SegmentedButton extends Control {
  
    /**
     * Gap in points between the arrow and the right edge of the bounds.
     */
    static final int INSET = 12;
    /**
     * Width of the arrow's base; its height is fixed at 4.
     */
    static final int ARROW_WIDTH = 5;
    
    /**
     * Used by setText to find the last segment; it stays 0 until setNumSegments runs, so no label
     * is padded before then.
     */
    private int numSegments;  // the number of segments in the control
    /**
     * Once any label is set this stays true, and every later cell draw is shifted up one pixel.
     */
    private boolean hasTextSegment;  // true if any of the segments were set using setText()

    // registers the Objective-C subclasses used for the control and its cell
    static {
        // A zero address means the callback could not be allocated, which is raised as an SWT
        // error.
        long proc2 = Display.windowCallback2.getAddress();
        if (proc2 == 0) SWT.error(SWT.ERROR_NO_MORE_CALLBACKS);
        long proc3 = Display.windowCallback3.getAddress();
        if (proc3 == 0) SWT.error(SWT.ERROR_NO_MORE_CALLBACKS);
        long drawRectProc = OS.CALLBACK_drawRect_(proc3);
        long class_NSSegmentedControl = OS.objc_getClass("NSSegmentedControl");
        long class_NSSegmentedCell = OS.objc_getClass("NSSegmentedCell");

        String className = "SolarSegmentedControl";
        // The control subclass carries the SWT_OBJECT ivar linking native objects to Java widgets,
        // routes drawRect: through windowCallback3 and routes sendSelection through
        // windowCallback2.
        long cls = OS.objc_allocateClassPair(class_NSSegmentedControl, className, 0);
        OS.class_addIvar(cls, Display.SWT_OBJECT, Display.size, (byte) Display.align, Display.types);
        OS.class_addMethod(cls, OS.sel_drawRect_, drawRectProc, "@:{NSRect}");
        OS.class_addMethod(cls, OS.sel_sendSelection, proc2, "@:");
        OS.objc_registerClassPair(cls);

        // The cell subclass routes drawInteriorWithFrame:inView: through windowCallback4 so the
        // override below runs.
        cls = OS.objc_allocateClassPair(class_NSSegmentedCell, "SolarSegmentedCell", 0);
        OS.class_addIvar(cls, Display.SWT_OBJECT, Display.size, (byte) Display.align, Display.types);
        long drawInteriorWithFrameInViewProc = OS.CALLBACK_drawInteriorWithFrame_inView_(Display.windowCallback4.getAddress());
        OS.class_addMethod(cls, OS.sel_drawInteriorWithFrame_inView_, drawInteriorWithFrameInViewProc, "@:{NSRect}@");
        OS.objc_registerClassPair(cls);
    }
    
    public static SegmentedButton createSegmentedButton(Composite parent, int style) {
        // An anonymous subclass is needed because the class is abstract and its constructor is
        // private.
        return new SegmentedButton(parent, style) {};
    }

    private SegmentedButton(Composite parent, int style) {
        super(parent, style);
    }

    void createHandle() {
        NSSegmentedControl button = (NSSegmentedControl) new SolarSegmentedControl ().alloc();
        button.init ();
        NSSegmentedCell cell = (NSSegmentedCell) new SolarSegmentedCell ().alloc ().init ();
        button.setCell (cell);
        // The control holds the cell after setCell, so the local reference from alloc/init is
        // released here.
        cell.release ();
        boolean isToggle = (getStyle() & SWT.TOGGLE) != 0;
        // tracking mode 1 = select any, 2 = momentary
        cell.setTrackingMode(isToggle ? 1L : 2L);
        button.setSegmentStyle(1);
        // The control is its own target, so the sendSelection action reaches the registered method
        // and then sendSelection below.
        button.setTarget (button);
        button.setAction (OS.sel_sendSelection);
        view = button;
    }

    @Override
    public Point computeSize (int wHint, int hHint, boolean changed) {
        // The natural size comes from the cell, rounded up; for example 80.2 x 22.0 becomes 81 x
        // 22, and each non-DEFAULT hint replaces its dimension.
        NSSegmentedCell cell = ((NSSegmentedControl) this.view).cell ();
        NSSize size = cell.cellSize ();
        int width = (int) Math.ceil (size.width);
        int height = (int) Math.ceil (size.height);
        if (wHint != SWT.DEFAULT) width = wHint;
        if (hHint != SWT.DEFAULT) height = hHint;
        return new Point(width, height);
    }
    
    public void setNumSegments(int num) {
        numSegments = num;
        ((NSSegmentedControl) this.view).setSegmentCount(num);
    }

    public void setText(int segNum, String text) {
        // For example, with three segments and DROP_DOWN, the label "Sort" for segment 2 becomes
        // "Sort" followed by two spaces, leaving room for the arrow.
        if (isDropDown() && segNum == numSegments - 1) {
            /*
             * If the arrow is displayed in the last segment,
             * add two spaces at the end of the label.
             */
            text += "  ";
        }
        NSSegmentedCell cell = ((NSSegmentedControl) this.view).cell();
        cell.setLabel(NSString.stringWith(text), segNum);
        hasTextSegment = true;
    }

    private boolean isDropDown() {
        return (getStyle() & SWT.DROP_DOWN) != 0;
    }

    @Override
    Font defaultFont () {
        return Font.cocoa_new(display, defaultNSFont());
    }

    @Override
    NSFont defaultNSFont () {
        /*
         * Feature on Mac. The default font for SegmentedButton
         * depends on the control size.
         */
        NSSegmentedCell cell = ((NSSegmentedControl) this.view).cell ();
        // Maps the cell's current control size to the matching system font size.
        return NSFont.systemFontOfSize(NSFont.systemFontSizeForControlSize(cell.controlSize()));
    }
    
    @Override
    void drawInteriorWithFrame_inView (long id, long sel, NSRect cellFrame, long view) {
        if (hasTextSegment) {
            /*
             * The text does not look vertically centered.  Move
             * it up by 1 pixel, which seems to look correct.  Don't
             * do this if no labels were set using setText() because
             * that would look like a bug.
             *
             */
            cellFrame.y -= 1;
        }
        super.drawInteriorWithFrame_inView(id, sel, cellFrame, view);
    }

    @Override
    void register () {
        super.register ();
        // Maps the cell to this widget as well, so callbacks on the cell dispatch here.
        display.addWidget (((NSSegmentedControl) this.view).cell (), this);
    }
    
    
    @Override
    void createJNIRef () {
      super.createJNIRef();
    }

    @Override
    void deregister () {
        super.deregister ();
        // Undoes the cell mapping added in register.
        display.removeWidget (((NSSegmentedControl) this.view).cell ());
    }
    
    void sendSelection () {
        Event event = new Event();
        // Asks the cell for its selectedSegment and narrows the long result to int for
        // event.index.
        long index = OS.objc_msgSend(((NSControl) this.view).cell().id, NSSegmentedControl.sel_selectedSegment);
        event.index = (int) index;
        sendSelectionEvent(SWT.Selection, event, false);
    }
    
    public void setImage(int segNum, Image img) {
        NSSegmentedCell cell = ((NSSegmentedControl) this.view).cell ();
        // Dereferences img, so a null image throws NullPointerException.
        cell.setImage (img.handle, segNum);
    }
    
    public void setEnabled(int segNum, boolean enabled) {
        NSSegmentedCell cell = ((NSSegmentedControl) this.view).cell ();
        cell.setEnabled (enabled, segNum);
    }
    
    public void setToolTipText(int segNum, String toolTipText) {
        NSSegmentedCell cell = ((NSSegmentedControl) this.view).cell ();
        // A null tooltip is passed through as a null NSString rather than converted.
        NSString nsText = toolTipText == null ? null : NSString.stringWith(toolTipText);
        cell.setToolTip (nsText, segNum);
    }

    @Override
    void drawWidget (long id, NSGraphicsContext context, NSRect rect) {
        // The control is drawn first so the arrow is painted on top of it.
        super.drawWidget (id, context, rect);
                
        // draw the drop-down arrow near the right edge
        if (isDropDown()) {
            NSRect bounds = this.view.bounds ();
            context.saveGraphicsState();
            NSBezierPath path = NSBezierPath.bezierPath();
            // Builds a triangle from (0,0) to (5,0) to (2.5,4), closed back to the start;
            // ARROW_WIDTH / 2.0 gives the 2.5.
            NSPoint pt = new NSPoint();
            path.moveToPoint(pt);
            pt.x += ARROW_WIDTH;
            path.lineToPoint(pt);
            pt.y += 4;
            pt.x -= ARROW_WIDTH / 2.0;
            path.lineToPoint(pt);
            path.closePath ();
            NSAffineTransform transform = NSAffineTransform.transform();
            // For bounds of 100x24, x = 100 - 5 - 12 = 83 and y = (int)(24 - 5 + 1) / 2 = 10; with
            // height 23, y = 19 / 2 = 9 by integer division.
            int x = (int) bounds.width - ARROW_WIDTH - SegmentedButton.INSET;
            int y = (int) (bounds.height - ARROW_WIDTH + 1) / 2;
            transform.translateXBy(x, y);
            transform.concat();
            NSColor color = isEnabled() ? NSColor.controlTextColor() : NSColor.disabledControlTextColor();
            color.set();
            path.fill();
            // Restoring the saved state drops the translation and fill color so later drawing is
            // unaffected.
            context.restoreGraphicsState();
        }
    }

    /**
     * Swaps the arguments into the native order of width, then segment.
     */
    public void setWidthForSegment(int segNum, int width) {
      ((NSSegmentedControl) this.view).setWidthForSegment(width, segNum);
    }

}
