package com.lorsatia.gui.view.swt;

/**
 * Corrects a margin for the space a widget kind draws around itself (its top, left, bottom and right
 * insets), so that widgets look evenly spaced. A margin to a neighbour also takes the neighbour's
 * inset on that side. GTK draws no such space: all insets are 0 here.
 */
public enum MarginCorrectionConstants {
  BUTTON, COMBO, COMBO_IN_TABLE, LABEL, PROGRESS_BAR, ROUND_RECT_BUTTON, TABLE, TAB_FOLDER;

  public static final int LOG_FOR_AUTOMATED_TESTING = 0;

  private final int top;
  private final int left;
  private final int bottom;
  private final int right;

  MarginCorrectionConstants() {
    this(0, 0, 0, 0);
  }

  MarginCorrectionConstants(int top, int left, int bottom, int right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public int calculateTopOffset(int margin) {
    return margin - top;
  }

  public int calculateTopOffset(MarginCorrectionConstants above, int margin) {
    return margin - top - above.bottom;
  }

  public int calculateLeftOffset(int margin) {
    return margin - left;
  }

  public int calculateLeftOffset(MarginCorrectionConstants before, int margin) {
    return margin - left - before.right;
  }

  /** margin is negative: the distance from the right edge. */
  public int calculateRightOffset(int margin) {
    return margin + right;
  }

  public int calculateRightOffset(MarginCorrectionConstants after, int margin) {
    return margin + right + after.left;
  }

  /** margin is negative: the distance from the bottom edge. */
  public int calculateBottomOffset(int margin) {
    return margin + bottom;
  }

  public int calculateBottomOffset(MarginCorrectionConstants below, int margin) {
    return margin + bottom + below.top;
  }
}
