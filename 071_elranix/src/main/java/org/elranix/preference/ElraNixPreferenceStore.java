/*
 * Preference store kept in a file whose path comes from SpecialFolders. It is preset with defaults
 * for the data directory, server host, port and worker count, window position and size, and the
 * wildcard, completion and history settings.
 */
package org.elranix.preference;

import java.io.File;
import java.io.IOException;

import org.elranix.util.SpecialFolders;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * This class represents the default preference store
 * for the <code>ArgosDictionary</code> application.
 */

public class ElraNixPreferenceStore extends PreferenceStore {

	public ElraNixPreferenceStore() throws IOException {

		super();
		String path = SpecialFolders.getPreferenceFilePath(); 
		// The filename must be set before load() or any save can use it.
		setFilename(path);
		setDefault("data.dir", SpecialFolders.getDefaultDataDirectory());
		setDefault("server.host", "localhost");
		setDefault("server.port", 9999);
		setDefault("location.x", 100);
		setDefault("location.y", 100);
		setDefault("size.width", 600);
		setDefault("size.height", 500);
		setDefault("server.workers", 5);
		setDefault("wildcard.query.threshold", 2);
		setDefault("word.completion.threshold", 3);
		setDefault("history.size", 10);
		// On first run no file exists yet, so load() is skipped and the defaults alone apply;
		// loaded values override the defaults.
		if (new File(path).exists()) {
			load();
		}
	}	

}
