/*
 * Non-modal dialog asking for the workspace folder, with the "retro" folder under the user's home
 * directory as the default. OK or Enter in the field runs choose. It accepts an existing
 * directory, or one it can create, and passes its absolute path to MainWindow.setWorkspace.
 * Otherwise it shows an error and stays open.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import sim.util.DialogButton;

/**
 * Asks for the workspace folder (made if missing). OK sets it; Cancel leaves none, and the
 * program ends. Either way the main window is let go through MainWindow.WAIT_BLOCK.
 */
public class Workspace extends Dialog
{
	private TextField path = new TextField(System.getProperty("user.home") + File.separator + "retro", 40);
	private Label status = new Label();

	public Workspace()
	{
		super(MainWindow.MAIN_WINDOW, MainWindow.PROGRAM_NAME + " - Workspace", false);
		add(new Label("Select a workspace folder"), BorderLayout.NORTH);
		Panel center = new Panel(new BorderLayout());
		center.add(path, BorderLayout.NORTH);
		center.add(status, BorderLayout.SOUTH);
		add(center, BorderLayout.CENTER);
		Panel buttons = new Panel();
		DialogButton ok = new DialogButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { choose(); }
		});
		path.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { choose(); }
		});
		DialogButton cancel = new DialogButton("Cancel");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { finish(); }
		});
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { finish(); }
		});
		pack();
		setLocation(MainWindow.getMiddleOfScreen(this));
	}

	private void choose()
	{
		File folder = new File(path.getText().trim());
		// A blank field is refused before the file system is touched; mkdirs also creates missing
		// parent folders, and its false result keeps the dialog open.
		if(path.getText().trim().length() == 0 || !(folder.isDirectory() || folder.mkdirs()))
		{
			status.setText("Can not use this folder");
			return;
		}
		MainWindow.setWorkspace(folder.getAbsolutePath(), null);
		finish();
	}

	private void finish()
	{
		dispose();
		// Runs after every way of leaving the dialog, so the waiting main window is always
		// released.
		MainWindow.WAIT_BLOCK.countDown();
	}
}
