/*
 * Compile-only stand-in for DOMString of the extended Mozilla bindings of a custom SWT build (not served
 * anywhere): there it holds a native nsString that the engine fills. The XULRunner engine can't run here,
 * so this one keeps the Java text it was made with and has no native buffer (address 0).
 */
package org.eclipse.swt.internal.mozilla;

public class DOMString {

	private String value;

	public DOMString() {
		this("");
	}

	public DOMString(String value) {
		this.value = value;
	}

	public int /*long*/ getAddress() {
		return 0;
	}

	public int length() {
		return value == null ? 0 : value.length();
	}

	public void freeMemory() {
		value = null;
	}

	public String toString() {
		return value;
	}
}
