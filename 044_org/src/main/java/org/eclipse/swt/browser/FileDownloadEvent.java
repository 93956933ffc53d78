package org.eclipse.swt.browser;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;

/**
 * A file download about to start in a DOMBrowser: activeDocument is true when the browser will show the
 * file itself; setting doit to false cancels the download.
 */
public class FileDownloadEvent extends TypedEvent {
	private static final long serialVersionUID = 1L;

	public boolean activeDocument;
	public boolean doit = true;

	public FileDownloadEvent(Widget widget) {
		super(widget);
	}
}
