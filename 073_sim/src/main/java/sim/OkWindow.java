/*
 * A modal dialog that shows a bold description above a read-only, scrollable message and closes
 * with OK. It is hidden rather than disposed, so one window can be filled and shown again, and it
 * is centred each time it is shown.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.util.DialogButton;

/**
 * A modal message window: a short description, the message and an OK button.
 */
public class OkWindow extends java.awt.Dialog
{
	private Label description = new Label();
	private TextArea message = new TextArea("", 5, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);

	public OkWindow(Frame owner)
	{
		// Modal, so setVisible(true) returns only after OK or closing the window.
		super(owner, true);
		description.setFont(new Font(Wrapper.FONT_NAME, Font.BOLD, 12));
		message.setEditable(false);
		add(description, BorderLayout.NORTH);
		add(message, BorderLayout.CENTER);
		DialogButton ok = new DialogButton("OK");
		ok.addActionListener(new ActionListener()
		{
			// Hiding keeps the window for the next message.
			public void actionPerformed(ActionEvent e) { setVisible(false); }
		});
		Panel p = new Panel();
		p.add(ok);
		add(p, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { setVisible(false); }
		});
		// A fixed size; long messages scroll vertically in the text area.
		setSize(380, 200);
	}

	public void setDescription(String text)
	{
		description.setText(text);
	}

	public void setMessage(String text)
	{
		message.setText(text);
	}

	public String getMessage()
	{
		return message.getText();
	}

	public void setVisible(boolean visible)
	{
		// Centred on every show, so it follows the main window.
		if(visible) { setLocation(MainWindow.getMiddleOfScreen(this)); }
		super.setVisible(visible);
	}
}
