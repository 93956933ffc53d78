/*
 * Runs inside the started workbench through InWorkbench and checks that the application window is
 * visible, is titled Icon Explorer, and shows the perspective with the declared id.
 */
package parts.workbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InWorkbench.class)
class IconExplorerTest {

	@Test
	void applicationOpensItsWindowOnTheIconExplorerPerspective() {
		IWorkbenchWindow window = UiThread.window();
		assertEquals("org.eclipse.iconexplorer.perspective", window.getActivePage().getPerspective().getId());
		assertEquals("Icon Explorer", window.getShell().getText());
		assertTrue(window.getShell().isVisible());
	}
}
