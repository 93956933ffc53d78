// Stand-in for the Nebula CompositeTable widget's plain placeholder (not served by any registry): a centred
// "(no items)" label.
package org.eclipse.swt.nebula.widgets.compositetable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class EmptyTablePlaceholder extends DefaultEmptyTablePlaceholder {
	public EmptyTablePlaceholder(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		new Label(this, SWT.CENTER).setText("(no items)");
	}
}
