/*
 * Modal About dialog with a centered label giving the program's name and version, plus an OK
 * button. OK and the close box both only hide it, so the same instance can be shown again.
 */
package sim.credit;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.MainWindow;
import sim.util.DialogButton;

/**
 * Help > About: the program's name and version.
 */
public class AboutWindow extends Dialog
{
	public AboutWindow()
	{
		super(MainWindow.MAIN_WINDOW, "About " + MainWindow.PROGRAM_NAME, true);
		add(new Label(MainWindow.PROGRAM_NAME + " " + MainWindow.VERSION + " - digital circuit simulator", Label.CENTER), BorderLayout.CENTER);
		DialogButton ok = new DialogButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { setVisible(false); }
		});
		Panel p = new Panel();
		p.add(ok);
		add(p, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { setVisible(false); }
		});
		// Fixed size instead of pack, so the layout does not depend on the label's length.
		setSize(340, 120);
	}
}
