/*
 * Compile-only stand-in for the project's own patched JFace ColumnViewerEditor (not in this tree), declaring only
 * the member 045_swt's SwtHackUtils.checkColumnViewerEditorOverride calls. The real JFace class of this name is
 * the one at run time; this one is never on a run's class path.
 */
package org.eclipse.jface.viewers;

public abstract class ColumnViewerEditor {

	/** Checks that the patched class is the one loaded. */
	public static void checkOverride() {
		throw new UnsupportedOperationException("compile-only stand-in");
	}
}
