/*
 * Empty NSSegmentedCell subclass that SegmentedButton.createHandle allocates as its control's
 * cell.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.internal.cocoa.NSSegmentedCell;

public class SolarSegmentedCell extends NSSegmentedCell {
}
