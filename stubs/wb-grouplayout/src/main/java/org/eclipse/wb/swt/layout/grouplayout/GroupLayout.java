// Stand-in for WindowBuilder's org.eclipse.wb.swt.layout.grouplayout.GroupLayout (not served by any
// registry): only parallel groups of controls, as 072_sellavo uses them.
package org.eclipse.wb.swt.layout.grouplayout;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/**
 * Puts every horizontal-group control at the client area's top-left, sized by its group entries to
 * fill the area within min and max.
 */
public class GroupLayout extends Layout {
	public static final int DEFAULT_SIZE = -1;
	public static final int LEADING = 1;

	private ParallelGroup m_horizontal, m_vertical;

	public GroupLayout(Composite host) {
	}

	/**
	 * Alignment is ignored, so every control sits at the leading edge; the real GroupLayout aligns
	 * a parallel group's members by it.
	 */
	public ParallelGroup createParallelGroup(int alignment) {
		return new ParallelGroup();
	}

	public void setHorizontalGroup(ParallelGroup group) {
		m_horizontal = group;
	}

	public void setVerticalGroup(ParallelGroup group) {
		m_vertical = group;
	}

	/** Controls laid over each other along one axis, each from the leading edge. */
	public class ParallelGroup {
		private final List<int[]> m_sizes = new ArrayList<int[]>();
		private final List<Control> m_controls = new ArrayList<Control>();

		public ParallelGroup add(Control control, int min, int pref, int max) {
			m_controls.add(control);
			m_sizes.add(new int[] {min, pref, max});
			return this;
		}

		private int pref(int i, boolean horizontal) {
			int pref = m_sizes.get(i)[1];
			if (pref != DEFAULT_SIZE) return pref;
			Point p = m_controls.get(i).computeSize(SWT.DEFAULT, SWT.DEFAULT);
			return horizontal ? p.x : p.y;
		}

		int size(boolean horizontal) {
			int size = 0;
			for (int i = 0; i < m_controls.size(); i++) size = Math.max(size, pref(i, horizontal));
			return size;
		}

		/** Grows a control up to its maximum to fill the room, never below its minimum. */
		int size(int i, boolean horizontal, int room) {
			int[] s = m_sizes.get(i);
			int size = Math.min(Math.max(room, pref(i, horizontal)), s[2]);
			return s[0] == DEFAULT_SIZE ? size : Math.max(size, s[0]);
		}
	}

	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		int w = wHint != SWT.DEFAULT ? wHint : m_horizontal == null ? 0 : m_horizontal.size(true);
		int h = hHint != SWT.DEFAULT ? hHint : m_vertical == null ? 0 : m_vertical.size(false);
		return new Point(w, h);
	}

	@Override
	protected void layout(Composite composite, boolean flushCache) {
		Rectangle area = composite.getClientArea();
		for (int i = 0; m_horizontal != null && i < m_horizontal.m_controls.size(); i++) {
			Control c = m_horizontal.m_controls.get(i);
			int j = m_vertical == null ? -1 : m_vertical.m_controls.indexOf(c);
			int h = j < 0 ? c.computeSize(SWT.DEFAULT, SWT.DEFAULT).y : m_vertical.size(j, false, area.height);
			c.setBounds(area.x, area.y, m_horizontal.size(i, true, area.width), h);
		}
	}
}
