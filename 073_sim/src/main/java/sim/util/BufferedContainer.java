/*
 * Draws the container's children into one offscreen image and copies regions of that image to the
 * screen, instead of letting AWT paint them directly. The inner buffer holds that image, sized to
 * the container; addNotify and updateBuffers recreate it when the size changes, and the painting
 * methods need it to exist first. Painting methods draw children through clipped sub-graphics of
 * the image. Erasing hides components and redraws the remaining children over their area. The
 * boolean variants and the returned bounding boxes let callers batch several changes and blit
 * once.
 */
package sim.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import sim.lib.others.Module;

public class BufferedContainer extends Container {
	protected OffscreenBuffer buffers = new OffscreenBuffer(this);

	public void addNotify() {
		super.addNotify();
		// Runs after super.addNotify because createImage yields no image until the container is
		// displayable.
		buffers.update();
	}

	/**
	 * Left empty so nothing goes through the default update path; on-screen content comes only
	 * from buffer blits.
	 */
	public void update(Graphics g) {
	}
	
	public void updateBuffers() {
		buffers.update();
	}	

	public void paint(Graphics g) {
		// Only the damaged clip is copied, and children are not repainted here, so the buffer must
		// already hold the current picture.
		Rectangle clip = g.getClipBounds();

		buffers.blitWorkplaceToScreen(clip);
	}

	public Graphics getBuffer() {
		return buffers.getWorkplaceGraphics( );
	}
	
	public void paintComponent(Component comp) {
		paintComponent(comp, true);
	}

	public void eraseComponent(Component comp) {
		eraseComponent(comp, true);
	}

	public void paintComponent(Component comp, boolean update) {
		// Paint this Component on the workplace buffer
		Graphics wpg = buffers.getWorkplaceGraphics();
		Rectangle bounds = comp.getBounds();
		// The sub-graphics moves the origin to the component's corner and clips to its size. For
		// bounds (10,20,30,40), the component's (0,0) lands at buffer (10,20).
		Graphics compGraphics = wpg.create(bounds.x, bounds.y,bounds.width, bounds.height);
		comp.paint(compGraphics);
		compGraphics.dispose();
		if (update) {
			buffers.blitWorkplaceToScreen(bounds);
		}
		wpg.dispose();
	}

	public void paintCompValue(Component comp) {
		// Paint this Component on the workplace buffer
		Graphics wpg = buffers.getWorkplaceGraphics();
		Rectangle bounds = comp.getBounds();
		Graphics compGraphics = wpg.create(bounds.x, bounds.y,bounds.width, bounds.height);
		((Module)comp).paintValue(compGraphics);
		compGraphics.dispose();
		// Paint also this Component on the screen
		buffers.blitWorkplaceToScreen(bounds);
		// Clean up
		wpg.dispose();
	}

	public Rectangle paintComponents(Vector components) {
		//
		// Paint the components on the workplace
		// and record their bounding box
		//
		Graphics wpg = buffers.getWorkplaceGraphics();
		int size = components.size();

		// The vector must be non-empty, since element 0 is read unconditionally.
		Component comp = (Component) components.elementAt(0);
		Rectangle b = comp.getBounds();
		comp.setVisible(true);
		Graphics g = wpg.create(b.x, b.y, b.width, b.height);
		comp.paint(g);
		g.dispose();
		// The union is returned so the caller can blit once. For example, (0,0,10,10) and
		// (20,5,10,10) give (0,0,30,15).
		Rectangle msl_bbox_rect = new Rectangle(b);
		for (int i = 1; i < size; i++) {
			comp = (Component) components.elementAt(i);
			b = comp.getBounds();
			comp.setVisible(true);
			g = wpg.create(b.x, b.y, b.width, b.height);
			comp.paint(g);
			g.dispose();
			msl_bbox_rect = msl_bbox_rect.union(b);
		}

		wpg.dispose();
		return msl_bbox_rect;
	}

	public void eraseComponent(Component comp, boolean update) {
		// Paint the subcomponents on the workplace
		Rectangle bounds = comp.getBounds();
		// Redraws the other children over comp's bounds without comp, then leaves comp visible
		// again.
		paintOverlappingComponents(comp);
		if (update)
			buffers.blitWorkplaceToScreen(bounds);
	}



	public Rectangle eraseComponents(Vector components) {
		// Redraw all components using the workplace buffer
		// Redraw only the bbox of the rectangle in one shot

		//
		// Calculate the MSL bounding box
		//
		int size = components.size();
		Component comp = (Component) components.elementAt(0);
		// Components stay hidden after this method, so the paint pass below skips them.
		comp.setVisible(false);
		Rectangle bounds = comp.getBounds();

		for (int i = 1; i < size; i++) {
			comp = (Component) components.elementAt(i);
			bounds = bounds.union(comp.getBounds());
			comp.setVisible(false);
		}

		//
		// Now redraw the remaining components on the workplace buffer
		//
		Graphics wpg = buffers.getWorkplaceGraphics();
		// make that all Components that overlap the MSL bounding box are redrawn
		wpg.setClip(bounds);
		// The clip limits the container's paint pass to the union of the erased bounds.
		super.paint(wpg);
		wpg.dispose();

		return bounds;
	}

	// True unless the clip covers the whole container
	protected boolean windowDamaged(Graphics g) {
		Rectangle clip = g.getClipBounds();
		Dimension size = getSize();
		if (clip.x == 0 && clip.y == 0 && clip.width >= size.width
				&& clip.height >= size.height)
			return false;
		return true;
	}

	protected void paintOverlappingComponents(Component comp) {
		Graphics wpg = buffers.getWorkplaceGraphics();
		Rectangle bounds = comp.getBounds();
		wpg.setClip(bounds);
		// Hidden only during the paint pass, so that pass draws its siblings and not comp itself.
		comp.setVisible(false);
		super.paint(wpg);
		comp.setVisible(true);
		wpg.dispose();
	}

	public class OffscreenBuffer {
		private BufferedContainer container;
		private Image workplaceBuffer;
		private Dimension offscreenSize;

		public OffscreenBuffer(BufferedContainer container) {
			this.container = container;
			workplaceBuffer = null;
			offscreenSize = null;
		}

		public Image getWorkplaceBuffer() {
			return workplaceBuffer;
		}

		public Graphics getWorkplaceGraphics() {
			return workplaceBuffer.getGraphics();
		}

		public void blitWorkplaceToScreen() {
			blitWorkplaceToScreen(null);
		}

		public void blitWorkplaceToScreen(Rectangle clip) {
			// Copy the workplace buffer to the screen
			Graphics screenGraphics = container.getGraphics();
			if (screenGraphics != null) {
				if (clip != null)
					screenGraphics.setClip(clip);
				screenGraphics.drawImage(workplaceBuffer, 0, 0, container);
				screenGraphics.dispose();
			}
		}

		void update() {
			if (needNewOffscreenBuffer())
				createBuffers();
		}

		private boolean needNewOffscreenBuffer() {
			Dimension size = container.getSize();
			// offscreenSize is set only together with a buffer, so the null check must come first.
			if (workplaceBuffer == null || size.width != offscreenSize.width
					|| size.height != offscreenSize.height)
				return true;
			return false;
		}

		private void createBuffers() {
			Dimension size = container.getSize();
			Image newBuffer = container.createImage(size.width, size.height);
			offscreenSize = size;
			if (workplaceBuffer != null)
				workplaceBuffer.flush();
			workplaceBuffer = newBuffer;
		}

	}

}
