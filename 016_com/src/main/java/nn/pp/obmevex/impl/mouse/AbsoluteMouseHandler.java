package nn.pp.obmevex.impl.mouse;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Timer;

import nn.pp.obmevex.impl.ConsoleView;
import nn.pp.obmevex.impl.MouseEventSink;
import nn.pp.obmevex.impl.RemoteConsoleImpl;
import nn.pp.obmevex.impl.RemoteView;
import nn.pp.obmevex.RemoteConsole;

/**
 * Implements a mouse handler with "double cursor" (absolute mouse mode)
 * semantics. The absolute coordinate location and buttons of the client
 * mouse are sent to the server.
 */
public final class AbsoluteMouseHandler extends AbstractMouseHandler {

    /** Button state to apply when the pointer enters, if not -1.
     * Set by the handler of another view when the pointer left that view,
     * and restored in {@link #mouseEntered(MouseEvent)}.
     */
    private int savedButtons = -1;

    public AbsoluteMouseHandler(Logger logger, RemoteView host, MouseEventSink sink) {
    	super(logger, host, sink);
    }

    /**
     * Scroll the mouse.
     * @param amount Amount to scroll the wheel.
     */
    public final void handleScroll(int amount) {
    	// Scroll is sent only when a target exists, and the sink is skipped too in that case.
    	// After the scroll, the current position and buttons are sent again.
    	MouseEventTarget pushAcceptor;
        if ((pushAcceptor = host.getMouseTarget()) != null) {
            pushAcceptor.sendScroll(amount);
            pushAcceptor.sendAbsolute((int)position.getX(), (int)position.getY(), buttons);
            sink.sendAbsolute((int)position.getX(), (int)position.getY(), buttons);
        }
    }

    /**
     * Activate the mouse handler.
     */
    @Override
    public final void onActivate() {
    	logger.log(Level.FINER, "Activating absolute mouse handler (double cursor mode)");
        super.onActivate();
    }

    /**
     * Deactivate the mouse handler.
     */
    @Override
    public final void onDeactivate() {
    	logger.log(Level.FINER, "Deactivating absolute mouse handler (double cursor mode)");
        super.onDeactivate();
    }

    protected final int getButtons() {
        return buttons;
    }

    public final void releaseControl() {
        // Release is signalled as a scroll of RELEASE_SCROLL, so it only goes out while a mouse
        // target is set.
        handleScroll(RemoteConsole.MouseConstants.RELEASE_SCROLL);
    }

    private void dispatchMove(MouseEvent e, boolean aDelta) {
    	MouseEventTarget pushAcceptor;

        if (aDelta) {
            // The event comes from another view. Subtract this component's
            // screen origin from the screen coordinates to get the location
            // relative to this component.
            Point ch = host.getViewComponent().getLocationOnScreen();
            // The event is rebuilt with the converted coordinates and the same id, time,
            // modifiers, click count and button.
            e = new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), e.getModifiers(),
                               e.getXOnScreen()-(int)ch.getX(), e.getYOnScreen()-(int)ch.getY(),
                               e.getClickCount(), e.isPopupTrigger(), e.getButton());
        }

        // Without a target nothing is sent and position keeps its old value. The point is adjusted
        // by the host before it is stored and sent to both receivers.
        if ((pushAcceptor = host.getMouseTarget()) != null) {
            localPosition.setLocation(e.getX(), e.getY());
            host.adjustPoint(localPosition);
            position.setLocation(localPosition);
            pushAcceptor.sendAbsolute((int)localPosition.getX(), (int)localPosition.getY(), buttons);
            sink.sendAbsolute((int)localPosition.getX(), (int)localPosition.getY(), buttons);
        }
    }

    /**
     * In absolute mode, you can never enable single mode.
     */
    @Override
    public final void setSingleMouseMode(boolean aEnable) {
    	// Ignored: absolute mode never switches to single cursor mode.
    	return;
    }

    /**
     * Collects the absolute handlers of all consoles known to the host. Every console must be a
     * RemoteConsoleImpl or the cast throws. Views that are not RemoteViews, and handlers of other
     * types, are skipped.
     */
    private List<AbsoluteMouseHandler> findOtherHandlers() {
        List<AbsoluteMouseHandler> result = new ArrayList<AbsoluteMouseHandler>();
        AbstractMouseHandler handler;
        for (RemoteConsole console : host.getConsoles()) {
        	ConsoleView view;
    		if ((view = ((RemoteConsoleImpl)console).getView()) != null && view instanceof RemoteView) {
    			if ((handler = ((RemoteView)view).getMouseHandler()) instanceof AbsoluteMouseHandler) {
    				result.add((AbsoluteMouseHandler)handler);
    			}
    		}
        }
        return result;
    }

    /**
     * Returns the first handler whose view is active, or null if no view is active.
     */
    private AbsoluteMouseHandler findActiveHandler() {
        // Find the absolute handler whose view is active
        List<AbsoluteMouseHandler> others = findOtherHandlers();
        if (!others.isEmpty()) {
            for (AbsoluteMouseHandler other : others) {
            	if (other.host.isActive()) { return other; }
            }
        }
        return null;
    }

    /**
     * Saved buttons are taken over only if none are held here; otherwise the state resets to 0.
     * Clearing savedButtons makes a handover apply at most once.
     */
    @Override
    public final void mouseEntered(MouseEvent e) {

        //Synchronize mouse button state between active views
        if (buttons == 0 && savedButtons != -1) {
            buttons = savedButtons;
        }
        else {
            resetButtons();
        }
        savedButtons = -1;
    }

    @Override
    public final void mouseExited(MouseEvent e) {
    	// With no other absolute handlers, the buttons are released at once at the exit point.
    	List<AbsoluteMouseHandler> others = findOtherHandlers();
        if (others.isEmpty()) {
        	sendRelease(e);
        }
        else {
            // Hand the button state over to the other handlers
            for (AbsoluteMouseHandler c : others) {
                // The other views receive the current buttons, so a drag that continues into one
                // of them keeps its buttons down.
                c.savedButtons = buttons;
            }
            resetButtons();
            // After 200 ms, release only if no view is active
            Timer t = new Timer(200, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Runs on the Swing event thread after 200 ms. The release is sent only if no
                    // view became active in the meantime.
                    if (findActiveHandler() == null) {
                        sendRelease(e);
                    }
                    // The handover is dropped, so a later entry does not pick up stale buttons.
                    for (AbsoluteMouseHandler c : others) {
                        c.savedButtons = -1;
                    }
                }
            });
            // One-shot: the check must run only once per exit.
            t.setRepeats(false);
            t.start();
        }
    }

    private void sendRelease(MouseEvent e) {
        // Reset buttons and send a release if any button is still down
        resetButtons();
        // This local mask shadows the field. A release is sent only if the event still shows a
        // button down; dispatchMove sends the field, which is 0 by now.
        int buttons = MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK;
        if ((e.getModifiersEx() & buttons) != 0) {
            dispatchMove(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_RELEASED, e.getWhen(), 0, e.getX(), e.getY(), 1, false), false);
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
    	AbsoluteMouseHandler pressHandler;
        // Events seen by an inactive view are passed to the active handler with aDelta true, so
        // that handler converts them to its own view.
        if (host.isActive()) {
            pressAt(e, false);
        }
        else if ((pressHandler = findActiveHandler()) != null) {
            pressHandler.pressAt(e, true);
        }
    }

    private void pressAt(MouseEvent e, boolean aDelta) {
        // A press moves keyboard focus to this view.
        host.getViewComponent().requestFocusInWindow();
        buttons = updateButtons(e, true);
        dispatchMove(e, aDelta);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
    	AbsoluteMouseHandler releaseHandler;
        if (host.isActive()) {
            releaseAt(e, false);
        }
        else if ((releaseHandler = findActiveHandler()) != null) {
            releaseHandler.releaseAt(e, true);
        }
    }

    private void releaseAt(MouseEvent e, boolean aDelta) {
        buttons = updateButtons(e, false);
        dispatchMove(e, aDelta);
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
    	AbsoluteMouseHandler moveHandler;
        if (host.isActive()) {
            dispatchMove(e, false);
        }
        else if ((moveHandler = findActiveHandler()) != null) {
            moveHandler.dispatchMove(e, true);
        }
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
    	AbsoluteMouseHandler dragHandler;
        if (host.isActive()) {
            dispatchMove(e, false);
        }
        else if ((dragHandler = findActiveHandler()) != null) {
            dragHandler.dispatchMove(e, true);
        }
    }
}
