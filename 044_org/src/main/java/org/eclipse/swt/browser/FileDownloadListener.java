package org.eclipse.swt.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * Told before the browser downloads a file (IE's FileDownload event); it may cancel the download.
 */
public interface FileDownloadListener extends SWTEventListener {
	public void fileDownload(FileDownloadEvent event);
}
