/*
 * Holds the restorable state of a KVM window on top of the BaseWindow fields: plain booleans, AWT
 * Point and Dimension values, a cursor name and a toolbar behavior. copyFrom, which the copy
 * constructor also uses, copies every field and gives the copy its own Point and Dimension
 * objects. The getters and setters pass references straight through.
 */
package com.cydavik.kxusgui.window;

import com.cydavik.kxusgui.portconfig.BaseWindow;

import java.awt.Dimension;
import java.awt.Point;

/**
 * State of a KVM window: scaling, decorations, position, size, cursor and toolbar settings.
 */
public final class WindowState extends BaseWindow {
	
	public static enum ToolbarBehavior {
		
		/**
		 * Default behavior
		 */
		SHOW,
		
		TITLEONLY,
		
		HIDE,
	}
	
	private boolean scaleImage = false;
	private boolean windowDecorations = true;
	private boolean fullScreen = false;
	private boolean minimized = false;
	private boolean maximized = false;
	/**
	 * location, size and relativeLocation are null until set; toString prints "(none)" for them.
	 */
	private Point location = null;
	private Dimension size = null;
	private Point relativeLocation = null;
	private boolean singleCursorMode = false;
	/**
	 * Null until set; copyFrom copies the reference, which is enough for an immutable String.
	 */
	private String cursorName = null;
	private boolean disableTransparentBanner = false;
	private boolean retainSize = false;
	private ToolbarBehavior toolbarBehavior = ToolbarBehavior.SHOW;

	public WindowState() {
		super();
	}

	/**
	 * The implicit super() runs first; copyFrom then overwrites this class's fields from prevState
	 * and passes the rest to super.copyFrom.
	 */
	public WindowState(WindowState prevState) {
		copyFrom(prevState);
	}
	
	/**
	 * Point and Dimension are mutable, so new instances are made and a later change to the
	 * source's location or size does not reach this copy. A null other fails with a
	 * NullPointerException no later than the first field read.
	 */
	public final void copyFrom(WindowState other) {
		super.copyFrom(other);

		this.scaleImage = other.scaleImage;
		this.windowDecorations = other.windowDecorations;
		this.fullScreen = other.fullScreen;
		this.minimized = other.minimized;
		this.maximized = other.maximized;
		this.location = other.location != null ? new Point(other.location) : null;
		this.size = other.size != null ? new Dimension(other.size) : null;
		this.relativeLocation = other.relativeLocation != null ? new Point(other.relativeLocation) : null;
		this.singleCursorMode = other.singleCursorMode;
		this.cursorName = other.cursorName;
		this.disableTransparentBanner = other.disableTransparentBanner;
		this.retainSize = other.retainSize;
		this.toolbarBehavior = other.toolbarBehavior;
	}

	@Override
	public final String toString() {
		// Appends a multi-line dump to the BaseWindow text, with points as x:y and size as
		// widthxheight, for example "location: 10:20" and "size: 800x600".
		return super.toString() +
				",\n" +
				"scaleImage: " + scaleImage + ", " +
				"windowDecorations: " + windowDecorations + ", " +
				"fullScreen: " + fullScreen + "\n" +
				"maximized: " + maximized + ", " +
				"minimized: " + minimized + "\n" +
				"location: " + (location != null ? ("" + location.x + ":" + location.y) : "(none)") + ", " +
				"size: " + (size != null ? ("" + size.width + "x" + size.height) : "(none)") + ",\n" +
				"relativeLocation: " + (relativeLocation != null ? ("" + relativeLocation.x + ":" + relativeLocation.y) : "(none)") + ", " +
				"singleCursorMode: " + singleCursorMode + ",\n" +
				"cursorName: " + cursorName + ", " +
				"disableTransparentBanner: " + disableTransparentBanner + ",\n" +
				"retainSize: " + retainSize + ", " +
				"toolbarBehavior: " + toolbarBehavior;
	}

	public final boolean isScaleImage() {
		return scaleImage;
	}

	public final void setScaleImage(boolean scaleImage) {
		this.scaleImage = scaleImage;
	}

	public final boolean isWindowDecorations() {
		return windowDecorations;
	}

	public final void setWindowDecorations(boolean windowDecorations) {
		this.windowDecorations = windowDecorations;
	}

	public final boolean isFullScreen() {
		return fullScreen;
	}

	public final void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public final boolean isMinimized() {
		return minimized;
	}

	public final void setMinimized(boolean minimized) {
		this.minimized = minimized;
	}

	public final boolean isMaximized() {
		return maximized;
	}

	public final void setMaximized(boolean maximized) {
		this.maximized = maximized;
	}

	/**
	 * Returns the stored Point itself, so changing it alters this state; setLocation likewise
	 * keeps the caller's object without copying.
	 */
	public final Point getLocation() {
		return location;
	}

	public final void setLocation(Point location) {
		this.location = location;
	}

	/**
	 * Same sharing as location: the Dimension is returned and stored without a copy.
	 */
	public final Dimension getSize() {
		return size;
	}

	public final void setSize(Dimension size) {
		this.size = size;
	}

	public final Point getRelativeLocation() {
		return relativeLocation;
	}

	public final void setRelativeLocation(Point relativeLocation) {
		this.relativeLocation = relativeLocation;
	}

	public final boolean isSingleCursorMode() {
		return singleCursorMode;
	}

	public final void setSingleCursorMode(boolean singleCursorMode) {
		this.singleCursorMode = singleCursorMode;
	}

	public final String getCursorName() {
		return cursorName;
	}

	public final void setCursorName(String cursorName) {
		this.cursorName = cursorName;
	}

	public final boolean isDisableTransparentBanner() {
		return disableTransparentBanner;
	}

	public final void setDisableTransparentBanner(boolean disableTransparentBanner) {
		this.disableTransparentBanner = disableTransparentBanner;
	}

	public final boolean isRetainSize() {
		return retainSize;
	}

	public final void setRetainSize(boolean retainSize) {
		this.retainSize = retainSize;
	}

	public final ToolbarBehavior getToolbarBehavior() {
		return toolbarBehavior;
	}

	public final void setToolbarBehavior(ToolbarBehavior toolbarBehavior) {
		this.toolbarBehavior = toolbarBehavior;
	}
}
