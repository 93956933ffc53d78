package com.lorsatia.gui.view.swt;

import org.eclipse.swt.graphics.Point;

/** The margins between the widgets of the windows: horizontal (x) and vertical (y), in pixels. */
public class MarginConstants {

  public static final Point large = new Point(12, 12);
  public static final Point small = new Point(6, 6);
}
