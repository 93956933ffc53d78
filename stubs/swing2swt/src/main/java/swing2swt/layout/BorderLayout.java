// Stand-in for swing2swt.layout.BorderLayout (a Swing-style border layout for SWT, not served by any
// registry). Children are placed by their layout data: "North", "South", "East", "West" or "Center".
package swing2swt.layout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * North and South get their preferred heights across the full width, West and East their preferred
 * widths in the band between, and Center the rest; computeSize adds both gaps even when a part is
 * missing.
 */
public class BorderLayout extends Layout {

	private final int hgap, vgap;

	public BorderLayout(int hgap, int vgap) {
		this.hgap = hgap;
		this.vgap = vgap;
	}

	private static Control find(Composite composite, String where) {
		for (Control c : composite.getChildren())
			if (where.equals(c.getLayoutData()))
				return c;
		return null;
	}

	private static Point size(Control c, boolean flushCache) {
		return c == null ? new Point(0, 0) : c.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
	}

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		Point n = size(find(composite, "North"), flushCache), s = size(find(composite, "South"), flushCache);
		Point w = size(find(composite, "West"), flushCache), e = size(find(composite, "East"), flushCache);
		Point c = size(find(composite, "Center"), flushCache);
		int width = Math.max(w.x + hgap + c.x + hgap + e.x, Math.max(n.x, s.x));
		int height = n.y + vgap + Math.max(c.y, Math.max(w.y, e.y)) + vgap + s.y;
		return new Point(wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint);
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		Rectangle r = composite.getClientArea();
		int top = r.y, bottom = r.y + r.height, left = r.x, right = r.x + r.width;
		Control n = find(composite, "North");
		if (n != null) {
			int h = size(n, flushCache).y;
			n.setBounds(left, top, r.width, h);
			top += h + vgap;
		}
		Control s = find(composite, "South");
		if (s != null) {
			int h = size(s, flushCache).y;
			s.setBounds(left, bottom - h, r.width, h);
			bottom -= h + vgap;
		}
		Control w = find(composite, "West");
		if (w != null) {
			int wd = size(w, flushCache).x;
			w.setBounds(left, top, wd, Math.max(0, bottom - top));
			left += wd + hgap;
		}
		Control e = find(composite, "East");
		if (e != null) {
			int wd = size(e, flushCache).x;
			e.setBounds(right - wd, top, wd, Math.max(0, bottom - top));
			right -= wd + hgap;
		}
		Control c = find(composite, "Center");
		if (c != null)
			c.setBounds(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
	}
}
