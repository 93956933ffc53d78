/*
 * Compile-only stand-in for PromptServiceFactoryEx (extends SWT 3.3's PromptServiceFactory) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

class PromptServiceFactoryEx extends PromptServiceFactory {
}
