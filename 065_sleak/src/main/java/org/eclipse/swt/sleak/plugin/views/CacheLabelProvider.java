/*
 * Supplies icons and text for the nodes of the cache tree. Delta and snapshot caches get their own
 * icons, while category nodes and individual items share one icon per object category through a
 * lookup table built in the constructor. Labels are the target class name for category nodes, the
 * creation time for a cache and the object's hash code for an item. The nine images are created
 * when the provider is constructed and released in dispose, so the provider owns them for its
 * whole life.
 */
package org.eclipse.swt.sleak.plugin.views;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.sleak.core.IDeltaDeviceDataCache;
import org.eclipse.swt.sleak.core.IDeviceDataCache;
import org.eclipse.swt.sleak.core.IObjectDeviceData;
import org.eclipse.swt.sleak.core.ISnapshotDeviceDataCache;
import org.eclipse.swt.sleak.core.ObjectCategory;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;

public class CacheLabelProvider extends LabelProvider {

    /**
     * Each field creates a new Image from the plug-in's image descriptor; these instances belong
     * to this provider and are disposed in dispose.
     */
    private final Image imgColor       = SLeakPlugin.getPluginImage( "icons/color.gif" ).createImage();
    private final Image imgCursor      = SLeakPlugin.getPluginImage( "icons/cursor.gif" ).createImage();
    private final Image imgFont        = SLeakPlugin.getPluginImage( "icons/font.gif" ).createImage();
    private final Image imgGC          = SLeakPlugin.getPluginImage( "icons/gc.gif" ).createImage();
    private final Image imgImage       = SLeakPlugin.getPluginImage( "icons/image.gif" ).createImage();
    private final Image imgTextLayout  = SLeakPlugin.getPluginImage( "icons/text_layout.gif" ).createImage();
    private final Image imgRegion      = SLeakPlugin.getPluginImage( "icons/region.gif" ).createImage();
    private final Image imgDelta       = SLeakPlugin.getPluginImage( "icons/delta_cache.gif" ).createImage();
    private final Image imgSnapshot    = SLeakPlugin.getPluginImage( "icons/snapshot_cache.gif" ).createImage();

    /**
     * Maps each ObjectCategory to its icon and is made read-only after construction; a category
     * absent from it yields a null image.
     */
    private final Map categoryLookupTable;

    public CacheLabelProvider()
    {
        Map tmpLookupTable = new HashMap();
        tmpLookupTable.put( ObjectCategory.COLOR       , imgColor );
        tmpLookupTable.put( ObjectCategory.CURSOR      , imgCursor );
        tmpLookupTable.put( ObjectCategory.FONT        , imgFont );
        tmpLookupTable.put( ObjectCategory.GC          , imgGC );
        tmpLookupTable.put( ObjectCategory.IMAGE       , imgImage );
        tmpLookupTable.put( ObjectCategory.REGION      , imgRegion );
        tmpLookupTable.put( ObjectCategory.TEXT_LAYOUT , imgTextLayout );
        this.categoryLookupTable = Collections.unmodifiableMap( tmpLookupTable );
    }

    public void dispose()
    {
        imgColor.dispose();
        imgCursor.dispose();
        imgFont.dispose();
        imgGC.dispose();
        imgImage.dispose();
        imgRegion.dispose();
        imgSnapshot.dispose();
        imgDelta.dispose();
        imgTextLayout.dispose();
        super.dispose();
    }

    public Image getImage( final Object element )
    {
        // A SortedMap stands for the root element and has no icon.
        if( element instanceof SortedMap ) {
            return null;
        // the category in the tree
        } else if( element instanceof CategoryAndCache ) {
            return (Image)this.categoryLookupTable.get( ((CategoryAndCache)element).category );
        // a delta cache
        } else if( element instanceof IDeltaDeviceDataCache ) {
            return this.imgDelta;
        // a snapshot cache
        } else if( element instanceof ISnapshotDeviceDataCache ) {
            return this.imgSnapshot;
        // a specific device data item
        } else if( element instanceof IObjectDeviceData ) {
            // An item shows the icon of its own category, the same icon as its category node.
            final ObjectCategory cat = ((IObjectDeviceData)element).getCategory();
            return (Image)this.categoryLookupTable.get( cat );
        }
        throw new AssertionError( I18N.ERR_UNEXPECTED_ELEMENT + element.getClass().getName() );
    }

    public String getText( final Object element )
    {
        if( element instanceof SortedMap ) {
            return I18N.ROOT_ELEMENT;
        } else if( element instanceof CategoryAndCache ) {
            // Category nodes are labelled with the fully qualified name of the category's target
            // class.
            return ((CategoryAndCache)element).category.getTargetClass().getName();
        } else if( element instanceof IDeviceDataCache ) {
            // The cache's creation time is shown as hour, minute and second in the default time
            // zone, without zero padding: a cache created at 09:05:03 is labelled "9:5:3".
            final Calendar cal = Calendar.getInstance();
            cal.setTime( ((IDeviceDataCache)element).getCreationTime() );
            final StringBuffer buf = new StringBuffer( 20 );
            buf.append( cal.get( Calendar.HOUR_OF_DAY ) );
            buf.append( ":" );
            buf.append( cal.get( Calendar.MINUTE ) );
            buf.append( ":" );
            buf.append( cal.get( Calendar.SECOND ) );
            return buf.toString();
        } else if( element instanceof IObjectDeviceData ) {
            // Items are labelled by their object's hash code in braces, for example "{12345}".
            return new StringBuffer( "{" ).append( ((IObjectDeviceData)element).getObject().hashCode() ).append( "}" ).toString();
        }
        throw new AssertionError( I18N.ERR_UNEXPECTED_ELEMENT + element.getClass().getName() );
    }
}
