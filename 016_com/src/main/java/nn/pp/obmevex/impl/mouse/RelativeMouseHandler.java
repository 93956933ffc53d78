package nn.pp.obmevex.impl.mouse;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import nn.pp.platform.LocalizedStrings;
import nn.pp.platform.io.Notifier;
import nn.pp.obmevex.impl.MouseEventSink;
import nn.pp.obmevex.impl.RemoteView;

/**
 * Mouse handler with "single cursor" semantics. Mouse motion is sent to the
 * server as relative X and Y motion along with the mouse button states.
 *
 * <p>While the pointer is captured, it is moved back to the center of the
 * view with a {@link Robot}.
 */
public final class RelativeMouseHandler extends AbstractMouseHandler
    implements FocusListener {

    private Notifier notifier;
    /**
     * Guards pendingX, pendingY and position, which the event thread and the RelMouse timer thread
     * both touch.
     */
    private Object moveLock = new Object();
    /**
     * Static and shared by all instances. If creation fails it stays null, recentering does
     * nothing, and the next constructor tries again.
     */
    private static Robot robot = null;
    private Timer relMouseTimer;
    private Timer robotMoveTimer;
    private Timer robotMoveIgnoreTimer;
    /** The capture state */
    private boolean captured = false;
    /** Relative mode pending shift x and shift y deltas */
    private int pendingX;
    private int pendingY;
    /** The button state, maintained separately from other state in relative
     * mode */
    private int buttonState = 0;

    /** Current mouse mode, see {@link #setSingleMouseMode(boolean)} */
    private boolean singleMouseMode = false;
    /**
     * Set after a robot move so the resulting synthetic move is not counted as user motion.
     */
    private boolean ignoreNextMove = false;
    private boolean recenterScheduled = false;
    private boolean justRecentered = false;
    private int recenterCount = 0;

    private Runnable recenterTask = new Runnable() {
        public final void run() {
            RelativeMouseHandler self = RelativeMouseHandler.this;
            // Without a robot or while not captured, the pointer is left alone.
            if (robot == null || !self.captured) {
                return;
            }
            if (!self.host.getViewComponent().isVisible()) {
                return;
            }
            try {
                Point center = self.getCenter();
                Point locationOnScreen = self.host.getViewComponent().getLocationOnScreen();
                int centerX = locationOnScreen.x + center.x;
                int centerY = locationOnScreen.y + center.y;
                synchronized(self.moveLock) {
                    // position is set to the center before the move, so the next real move is
                    // measured from the center.
                    self.position.setLocation(center);
                }
                if (self.recenterCount++ == 1) {
                    self.recenterCount = 0;
                }
                self.justRecentered = false;
                self.ignoreNextMove = true;
                // Up to 50 steps, each at most 500 px per axis, stopping once the pointer is
                // exactly on the center. For example, from x=100 to center x=1200 the steps go to
                // 600, 1100 and then 1200.
                int i = 50;
                while (i-- > 0) {
                    int cx = centerX;
                    int cy = centerY;
                    try {
                        PointerInfo pi = MouseInfo.getPointerInfo();
                        Point mp = pi.getLocation();
                        if (centerX - mp.x > 500) {
                            // Restrict the step to 500 pixels
                            cx = mp.x + 500;
                        } else if (mp.x - centerX > 500) {
                            cx = mp.x - 500;
                        }
                        if (centerY - mp.y > 500) {
                            // Restrict the step to 500 pixels
                            cy = mp.y + 500;
                        } else if (mp.y - centerY > 500) {
                            cy = mp.y - 500;
                        }
                    }
                    catch(Exception e) {
                    }
                    // If the pointer location cannot be read, the move goes straight to the
                    // center.
                    robot.mouseMove(cx, cy);
                    try {
                        PointerInfo pi = MouseInfo.getPointerInfo();
                        Point mp = pi.getLocation();
                        if (mp.x == centerX && mp.y == centerY) {
                            break;
                        }
                    }
                    catch(Exception e) {
                    }
                }
            } catch (Exception e) {
            	self.logger.log(Level.WARNING, "Exception when moving mouse cursor to screen center", e);
            }
        }
    };

    public RelativeMouseHandler(Logger logger, RemoteView host, MouseEventSink sink, Notifier notifier) {
    	super(logger, host, sink);
        this.notifier = notifier;
        // Failure is logged only; the handler still works without recentering.
        if (robot == null) {
            try {
                robot = new Robot();
            } catch (Exception e) {
                logger.log(Level.SEVERE,"Exception creating mouse robot", e);
            }
        }
    }

    /** 
     * Return true if relative mouse is available (not in-use).
     */
    @Override
    public final boolean isAvailable() {
        // Unavailable while captured or while single mouse mode is set.
        return !captured && !singleMouseMode;
    }

    @Override
    public final void stopTimers() {
        if (relMouseTimer != null) { relMouseTimer.cancel(); }
        if (robotMoveTimer != null) { robotMoveTimer.cancel(); }
        if (robotMoveIgnoreTimer != null) { robotMoveIgnoreTimer.cancel(); }
    }

    /**
     * Activate the mouse motion handler: start the timers and register
     * the focus listener.
     */
    @Override
    public final void onActivate() {
    	logger.log(Level.FINER, "Activating relative mouse handler (single cursor mode)");
        // (Re)start timer for sending mouse motion in a consumer thread
        if (relMouseTimer != null) {
            relMouseTimer.cancel();
        }
        // A new Timer is needed on each activation, because a cancelled java.util.Timer cannot
        // take new tasks.
        relMouseTimer = new Timer("RelMouse");
        // Send pending motion every 10 ms after a 10 ms delay
        relMouseTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    flushMotion();
                }
            }, 10, 10);

        // Move mouse to center of view by a periodic, invoked-later Runnable
        if (robotMoveTimer != null) {
            robotMoveTimer.cancel();
        }
        robotMoveTimer = new Timer("RobotMove");
        robotMoveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only schedules the recentering. The work runs on the Swing
                    // event thread because it reads component geometry. It repeats every 500 ms
                    // after a first delay of 500 ms.
                    SwingUtilities.invokeLater(recenterTask);
                }}, 500, 500);

        if (robotMoveIgnoreTimer != null) {
            robotMoveIgnoreTimer.cancel();
        }
        // No task is scheduled on this timer here; handleMove uses it for the 200 ms ignore
        // window.
        robotMoveIgnoreTimer = new Timer("RobotMoveIgnore");

        host.getViewComponent().addFocusListener(this);
    }


    /**
     * Deactivate the mouse handler: cancel the timers and remove the focus
     * listener.
     */
    @Override
    public final void onDeactivate() {
    	logger.log(Level.FINER, "Deactivating relative mouse handler (single cursor mode)");
        if (relMouseTimer != null) { relMouseTimer.cancel(); };
        if (robotMoveTimer != null) { robotMoveTimer.cancel(); }
        if (robotMoveIgnoreTimer != null) { robotMoveIgnoreTimer.cancel(); }
        host.getViewComponent().removeFocusListener(this);
    }

    private void flushMotion() {
    	MouseEventTarget pushAcceptor = host.getMouseTarget();
    	synchronized (moveLock) {
            // Without a target the deltas are kept, not cleared, so they accumulate until one
            // appears.
            if ((pendingX == 0 && pendingY == 0) || pushAcceptor == null) {
                return;
            }
            pushAcceptor.sendRelative(pendingX, pendingY, buttonState);
            sink.sendRelative(pendingX, pendingY, buttonState);
            // Cleared inside the lock so motion added concurrently is not lost.
            pendingY = pendingX = 0;
        }
    }

    @Override
    public final void handleScroll(int aAmount) {
    }

    public final void releaseControl() {
        exitSingleMouseMode();
    }

    @Override
    public final void exitSingleMouseMode() {
    	// Leaves capture but does not clear singleMouseMode. The message is shown only when single
    	// mode is off.
    	this.captured = false;
    	this.host.releaseMouse();
    	if (!singleMouseMode) {
    		notifier.showMessage(LocalizedStrings.getString("Single mouse mode left, click to control mouse again"));
    	}
    }

    private void startCapture() {
        captured = true;
        host.captureMouse();
        // The pointer is recentered right after capture so the first delta starts from the center.
        SwingUtilities.invokeLater(recenterTask);
    }

    protected final int getButtons() {
        return buttonState;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        // Capture resumes on entry only while the view has focus.
        if ((captured || singleMouseMode) && host.getViewComponent().isFocusOwner()) {
        	startCapture();
        }
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        // While captured and focused, leaving the view only pulls the pointer back. Otherwise all
        // buttons are released remotely and capture ends.
        if (captured && host.getViewComponent().isFocusOwner()) {
            // Still captured: move the pointer back to the center
            SwingUtilities.invokeLater(recenterTask);
        } else {
            resetButtons();
            applyButtons(null, false); //release all buttons
            exitSingleMouseMode();
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        host.getViewComponent().requestFocusInWindow();
        // Presses before capture are not sent. The release of that click starts capture, so the
        // first click is consumed.
        if (captured) {
            applyButtons(e, true);
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (captured) {
            applyButtons(e, false);
        }
        else {
            // Not captured yet: capture the pointer on click
        	startCapture();
        }
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        if (host.getViewComponent().isFocusOwner() && captured) {
            handleMove(e);
        }
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        if (host.getViewComponent().isFocusOwner() && captured) {
            handleMove(e);
        }
    }

    /**
     * Get any scrollpane offset caused by enclosing scroll pane.
     */
    private Point getViewOffset() {
        Component view = host.getViewComponent().getParent();
        while (view != null) {
            if (view instanceof JScrollPane) {
                JScrollPane pane = (JScrollPane) view;
                // The first enclosing scroll pane decides the offset. Without one the offset is
                // (0,0).
                return pane.getViewport().getViewPosition();
            }
            view = view.getParent();
        }
        return new Point(0, 0);
    }

    /**
     * Get the visible view size.
     */
    private Dimension getViewSize() {
        Component view = host.getViewComponent().getParent();
        Dimension result = host.getViewComponent().getSize();
        while (view != null) {
            if (view instanceof JScrollPane) {
                JScrollPane pane = (JScrollPane) view;
                Dimension vsize = pane.getViewport().getExtentSize();
                // Visible size is the smaller of component and viewport per axis. Without a scroll
                // pane it is clipped to the image size instead.
                return new Dimension(Math.min(result.width,vsize.width),Math.min(result.height,vsize.height));
            }
            view = view.getParent();
        }
        Dimension vSize = host.getImageSize();
        return new Dimension(vSize.width < result.width ? vSize.width : result.width,
                vSize.height < result.height ? vSize.height : result.height);
    }

    /**
     * Get the center of the visible view area.
     */
    private Point getCenter() {
        Dimension size = getViewSize();
        // Example: an 800x600 visible area scrolled to (100,50) gives a center of (500,350) in
        // component coordinates.
        Point center = new Point(size.width / 2, size.height / 2);
        Point pos = getViewOffset();
        return new Point(center.x + pos.x, center.y + pos.y);
    }

    /**
     * Apply button changes to relative coordinates.
     * @param aEvent Event to take the buttons from, or null to release
     * all buttons.
     * @param aPress true if a button was pressed, false if released
     */
    private void applyButtons(MouseEvent aEvent, boolean aPress) {
        // Shift any pending motion to make sure buttons are sent in the
        // right places
        flushMotion();

        // Update button state
        buttonState = aEvent == null ? 0 : updateButtons(aEvent, aPress);
        
        // The target may be null. The sink always gets the button change, unlike pending motion in
        // flushMotion.
        MouseEventTarget pushAcceptor;
        if ((pushAcceptor = host.getMouseTarget()) != null) {
            pushAcceptor.sendRelative(0, 0, buttonState);
        }
        sink.sendRelative(0, 0, buttonState);
    }

    /**
     * Handle a move: accumulate the relative motion, and recenter the
     * pointer when it gets close to the border of the visible area.
     */
    private void handleMove(MouseEvent e) {
        Point center = getCenter();
        localPosition.setLocation(e.getX(), e.getY());
        if (this.ignoreNextMove) {
            // The center zone covers x from center.x-2 to center.x+1, and the same for y. Moves
            // outside it are dropped while ignoring, and the timer ends the ignoring after 200 ms.
            // A move inside the zone ends ignoring without adding any delta.
            Rectangle centerPix = new Rectangle(center.x-2, center.y-2, 4, 4);
            if (!centerPix.contains(e.getPoint())) {
                if (!recenterScheduled) {
                    // Stop ignoring moves after 200 ms
                    recenterScheduled = true;
                    this.robotMoveIgnoreTimer.schedule(new TimerTask() {
                            @Override
                            public final void run() {
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        recenterScheduled = false;
                                        ignoreNextMove = false;
                                    }
                                });
                            }
                        }, 200);
                }
                return;
            } else {
                this.ignoreNextMove = false;
            }
        }
        else {
            synchronized (moveLock) {
                // Example: last point (400,300) and event (407,298) add +7 and -2 to the pending
                // deltas.
                pendingX += (localPosition.getX() - position.getX());
                pendingY += (localPosition.getY() - position.getY());
                position.setLocation(e.getPoint());
            }
            
            // Place mouse cursor back to center if it is within 2 pixels
            // of the border of the visible area.
            Rectangle visible = new Rectangle(getViewOffset(), getViewSize());
            // Recenter when within 1 px of the left or top edge, or within 2 px of the right or
            // bottom edge.
            if (e.getX() <= visible.x+1 ||
                e.getY() <= visible.y+1 ||
                e.getX() >= visible.x+visible.width-2 ||
                e.getY() >= visible.y+visible.height-2) {
                SwingUtilities.invokeLater(recenterTask);
            }
        }
    }

    /**
     * Turn single mouse mode on or off.
     */
    @Override
    public final void setSingleMouseMode(boolean aEnable) {
    	// Only sets the flag. Capture starts on the next focus gain, entry or click.
    	singleMouseMode = aEnable;
    }

    /**
     * Capture is kept on focus loss. Moves are ignored until focus returns, since handlers check
     * isFocusOwner.
     */
    @Override
    public final void focusLost(FocusEvent e) {
    }

    /**
     * Focus gained. Capture the pointer in single mouse mode if the view
     * is active.
     *
     * @param e Irrelevant
     */
    @Override
    public final void focusGained(FocusEvent e) {
        // Capture starts only in single mode, only if not already captured, and only for the
        // active view.
        if (singleMouseMode && !captured && host.isActive()) {
            startCapture();
        }
    }
}
