package org.eclipse.swt.browser;

import java.util.EventListener;

/**
 * Told of each download before it starts (see DOMBrowser.addFileDownloadListener). It may cancel
 * the download (doit false) or name the file to save it to (path); a null path cancels it.
 */
public interface FileDownloadListener extends EventListener {

	public void handleEvent(FileDownloadEvent event);
}
