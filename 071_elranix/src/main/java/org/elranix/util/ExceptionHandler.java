/*
 * Reports an unexpected throwable to the user and to the log. A message is resolved first, then
 * the stack trace becomes a child status under that message and is shown in a JFace error dialog,
 * and the error is logged last. The instance handler passes no message, so it takes the same
 * static path.
 */
package org.elranix.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.elranix.resource.ResourceManager;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ExceptionHandler implements Window.IExceptionHandler
{
	static Log log = LogFactory.getLog( ExceptionHandler.class );

	public void handleException( Throwable t )
	{
		handleException( null, t );
	}

	public static void handleException( String msg, Throwable t )
	{
		ResourceManager resources = ResourceManager.getInstance();
		try
		{
			// A message from the caller is used as given; the resource string is read only when
			// none is passed, and any failure there falls back to the fixed text below.
			if ( msg == null )
			{
				msg = resources.getString( "error.message.unknown" );
			}
		}
		catch ( Throwable th )
		{
			msg = "Unhandled exception has occurred.";
		}
		
		try
		{
		    // create the detailed status object
		    StringWriter writer = new StringWriter();
		    PrintWriter printer = new PrintWriter( writer );
		    t.printStackTrace( printer );
			Status status = new Status( Status.ERROR, ExceptionHandler.class
					.getName(), 0, writer.toString(), t );
    
			// create the parent status object
			MultiStatus multiStatus = new MultiStatus( ExceptionHandler.class
					.getName(), 0, msg, t );
			multiStatus.add( status );

			// Display.getCurrent returns null off the UI thread, and the dialog then opens with no
			// parent shell.
			Display display = Display.getCurrent();
			Shell parent = ( display != null ) ? display.getActiveShell()
					: null;

			// open the dialog
			String title = resources.getString( "dialog.title.error" );
			ErrorDialog.openError( parent, title, null, multiStatus );
		}
		catch( Throwable th )
		{
			// A failed dialog only logs a warning, so the error logging below still runs.
			log.warn( "Unable to open error dialog : " + th.getMessage(), th );
		}
		
		// do some logging
		if ( log.isErrorEnabled() )
		{
			log.error( msg, t );
		}
	}
}
