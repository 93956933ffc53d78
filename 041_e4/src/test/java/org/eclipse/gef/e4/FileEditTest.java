/*
 * Drives the logic designer through one edit session and checks the diagram model, the viewer's
 * root edit part and the saved file after each step. The first test builds a wired two-part
 * circuit and exercises delete, undo, redo, zoom, the grid toggle and the connection router. It
 * then saves through a name dialog and a file dialog, changes the diagram, and opens the saved
 * file to check that parts, wire, router and the entered user id come back. The second test writes
 * a serialized diagram of a subclass declared in the test and checks that opening it keeps the
 * current diagram.
 */
package org.eclipse.gef.e4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.ManhattanConnectionRouter;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: delete, undo, redo, zoom, grid, router; save (with the user's id) and open again. */
class FileEditTest extends DesignerHarness {

	@TempDir
	File dir;

	@Test
	void editSaveAndOpen() throws Exception {
		// The counts in the delete, undo and redo checks below rest on these two parts and the
		// single wire between them.
		LogicSubpart sw = place("DipSwitch", 20, 20);
		LogicSubpart or = place("OR", 200, 20);
		wire(sw, 0, or, 0);
		palette("Select");
		select(or);
		tool("Delete");
		// Deleting the OR also removes its wire, so the switch loses its source connection; undo
		// must restore both the part and the wire.
		assertEquals(1, app.getLogicDiagram().getChildren().size());
		assertTrue(sw.getSourceConnections().isEmpty());
		tool("Undo");
		assertEquals(2, app.getLogicDiagram().getChildren().size());
		assertEquals(1, sw.getSourceConnections().size());
		tool("Redo");
		assertEquals(1, app.getLogicDiagram().getChildren().size());
		// This second Undo brings the OR and its wire back before the zoom, grid, router and save
		// steps.
		tool("Undo");

		ScalableFreeformRootEditPart root = (ScalableFreeformRootEditPart) app.getGraphicalViewer().getRootEditPart();
		tool("Zoom In");
		assertTrue(root.getZoomManager().getZoom() > 1);
		tool("Zoom Out");
		// One zoom in followed by one zoom out must return to exactly 1.0.
		assertEquals(1.0, root.getZoomManager().getZoom());

		tool("Grid on/off");
		// The first toggle hides the grid, so the grid starts visible; the viewer property and the
		// grid layer must agree.
		assertEquals(false, app.getGraphicalViewer().getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
		assertFalse(onUi(() -> root.getLayer(LayerConstants.GRID_LAYER).isVisible()));
		tool("Grid on/off");
		assertTrue(onUi(() -> root.getLayer(LayerConstants.GRID_LAYER).isVisible()));

		tool("Change connection type");
		assertEquals(LogicDiagram.ROUTER_MANHATTAN, app.getLogicDiagram().getConnectionRouter());
		assertTrue(((ConnectionLayer) root.getLayer(LayerConstants.CONNECTION_LAYER)).getConnectionRouter() instanceof ManhattanConnectionRouter);

		// The file sits in the per-test temporary directory, so each run starts without it.
		File file = new File(dir, "c1.logic");
		// Save is started through pressLater so that this thread can go on to find the name dialog
		// that Save opens.
		pressLater(() -> tool0("Save"));
		Shell who = dialog("Enter Your Name :");
		// Fills the dialog's text fields in child order: the first gets the name and each later
		// one the id, which gives "Ann 7" in the user id check at the end.
		ui(() -> {
			int i = 0;
			for (Control c : who.getChildren())
				if (c instanceof Text)
					((Text) c).setText(i++ == 0 ? "Ann" : "7");
		});
		// Pressing Enter in the name dialog leads to the file dialog; a non-empty file marks the
		// save as done.
		fileDialog(file.getPath(), true, () -> find(who, Button.class, "Enter").notifyListeners(SWT.Selection, new Event()),
				() -> file.length() > 0);
		waitFor(() -> file.length() > 0 && who.isDisposed());

		// Deleting the switch and changing the router again means that only reading the file can
		// bring back the switch and the Manhattan router.
		select(sw);
		tool("Delete");
		tool("Change connection type");
		LogicDiagram before = app.getLogicDiagram();
		// Open counts as done once the app holds a different diagram object, not merely changed
		// contents.
		fileDialog(file.getPath(), false, () -> tool0("Open"), () -> app.getLogicDiagram() != before);
		waitFor(() -> app.getLogicDiagram().getChildren().size() == 3);
		LogicDiagram opened = app.getLogicDiagram();
		assertEquals(LogicDiagram.ROUTER_MANHATTAN, opened.getConnectionRouter());
		LogicSubpart sw2 = opened.getChildren().get(0);
		assertEquals(sw.getName(), sw2.getName());
		assertEquals(1, sw2.getSourceConnections().size());
		// The root edit part must show the same three children as the model, so the viewer has
		// been rebuilt from the opened diagram.
		assertTrue(onUi(() -> root.getContents().getChildren().size() == 3));
		tool("Show User Id");
		// The name and id typed at save time come back from the file, joined by a space.
		assertEquals("Ann 7", onUi(() -> app.idText.getText()));
	}

	/** A diagram of a class from outside the model. */
	static class ForeignDiagram extends LogicDiagram {
		private static final long serialVersionUID = 1;
	}

	@Test
	void aFileWithAClassFromOutsideTheModelIsNotOpened() throws Exception {
		File file = new File(dir, "foreign.logic");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		out.writeObject(new ForeignDiagram());
		out.close();
		LogicDiagram before = app.getLogicDiagram();
		fileDialog(file.getPath(), false, () -> tool0("Open"), () -> app.getLogicDiagram() != before);
		// The file holds a class declared outside the model, so the very same diagram object must
		// still be in place after Open.
		assertSame(before, onUi(() -> app.getLogicDiagram()));
	}
}
