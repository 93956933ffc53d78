package org.eclipse.swt.sleak.plugin.views;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Turns a stack trace array into list rows; a null input yields no rows, so clearing the input
 * empties the list.
 */
public class StackTraceContentProvider implements IStructuredContentProvider {

    public Object[] getElements( final Object inputElement )
    {
        if( inputElement == null ) {
            return new StackTraceElement[ 0 ];
        } else {
            // Any non-null input must be a StackTraceElement array, which is returned as it is.
            final StackTraceElement[] elements = (StackTraceElement[])inputElement;
            return elements;
        }
    }

    public void dispose()
    {
        // nothing to do
    }

    public void inputChanged( final Viewer viewer, final Object oldInput, final Object newInput )
    {
        // nothing to do
    }
}
