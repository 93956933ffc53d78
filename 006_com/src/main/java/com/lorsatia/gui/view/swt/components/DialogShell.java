/*
 * The constructor builds and opens a modal message window. It is a two-column grid with the type's
 * system icon left of the wrapped message, and an OK button under both columns that closes the
 * window. The constructor returns as soon as the window opens, so the caller's event loop serves
 * it. fullStackTrace turns a throwable into text that can be passed in as the message.
 */
package com.lorsatia.gui.view.swt.components;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import com.lorsatia.gui.view.swt.MarginConstants;

/** A message window over a parent window: an icon for its type, a title, a message and an OK button. */
public class DialogShell {

  public enum Type {
    INFO(SWT.ICON_INFORMATION), ERROR(SWT.ICON_ERROR);

    /**
     * An SWT system icon id, passed to getSystemImage.
     */
    final int icon;

    Type(int icon) {
      this.icon = icon;
    }
  }

  final Shell shell;

  /** Opens the window; style adds to the dialog's trim (e.g. SWT.SHEET). */
  public DialogShell(Shell parent, Type type, String title, String message, int style) {
    // APPLICATION_MODAL blocks input to the application's other windows while this one is open.
    shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | style);
    shell.setText(title);
    GridLayout layout = new GridLayout(2, false);
    layout.marginWidth = MarginConstants.large.x;
    layout.marginHeight = MarginConstants.large.y;
    layout.horizontalSpacing = MarginConstants.large.x;
    layout.verticalSpacing = MarginConstants.large.y;
    shell.setLayout(layout);
    Label icon = new Label(shell, SWT.NONE);
    icon.setImage(shell.getDisplay().getSystemImage(type.icon));
    icon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
    Label text = new Label(shell, SWT.WRAP);
    // A null message is shown as empty, because SWT's Label.setText rejects null.
    text.setText(message == null ? "" : message);
    GridData textData = new GridData(SWT.FILL, SWT.FILL, true, true);
    // Caps the width at 480 pixels so long messages wrap. A message 300 pixels wide on one line
    // keeps 300, while one 900 wide wraps at 480.
    textData.widthHint = Math.min(480, text.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
    text.setLayoutData(textData);
    Button ok = new Button(shell, SWT.PUSH);
    ok.setText(SWT.getMessage("SWT_OK"));
    // Spanning both columns, and grabbing the free width with END alignment, puts the button at
    // the bottom right.
    ok.setLayoutData(new GridData(SWT.END, SWT.END, true, false, 2, 1));
    ok.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event e) {
        shell.close();
      }
    });
    // Pressing Enter activates OK.
    shell.setDefaultButton(ok);
    // Packing sizes the window from the width hint before it is shown.
    shell.pack();
    shell.open();
  }

  /** The stack trace of the throwable with its causes, as printed. */
  public static String fullStackTrace(Throwable throwable) {
    StringWriter trace = new StringWriter();
    // printStackTrace also prints each "Caused by" section of the chain.
    throwable.printStackTrace(new PrintWriter(trace));
    return trace.toString();
  }
}
