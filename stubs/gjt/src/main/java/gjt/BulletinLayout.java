// Stand-in for gjt.BulletinLayout of the Graphic Java Toolkit (not served by any registry):
// children stay where they were put, at their own size (their preferred size while they have none).
package gjt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class BulletinLayout implements LayoutManager {
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container target) {
		Rectangle union = new Rectangle();
		for (Component comp : target.getComponents()) {
			if (comp.isVisible()) {
				union = union.union(bounds(comp));
			}
		}
		return new Dimension(union.x + union.width, union.y + union.height);
	}

	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	public void layoutContainer(Container target) {
		for (Component comp : target.getComponents()) {
			if (comp.isVisible()) {
				comp.setBounds(bounds(comp));
			}
		}
	}

	private static Rectangle bounds(Component comp) {
		Dimension size = comp.getSize();
		if (size.width == 0 && size.height == 0) {
			size = comp.getPreferredSize();
		}
		return new Rectangle(comp.getLocation(), size);
	}
}
