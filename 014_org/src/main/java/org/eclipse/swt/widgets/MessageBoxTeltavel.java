package org.eclipse.swt.widgets;

/**
 * Subclass of MessageBox that notes that it is open so the application knows
 * that a modal is open.
 */
public class MessageBoxTeltavel extends MessageBox {

	private static boolean isActive = false;
	
	public MessageBoxTeltavel(Shell parent) {
		super(parent);		
	}

	public MessageBoxTeltavel(Shell parent, int style) {
		super(parent, style);
	}
	
	/**
	 * The flag is static, so every instance shares it; super.open blocks until the box closes.
	 */
	public int open() {
		isActive = true;
		
		int returnValue = super.open();
		isActive = false;
		
		return returnValue;
	}
	
	public static boolean isActive() {
		return isActive;
	}
}
