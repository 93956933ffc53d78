// Stand-in for the image load observer of the SWT port on the qooxdoo browser toolkit (not served).
package org.eclipse.swt.graphics;

public interface ImageObserver {

	void onError(String msg);

	void onLoad();
}
