/*
 * Shows a preview of one captured device data item by stacking six labels with a StackLayout and
 * raising the one that suits the item's category. Live colours become a label's background, live
 * images are set on an image label, and live fonts render a description of their own font data in
 * that font. Every other case, including disposed resources, falls back to the object's text in a
 * plain label. After each change of topControl, layout() is called so the new label becomes
 * visible, and a null item shows the blank label.
 */
package org.eclipse.swt.sleak.plugin.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.graphics.TextLayout;
import org.eclipse.swt.sleak.core.IObjectDeviceData;
import org.eclipse.swt.sleak.core.ObjectCategory;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

class PreviewPanel extends Composite
{
    /**
     * Created and owned by the panel; it is shown on the image label until the first image item
     * arrives and is disposed with the panel.
     */
    private final Image               imgColor = SLeakPlugin.getPluginImage( "icons/color.gif" ).createImage();
    private final Label               lblText;
    private final Label               lblFont ;
    private final Label               lblColor ;
    private final Label               lblImage ;
    private final Label               lblTextLayout ;
    private final Label               lblBlank ;
    /**
     * Only layout.topControl is visible; the other labels stay hidden.
     */
    private final StackLayout         layout   = new StackLayout();

    PreviewPanel( final Composite parent )
    {
        super(parent, SWT.NONE );
        setLayout( this.layout );
        // The labels are created as children of this panel, because the StackLayout only arranges
        // and raises the panel's own children.
        this.lblText = new Label( this, SWT.NONE );
        this.lblColor = new Label( this, SWT.NONE );
        this.lblImage = new Label( this, SWT.NONE );
        this.lblImage.setImage( this.imgColor );
        this.lblFont = new Label( this, SWT.NONE );
        this.lblTextLayout = new Label( this, SWT.NONE );
        this.lblBlank = new Label( this, SWT.NONE );
    }

    public void setPreviewItem( final IObjectDeviceData item )
    {
        // Null clears the preview, for example when the tree selection is empty or is not an item.
        if( item == null ) {
            this.layout.topControl = this.lblBlank ;
            layout();
            return;
        }
        final ObjectCategory category = item.getCategory();
        // Each branch sets topControl; an item of any other category leaves the preview unchanged.
        if( category == ObjectCategory.COLOR ) {
            final Color color = (Color)item.getObject();
            // A colour is shown as a swatch: the label's background is set to that colour. A label
            // cannot take a disposed colour, so the colour's text is shown instead.
            if( ! color.isDisposed() ) {
                this.lblColor.setBackground( color );
                this.layout.topControl = this.lblColor;
            } else {
                this.lblText.setText( color.toString() );
                this.layout.topControl = this.lblText;
            }
            layout();
        } else if( category == ObjectCategory.CURSOR ) {
            final Cursor cursor = (Cursor)item.getObject();
            this.lblText.setText( cursor.toString() );
            this.layout.topControl = this.lblText;
            layout();
        } else if( category == ObjectCategory.FONT ) {
            final Font font = (Font)item.getObject();
            // A disposed font has no font data and a label cannot be drawn in it, so the font's
            // text is shown instead.
            if( ! font.isDisposed() ) {
                final FontData[] fontData = font.getFontData();
                final StringBuffer buf = new StringBuffer();
                // Each FontData adds one line of name, height and style: a 10-point bold italic
                // font named Sans gives "Sans 10 BOLD ITALIC", bold alone gives "BOLD " with a
                // trailing space, and no style bits give "NORMAL".
                for( int i = 0; i < fontData.length; i++ ) {
                    final FontData element = fontData[ i ];
                    buf.append( element.getName() ).append( " " ).append( element.getHeight() ).append( " " );
                    String style = "NORMAL";
                    final int bits = element.getStyle() ;
                    if( bits != SWT.NORMAL ) {
                        style = "";
                        if( (bits & SWT.BOLD) != 0 ) {
                            style = "BOLD ";
                        }
                        if( (bits & SWT.ITALIC) != 0 ) {
                            style = style + "ITALIC";
                        }
                    }
                    buf.append( style ).append( "\n" );
                }
                this.lblFont.setText( buf.toString() );
                // The label is drawn in the previewed font, so the description also shows how the
                // font looks.
                this.lblFont.setFont( font );
                this.layout.topControl = this.lblFont ;
            } else {
                this.lblText.setText( font.toString() );
                this.layout.topControl = this.lblText;
            }
            layout();
        } else if( category == ObjectCategory.GC ) {
            final GC gc = (GC)item.getObject();
            this.lblText.setText( gc.toString());
            this.layout.topControl = this.lblText;
            layout();
        } else if( category == ObjectCategory.IMAGE ) {
            final Image image = (Image)item.getObject();
            if( ! image.isDisposed() ) {
                // Replaces the panel's own icon, so the label shows the captured image itself.
                this.lblImage.setImage( image );
                this.layout.topControl = this.lblImage;
            } else {
                this.lblText.setText( image.toString() );
                this.layout.topControl = this.lblText;
            }
            layout();
        } else if( category == ObjectCategory.REGION ) {
            final Region region = (Region)item.getObject();
            this.lblText.setText( region.toString() );
            this.layout.topControl = this.lblText;
            layout();
        } else if( category == ObjectCategory.TEXT_LAYOUT ) {
            final TextLayout textLayout = (TextLayout)item.getObject();
            // Text layouts only show their string form, in a label of their own.
            this.lblTextLayout.setText( textLayout.toString() );
            this.layout.topControl = this.lblTextLayout;
            layout();
        }
    }

    public void dispose()
    {
        // The panel's own image is released before the widget is disposed.
        this.imgColor.dispose();
        super.dispose();
    }
}
