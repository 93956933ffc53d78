/*
 * Loads the view's localized strings once, when the class is initialized. The resource bundle's
 * base name is this class's own fully qualified name, so the bundle lives beside it in the same
 * package, and each constant reads the key of the same name. A missing bundle or key makes class
 * initialization fail, and every later use of I18N then fails too.
 */
package org.eclipse.swt.sleak.plugin.views;

import java.util.ResourceBundle;

/** Helper class that encapsulates the messages bundle.
 */
@SuppressWarnings("nls")
final class I18N {

    private static final String BUNDLE_NAME = "org.eclipse.swt.sleak.plugin.views.I18N";

    static final String ERR_UNEXPECTED_ELEMENT;
    static final String SNAPSHOT_BUTTON_LABEL;
    static final String DELTA_BUTTON_LABEL;
    static final String ROOT_ELEMENT;
    static final String TOOLTIP_PREVIEW;
    static final String TOOLTIP_TRACE;
    static final String TOOLTIP_CACHE_TREE;
    static final String LBL_PREVIEW;
    static final String LBL_TRACE;


    /** The Class instance of I18N, whose name is used as the bundle name.
     */
    static Class cachedClass = null;

    static {
        Class cls = I18N.cachedClass;
        if (cls == null) {
            try {
                // Looking the class up by name gives the Class whose name serves as the bundle
                // name; a ClassNotFoundException is rethrown as an Error because a static
                // initializer cannot throw checked exceptions.
                cls = Class.forName(BUNDLE_NAME);
            }
            catch (final ClassNotFoundException c) {
                final NoClassDefFoundError ncdfe =
                    new NoClassDefFoundError(c.getMessage());
                throw ncdfe;
            }
            I18N.cachedClass = cls;
        }
        final String string = cls.getName();
        final ResourceBundle bundle = ResourceBundle.getBundle(string);
        ERR_UNEXPECTED_ELEMENT        = bundle.getString( "ERR_UNEXPECTED_ELEMENT" );
        SNAPSHOT_BUTTON_LABEL         = bundle.getString( "SNAPSHOT_BUTTON_LABEL" );
        DELTA_BUTTON_LABEL            = bundle.getString( "DELTA_BUTTON_LABEL" );
        ROOT_ELEMENT                  = bundle.getString( "ROOT_ELEMENT" );
        TOOLTIP_PREVIEW               = bundle.getString( "TOOLTIP_PREVIEW" );
        TOOLTIP_TRACE                 = bundle.getString( "TOOLTIP_TRACE" );
        TOOLTIP_CACHE_TREE            = bundle.getString( "TOOLTIP_CACHE_TREE" );
        LBL_PREVIEW                   = bundle.getString( "LBL_PREVIEW" );
        LBL_TRACE                     = bundle.getString( "LBL_TRACE" );
    }
}
