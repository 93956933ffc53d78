package parts.workbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.regex.tools.ui.RegexPatternEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** The S-Leak view and its preference page in the workbench, whose display tracks its resources (trace.options). */
@ExtendWith(InWorkbench.class)
class SLeakTest {

	static final String VIEW = "org.eclipse.swt.sleak.plugin.views.SLeakView";
	static final String PLUGIN = "org.eclipse.swt.sleak.plugin.SLeakPlugin", FILTERS = "S-Leak.FILTER_PATTERNS";

	IWorkbenchPage page;
	IViewPart view;
	/** Toolbar actions: snapshot, start monitor, stop monitor, remove cache, remove all caches. */
	List<IAction> actions = new ArrayList<>();
	Tree tree;

	/** Opens the view as a user does: Window > Show View > Other..., S-Leak, Open (each test begins so). */
	void open() throws Exception {
		page = UiThread.window().getActivePage();
		UiThread.dialog(() -> UiThread.menu("Window", "Show View", "Other..."), shell -> {
			UiThread.choose(UiThread.find(shell, Tree.class).get(0), "S-Leak");
			UiThread.press(shell, IDialogConstants.OK_ID);
		});
		view = page.findView(VIEW);
		for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems())
			actions.add(((ActionContributionItem) item).getAction());
		tree = UiThread.find(UiThread.window().getShell(), Tree.class).get(0);
	}

	void run(int action) throws InterruptedException {
		UiThread.pause();
		actions.get(action).run();
		UiThread.flush();
	}

	void select(TreeItem item) {
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Selection, event);
		UiThread.flush();
	}

	static List<String> texts(TreeItem[] items) {
		List<String> texts = new ArrayList<>();
		for (TreeItem item : items) texts.add(item.getText());
		return texts;
	}

	/** Expands the item as a click on its arrow does; returns its child of that text. */
	TreeItem child(TreeItem parent, String text) {
		Event event = new Event();
		event.item = parent;
		tree.notifyListeners(SWT.Expand, event);
		parent.setExpanded(true);
		UiThread.flush();
		for (TreeItem item : parent.getItems())
			if (item.getText().equals(text)) return item;
		throw new AssertionError(text + " not in " + texts(parent.getItems()));
	}

	/** Starts the monitor, makes the image and stops the monitor; returns the image's item in the delta. */
	TreeItem monitor(Image[] image) throws InterruptedException {
		run(1);
		assertFalse(actions.get(1).isEnabled());
		assertTrue(actions.get(2).isEnabled());
		image[0] = new Image(Display.getCurrent(), 3, 3);
		run(2);
		assertTrue(actions.get(1).isEnabled());
		assertFalse(actions.get(2).isEnabled());
		TreeItem delta = tree.getItem(tree.getItemCount() - 1);
		return child(child(delta, "org.eclipse.swt.graphics.Image"), "{" + image[0].hashCode() + "}");
	}

	/** The stack trace tab's lines (the first tab; the preview is the second). */
	List<String> trace() {
		TabFolder tabs = UiThread.find(UiThread.window().getShell(), TabFolder.class).get(0);
		return Arrays.asList(((org.eclipse.swt.widgets.List) tabs.getItem(0).getControl()).getItems());
	}

	@Test
	void snapshotListsTheDisplaysResourcesByCategory() throws Exception {
		open();
		try {
			assertTrue(Display.getCurrent().getDeviceData().tracking);
			assertEquals(0, tree.getItemCount());
			run(0);
			assertEquals(1, tree.getItemCount());
			assertTrue(child(tree.getItem(0), "org.eclipse.swt.graphics.Font").getItemCount() > 0);
			assertEquals(7, tree.getItem(0).getItemCount());
			assertTrue(actions.get(4).isEnabled());
		} finally {
			page.hideView(view);
		}
	}

	@Test
	void monitorShowsTheResourceMadeWhileItRan() throws Exception {
		open();
		Image[] image = new Image[1];
		try {
			assertNotNull(monitor(image));
			assertEquals(1, tree.getItemCount());
		} finally {
			if (image[0] != null) image[0].dispose();
			page.hideView(view);
		}
	}

	@Test
	void removeCacheRemovesTheSelectedOneAndRemoveAllTheRest() throws Exception {
		open();
		try {
			run(0);
			run(0);
			assertEquals(2, tree.getItemCount());
			assertFalse(actions.get(3).isEnabled());
			String kept = tree.getItem(1).getText();
			select(tree.getItem(0));
			assertTrue(actions.get(3).isEnabled());
			run(3);
			assertEquals(List.of(kept), texts(tree.getItems()));
			run(4);
			assertEquals(0, tree.getItemCount());
			assertFalse(actions.get(4).isEnabled());
		} finally {
			page.hideView(view);
		}
	}

	@Test
	void selectedItemShowsItsPreviewAndWhereItWasMade() throws Exception {
		open();
		Image[] image = new Image[1];
		try {
			select(monitor(image));
			Composite preview = (Composite) UiThread.find(UiThread.window().getShell(), TabFolder.class).get(0).getItem(1).getControl();
			assertSame(image[0], ((Label) ((StackLayout) preview.getLayout()).topControl).getImage());
			assertTrue(trace().stream().anyMatch(line -> line.startsWith(SLeakTest.class.getName() + ".monitor(")), trace().toString());
		} finally {
			if (image[0] != null) image[0].dispose();
			page.hideView(view);
		}
	}

	@Test
	void disposedFontShowsItsTextInThePreview() throws Exception {
		open();
		Font font = null;
		try {
			run(1);
			font = new Font(Display.getCurrent(), "Sans", 9, SWT.BOLD);
			run(2);
			TreeItem delta = tree.getItem(tree.getItemCount() - 1);
			TreeItem item = child(child(delta, "org.eclipse.swt.graphics.Font"), "{" + font.hashCode() + "}");
			font.dispose();
			select(item);
			Composite preview = (Composite) UiThread.find(UiThread.window().getShell(), TabFolder.class).get(0).getItem(1).getControl();
			assertEquals(font.toString(), ((Label) ((StackLayout) preview.getLayout()).topControl).getText());
		} finally {
			if (font != null) font.dispose();
			page.hideView(view);
		}
	}

	@Test
	void preferencePageFilterPatternsHideStackTraceLines() throws Exception {
		open();
		Image[] image = new Image[1];
		try {
			select(monitor(image));
			assertTrue(trace().stream().anyMatch(line -> line.startsWith("parts.workbench.")));
			UiThread.dialog(() -> UiThread.menu("Window", "Preferences..."), shell -> {
				UiThread.choose(UiThread.find(shell, Tree.class).get(0), "S-Leak");
				RegexPatternEditor editor = UiThread.find(shell, RegexPatternEditor.class).get(0);
				UiThread.find(editor, Text.class).get(0).setText("parts\\.workbench\\..*");
				List<Button> removeAndAdd = new ArrayList<>();
				for (Control control : editor.getParent().getChildren())
					if (control instanceof Button) removeAndAdd.add((Button) control);
				UiThread.click(removeAndAdd.get(1));
				UiThread.press(shell, IDialogConstants.OK_ID);
				assertTrue(shell.isDisposed());
			});
			assertEquals("0\u0001parts\\.workbench\\..*\u0002", InstanceScope.INSTANCE.getNode(PLUGIN).get(FILTERS, null));
			assertFalse(trace().isEmpty());
			assertFalse(trace().stream().anyMatch(line -> line.startsWith("parts.workbench.")), trace().toString());
		} finally {
			InstanceScope.INSTANCE.getNode(PLUGIN).remove(FILTERS);
			if (image[0] != null) image[0].dispose();
			page.hideView(view);
		}
	}
}
