package org.eclipse.regex.tools.ui;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content provider of the pattern table: its input is the collection of patterns.
 */
class RegexPatternsContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		return ((Collection) inputElement).toArray();
	}
}
