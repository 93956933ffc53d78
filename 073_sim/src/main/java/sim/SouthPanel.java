package sim;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The status line: a title (what is going on) and a comment (e.g. the simulation time).
 */
public class SouthPanel extends Panel
{
	public static StatusBox STATUS_BOX;

	public SouthPanel()
	{
		setLayout(new BorderLayout());
		STATUS_BOX = new StatusBox();
		add(STATUS_BOX, BorderLayout.CENTER);
	}

	public static class StatusBox extends Panel
	{
		private Label title = new Label("Ready");
		private Label comment = new Label("", Label.RIGHT);

		StatusBox()
		{
			setLayout(new GridLayout(1, 2));
			add(title);
			add(comment);
		}

		public void setTitle(String text)
		{
			title.setText(text);
		}

		public void setComment(String text)
		{
			comment.setText(text);
		}

		public String getComment()
		{
			return comment.getText();
		}
	}
}
