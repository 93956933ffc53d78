// Stand-in for the qooxdoo wrapper's atom (a label with an icon), not served; it keeps both and draws nothing.
package org.ufacekit.qx.wrapper.ui.basic;

public class QxAtom {

	private String label;
	private String icon;

	public QxAtom(String label) {
		this.label = label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setIcon(String url) {
		this.icon = url;
	}

	public String getIcon() {
		return icon;
	}
}
