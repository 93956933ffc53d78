/*
 * Holds the title that KVM windows share. copyFrom copies it from another window, and a null title
 * prints as "title: null".
 */
package com.cydavik.kxusgui.portconfig;

/**
 * State every KVM window has: its title.
 */
public class BaseWindow {
	private String title = null;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public void copyFrom(BaseWindow other) {
		this.title = other.title;
	}

	@Override
	public String toString() {
		return "title: " + title;
	}
}
