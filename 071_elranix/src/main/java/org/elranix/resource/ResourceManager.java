package org.elranix.resource;

import java.util.ResourceBundle;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Gives the application's texts and images, named by key in the
 * <code>resources</code> bundle beside this class.
 */

public class ResourceManager {

	private static ResourceManager instance;

	private ResourceBundle bundle;

	private ResourceManager() {
		bundle = ResourceBundle.getBundle("org.elranix.resource.resources");
	}

	public static synchronized ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public String getString(String key) {
		return bundle.getString(key);
	}

	/**
	 * Returns the image whose path, relative to this class, the bundle
	 * holds under the given key.
	 */

	public ImageDescriptor getImage(String key) {
		return ImageDescriptor.createFromFile(ResourceManager.class,
			getString(key));
	}

}
