/*
 * Declares factory callbacks that build row composites, header composites and an empty-table
 * placeholder, each from a parent and style bits.
 */
package org.eclipse.swt.nebula.widgets.compositetable;

import org.eclipse.swt.widgets.Composite;

public interface ICompositeTableElementFactory {
	
	public Composite createRow(Composite parent,int style);
	
	public Composite createHeader(Composite parent,int style);

	public DefaultEmptyTablePlaceholder createEmptyPlaceholder(
			Composite parent, int swtstyle);
}
