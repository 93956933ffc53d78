/*
 * Supplies the three-level tree shown in the cache tree viewer: the ISLeak input yields its device
 * data caches, each cache yields one CategoryAndCache node per object category, and each such node
 * yields the cache's items of that category. The provider also registers itself as a listener on
 * the input ISLeak in inputChanged and refreshes the whole viewer when caches are added or
 * removed, so inputChanged must set the viewer and S-Leak instance before events arrive. Elements
 * outside this hierarchy raise an AssertionError with a localized message.
 */
package org.eclipse.swt.sleak.plugin.views;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.sleak.core.IDeviceDataCache;
import org.eclipse.swt.sleak.core.IObjectDeviceData;
import org.eclipse.swt.sleak.core.ISLeak;
import org.eclipse.swt.sleak.core.ISLeakEventListener;
import org.eclipse.swt.sleak.core.ObjectCategory;
import org.eclipse.swt.sleak.core.SLeakEvent;

public class CacheContentProvider implements ITreeContentProvider, ISLeakEventListener {

    /**
     * Set by inputChanged; it stays null until the viewer receives input, which is why the refresh
     * is guarded.
     */
    private TreeViewer viewer = null;
    /**
     * Current input, returned by getParent as the parent of every cache.
     */
    private ISLeak     sleak  = null;

    public Object[] getChildren( Object parentElement )
    {
        // The S-Leak instance -> List<IDeviceDataCache>
        // The IDeviceDataCache -> List<CategoryAndCache>
        // The CategoryAndCache -> List<IObjectDeviceData>

        if( parentElement instanceof IDeviceDataCache ) {
            IDeviceDataCache cache = (IDeviceDataCache)parentElement;

            // Every cache gets one child per known category, including categories with no items,
            // so a cache has as many children as this list has entries; with seven categories,
            // each cache shows seven category nodes.
            List categories = ObjectCategory.getAllCategories();
            CategoryAndCache[] result = new CategoryAndCache[ categories.size() ];
            int idx = 0;
            for( Iterator iter = categories.iterator(); iter.hasNext(); ) {
                ObjectCategory category = (ObjectCategory) iter.next();
                result[ idx ] = new CategoryAndCache( category, cache );
                idx++;
            }
            return result;
        }
        if( parentElement instanceof CategoryAndCache ) {
            CategoryAndCache cac = (CategoryAndCache)parentElement;
            // The children are the cache's items for this category, in the order of its sorted
            // set.
            final SortedSet dataItems = cac.cache.getCategory( cac.category );
            return (IObjectDeviceData[])dataItems.toArray( new IObjectDeviceData[ dataItems.size() ] );
        }
        if( parentElement instanceof IObjectDeviceData )
        {
            return null;
        }
        throw new AssertionError( I18N.ERR_UNEXPECTED_ELEMENT + parentElement.getClass().getName() );
    }

    public Object getParent( Object element )
    {
        // Parents mirror getChildren: a cache's parent is the current input, and a category node's
        // parent is its cache.
        if( element instanceof IDeviceDataCache ) {
            return this.sleak;
        }
        if( element instanceof CategoryAndCache ) {
            return ((CategoryAndCache)element).cache;
        }
        if( element instanceof IObjectDeviceData ) {
            return null;
        }
        throw new AssertionError( I18N.ERR_UNEXPECTED_ELEMENT + element.getClass().getName() );
    }

    public boolean hasChildren( Object element )
    {
        if( element instanceof IDeviceDataCache ) {
            return true;
        }
        if( element instanceof CategoryAndCache ) {
            CategoryAndCache cac = (CategoryAndCache)element;
            // A category node only shows an expand arrow when the cache holds items of that
            // category, while a cache always has children because it always has category nodes.
            return ! cac.cache.getCategory( cac.category ).isEmpty();
        }
        if( element instanceof IObjectDeviceData ) {
            return false;
        }
        throw new AssertionError( I18N.ERR_UNEXPECTED_ELEMENT + element.getClass().getName() );
    }

    public Object[] getElements( Object inputElement )
    {
        if( inputElement instanceof ISLeak ) {
            ISLeak sleak = (ISLeak)inputElement;
            // The top-level elements are the caches of the input, in the order that getCaches
            // returns them.
            return sleak.getCaches().toArray( new Object[ sleak.getCaches().size() ] );
        }
        throw new AssertionError( I18N.ERR_UNEXPECTED_ELEMENT + inputElement.getClass().getName() );
    }

    public void dispose()
    {
        // nothing to do
    }

    public void inputChanged( final Viewer viewer,
                              final Object oldInput,
                              final Object newInput )
    {
        // Keeps the viewer and the new input for later refresh and getParent calls.
        this.viewer = (TreeViewer)viewer;
        this.sleak  = (ISLeak)newInput;
        // The listener moves from the old input to the new one, so only the displayed S-Leak
        // instance triggers refreshes; a null side, as on first input or when clearing, is
        // skipped.
        if( oldInput != null ) {
            ((ISLeak)oldInput).removeSLeakListener( this );
        }
        if( newInput != null ) {
            ((ISLeak)newInput).addSLeakListener( this );
        }
    }

    /** When a new cache was added or removed, the tree view needs to be refreshed.
     *
     * @see org.eclipse.swt.sleak.core.ISLeakEventListener#doCachesUpdated(org.eclipse.swt.sleak.core.SLeakEvent)
     */
    public void doCachesUpdated( final SLeakEvent event )
    {
        try {
            // Events can arrive before any input has been set.
            if( this.viewer != null ) {
                this.viewer.refresh();
            }
        } catch( final Exception ex ) {
            ex.printStackTrace();
        }
    }

    public void doMonitorStateChanged( final SLeakEvent event )
    {
        // nothing to do
    }
}
