/*
 * Adapts a CompositeTable to the JFace StructuredViewer model. Hooking the table replaces its
 * element factory with one that builds rows through the table's own factory or constructors and
 * forwards events from every control in a row to the table, with the table as widget and the row
 * as item. Input changes and refreshes rebuild listMap from the sorted children, publish it on the
 * table under "listMap" and set the row count. Positions in listMap are collection indices, while
 * table selection and row refresh use offsets from the top visible row. A selection can be pinned
 * to one index until the row loses focus or it is unfixed.
 */
package org.eclipse.swt.nebula.widgets.compositetable.viewer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.nebula.widgets.compositetable.CompositeTable;
import org.eclipse.swt.nebula.widgets.compositetable.DefaultEmptyTablePlaceholder;
import org.eclipse.swt.nebula.widgets.compositetable.EmptyTablePlaceholder;
import org.eclipse.swt.nebula.widgets.compositetable.ICompositeTableElementFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * This is a StructuredViewer which contains a wrapped CompositeTable.
 * 
 * This viewer portrays a restricted number of composites defined by a
 * ICompositeTableElementFactory
 */
public class CompositeTableViewer extends StructuredViewer {

	/**
	 * Wrapped table, also returned as the viewer's control and used as the target of all forwarded
	 * row events.
	 */
	private CompositeTable table;
	/**
	 * When true, getSelectionFromWidget reports the element at fixedSelectionIndex instead of
	 * reading the table's selection.
	 */
	private boolean doFixSelection = false;
	private int fixedSelectionIndex = -1;
	/**
	 * Elements in sorted order, so an element's position is its collection index; the same list
	 * object is handed to the table through setData.
	 */
	private List<Object> listMap = new ArrayList<Object>();

	/**
	 * Hooks the table at construction, which reads its row and header constructors and element
	 * factory, so those must be set on the table before this viewer is created.
	 */
	public CompositeTableViewer(CompositeTable table) {
		this.table = table;
		hookControl(table);
	}

	protected void hookControl(Control control) {
		super.hookControl(control);
		ICompositeTableElementFactory factory = new ICompositeTableElementFactory() {

			// Snapshot taken in the instance initializer; later changes to the table's
			// constructors or factory are not seen by this factory.
			Constructor<Composite> rowConstructor;
			Constructor<Composite> headerConstructor;
			ICompositeTableElementFactory parentFactory;

			{
				// get the factory constructors from the table
				rowConstructor = table.getRowConstructor();
				headerConstructor = table.getHeaderConstructor();
				parentFactory = table.getElementFactory();
			}

			// Registers the one listener for twelve mouse, key, selection, tree and drag event
			// types.
			private void addListeners(final Control c,
					final Listener eventHandler) {

				c.addListener(SWT.MouseEnter, eventHandler);
				c.addListener(SWT.MouseExit, eventHandler);
				c.addListener(SWT.MouseMove, eventHandler);
				c.addListener(SWT.MouseDown, eventHandler);
				c.addListener(SWT.MouseDoubleClick, eventHandler);
				c.addListener(SWT.MouseUp, eventHandler);
				c.addListener(SWT.KeyDown, eventHandler);
				c.addListener(SWT.Selection, eventHandler);
				c.addListener(SWT.DefaultSelection, eventHandler);
				c.addListener(SWT.Collapse, eventHandler);
				c.addListener(SWT.Expand, eventHandler);
				c.addListener(SWT.DragDetect, eventHandler);

			}

			// Runs once per row at creation, so only controls that exist in the row at that moment
			// get the forwarding listener.
			private void recursivelyAddListeners(Control control,
					Listener listener) {
				addListeners(control, listener);
				if (control instanceof Composite) {
					for (Control child : ((Composite) control).getChildren()) {
						recursivelyAddListeners(child, listener);
					}
				}
			}

			@Override
			public Composite createRow(Composite parent, int style) {
				Composite row;
				// A factory already set on the table wins; otherwise the reflective (parent,
				// style) constructor is used, and any failure becomes an IllegalArgumentException
				// without the cause.
				if (parentFactory != null) {
					row = parentFactory.createRow(parent, style);
				} else {
					try {
						row = rowConstructor.newInstance(parent, style);
					} catch (Exception e) {
						throw new IllegalArgumentException(
								"Unable to construct control");
					}
				}
				// Losing focus on any row drops a pinned selection, so getSelectionFromWidget
				// falls back to the table's own selection.
				row.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						fixedSelectionIndex = -1;
						doFixSelection = false;
					}
				});
				recursivelyAddListeners(row, new Listener() {

					@Override
					public void handleEvent(Event event) {
						// Builds a copy rather than reusing the source event, so the table's
						// listeners see the table as widget and the row as item.
						Event ev = new Event();
						ev.widget = table;
						ev.item = row;
						ev.type = event.type;
						ev.button = event.button;
						ev.character = event.character;
						ev.count = event.count;
						ev.data = event.data;
						ev.detail = event.detail;
						ev.display = event.display;
						ev.end = event.end;
						ev.gc = event.gc;
						ev.keyCode = event.keyCode;
						ev.start = event.start;
						ev.stateMask = event.stateMask;
						ev.text = event.text;
						ev.time = event.time;
						ev.doit = true;
						ev.width = event.width;
						ev.height = event.height;
						// Converts the point from the child that fired into table coordinates, so
						// x and y do not depend on how deeply the child sits in the row.
						Point mappedCoordinates = event.display.map(
								(Control) event.widget, table, event.x, event.y);
						ev.x = mappedCoordinates.x;
						ev.y = mappedCoordinates.y;

						// Dissalow some events
						switch (event.type) {
						// Enter is reported as DefaultSelection; other keys pass through
						// unchanged.
						case SWT.KeyDown:
							if (event.keyCode == SWT.CR) {
								ev.type = SWT.DefaultSelection;
							}
							break;
						// Moving between children of one row fires a MouseEnter on each child; the
						// alreadyEntered flag lets only the first one per row reach the table.
						case SWT.MouseEnter:
							Boolean alreadyEntered = (Boolean) row
									.getData("alreadyEntered");
							if (Boolean.TRUE.equals(alreadyEntered)) {
								ev.doit = false;
							}
							row.setData("alreadyEntered", true);
							break;
						case SWT.MouseExit:
							// An exit whose point is still inside the row's bounds is only a move
							// between children, so it is dropped and the flag stays set.
							if (row.getBounds().contains(mappedCoordinates)) {
								ev.doit = false;
							} else {
								row.setData("alreadyEntered", false);
							}
							break;
						}

						if (ev.doit) {
							table.notifyListeners(ev.type, ev);
						}
					}
				});
				return row;
			}

			@Override
			public Composite createHeader(Composite parent, int style) {
				Composite header;
				if (parentFactory != null) {
					header = parentFactory.createHeader(parent, style);
				} else {
					try {
						header = headerConstructor.newInstance(parent, style);
					} catch (Exception e) {
						throw new IllegalArgumentException(
								"Unable to construct control");
					}
				}
				return header;
			}

			@Override
			public DefaultEmptyTablePlaceholder createEmptyPlaceholder(
					Composite parent, int swtstyle) {
				// If there is no parent factory, or it returns null, a new EmptyTablePlaceholder
				// is used.
				DefaultEmptyTablePlaceholder placeholder = null;
				if (parentFactory != null) {
					placeholder = parentFactory.createEmptyPlaceholder(parent,
							swtstyle);
				}
				return placeholder == null ? new EmptyTablePlaceholder(parent,
						swtstyle) : placeholder;
			}
		};
		table.setElementFactory(factory);
	}

	protected Widget doFindInputItem(Object element) {
		// Only the root input resolves to a widget, and that widget is the table itself.
		if (equals(element, getRoot())) {
			return getControl();
		}
		return null;
	}

	protected void inputChanged(Object input, Object oldInput) {
		// Each child is mapped to the table control, not to a row, because rows are reused as the
		// table scrolls.
		listMap.clear();
		Object[] children = getSortedChildren(getRoot());
		int size = children.length;
		listRemoveAll();
		for (int i = 0; i < size; i++) {
			Object el = children[i];
			listMap.add(el);
			mapElement(el, getControl());
		}
		// Note: Should we just have the table access the viewer?
		table.setData("listMap", listMap);
		table.setNumRowsInCollection(listMap.size());
	}

	protected Widget doFindItem(Object element) {
		// Membership uses getElementIndex, so a comparer set on the viewer decides equality.
		if (element != null && listMapContains(element)) {
			return getControl();
		}
		return null;
	}

	protected void doUpdateItem(Widget item, Object element, boolean fullMap) {
		// Uses indexOf, not the comparer. With top row 10 and 5 visible rows, index 12 refreshes
		// visible row 2, and index 15 is skipped.
		int index = listMap.indexOf(element);
		// elements that are off screen are not updated
		if (index >= table.getTopRow()
				&& index < table.getTopRow() + table.getNumRowsVisible()) {
			table.refreshRow(index - table.getTopRow());
		}
	}

	protected List<Object> getSelectionFromWidget() {
		List<Object> list = new ArrayList<Object>(1);
		// The selection's y is a visible-row offset, so the top row is added: y 2 with top row 10
		// gives element 12. At most one element is returned.
		if (!doFixSelection) {
			if (table.getSelection() != null) {
				Object e = getElementAt(table.getSelection().y
						+ table.getTopRow());
				if (e != null) {
					list.add(e);
				}
			}
		} else {
			Object e = getElementAt(fixedSelectionIndex);
			if (e != null) {
				list.add(e);
			}
		}
		return list;
	}

	public void reveal(Object element) {
		// Scrolls so the element becomes the top row.
		table.setTopRow(getElementIndex(element), false);
	}

	protected void listRemoveAll() {
		table.setNumRowsInCollection(0);
	}

	int getElementIndex(Object element) {
		// With a comparer the list is scanned linearly; without one, equals is used. Both return
		// -1 when the element is absent.
		IElementComparer comparer = getComparer();
		if (comparer == null) {
			return listMap.indexOf(element);
		}
		int size = listMap.size();
		for (int i = 0; i < size; i++) {
			if (comparer.equals(element, listMap.get(i))) {
				return i;
			}
		}
		return -1;
	}

	private boolean listMapContains(Object element) {
		if (getElementIndex(element) != -1)
			return true;
		return false;
	}

	public Object getElementAt(int index) {
		// Indices outside the list yield null rather than an exception.
		if (index >= 0 && index < listMap.size())
			return listMap.get(index);
		return null;
	}

	protected void internalRefresh(Object element) {
		Control list = getControl();
		// A null element or the root triggers a full rebuild; any other element refreshes only its
		// visible row.
		if (element == null || equals(element, getRoot())) {
			String[] items;
			// The selection must be read before listMap is cleared, because getSelectionFromWidget
			// resolves it through listMap.
			List<Object> selection = getSelectionFromWidget();
			if (listMap != null)
				listMap.clear();
			unmapAllElements();

			// store the top index and reset it afterwards - otherwise
			// JFace can get confused between the blanked out widget and
			// the current selection
			int topIndex = -1;
			// The scroll position is kept only when nothing is selected; otherwise the selection
			// is restored after the rebuild instead.
			if (selection == null || selection.isEmpty()) {
				topIndex = listGetTopIndex();
			}
			Object[] children = null;
			// Redraw is switched off during the rebuild and restored in finally, even if getting
			// the children throws.
			list.setRedraw(false);
			try {
				listRemoveAll();
				children = getSortedChildren(getRoot());
				items = new String[children.length];
				for (int i = 0; i < items.length; i++) {
					Object el = children[i];
					listMap.add(el);
					mapElement(el, list);
				}
				// Note: Should we just have the table access the viewer?
				table.setData("listMap", listMap);
				table.setNumRowsInCollection(items.length);
			} finally {
				list.setRedraw(true);
			}
			if (topIndex == -1) {
				setSelectionToWidget(selection, false);
			} else {
				// Clamped to the new size: an old top of 8 with 5 children gives 5, which
				// listSetTopIndex then ignores because it is not below the row count.
				listSetTopIndex(Math.min(topIndex, children.length));
			}
		} else {
			doUpdateItem(list, element, true);
		}
	}

	protected void setSelectionToWidget(@SuppressWarnings("rawtypes") List l,
			boolean reveal) {
		// Only the first element is applied, in column 0, as an offset from the top row: index 12
		// with top row 10 selects row 2.
		if (l.size() > 0)
			table.setSelection(0, getElementIndex(l.get(0))
					- table.getTopRow());
	}

	public Control getControl() {
		return table;
	}

	protected int listGetTopIndex() {
		return table.getTopRow();
	}

	protected void listSetTopIndex(int index) {
		// Indices at or past the row count are ignored, so the top row stays where it was.
		if (index < table.getNumRowsInCollection()) {
			table.setTopRow(index, false);
		}
	}

	/**
	 * Allows for the locking of a selection
	 * 
	 * @param selectedRow
	 *            the selected composite
	 */
	public void fixSelectionIndex(Composite selectedRow) {
		// The row must carry an Integer under "index"; if it is missing, unboxing throws a
		// NullPointerException.
		fixedSelectionIndex = (Integer) selectedRow.getData("index");
		this.doFixSelection = true;
	}

	public void unfixSelectionIndex() {
		fixedSelectionIndex = -1;
		this.doFixSelection = false;
	}
}
