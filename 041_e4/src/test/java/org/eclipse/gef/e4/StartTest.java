/*
 * Checks the designer's main window right after start. The checks cover the shell title, the
 * tooltips of the image-bearing toolbar items in order, and the side panel's group titles in
 * order. They also cover an SWT list in the shell, a visible graphical viewer and an empty
 * diagram. Everything runs in one UI-thread block because it reads SWT widgets.
 */
package org.eclipse.gef.e4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.Test;

/** Job 1: the designer starts with its toolbar, side panel, palette and empty diagram. */
class StartTest extends DesignerHarness {

	@Test
	void mainShellHasToolbarAndSidePanel() throws Exception {
		ui(() -> {
			assertEquals("Buddy", app.shell.getText());
			List<String> tips = new ArrayList<>();
			// Items without an image, such as separators, are left out of the tooltip list.
			for (ToolItem item : ((ToolBar) app.shell.getChildren()[0]).getItems())
				if (item.getImage() != null)
					tips.add(item.getToolTipText());
			assertEquals(List.of("Open", "Save", "Export and Print", "Simulate", "Show waveform", "Undo", "Redo",
					"Delete", "Zoom In", "Zoom Out", "Increment LED", "Decrement LED", "Start Clock", "Stop Clock",
					"Show Pin Configuration", "Show Component Name", "Grid on/off", "Change connection type",
					"Reset Controller", "Show User Id"), tips);
			List<String> groups = new ArrayList<>();
			// The shell's second child is the side panel, and each of its children is cast to
			// Group.
			for (Control c : ((org.eclipse.swt.widgets.Composite) app.shell.getChildren()[1]).getChildren())
				groups.add(((Group) c).getText());
			assertEquals(List.of("Dynamic Port Circuit", "Set Labels and Names", "Memory", "Controller",
					"Circuit Pin Config", "Controller Current State", "Component Name", "User Identification"), groups);
			assertNotNull(find(app.shell, org.eclipse.swt.widgets.List.class, null));
			assertTrue(app.getGraphicalViewer().getControl().isVisible());
			assertTrue(app.getLogicDiagram().getChildren().isEmpty());
		});
	}
}
