package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;

import com.lorsatia.gui.view.swt.CocoaUIEnhancer;

/**
 * Button that is drawn with the NSRoundRectBezelStyle button style.
 */
public class NSRoundRectBezelStyleButton extends Button {
	private int buttonSize;

	public NSRoundRectBezelStyleButton(Composite parent, int style) {
		super(parent, checkStyle(style | SWT.FLAT));
		this.buttonSize = 9;
		CocoaUIEnhancer.cocoaApplyButtonStyle(this, 12, buttonSize); // 12 is hard coded value of NSRoundRectBezelStyle
	}

	/**
	 * Overridable only from SWT's widgets package; restyles the native button once its handle
	 * exists (on macOS; GTK's Button takes the index of the handle).
	 */
	void createHandle(int index) {
		super.createHandle(index);
		CocoaUIEnhancer.cocoaApplyButtonStyle(this, 12, buttonSize); // 12 is hard coded value of NSRoundRectBezelStyle
	}

	/**
	 * Only stores the size, which createHandle reads; an existing handle is not restyled.
	 */
	public void setButtonSize(int buttonSize) {
		this.buttonSize = buttonSize;
	}
}
