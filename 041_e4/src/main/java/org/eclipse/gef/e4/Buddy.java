package org.eclipse.gef.e4;

import org.eclipse.gef.AutoexposeHelper;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.examples.logicdesigner.LogicPalette;
import org.eclipse.gef.examples.logicdesigner.edit.LogicEditPartFactory;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The logic-circuit designer: the palette and the diagram viewer of BaseWidget's main shell, on
 * one edit domain. Its class also anchors the toolbar icons (icons/ beside it).
 */
public class Buddy extends BaseWidget {

	private EditDomain editDomain = new EditDomain();
	private GraphicalViewer viewer;
	private LogicDiagram logicDiagram = new LogicDiagram();
	private Composite control;

	public static void main(String[] args) {
		new Buddy().run();
	}

	public void createPartControl(Composite parent) {
		control = new Composite(parent, SWT.NONE);
		control.setLayout(new GridLayout(2, false));
		LogicPalette palette = new LogicPalette(control, editDomain);
		palette.getControl().setLayoutData(new GridData(GridData.FILL_VERTICAL));
		viewer = new ScrollingGraphicalViewer();
		viewer.createControl(control);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.getControl().setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		ScalableFreeformRootEditPart root = new ScalableFreeformRootEditPart() {
			// only its own adapters: the platform's adapter manager needs a running workbench
			public Object getAdapter(Class key) {
				return key == AutoexposeHelper.class ? super.getAdapter(key) : null;
			}
		};
		viewer.setRootEditPart(root);
		zoomManager = root.getZoomManager();
		viewer.setEditPartFactory(new LogicEditPartFactory());
		editDomain.addViewer(viewer);
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, gridEnabled);
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, gridEnabled);
		viewer.setContents(logicDiagram);
	}

	protected CommandStack getCommandStack() {
		return editDomain.getCommandStack();
	}

	protected EditDomain getEditDomain() {
		return editDomain;
	}

	protected void setEditDomain(EditDomain domain) {
		editDomain = domain;
	}

	protected Control getGraphicalControl() {
		return control;
	}

	protected GraphicalViewer getGraphicalViewer() {
		return viewer;
	}

	protected LogicDiagram getLogicDiagram() {
		return logicDiagram;
	}

	protected void setLogicDiagram(LogicDiagram logicContents) {
		logicDiagram = logicContents;
	}

	/** Shows an opened diagram; the undo history of the one before is dropped. */
	protected void setContents(Object contents) {
		setLogicDiagram((LogicDiagram) contents);
		editDomain.getCommandStack().flush();
		viewer.setContents(contents);
	}

	/** Stores the grid and zoom in the diagram before it is written. */
	protected void saveProperties() {
		logicDiagram.setGridEnabled(gridEnabled);
		logicDiagram.setZoom(zoomManager.getZoom());
	}

	/** Restores the grid and zoom of an opened diagram. */
	protected void loadProperties() {
		gridEnabled = logicDiagram.isGridEnabled();
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, gridEnabled);
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, gridEnabled);
		zoomManager.setZoom(logicDiagram.getZoom());
	}
}
