package org.eclipse.swt.sleak.plugin.views;

import java.util.SortedSet;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.regex.tools.ui.RegexFilterMode;
import org.eclipse.regex.tools.ui.RegexPatternSetFieldEditor;
import org.eclipse.regex.tools.ui.RegexPatternSetViewFilter;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;

/** The StackTraceFilter is used as a ViewerFilter to
 * remove stack trace elements when rendered. This helps
 * to reduce the clutter especially from JFace or SWT
 * helper objects that are created dynamically.
 *
 * The actual patterns used to remove unwanted elements
 * are encoded in the plugin preferences.
 */
public class StackTraceFilter extends RegexPatternSetViewFilter implements IPropertyChangeListener
{
    private final Viewer viewer;

    public StackTraceFilter( final Viewer viewer )
    {
        // The filter mode is passed unchanged to the base filter.
        super( RegexFilterMode.FILTER_OUT_ON_ANY );
        this.viewer = viewer;
        addAllToPatterns( readPatternsFromPrefs() );
    }

    /**
     * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public boolean select( final Viewer viewer, final Object parentElement, final Object element )
    {
        // Patterns are matched against the class name only, not the method, file or line. Elements
        // must be StackTraceElements.
        final String className = ((StackTraceElement)element).getClassName();
        return super.select( viewer, parentElement, className );
    }

    private final SortedSet readPatternsFromPrefs()
    {
        // This key must match the one tested in propertyChange, or preference edits are never
        // picked up.
        final String encoded = SLeakPlugin.getDefault().getPreferenceStore().getString( "S-Leak.FILTER_PATTERNS" );
        return RegexPatternSetFieldEditor.decodePatterns( encoded );
    }

    /**
     * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
     */
    public void propertyChange( final PropertyChangeEvent event )
    {
        if( "S-Leak.FILTER_PATTERNS".equals( event.getProperty() ) ) {
            // Clearing first makes removed patterns stop applying. The refresh then re-filters the
            // trace that is currently shown.
            clearPatterns();
            addAllToPatterns( readPatternsFromPrefs() );
            this.viewer.refresh();
        }
    }
}
