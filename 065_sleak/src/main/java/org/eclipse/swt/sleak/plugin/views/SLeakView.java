/*
 * Builds the S-Leak workbench view: a sash splits a tree of captured caches from a tab folder that
 * holds a preview panel and a filtered stack-trace list. The tree is fed by CacheContentProvider
 * and CacheLabelProvider, with the S-Leak instance of the part's display as input. The view
 * listens to the tree's selection, so selecting a single captured item fills both tabs. Toolbar
 * actions for snapshots, monitoring and removing caches are all given the same S-Leak instance.
 * The trace filter listens to the plug-in preference store and is unregistered again in dispose.
 */
package org.eclipse.swt.sleak.plugin.views;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.sleak.core.IObjectDeviceData;
import org.eclipse.swt.sleak.core.ISLeak;
import org.eclipse.swt.sleak.core.SLeakFactory;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;
import org.eclipse.swt.sleak.plugin.actions.RemoveAllCaches;
import org.eclipse.swt.sleak.plugin.actions.RemoveCache;
import org.eclipse.swt.sleak.plugin.actions.Snapshot;
import org.eclipse.swt.sleak.plugin.actions.StartMonitor;
import org.eclipse.swt.sleak.plugin.actions.StopMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.ViewPart;

/**
 * Workbench view that shows the device data caches acquired by S-Leak,
 * with a preview and the allocation stack trace of the selected item.
 */

public class SLeakView extends ViewPart implements ISelectionChangedListener
{
    /** The UI parent of this plug-in.
     */
    private Composite             parent       = null;
    /**
     * Holds the sash and is created on the parent passed to createPartControl.
     */
    private Composite             content      = null;
    /** The tree viewer representing all data that was acquired by S-Leak so far.
     */
    private TreeViewer            trvCaches    = null;

    /**
     * Holds the preview and trace tabs beside the tree.
     */
    private TabFolder             tfldrInfo    = null;
    /** The preview panel that shows details about the selected element in the tree viewer.
     */
    private PreviewPanel          preview      = null;
    /** The trace panel that shows the stack trace of the selected element in the tree viewer.
     */
    private ListViewer            lstvTrace    = null;
    /**
     * Kept so that dispose can unregister it from the preference store.
     */
    private StackTraceFilter      filterTrace  = null;

    /** The S-Leak instance
     */
    private ISLeak                sleak        = null;

    /**
     * @see IWorkbenchPart#createPartControl(Composite)
     */
    public void createPartControl( final Composite parent )
    {
        this.parent = parent;
        // The S-Leak instance must exist before constructView, which sets it as the tree's input.
        this.sleak = SLeakFactory.getISLeakInstance( parent.getDisplay() );
        constructView();
        // Actions come after constructView because RemoveCache needs the tree viewer, which is
        // still null before that.
        configureActions();
    }

    /** Add the view specific actions into Eclipse's ToolBarManager
     * and configure the actions as required.
     */
    protected void configureActions()
    {
        final IActionBars bars = getViewSite().getActionBars();
        final IToolBarManager manager = bars.getToolBarManager();
        manager.add( new Snapshot( this.sleak ) );
        manager.add( new StartMonitor( this.sleak ) );
        manager.add( new StopMonitor( this.sleak ) );
        manager.add( new RemoveCache( this.sleak, this.trvCaches ) );
        manager.add( new RemoveAllCaches( this.sleak ) );
    }

    /** initialize the main part of the UI
     */
    private void constructView()
    {
        this.content = new Composite( this.parent, SWT.NONE );
        this.content.setLayout( new GridLayout( 1, false ) );
        final SashForm sashForm = new SashForm( this.content, SWT.HORIZONTAL );
        final GridData sashData = new GridData( GridData.FILL_BOTH );
        sashForm.setLayoutData( sashData );

        // MULTI allows several nodes to be selected, but selectionChanged only updates the tabs
        // for zero or one node.
        this.trvCaches = new TreeViewer( sashForm, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL );
        final GridData cachesData = new GridData( GridData.FILL_BOTH );
        cachesData.widthHint = 300;
        this.trvCaches.getTree().setLayoutData( cachesData );
        this.trvCaches.getTree().setToolTipText( I18N.TOOLTIP_CACHE_TREE );
        this.trvCaches.setLabelProvider( new CacheLabelProvider() );
        this.trvCaches.setContentProvider( new CacheContentProvider() );
        // Setting the input runs CacheContentProvider.inputChanged, which registers the provider
        // as an S-Leak listener.
        this.trvCaches.setInput( this.sleak );
        this.trvCaches.addSelectionChangedListener( this );

        this.tfldrInfo = new TabFolder( sashForm, SWT.TOP );
        final GridData infoData  = new GridData( GridData.FILL_BOTH );
        this.tfldrInfo.setLayoutData( infoData );

        // Both tab controls are created with the tab folder as parent, because a TabItem can only
        // show a child of its folder.
        this.preview = new PreviewPanel( this.tfldrInfo );
        this.preview.setToolTipText( I18N.LBL_PREVIEW );

        this.lstvTrace = new ListViewer( this.tfldrInfo, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
        this.lstvTrace.setLabelProvider( new LabelProvider() );
        this.lstvTrace.setContentProvider( new StackTraceContentProvider() );
        this.filterTrace = new StackTraceFilter( this.lstvTrace );
        // Registered so that changes to the filter-pattern preference reload the patterns and
        // refresh the list.
        SLeakPlugin.getDefault().getPreferenceStore().addPropertyChangeListener( this.filterTrace );
        this.lstvTrace.addFilter( this.filterTrace );
        this.lstvTrace.getList().setToolTipText( I18N.TOOLTIP_TRACE );

        final TabItem tabiPreview = new TabItem( this.tfldrInfo, SWT.NONE, 0 );
        tabiPreview.setToolTipText( I18N.TOOLTIP_PREVIEW );
        tabiPreview.setImage( null );
        tabiPreview.setText( I18N.LBL_PREVIEW );
        tabiPreview.setControl( this.preview );

        // Both tabs are inserted at index 0, so the trace tab, added second, ends up first and the
        // preview tab second.
        final TabItem tabiTrace = new TabItem( this.tfldrInfo, SWT.NONE, 0 );
        tabiTrace.setToolTipText( I18N.TOOLTIP_TRACE );
        tabiTrace.setImage( null );
        tabiTrace.setText( I18N.LBL_TRACE );
        tabiTrace.setControl( this.lstvTrace.getList() );
    }

    /**
     * @see IWorkbenchPart#setFocus()
     */
    public void setFocus()
    {
    }

    public void dispose( ) {
        this.trvCaches.removeSelectionChangedListener( this );
        // The filter is only unregistered if constructView created it.
        if( this.filterTrace != null ) {
            SLeakPlugin.getDefault().getPreferenceStore().removePropertyChangeListener( this.filterTrace );
        }
        super.dispose();
    }

    public void selectionChanged( final SelectionChangedEvent event )
    {
        // Only selection events from the cache tree are handled.
        if( event.getSource() == this.trvCaches ) {
            final IStructuredSelection selection = (IStructuredSelection)this.trvCaches.getSelection();
            if( selection.isEmpty() ) {
                this.preview.setPreviewItem( null );
                this.lstvTrace.setInput( null );
            } else if( selection.size() == 1 ) {
                if( selection.getFirstElement() instanceof IObjectDeviceData ) {
                    final IObjectDeviceData node = (IObjectDeviceData)selection.getFirstElement();
                    this.preview.setPreviewItem( node );
                    // The item's stack trace becomes the list's input; StackTraceContentProvider
                    // turns it into rows and StackTraceFilter hides the matching frames.
                    this.lstvTrace.setInput( node.getStackTrace() );
                } else {
                    // Caches and category nodes have no preview or trace, so both tabs are
                    // cleared.
                    this.preview.setPreviewItem( null );
                    this.lstvTrace.setInput( null );
                }
            }
        }
    }
}
