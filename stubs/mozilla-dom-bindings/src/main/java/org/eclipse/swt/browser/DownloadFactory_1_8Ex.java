/*
 * Compile-only stand-in for DownloadFactory_1_8Ex (extends SWT 3.3's DownloadFactory_1_8) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

class DownloadFactory_1_8Ex extends DownloadFactory_1_8 {
}
