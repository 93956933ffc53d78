// Stand-in for Layout of the SWT port on the qooxdoo browser toolkit (not served); not the real SWT.
package org.eclipse.swt.widgets;

public abstract class Layout {

	protected abstract void layout(Composite composite, boolean flushCache);
}
