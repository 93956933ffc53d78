/*
 * Builds a single-selection SWT list whose entries choose the active tool of the shared edit
 * domain. Entries are added only through add, which keeps each list item and its factory at the
 * same index. Selecting an entry installs the matching tool, then clears the selection.
 */
package org.eclipse.gef.examples.logicdesigner;

import java.util.ArrayList;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.examples.logicdesigner.model.BusConnector;
import org.eclipse.gef.examples.logicdesigner.model.CPUmodule;
import org.eclipse.gef.examples.logicdesigner.model.Circuit;
import org.eclipse.gef.examples.logicdesigner.model.Circuit1;
import org.eclipse.gef.examples.logicdesigner.model.Circuit16;
import org.eclipse.gef.examples.logicdesigner.model.Circuit24;
import org.eclipse.gef.examples.logicdesigner.model.Circuit32;
import org.eclipse.gef.examples.logicdesigner.model.CircuitD;
import org.eclipse.gef.examples.logicdesigner.model.ClockOutput;
import org.eclipse.gef.examples.logicdesigner.model.Controller;
import org.eclipse.gef.examples.logicdesigner.model.DipSwitch;
import org.eclipse.gef.examples.logicdesigner.model.Gate;
import org.eclipse.gef.examples.logicdesigner.model.GroundOutput;
import org.eclipse.gef.examples.logicdesigner.model.JKPreClrflipflop;
import org.eclipse.gef.examples.logicdesigner.model.JKflipflop;
import org.eclipse.gef.examples.logicdesigner.model.LED;
import org.eclipse.gef.examples.logicdesigner.model.LED1;
import org.eclipse.gef.examples.logicdesigner.model.LiveOutput;
import org.eclipse.gef.examples.logicdesigner.model.LogicLabel;
import org.eclipse.gef.examples.logicdesigner.model.MemoryID;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.gef.tools.ConnectionCreationTool;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * The palette beside the viewer: a list of tools. "Select" loads the selection tool, "Wire" the
 * connection tool, every other entry a creation tool for one kind of part. (GEF's own palette
 * viewer reads its preferences from the running workbench, which this program does without.)
 */
public class LogicPalette {

	private final EditDomain domain;
	private final List list;
	/**
	 * Runs parallel to the list's items: the factory at index i belongs to entry i, and the first
	 * two entries have null here because they create no parts.
	 */
	private final ArrayList<CreationFactory> factories = new ArrayList<CreationFactory>();

	public LogicPalette(Composite parent, EditDomain domain) {
		this.domain = domain;
		list = new List(parent, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		add("Select", null);
		add("Wire", null);
		// One entry per gate kind, named after the kind; each getNewObject call builds a new Gate
		// of that kind, and the object type is Gate for all of them.
		for (final String kind : Gate.KINDS)
			add(kind, new CreationFactory() {
				public Object getNewObject() {
					return new Gate(kind);
				}

				public Object getObjectType() {
					return Gate.class;
				}
			});
		// Each of these entries uses SimpleFactory, which creates a new instance of the class for
		// every creation, so each class needs a no-argument constructor; the entry shows the
		// simple class name.
		Class[] parts = { LED.class, LED1.class, DipSwitch.class, ClockOutput.class, LiveOutput.class,
				GroundOutput.class, BusConnector.class, JKflipflop.class, JKPreClrflipflop.class, MemoryID.class,
				CPUmodule.class, Controller.class, Circuit.class, Circuit1.class, Circuit16.class, Circuit24.class,
				Circuit32.class, CircuitD.class, LogicLabel.class };
		for (Class c : parts)
			add(c.getSimpleName(), new SimpleFactory(c));
		list.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// With n gate kinds, index 2 is the first kind and index 2 + n is LED; index 1
				// starts wiring, and 0, or -1 when nothing is selected, restores the default tool.
				int i = list.getSelectionIndex();
				if (i > 1)
					LogicPalette.this.domain.setActiveTool(new CreationTool(factories.get(i)));
				else if (i == 1)
					LogicPalette.this.domain.setActiveTool(new ConnectionCreationTool());
				else
					LogicPalette.this.domain.loadDefaultTool();
				list.deselectAll(); // so that the same entry can be picked again
			}
		});
	}

	/**
	 * The only place where items are added, so the list and factories always grow together and any
	 * index read from the list finds its factory.
	 */
	private void add(String name, CreationFactory factory) {
		list.add(name);
		factories.add(factory);
	}

	/**
	 * The caller places this control in its own layout, as Buddy does with vertical fill.
	 */
	public List getControl() {
		return list;
	}
}
