// Stand-in for the Nebula CompositeTable widget's placeholder type (not served by any registry): the control a
// CompositeTable shows in place of its rows while its collection is empty.
package org.eclipse.swt.nebula.widgets.compositetable;

import org.eclipse.swt.widgets.Composite;

public class DefaultEmptyTablePlaceholder extends Composite {
	public DefaultEmptyTablePlaceholder(Composite parent, int style) {
		super(parent, style);
	}
}
