/*
 * Mozilla browser widget that sends context-menu requests to a listener supplied after
 * construction, and shows alert requests as a small tooltip shell near the mouse pointer instead
 * of a dialog. getMenu gives null until setContextMenuListener has been called. Each alert first
 * disposes any tooltip still open, then builds a new one.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.mozilla.interfaces.nsIDOMWindow;

/**
 * Mozilla-based browser that disables print support and obtains its context
 * menus from an own ContextMenuListener.
 */
public class EdPanBrowser extends MozillaBrowser
{
    /**
     * Null until setContextMenuListener is called; while null, getMenu supplies no menu.
     */
    private ContextMenuListener m_contextMenuListener;

    /**
     * Creates an instance of this class.
     */
    public EdPanBrowser(Composite parent, final int style)
    {
        super(parent, style);
    }

    public void print()
    {
        super.print();
    }

    public static boolean isPrintSupported()
    {
        // Static, so callers can check print support without an instance; the answer is always
        // false.
        return false;
    }

    /**
     * Registers a ContextMenuListener.
     * @param contextMenuListener the new listener.
     */
    public void setContextMenuListener(ContextMenuListener contextMenuListener)
    {    	
        m_contextMenuListener = contextMenuListener;
    }

    protected Menu getMenu(String nodeValue)
    {
        if(m_contextMenuListener != null)
        {
	        return m_contextMenuListener.getMenu(nodeValue);
        }
    	return null;
    }
    
    /**
     * Displays a tooltip rather than an alert-message 
     */
    protected void alert(nsIDOMWindow parent, String dialogTitle, String text)
    {
        // Only one tooltip is kept: a live earlier one is disposed so repeated alerts don't stack
        // shells.
        if (tip != null && !tip.isDisposed())
            tip.dispose();
        Display display = getDisplay();
        Shell parentShell = getShell();

        // As a child of the widget's shell the tooltip is disposed along with it; ON_TOP keeps it
        // above other windows.
        tip = new Shell(parentShell, SWT.ON_TOP);
        tip.setLayout(new FillLayout());
        Label label = new Label(tip, SWT.CENTER);
        label.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
        label.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
        label.setText(text);
        Point point = display.getCursorLocation();
        // Places the tip 21 pixels below the pointer, e.g. a cursor at (300, 200) puts it at (300,
        // 221).
        point.y += 21;
        tip.setLocation(point);
        // pack sizes the shell to the label's text before it is made visible.
        tip.pack();
        tip.setVisible(true);
    }
}
