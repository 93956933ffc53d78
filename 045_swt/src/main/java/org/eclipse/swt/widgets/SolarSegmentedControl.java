/*
 * Empty NSSegmentedControl subclass that SegmentedButton.createHandle allocates as its native
 * view.
 */
package org.eclipse.swt.widgets;

public class SolarSegmentedControl extends NSSegmentedControl {
}
