package nn.pp.obmevex.impl.mouse;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.logging.Logger;

import nn.pp.obmevex.impl.MouseEventSink;
import nn.pp.obmevex.impl.RemoteView;

/**
 * Implements some common mouse handler functions, but also defines a
 * number of virtual functions to be implemented by derived classes.
 * Any timer usage must be terminated in response to {@link #stopTimers()}.
 *
 */
public abstract class AbstractMouseHandler extends MouseListenerBase {

    /**
     * Bit mask of held buttons: 0x01 button 1, 0x02 button 2, 0x04 button 3.
     */
    protected int buttons = 0;
    /**
     * Both points are kept by subclasses. position is the reference point for the next send, and
     * localPosition is the point of the event being handled.
     */
    protected Point position = new Point(0, 0);
    protected Point localPosition = new Point(0, 0);
    protected Logger logger;
    protected RemoteView host;
    protected MouseEventSink sink;

    /**
     * Arguments are stored as given; none is checked for null.
     */
    public AbstractMouseHandler(Logger logger, RemoteView host, MouseEventSink sink) {
    	this.logger = logger;
    	this.host = host;
    	this.sink = sink;
    }

    /**
     * Returns true if handler is available for use (i.e. not captured).
     * Base class returns false, single cursor handler should override
     * this method.
     */
    public boolean isAvailable() { return false; }

    /**
     * Stops any timers used by the handler. Must be called at any time the
     * handler should stop doing any work and just before the handler will
     * not be used anymore.
     */
    public void stopTimers() {}

    /**
     * Called when the handler is activated. Perform any initialization
     * necessary, and register listeners and/or start worker threads and
     * timers.
     */
    public void onActivate() {}

    /**
     * Called when the handler is deactivated. Remove any listeners, and stop
     * any timers or threads that should not be active while the handler is
     * inactive.
     */
    public void onDeactivate() {}

    /**
     * Update the stored button state.
     * @param e Event to get buttons from
     * @param aDown true for mousePressed events, false for mouseReleased
     * @return The new button state
     */
    protected final int updateButtons(MouseEvent e, boolean aDown) {
        // Buttons other than the first three leave b at 0, so the stored state does not change.
        int b = 0;
        switch (e.getButton()) {
        case MouseEvent.BUTTON1:
            b = 0x01;
            break;
        case MouseEvent.BUTTON2:
            b = 0x02;
            break;
        case MouseEvent.BUTTON3:
            b = 0x04;
            break;
        }

        // Example: with state 0x01, pressing button 3 gives 0x05, and then releasing button 1
        // gives 0x04.
        if (aDown) {
            buttons |= b;
        }
        else {
            buttons &= ~(b);
        }
        return buttons;
    }

    /**
     * Resets the button state to default (0). Use this if the mouse handler
     * is deactivated and the button state should reset.
     */
    public final void resetButtons() {
        // Only the local state is cleared; nothing is sent.
        buttons = 0;
    }

    /**
     * Scroll the mouse wheel.
     * @param aAmount Amount to scroll.
     */
    public abstract void handleScroll(int aAmount);

    /**
     * Releases control of the mouse.
     */
    public abstract void releaseControl();

    /**
     * Handle a mouseWheel event. The wheel information is sent to the
     * mouse target of the host, if any, and to the sink.
     * @param e MouseWheelEvent
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
    	// The target is looked up on every event and may be null. The sink gets the wheel event in
    	// either case.
    	MouseEventTarget pushAcceptor = host.getMouseTarget();
        int b = getButtons();

        if (pushAcceptor != null) {
            pushAcceptor.sendWheel(e.getWheelRotation(), b);
        }
        sink.sendWheel(e.getWheelRotation(), b);
    }

    /**
     * Gets a mapped button mask (used for wheel movements).
     */
    protected abstract int getButtons();

    /**
     * Change mouse mode.
     * @param aEnabled true if mouse should be in single cursor mode, false
     * otherwise.
     */
    public void setSingleMouseMode(boolean aEnabled) {
    }

    /**
     * Require user to click before controlling mouse. Only meaningful in
     * single mode, does nothing in absolute mode.
     */
    public void exitSingleMouseMode() {
    }

}
