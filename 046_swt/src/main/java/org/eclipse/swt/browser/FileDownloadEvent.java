package org.eclipse.swt.browser;

import java.util.EventObject;

/**
 * A download about to start: the URL it comes from, whether it goes ahead (doit, true unless a
 * listener clears it), the file it is saved to (set by the listener) and whether an existing file
 * of that name may be replaced (else a time stamp goes into the new file's name).
 */
public class FileDownloadEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private String url;
	private String path;
	private boolean doit = true;
	private boolean allowDownloadOverwrite;

	public FileDownloadEvent(Object source) {
		super(source);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isDoit() {
		return doit;
	}

	public void setDoit(boolean doit) {
		this.doit = doit;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isAllowDownloadOverwrite() {
		return allowDownloadOverwrite;
	}

	public void setAllowDownloadOverwrite(boolean allowDownloadOverwrite) {
		this.allowDownloadOverwrite = allowDownloadOverwrite;
	}
}
