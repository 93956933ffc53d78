/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.eclipse.swt.browser.ie.dom.html;

class JHTMLSelection$1
{
}
