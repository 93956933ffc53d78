/*
 * Shows a modal about box beside an image created from a resource descriptor. Its text is the
 * application title, the about message and the credits from the resource manager, joined by blank
 * lines. The dialog owns the image: close disposes it once the shell really closes, and create
 * rebuilds it if it was disposed, so one instance can be opened more than once.
 */
package org.elranix.widget;

import org.elranix.resource.ResourceManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class AboutDialog extends IconAndMessageDialog
{
	private Image image;

	public AboutDialog( Shell parent )
	{
		super( parent );

		// resource manager
		ResourceManager resources = ResourceManager.getInstance();

		// image
		image = resources.getImage( "image.gnomekr" ).createImage();

		// message
		StringBuffer buffer = new StringBuffer();
		buffer.append( resources.getString( "application.title" ) ).append(
				"\n\n" );
		buffer.append( resources.getString( "about.message" ) ).append( "\n\n" );
		buffer.append( resources.getString( "about.credit" ) );
		this.message = buffer.toString();

		// Blocking makes open wait until the user dismisses the box.
		setBlockOnOpen( true );
	}

	protected Image getImage()
	{
		return image;
	}

	/**
	 * Configures the dialog's shell.
	 */
	protected void configureShell( Shell shell )
	{
		super.configureShell( shell );

		// resources
		ResourceManager resources = ResourceManager.getInstance();

		shell.setText( resources.getString( "title.about" ) );
	}

	/**
	 * Create buttons for button bar
	 */
	protected void createButtonsForButtonBar( Composite parent )
	{
		createButton( parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true );
	}

	/**
	 * Creates the message area for this dialog.
	 */
	protected Control createMessageArea( Composite parent )
	{
		return super.createMessageArea( parent );
	}

	protected Control createDialogArea( Composite parent )
	{
		// The icon and message are created on the parent before the standard dialog area
		// composite.
		createMessageArea( parent );

		return super.createDialogArea( parent );
	}

	public void create()
	{
		if ( image == null )
			image = ResourceManager.getInstance().getImage( "image.gnomekr" ).createImage();
		super.create();
		// Packing sizes the contents to their preferred size once the message and button exist.
		getContents().pack();
	}

	public boolean close()
	{
		boolean closed = super.close();
		// The image is disposed only after a close that succeeds, so a vetoed close keeps it for
		// the dialog that is still open.
		if ( closed && image != null )
		{
			image.dispose();
			image = null;
		}
		return closed;
	}
}
