// Stand-in for the Nebula CompositeTable widget (not served by any registry): a table whose rows are composites.
// The header and row types are given by prototype children: the last child made on the table before it is first
// asked for them is the row, the one before it (if any) the header; the prototypes are then disposed. The table
// keeps as many rows as fit, scrolls the collection through them and selects a row on a click. Each shown row
// gets the collection index under "index" and the element (from the list under "listMap", if any) as its data,
// and the table then sends SWT.SetData (item = row, index = collection index) so listeners can fill it.
package org.eclipse.swt.nebula.widgets.compositetable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

public class CompositeTable extends Composite {
	private Constructor<Composite> rowConstructor;
	private Constructor<Composite> headerConstructor;
	private boolean prototypesTaken;
	private ICompositeTableElementFactory elementFactory;
	private Composite header;
	private final List<Composite> rows = new ArrayList<Composite>();
	private DefaultEmptyTablePlaceholder placeholder;
	private int numRowsInCollection;
	private int numRowsVisible = 1;
	private int topRow;
	private int selectedRow = -1;
	private int selectedColumn;

	private final Listener rowMouseDown = new Listener() {
		public void handleEvent(Event e) {
			Control c = (Control) e.widget, column = c;
			while (c.getParent() != CompositeTable.this) {
				column = c;
				c = c.getParent();
			}
			Composite row = (Composite) c;
			int index = topRow + rows.indexOf(row);
			if (index >= numRowsInCollection)
				return;
			selectedRow = index;
			selectedColumn = column == row ? 0 : List.of(row.getChildren()).indexOf(column);
			fill();
			Event s = new Event();
			s.item = row;
			notifyListeners(SWT.Selection, s);
		}
	};

	public CompositeTable(Composite parent, int style) {
		super(parent, style | SWT.V_SCROLL);
		setLayout(new RowLayout());
		addListener(SWT.Resize, e -> fitRows());
		ScrollBar bar = getVerticalBar();
		bar.addListener(SWT.Selection, e -> setTopRow(bar.getSelection(), true));
	}

	@SuppressWarnings("unchecked")
	private void takePrototypes() {
		if (prototypesTaken)
			return;
		prototypesTaken = true;
		Control[] children = getChildren();
		try {
			if (children.length > 0)
				rowConstructor = (Constructor<Composite>) children[children.length - 1].getClass()
						.getConstructor(Composite.class, int.class);
			if (children.length > 1)
				headerConstructor = (Constructor<Composite>) children[children.length - 2].getClass()
						.getConstructor(Composite.class, int.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("A row or header needs a public (Composite, int) constructor", e);
		}
		for (Control c : children)
			c.dispose();
	}

	public Constructor<Composite> getRowConstructor() {
		takePrototypes();
		return rowConstructor;
	}

	public Constructor<Composite> getHeaderConstructor() {
		takePrototypes();
		return headerConstructor;
	}

	public ICompositeTableElementFactory getElementFactory() {
		return elementFactory;
	}

	/** Rows, header and placeholder made so far are rebuilt through the new factory. */
	public void setElementFactory(ICompositeTableElementFactory factory) {
		takePrototypes();
		elementFactory = factory;
		for (Composite row : rows)
			row.dispose();
		rows.clear();
		if (header != null)
			header.dispose();
		header = null;
		if (placeholder != null)
			placeholder.dispose();
		placeholder = null;
		fitRows();
	}

	private Composite create(Constructor<Composite> constructor, boolean isHeader) {
		if (elementFactory != null)
			return isHeader ? elementFactory.createHeader(this, SWT.NONE) : elementFactory.createRow(this, SWT.NONE);
		try {
			return constructor.newInstance(this, SWT.NONE);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Unable to construct control", e);
		}
	}

	private void listenForClicks(Control c) {
		c.addListener(SWT.MouseDown, rowMouseDown);
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				listenForClicks(child);
	}

	/** Makes as many rows as fit in the client area, then fills them. */
	private void fitRows() {
		takePrototypes();
		if (rowConstructor == null && elementFactory == null)
			return;
		if (header == null && headerConstructor != null)
			header = create(headerConstructor, true);
		int free = getClientArea().height - (header == null ? 0 : header.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		int rowHeight = Math.max(1, rowHeight());
		numRowsVisible = Math.max(1, free / rowHeight);
		while (rows.size() < numRowsVisible) {
			Composite row = create(rowConstructor, false);
			row.setBackgroundMode(SWT.INHERIT_FORCE);
			listenForClicks(row);
			rows.add(row);
		}
		while (rows.size() > numRowsVisible)
			rows.remove(rows.size() - 1).dispose();
		setTopRow(topRow, true);
	}

	private int rowHeight() {
		if (rows.isEmpty()) {
			Composite row = create(rowConstructor, false);
			int h = row.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
			row.dispose();
			return h;
		}
		return rows.get(0).computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
	}

	private void fill() {
		for (int i = 0; i < rows.size(); i++)
			refreshRow(i);
	}

	/** Fills visible row i (counted from the top row) with its element again. */
	public void refreshRow(int i) {
		if (i < 0 || i >= rows.size())
			return;
		Composite row = rows.get(i);
		int index = topRow + i;
		row.setVisible(index < numRowsInCollection);
		if (index >= numRowsInCollection)
			return;
		Object listMap = getData("listMap");
		row.setData(listMap instanceof List && index < ((List<?>) listMap).size() ? ((List<?>) listMap).get(index)
				: null);
		row.setData("index", index);
		row.setBackground(index == selectedRow ? getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION) : null);
		Event e = new Event();
		e.item = row;
		e.index = index;
		notifyListeners(SWT.SetData, e);
	}

	public int getNumRowsInCollection() {
		return numRowsInCollection;
	}

	/** Shows the placeholder while the collection is empty; drops a selection past its end. */
	public void setNumRowsInCollection(int n) {
		numRowsInCollection = n;
		if (selectedRow >= n)
			selectedRow = -1;
		if (n == 0 && placeholder == null)
			placeholder = elementFactory != null ? elementFactory.createEmptyPlaceholder(this, SWT.NONE)
					: new EmptyTablePlaceholder(this, SWT.NONE);
		else if (n > 0 && placeholder != null) {
			placeholder.dispose();
			placeholder = null;
		}
		setTopRow(topRow, true);
	}

	public int getTopRow() {
		return topRow;
	}

	public int getNumRowsVisible() {
		return numRowsVisible;
	}

	/**
	 * Scrolls so that collection row {@code row} is the top row (as far as the collection allows); unless
	 * {@code always}, only when that row is out of view.
	 */
	public void setTopRow(int row, boolean always) {
		if (always || row < topRow || row >= topRow + numRowsVisible)
			topRow = Math.max(0, Math.min(row, numRowsInCollection - numRowsVisible));
		ScrollBar bar = getVerticalBar();
		bar.setValues(topRow, 0, Math.max(numRowsInCollection, 1), Math.min(numRowsVisible, Math.max(numRowsInCollection, 1)),
				1, numRowsVisible);
		fill();
		layout(true);
	}

	/** The selected column (x) and row counted from the top row (y), or null without a selection. */
	public Point getSelection() {
		return selectedRow < 0 ? null : new Point(selectedColumn, selectedRow - topRow);
	}

	/** Selects column x of row y, counted from the top row, and scrolls it into view; out of the collection clears it. */
	public void setSelection(int x, int y) {
		int index = topRow + y;
		selectedRow = index >= 0 && index < numRowsInCollection ? index : -1;
		selectedColumn = x;
		if (selectedRow >= 0)
			setTopRow(selectedRow, false);
		fill();
	}

	/** Header on top, then the placeholder filling the rest, or the rows one under the other. */
	private class RowLayout extends Layout {
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			Point size = new Point(0, 0);
			for (Control c : getChildren()) {
				Point s = c.computeSize(wHint, SWT.DEFAULT);
				size.x = Math.max(size.x, s.x);
				size.y += s.y;
			}
			return new Point(wHint == SWT.DEFAULT ? size.x : wHint, hHint == SWT.DEFAULT ? size.y : hHint);
		}

		protected void layout(Composite composite, boolean flushCache) {
			Rectangle area = getClientArea();
			int y = area.y;
			if (header != null) {
				int h = header.computeSize(area.width, SWT.DEFAULT).y;
				header.setBounds(area.x, y, area.width, h);
				y += h;
			}
			if (placeholder != null)
				placeholder.setBounds(area.x, y, area.width, Math.max(0, area.y + area.height - y));
			for (Composite row : rows) {
				int h = row.computeSize(area.width, SWT.DEFAULT).y;
				row.setBounds(area.x, y, area.width, h);
				y += h;
			}
		}
	}
}
