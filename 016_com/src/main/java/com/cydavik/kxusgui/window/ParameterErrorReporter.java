package com.cydavik.kxusgui.window;

import org.eclipse.swt.widgets.Shell;

/** 
 * Interface for reporting errors in parameters to the user.
 */
public interface ParameterErrorReporter {
	/**
	 * Show the error to the user
	 * 
	 * @param parent parent Shell
	 * @param errorMessage error message to show
	 */
	public void showParameterError(Shell parent, final String errorMessage);
}
