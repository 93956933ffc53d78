// Stand-in for gjt.Util of the Graphic Java Toolkit (not served by any registry): only the member 073_sim calls.
package gjt;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;

public class Util {
	/** Blocks until the image has loaded (or failed to load). */
	public static void waitForImage(Component component, Image image) {
		MediaTracker tracker = new MediaTracker(component);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
