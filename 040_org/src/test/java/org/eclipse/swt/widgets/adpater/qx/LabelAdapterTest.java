/*
 * Tests LabelAdapter on a real Control. A separator style gives a QxToolbarSeparator, and any
 * other style gives an empty QxAtom. Text and image go to the atom's label and icon. The parent is
 * laid out again for an image that loads, but not for a missing file or a disposed parent.
 */
package org.eclipse.swt.widgets.adpater.qx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.ufacekit.qx.wrapper.ui.basic.QxAtom;
import org.ufacekit.qx.wrapper.ui.toolbar.QxToolbarSeparator;

class LabelAdapterTest {

	/**
	 * The style value the test uses to request a separator; the value 0 requests an atom.
	 */
	private static final int SEPARATOR = 2;

	/**
	 * The adapter is built empty and then bound by init to a new Control of the given style;
	 * nativeObject is read only after that call.
	 */
	private static LabelAdapter label(Composite parent, int style) {
		LabelAdapter adapter = new LabelAdapter();
		adapter.init(new Control(parent, style));
		return adapter;
	}

	@Test
	void createHandleMakesSeparatorOrAtomByStyle() {
		Composite bar = new Composite(null, 0);
		assertInstanceOf(QxToolbarSeparator.class, label(bar, SEPARATOR).nativeObject);
		// assertInstanceOf returns the cast object, so a new atom's label can be checked in the
		// same statement.
		assertEquals("", assertInstanceOf(QxAtom.class, label(bar, 0).nativeObject).getLabel());
	}

	@Test
	void setTextAndImageSetLabelAndIconAndRelayoutTheParentOnLoad(@TempDir Path dir) throws Exception {
		Path png = dir.resolve("icon.png");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
		// A one-element array lets the anonymous Layout raise a count that the test can read after
		// the calls.
		int[] layouts = {0};
		Composite parent = new Composite(null, 0);
		parent.setLayout(new Layout() {
			@Override
			protected void layout(Composite composite, boolean flushCache) {
				layouts[0]++;
			}
		});
		LabelAdapter adapter = label(parent, 0);
		QxAtom atom = (QxAtom) adapter.nativeObject;

		adapter.setText("Name");
		Image image = new Image(png.toUri().toString());
		adapter.setImage(image);
		assertEquals("Name", atom.getLabel());
		assertEquals(image.getUrl(), atom.getIcon());
		// After the text and a readable image have both been set, exactly one layout has run.
		assertEquals(1, layouts[0]);

		// A URL to a file that does not exist: the icon still takes the URL, but the layout count
		// must stay the same.
		Image missing = new Image(dir.resolve("missing.png").toUri().toString());
		adapter.setImage(missing);
		assertEquals(missing.getUrl(), atom.getIcon());
		assertEquals(1, layouts[0], "no layout when the image fails to load");

		// The parent is disposed before the readable image is set again, so any further layout
		// would show up as a count of 2.
		parent.dispose();
		adapter.setImage(image);
		assertEquals(1, layouts[0], "no layout of a disposed parent");
	}
}
