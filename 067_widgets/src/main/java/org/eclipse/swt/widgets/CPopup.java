/*
 * Runs an ON_TOP composite as a popup with its own modal message loop. popup() shows the window
 * without activating it, flushes pending paints and grabs mouse capture. It then pulls messages
 * until capture is lost, sending mouse and key input to the abstract hooks a subclass implements.
 * It returns whatever a Selection event produced through onSelectionChanged. Mouse capture is the
 * shared run flag: selection, right-press, outside clicks and setVisible(false) all release it,
 * which ends the loop and disposes the popup. A lazily created tooltip control gets relayed mouse
 * messages, and its text is fetched by callback into a native heap buffer.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.NMTTDISPINFO;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.internal.win32.TOOLINFO;

public abstract class CPopup extends Composite {
    /**
     * Tooltip-control message that hands the control a pointer to a copied mouse MSG, so it can
     * track the pointer while this loop owns the messages.
     */
    private static final int TTM_RELAYEVENT = 0x0407;
    /**
     * Zero until setToolTipText(int, String) creates the control; releaseWidget resets it.
     */
    private int toolTipHandle;
    /**
     * Native heap block with the latest tooltip text; freed before each new copy and on release,
     * so at most one block is live.
     */
    private int lpstrTip;

    public CPopup(Composite parent, int style) {
        super(parent, style);
    }

    /**
     * Blocks until capture is lost. Returns null unless a Selection event stored a value, and also
     * null when GetMessage returns false (WM_QUIT) during the paint flush.
     */
    public Object popup() {
        OS.ShowWindow(handle, OS.SW_SHOWNA);

        MSG msg = new MSG();
        // Drains queued WM_PAINT so the popup is drawn before the capture loop starts filtering
        // messages.
        while (OS.PeekMessage(msg, 0, OS.WM_PAINT, OS.WM_PAINT, OS.PM_NOREMOVE)) {
            if (!OS.GetMessage(msg, 0, OS.WM_PAINT, OS.WM_PAINT)) {                
                dispose();
                return null;
            }
            OS.DispatchMessage(msg);
        }

        // One-element array so the anonymous listener can write the value the loop returns.
        final Object[] result = new Object[1];
        result[0] = null;
        
        // A selection records the subclass result and releases capture, making the loop condition
        // false.
        addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                result[0] = onSelectionChanged(e);
                OS.ReleaseCapture();
            }
        });

        /*
         * Set once the mouse has moved inside the client area; a left button
         * release outside the popup then closes it.
         */
        boolean mouseInside = false;

        OS.SetCapture(handle);
        int heap = OS.GetProcessHeap();
        // Ends when another window holds capture or when GetMessage returns false on WM_QUIT.
        while (OS.GetCapture() == handle && OS.GetMessage(msg, 0, 0, 0)) {

            /* Forward the message to the tooltip */
            if (toolTipHandle != 0) {
                switch (msg.message) {
                    case OS.WM_MOUSEMOVE:
                    case OS.WM_LBUTTONDOWN:
                    case OS.WM_LBUTTONUP:
                    case OS.WM_RBUTTONDOWN:
                    case OS.WM_RBUTTONUP:
                    case OS.WM_MBUTTONDOWN:
                    case OS.WM_MBUTTONUP: {
                        // 28 is the size of a MSG structure in bytes
                        int hMsg = OS.HeapAlloc(heap, OS.HEAP_ZERO_MEMORY, MSG.sizeof);
                        OS.MoveMemory(hMsg, msg, MSG.sizeof);
                        OS.SendMessage(toolTipHandle, TTM_RELAYEVENT, 0, hMsg);
                        OS.HeapFree(heap, 0, hMsg);
                    }
                }
            }

            switch (msg.message) {
                case OS.WM_LBUTTONUP:
                    ON_LBUTTONUP(msg, mouseInside);
                    break;
                case OS.WM_LBUTTONDOWN:
                    ON_LBUTTONDOWN(msg);
                    break;
                case OS.WM_MOUSEMOVE:
                    // Sticky: one move inside keeps mouseInside true for the rest of the loop.
                    if (ON_MOUSEMOVE(msg)) {
                        mouseInside = true;
                    }
                    break;
                case OS.WM_KEYDOWN:
                    ON_KEYDOWN(msg);
                    break;
                // Swallowed so key releases are neither translated nor dispatched.
                case OS.WM_KEYUP:
                    break;
                // A right-press anywhere closes the popup.
                case OS.WM_RBUTTONDOWN: {
                    OS.ReleaseCapture();
                    break;
                }
                // Other messages go through normal dispatch; deferred events are run so SWT
                // listeners still fire inside this private loop.
                default: {
                    OS.TranslateMessage(msg);
                    OS.DispatchMessage(msg);
                    display.runDeferredEvents();
                }
            }
        }
        // Also covers an exit through WM_QUIT while capture was still held.
        OS.ReleaseCapture();
        dispose();
        return result[0];
    }
    
    /**
     * For ON_TOP, showing runs the blocking popup() and discards its result; hiding releases
     * capture, which ends a running loop.
     */
    public void setVisible(boolean visible) {
        if ((style & SWT.ON_TOP) != 0) {
            if (visible) {
                popup();
            } else {
                OS.ReleaseCapture();
            }
        } else {
            super.setVisible(visible);
        }
    }
    
    /**
     * For ON_TOP, the tool is registered on this control's own handle through the overload below.
     */
    public void setToolTipText(String text) {
        if ((getStyle() & SWT.ON_TOP) != 0) {
            checkWidget();
            int _handle = handle;
            toolTipText = text;
            setToolTipText(_handle, text);
        } else {
            super.setToolTipText(text);
        }
    }
    
    protected void checkSubclass() {
    }
    
    /**
     * Default null makes popup() return null unless a subclass overrides this.
     */
    protected Object onSelectionChanged(Event e) {
        return null;        
    }
    
    protected abstract void onMouseUp(int x, int y);
    
    protected abstract void onMouseDown(int x, int y);
    
    protected abstract void onMouseMove(int x, int y);

    protected abstract boolean onTraverse(int detail, int value);
    
    void releaseWidget() {
        super.releaseWidget();
        if (lpstrTip != 0) { OS.HeapFree(OS.GetProcessHeap(), 0, lpstrTip); }
        lpstrTip = toolTipHandle = 0;        
    }
    
    void ON_LBUTTONDOWN(MSG msg) {
        // lParam packs client coordinates, x in the low word and y in the high word. The short
        // cast keeps points left of or above the client area negative: 0x0005FFFE gives x=-2, y=5.
        int x = (short) (msg.lParam & 0xFFFF);
        int y = (short) (msg.lParam >> 16);
        Rectangle bounds = getClientArea();
        // A press outside the client area closes the popup.
        if (bounds.contains(x, y)) {
            onMouseDown(x, y);
        } else {
            OS.ReleaseCapture();
        }
    }

    void ON_LBUTTONUP(MSG msg, boolean mouseInside) {
        int x = (short) (msg.lParam & 0xFFFF);
        int y = (short) (msg.lParam >> 16);
        Rectangle bounds = getClientArea();
        // Until the pointer has moved inside, a release outside is ignored and the popup stays
        // open.
        if (bounds.contains(x, y)) {
            onMouseUp(x, y);
        } else if (mouseInside) {
            OS.ReleaseCapture();
        }
    }

    boolean ON_MOUSEMOVE(MSG msg) {
        // Repeated WM_MOUSEMOVE at an unchanged screen position is filtered out and returns false.
        // onMouseMove sees moves inside and outside; the return value only reports whether the
        // point is inside.
        int mouse = OS.GetMessagePos();
        if (mouse != display.lastMouse) {
            display.lastMouse = mouse;
            int x = (short) (msg.lParam & 0xFFFF);
            int y = (short) (msg.lParam >> 16);
            Rectangle bounds = getClientArea();
            onMouseMove(x, y);
            return bounds.contains(x, y);
        }
        return false;
    }

    void ON_KEYDOWN(MSG msg) {
        int wParam = msg.wParam;
        int value = wParam;
        int detail = 0;
        switch (wParam) {
            case OS.VK_TAB:
                // GetKeyState is negative while Shift is down, so Shift+Tab traverses backward.
                boolean next = OS.GetKeyState(OS.VK_SHIFT) >= 0;
                detail = next ? SWT.TRAVERSE_TAB_NEXT : SWT.TRAVERSE_TAB_PREVIOUS;
                break;
            case OS.VK_UP:
            case OS.VK_DOWN:
            case OS.VK_LEFT:
            case OS.VK_RIGHT:
                next = wParam == OS.VK_DOWN || wParam == OS.VK_RIGHT;
                // In a mirrored parent, Left and Right swap, so Left becomes next.
                if (parent != null && (parent.style & SWT.MIRRORED) != 0) {
                    if (wParam == OS.VK_LEFT || wParam == OS.VK_RIGHT) {
                        next = !next;
                    }
                }
                detail = next ? SWT.TRAVERSE_ARROW_NEXT : SWT.TRAVERSE_ARROW_PREVIOUS;
                // Arrow and page keys pass the translated SWT key code; Tab, Return and Escape
                // pass the raw virtual key.
                value = Display.translateKey(value);
                break;
            case OS.VK_PRIOR:
            case OS.VK_NEXT:
                detail = wParam == OS.VK_PRIOR ? SWT.TRAVERSE_PAGE_PREVIOUS : SWT.TRAVERSE_PAGE_NEXT;
                value = Display.translateKey(value);
                break;
            case OS.VK_RETURN:
                detail = SWT.TRAVERSE_RETURN;
                break;
            case OS.VK_ESCAPE:
                detail = SWT.TRAVERSE_ESCAPE;
                break;
            // Other keys never reach onTraverse.
            default:
                return;            
        }
        onTraverse(detail, value);
    }
    
    int widgetStyle() {
        // ON_TOP popups get a plain WS_POPUP window with no extended styles.
        if ((style & SWT.ON_TOP) != 0) {
            return OS.WS_POPUP;
        }
        return super.widgetStyle();
    }
    
    int widgetExtStyle() {
        if ((style & SWT.ON_TOP) != 0) {
            return 0;
        }
        return super.widgetExtStyle();
    }
    
    void setToolTipText(int id, String text) {
        if (OS.IsWinCE) return;
        if (toolTipHandle == 0) {
            toolTipHandle = OS.CreateWindowEx(
                    0,
                    new TCHAR(0, OS.TOOLTIPS_CLASS, true),
                    null,
                    OS.TTS_ALWAYSTIP,
                    OS.CW_USEDEFAULT, 0,
                    OS.CW_USEDEFAULT, 0,
                    handle,
                    0,
                    OS.GetModuleHandle(null),
                    null);
            if (toolTipHandle == 0) {
                error(SWT.ERROR_NO_HANDLES);
            }
            // Setting a maximum width puts the tooltip into multi-line mode; 0x7FFF barely limits
            // line length.
            OS.SendMessage(toolTipHandle, OS.TTM_SETMAXTIPWIDTH, 0, 0x7FFF);
        }

        TOOLINFO lpti = new TOOLINFO();
        lpti.cbSize = TOOLINFO.sizeof;
        lpti.uId = id;
        lpti.hwnd = handle;

        // Null removes the tool. A tool that is already registered is only refreshed. Otherwise it
        // is added with the window handle as its id and callback text, so the control asks for
        // text through the overloads below.
        if (text == null) {
            OS.SendMessage(toolTipHandle, OS.TTM_DELTOOL, 0, lpti);
        } else if (OS.SendMessage(toolTipHandle, OS.TTM_GETTOOLINFO, 0, lpti) != 0) {
            OS.SendMessage(toolTipHandle, OS.TTM_UPDATE, 0, 0);
        } else {
            lpti.uFlags = OS.TTF_SUBCLASS | OS.TTF_IDISHWND;
            lpti.lpszText = OS.LPSTR_TEXTCALLBACK;
            OS.SendMessage(toolTipHandle, OS.TTM_ADDTOOL, 0, lpti);
        }
    }

    void setToolTipText(NMTTDISPINFO hdr, byte[] buffer) {
        /* Only supply the text while the cursor is over this control. */
        if (!hasCursor()) {
            return;
        }
        int hHeap = OS.GetProcessHeap();
        if (lpstrTip != 0) {
            OS.HeapFree(hHeap, 0, lpstrTip);
        }
        // ANSI text is copied byte for byte.
        int length = buffer.length;
        lpstrTip = OS.HeapAlloc(hHeap, OS.HEAP_ZERO_MEMORY, length);
        OS.MoveMemory(lpstrTip, buffer, length);
        // The pointer must outlive this call, so the block stays in lpstrTip until the next
        // request or release.
        hdr.lpszText = lpstrTip;
    }

    void setToolTipText(NMTTDISPINFO hdr, char[] buffer) {
        /* Only supply the text while the cursor is over this control. */
        if (!hasCursor()) {
            return;
        }
        int hHeap = OS.GetProcessHeap();
        if (lpstrTip != 0) {
            OS.HeapFree(hHeap, 0, lpstrTip);
        }
        // UTF-16 chars take two bytes each: 6 chars give 12 bytes.
        int length = buffer.length * 2;
        lpstrTip = OS.HeapAlloc(hHeap, OS.HEAP_ZERO_MEMORY, length);
        OS.MoveMemory(lpstrTip, buffer, length);
        hdr.lpszText = lpstrTip;
    }
}
