/*
 * Paints a drop-down arrow image on a canvas and fires a selection event as soon as the mouse is
 * pressed on it. The arrow images are loaded once per Display into a shared ComboImageHandler kept
 * in the display's data under a key. The handler re-reads the system control tint on each Settings
 * event and then calls every registered button listener, so each button redraws. Each button picks
 * its image at paint time from its enabled state, the shell's active state and its pressed state.
 * The constructor hooks the handler and the shell, and dispose listeners unhook them again.
 */
package org.eclipse.swt.widgets;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.cocoa.OS;

/**
 * A small canvas that paints the Mac drop-down arrow image and sends a
 * selection event when the mouse is pressed on it. The image follows the
 * enabled, active, pressed and control tint state.
 */
public class ComboButton extends Canvas {

    /**
     * Display data key for the shared ComboImageHandler, so all buttons on one display share a
     * single set of images.
     */
    private static final String HANDLER_KEY = "COMBO_IMAGE_HANDLER_KEY";

    /**
     * Set by mouseDown and cleared by mouseUp or mouseExit; while set, the pressed image is
     * painted.
     */
    private boolean mouseIsDown = false;

    private enum DisplayTint {
      BLUE,
      GRAPHITE
    }

    /**
     * Holds the per-display arrow images and the current tint, plus the redraw listeners of every
     * live button on that display.
     */
    private static class ComboImageHandler {

      /**
       * Selector for the NSColor class method that reports the current system control tint.
       */
      private static final long tintSel = OS.sel_registerName("currentControlTint");
      /**
       * Tint value compared against the native result; any other value is treated as graphite.
       */
      private static final long nsBlueControlTint = 1;
      private static final long nsGraphiteControlTint = 6;

      public final Image enabledBlue;
      public final Image selectedBlue;
      public final Image inactive;
      public final Image disabled;
      public final Image enabledGraphite;
      public final Image selectedGraphite;
      /**
       * Written by the Settings listener and read by enabled() and selected() when choosing
       * between the blue and graphite images.
       */
      public DisplayTint tint;
      /**
       * Button redraw listeners; the constructor adds one per ComboButton and that button's
       * dispose listener removes it.
       */
      private List<Listener> listeners;
      
      public ComboImageHandler(Display display) {
        // On Lion or later the blue and graphite fields load the same files, so a tint change does
        // not change the painted image.
        boolean isLion = SwtHackUtilsPureSwt.isAtLeastMacLion;
        enabledBlue = createImage(display, 
            isLion ? "drop-lion.png" : "drop-enabled.png");
        selectedBlue = createImage(display, 
            isLion ? "drop-selected-lion.png" : "drop-selected.png");
        enabledGraphite = createImage(display, 
            isLion ? "drop-lion.png" : "drop-graphite-enabled.png");
        selectedGraphite = createImage(display,
            isLion ? "drop-selected-lion.png" : "drop-graphite-selected.png");
        inactive = createImage(display, 
            isLion ? "drop-lion.png" : "drop-inactive.png");
        disabled = createImage(display, 
            isLion ? "drop-inactive-lion.png" : "drop-disabled.png");
        tint = getDisplayTint();
        listeners = new ArrayList<Listener>();
        // re-read the control tint when the system settings change
        display.addListener(SWT.Settings, new Listener() {
          @Override
          public void handleEvent(Event event) {
            tint = getDisplayTint();
            for (Listener l : listeners) {
              // Listeners receive a null event, so they must not read event fields; the
              // ComboButton listener only calls redraw().
              l.handleEvent(null);
            }
          }
        });
      }

      public void removeListener(Listener l) {
        listeners.remove(l);
      }

      public void addListener(Listener l) {
        listeners.add(l);
      }

      /**
       * Any tint other than BLUE gives the graphite image.
       */
      public Image enabled() {
        return tint == DisplayTint.BLUE ? enabledBlue : enabledGraphite;
      }

      public Image selected() {
        return tint == DisplayTint.BLUE ? selectedBlue : selectedGraphite;
      }


      private DisplayTint getDisplayTint() {
        // Sends currentControlTint to the NSColor class; only a result of 1 maps to BLUE.
        long result = OS.objc_msgSend(OS.class_NSColor, tintSel);
        if (result == nsBlueControlTint)
          return DisplayTint.BLUE;
        return DisplayTint.GRAPHITE;
      }

      /**
       * Resolves the file name relative to ComboButton's package; the finally block closes the
       * stream even if the Image constructor throws.
       */
      private Image createImage(Display display, String imgFilename) {
        InputStream imgStream = ComboButton.class.getResourceAsStream(imgFilename);
        try {
          return new Image(display, imgStream);
        } finally {
          if (imgStream != null) {
            try {
              imgStream.close();
            } catch (IOException e) {
              // nothing more to do once the image has been read
            }
          }
        }
      }
    }

    /**
     * Tracks the parent shell's activation; it starts true and is flipped by the shell's Activate
     * and Deactivate events.
     */
    private boolean active = true;

    /**
     * Creates a drop-down arrow button in the given parent.
     *
     * @param parent a composite control which will be the parent of the new instance
     */
    public ComboButton(Composite parent) {
        // The background is not cleared before painting; the paint listener draws the image at the
        // origin.
        super(parent, SWT.NO_BACKGROUND);
        // Must run before the getData lookup below, which casts the stored value without a null
        // check.
        createComboImageHandlerIfNecessary(parent.getDisplay());
        Listener tintListener = new Listener() {

          @Override
          public void handleEvent(Event event) {
            redraw();
          }

        };
        // Uses the inherited display field, which refers to the same display as the parent's.
        final ComboImageHandler imageHandler = (ComboImageHandler) display
            .getData(HANDLER_KEY);
        // The handler outlives the button, so this listener is removed on dispose to stop redraws
        // of a disposed widget.
        imageHandler.addListener(tintListener);
        addDisposeListener(new DisposeListener() {
          @Override
          public void widgetDisposed(DisposeEvent e) {
            imageHandler.removeListener(tintListener);
          }
        });

        addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                e.gc.drawImage(getImage(e.display),0,0);
            }
        });

        addMouseListener(new MouseAdapter() {
            public void mouseDown(MouseEvent e) {
                mouseIsDown = true;
                redraw();
                // Selection fires on press, not on release; mouseUp only restores the normal
                // image.
                sendSelectionEvent(SWT.Selection);
            }
            public void mouseUp(MouseEvent e) {
                mouseIsDown = false;
                redraw();
            }
        });

        addMouseTrackListener(new MouseTrackAdapter() {
            // Clears the pressed look when the pointer leaves the canvas, even while the button is
            // still held.
            public void mouseExit(MouseEvent e) {
                mouseIsDown = false;
                redraw();
            }
        });

        // redraw if window gains active state
        final Shell shell = parent.getShell();
        final Listener activateListener = new Listener() {

          @Override
          public void handleEvent(Event event) {
            active = true;
            // These shell listeners are removed when this button is disposed.
            if (!isDisposed()) redraw();
          }

        };
        shell.addListener(SWT.Activate, activateListener);
        final Listener deactivateListener = new Listener() {

          @Override
          public void handleEvent(Event event) {
            active = false;
            if (!isDisposed()) redraw();
          }

        };
        shell.addListener(SWT.Deactivate, deactivateListener);
        addDisposeListener(new DisposeListener() {
          @Override
          public void widgetDisposed(DisposeEvent e) {
            // When the button is disposed together with its shell, the shell may already be gone,
            // so the listeners are removed only while it is alive.
            if (!shell.isDisposed()) {
              shell.removeListener(SWT.Activate, activateListener);
              shell.removeListener(SWT.Deactivate, deactivateListener);
            }
          }
        });
    }

    /**
     * Priority is disabled, then inactive, then pressed, then normal; for example, pressing while
     * the shell is inactive still shows the inactive image.
     */
    protected Image getImage(Display display) {
        ComboImageHandler imageHandler = (ComboImageHandler) display.getData(HANDLER_KEY);
        if (!isEnabled()) return imageHandler.disabled;
        if (!active) return imageHandler.inactive;
        if (mouseIsDown) return imageHandler.selected();
        return imageHandler.enabled();
    }

    private void createComboImageHandlerIfNecessary(Display display) {
        // The first button created on a display builds the handler, and later buttons reuse it.
        if (display.getData(HANDLER_KEY) == null)
            display.setData(HANDLER_KEY, new ComboImageHandler(display));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Repaints so the paint listener picks up the disabled or enabled image.
        redraw();
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        // Ignores the hints and returns a fixed size: 18x21 on Lion or later, else 16x21.
        return new Point(SwtHackUtilsPureSwt.isAtLeastMacLion ? 18 : 16, 21);
    }

}
