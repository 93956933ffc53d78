/*
 * Opens a real shell holding the round-bezel button and posts a synthetic mouse move and left
 * click at its centre through the display. It then pumps events until the Selection listener has
 * counted a click or five seconds pass, and expects exactly one.
 */
package org.eclipse.swt.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.junit.jupiter.api.Test;

/** The window's round button sits in SWT's package: it loads beside the unsigned SWT and is clicked like a push button. */
class NSRoundRectBezelStyleButtonTest {

  @Test
  void clickSelectsButton() {
    Display display = Display.getDefault();
    Shell shell = new Shell(display);
    try {
      shell.setLayout(new org.eclipse.swt.layout.FillLayout());
      NSRoundRectBezelStyleButton button = new NSRoundRectBezelStyleButton(shell, SWT.PUSH);
      button.setButtonSize(12);
      button.setText("Open");
      // A one-element array lets the lambda increment a counter that the test reads afterwards.
      int[] selected = {0};
      button.addListener(SWT.Selection, e -> selected[0]++);
      shell.setSize(200, 80);
      shell.open();
      shell.forceActive();
      long end = System.currentTimeMillis() + 5000;
      // The button's size and screen position are only usable once it is visible; one deadline
      // bounds both waiting loops.
      while (System.currentTimeMillis() < end && !button.isVisible()) {
        display.readAndDispatch();
      }
      // map with a null target turns the button-relative centre into display coordinates, which
      // post expects.
      Point center = display.map(button, null, button.getSize().x / 2, button.getSize().y / 2);
      Event move = new Event();
      move.type = SWT.MouseMove;
      move.x = center.x;
      move.y = center.y;
      display.post(move);
      // Down and up carry no coordinates, so they act where the preceding move put the pointer.
      for (int type : new int[] {SWT.MouseDown, SWT.MouseUp}) {
        Event click = new Event();
        click.type = type;
        click.button = 1;
        display.post(click);
      }
      while (System.currentTimeMillis() < end && selected[0] == 0) {
        if (!display.readAndDispatch()) {
          display.sleep();
        }
      }
      assertEquals(1, selected[0]);
    } finally {
      // Disposing in finally closes the window even when the assertion fails.
      shell.dispose();
    }
  }
}
