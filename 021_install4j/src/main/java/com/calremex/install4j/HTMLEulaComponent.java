package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.beans.ExternalFile;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.runtime.util.HtmlTextPane;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Component that shows a license agreement read from an HTML file.
 */
public class HTMLEulaComponent extends AbstractFormComponent implements FormComponent {
	HtmlTextPane content;

	public HTMLEulaComponent() {
	}

	/**
	 * A null file changes nothing. A license set before createCenterComponent is read but not
	 * shown, because content is still null.
	 */
	public void setLicenseFile(ExternalFile text) {
		String eulaInHTML = "OOPS! EULA TEXT NOT FOUND.";
		StringBuffer html = new StringBuffer();
		if (text != null) {
			File somefile = getContext().getExternalFile(text, false);
			if (somefile.exists()) {
				// Lines are joined with "\n", so the original line endings are not kept.
				BufferedReader reader;
				try {
					reader = new BufferedReader(new FileReader(somefile));
					String line;
					while ((line = reader.readLine()) != null) {
						html.append(line + "\n");
					}
					reader.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			if (content != null) {
				this.content.setContentType("text/html");
				// The placeholder message shows when the file is missing, unreadable, or empty.
				this.content.updateText(html.length() == 0 ? eulaInHTML : html.toString());
			}
		}
	}

	/**
	 * Creates the component displayed at the center of the form.
	 * 
	 * @return the center component. This method must not return null.
	 */
	public JComponent createCenterComponent() {
		this.content = new HtmlTextPane(HtmlTextPane.CaretTarget.START);
		this.content.setForeground(Color.black);
		this.content.updateText("");
		JScrollPane contentPane = new JScrollPane(this.content);
		contentPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		java.awt.Color bg = Color.white;
		contentPane.getViewport().setBackground(bg);

		// Width Integer.MAX_VALUE together with isFillCenterHorizontal lets the pane stretch
		// across the form. The height is fixed at 170 on Windows and 160 elsewhere.
		Dimension preferredSize = new Dimension(Integer.MAX_VALUE, Util.isWindows() ? 170 : 160);
		contentPane.setMinimumSize(preferredSize);
		contentPane.setMaximumSize(preferredSize);
		return contentPane;
	}

	/**
	 * If this method returns true, the center component is resized if the width of the
	 * containing form changes. If it returns false, the center component keeps the
	 * preferred width.
	 * 
	 * @return Whether the center component should be expanded, if the containing form is
	 *         resized.
	 */
	public boolean isFillCenterHorizontal() {
		// The center component needs to widen with the form for the Integer.MAX_VALUE width in
		// createCenterComponent to take effect.
		return true;
	}

}// end class HTMLEulaComponent
