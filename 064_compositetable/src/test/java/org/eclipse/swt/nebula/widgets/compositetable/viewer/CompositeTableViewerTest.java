/*
 * Tests CompositeTableViewer over a CompositeTable holding 100 string items in a 300x200 shell.
 * Each test gets a new shell and table whose first child is a Row. A SetData listener writes each
 * row's element into that row's label. shown() drains events and then reads the labels of the
 * visible rows, so the assertions see what the table displays after layout and data callbacks. The
 * tests cover input and refresh, selection in both directions, reveal, the empty placeholder and a
 * custom element factory.
 */
package org.eclipse.swt.nebula.widgets.compositetable.viewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.nebula.widgets.compositetable.CompositeTable;
import org.eclipse.swt.nebula.widgets.compositetable.DefaultEmptyTablePlaceholder;
import org.eclipse.swt.nebula.widgets.compositetable.EmptyTablePlaceholder;
import org.eclipse.swt.nebula.widgets.compositetable.ICompositeTableElementFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CompositeTableViewerTest {
	public static class Row extends Composite {
		/**
		 * Rows are compared by the text of this single label.
		 */
		final Label label;

		public Row(Composite parent, int style) {
			super(parent, style);
			setLayout(new FillLayout());
			label = new Label(this, SWT.NONE);
		}
	}

	/**
	 * A separate subclass, so the factory test can count headers apart from rows by class.
	 */
	public static class Header extends Row {
		public Header(Composite parent, int style) {
			super(parent, style);
		}
	}

	/**
	 * One Display serves all tests; each test's shell is disposed after it, and the display at the
	 * very end.
	 */
	static Display display;
	Shell shell;
	CompositeTable table;
	CompositeTableViewer viewer;
	final List<String> items = new ArrayList<String>();

	@BeforeAll
	static void display() {
		display = new Display();
	}

	@AfterAll
	static void disposeDisplay() {
		display.dispose();
	}

	@BeforeEach
	void open() {
		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		table = new CompositeTable(shell, SWT.NONE);
		new Row(table, SWT.NONE);
		viewer = new CompositeTableViewer(table);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		// e.item is the row composite and its data is the element, so each row shows
		// String.valueOf its element.
		table.addListener(SWT.SetData, e -> ((Row) e.item).label.setText(String.valueOf(e.item.getData())));
		shell.setSize(300, 200);
		shell.open();
		// JUnit 5 creates a new test instance for each test, so items starts empty every time.
		for (int i = 0; i < 100; i++)
			items.add("item " + i);
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	private List<String> shown() {
		// Lets layout and the viewer's queued SetData callbacks run before any label is read.
		while (display.readAndDispatch())
			;
		List<String> texts = new ArrayList<String>();
		for (Control c : table.getChildren())
			if (c instanceof Row && c.getVisible())
				texts.add(((Row) c).label.getText());
		return texts;
	}

	@Test
	void setInputAndRefreshShowElementsInRows() {
		viewer.setInput(items);
		List<String> shown = shown();
		// More than one but fewer than all 100 items fit in the table. The shown rows must equal
		// the table's visible row count and start at item 0.
		assertTrue(shown.size() > 1 && shown.size() < 100, shown.toString());
		assertEquals(table.getNumRowsVisible(), shown.size());
		assertEquals(items.subList(0, shown.size()), shown);

		// Inserting at index 0 and then refreshing must shift every shown row down by one.
		items.add(0, "new");
		viewer.refresh();
		assertEquals("new", shown().get(0));
		assertEquals("item 0", shown().get(1));
	}

	@Test
	void selectionGoesBothWays() {
		viewer.setInput(items);
		viewer.setSelection(new StructuredSelection("item 3"));
		// The selection point is (column, row), so selecting "item 3" gives row 3 in column 0.
		assertEquals(new Point(0, 3), table.getSelection());

		List<Object> changed = new ArrayList<Object>();
		viewer.addSelectionChangedListener(e -> changed.add(((IStructuredSelection) e.getSelection()).getFirstElement()));
		Row second = null;
		for (Control c : table.getChildren())
			if (c instanceof Row && "item 1".equals(((Row) c).label.getText()))
				second = (Row) c;
		// A mouse-down on a row's label selects that row. The viewer must then report it as its
		// selection and fire exactly one selection change.
		second.label.notifyListeners(SWT.MouseDown, new org.eclipse.swt.widgets.Event());
		assertEquals("item 1", ((IStructuredSelection) viewer.getSelection()).getFirstElement());
		assertEquals(List.of("item 1"), changed);
	}

	@Test
	void revealScrolls() {
		viewer.setInput(items);
		assertEquals(0, table.getTopRow());
		// Revealing an element below the view scrolls it to the top row and moves the scroll bar
		// to the same index. Revealing item 51, which is already visible, must not scroll.
		viewer.reveal("item 50");
		assertEquals(50, table.getTopRow());
		assertEquals("item 50", shown().get(0));
		assertEquals(50, table.getVerticalBar().getSelection());
		viewer.reveal("item 51");
		assertEquals(50, table.getTopRow());
	}

	@Test
	void refreshKeepsTheTopRowWhenNothingIsSelected() {
		viewer.setInput(items);
		viewer.reveal("item 50");
		// With nothing selected, refresh must keep the current top row and not jump back to item
		// 0.
		viewer.refresh();
		assertEquals(50, table.getTopRow());
		assertEquals("item 50", shown().get(0));
	}

	@Test
	void emptyInputShowsPlaceholder() {
		viewer.setInput(new ArrayList<String>());
		assertTrue(shown().isEmpty());
		Control[] children = table.getChildren();
		// Empty input leaves no visible rows and shows a visible EmptyTablePlaceholder. Non-empty
		// input then removes the placeholder entirely.
		assertTrue(List.of(children).stream().anyMatch(c -> c instanceof EmptyTablePlaceholder && c.isVisible()));

		viewer.setInput(items);
		assertTrue(List.of(table.getChildren()).stream().noneMatch(c -> c instanceof EmptyTablePlaceholder));
	}

	@Test
	void parentFactoryMakesTheHeaderAndTheRows() {
		// Uses its own shell and table, because this case needs a Header child and an element
		// factory that the fixture's table lacks.
		Shell s = new Shell(display);
		s.setLayout(new FillLayout());
		CompositeTable t = new CompositeTable(s, SWT.NONE);
		new Header(t, SWT.NONE);
		new Row(t, SWT.NONE);
		t.setElementFactory(new ICompositeTableElementFactory() {
			public Composite createRow(Composite parent, int style) {
				return new Row(parent, style);
			}

			public Composite createHeader(Composite parent, int style) {
				return new Header(parent, style);
			}

			public DefaultEmptyTablePlaceholder createEmptyPlaceholder(Composite parent, int style) {
				return new DefaultEmptyTablePlaceholder(parent, style);
			}
		});
		CompositeTableViewer v = new CompositeTableViewer(t);
		v.setContentProvider(ArrayContentProvider.getInstance());
		s.setSize(300, 200);
		s.open();
		v.setInput(items);
		while (display.readAndDispatch())
			;
		// Exactly one header must exist, and at least one child must be of the exact class Row.
		assertEquals(1, List.of(t.getChildren()).stream().filter(c -> c instanceof Header).count());
		assertTrue(List.of(t.getChildren()).stream().anyMatch(c -> c.getClass() == Row.class));
		s.dispose();
	}
}
