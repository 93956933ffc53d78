/*
 * Wraps a Cocoa segmented control, sending Objective-C messages to its id to set the segment
 * count, style and per-segment width, and wraps its cell as an NSSegmentedCell. Its selectors are
 * registered once at class load; selectedSegment is read by SegmentedButton.sendSelection.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.cocoa.NSControl;
import org.eclipse.swt.internal.cocoa.NSSegmentedCell;
import org.eclipse.swt.internal.cocoa.OS;

public class NSSegmentedControl extends NSControl {
  
    static long sel_selectedSegment = OS.sel_registerName("selectedSegment");
    public static final long sel_widthForSegment = OS.sel_registerName("widthForSegment:");
    public static final long sel_setWidthForSegment = OS.sel_registerName("setWidth:forSegment:");

    
    public void setSegmentCount(int count) {
        OS.objc_msgSend(id, SwtHackUtilsPureSwt.sel_setSegmentCount_, count);
    }
    
    public void setSegmentStyle(int style) {
        OS.objc_msgSend(id, SwtHackUtilsPureSwt.sel_setSegmentStyle_, style);
    }

    public void setWidthForSegment(double width, int segNum) {
      // The native argument order is width first, then segment index.
      OS.objc_msgSend(id, sel_setWidthForSegment, width, segNum);
    }
    
    @Override
    public NSSegmentedCell cell () {
        long result = OS.objc_msgSend (this.id, OS.sel_cell);
        // Returns null when the control reports no cell (a zero id).
        return result != 0 ? new NSSegmentedCell (result) : null;
    }

}
