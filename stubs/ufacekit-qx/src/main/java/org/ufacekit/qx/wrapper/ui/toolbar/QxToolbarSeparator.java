// Stand-in for the qooxdoo wrapper's toolbar separator, not served; it draws nothing.
package org.ufacekit.qx.wrapper.ui.toolbar;

public class QxToolbarSeparator {
}
