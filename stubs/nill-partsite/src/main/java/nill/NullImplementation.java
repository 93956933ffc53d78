// Stand-in for nill.NullImplementation (not served by any registry): a workbench part site that
// does nothing, handed out by BaseWidget.getSite() when the program runs without a workbench.
package nill;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Only the selection provider is kept; other queries give null or false, where a site in a running
 * Eclipse workbench returns its page, window and shell.
 */
public class NullImplementation implements IWorkbenchPartSite {

	private ISelectionProvider selectionProvider;

	public String getId() { return null; }
	public String getPluginId() { return null; }
	public String getRegisteredName() { return null; }
	public void registerContextMenu(String menuId, MenuManager menuManager, ISelectionProvider provider) { }
	public void registerContextMenu(MenuManager menuManager, ISelectionProvider provider) { }
	@SuppressWarnings("deprecation")
	public IKeyBindingService getKeyBindingService() { return null; }
	public IWorkbenchPart getPart() { return null; }
	public IWorkbenchPage getPage() { return null; }
	public ISelectionProvider getSelectionProvider() { return selectionProvider; }
	public Shell getShell() { return null; }
	public IWorkbenchWindow getWorkbenchWindow() { return null; }
	public void setSelectionProvider(ISelectionProvider provider) { selectionProvider = provider; }
	public <T> T getAdapter(Class<T> adapter) { return null; }
	public <T> T getService(Class<T> api) { return null; }
	public boolean hasService(Class<?> api) { return false; }
}
