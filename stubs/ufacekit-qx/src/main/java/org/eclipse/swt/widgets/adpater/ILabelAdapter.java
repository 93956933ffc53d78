// Stand-in for the label adapter interface of the SWT port on the qooxdoo browser toolkit (not served).
package org.eclipse.swt.widgets.adpater;

import org.eclipse.swt.graphics.Image;

public interface ILabelAdapter {

	void setText(String text);

	void setImage(Image image);

	void createHandle();
}
