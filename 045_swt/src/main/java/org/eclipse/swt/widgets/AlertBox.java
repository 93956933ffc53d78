/*
 * Declares an empty public widget-package class with no members.
 */
package org.eclipse.swt.widgets;

public class AlertBox {}
