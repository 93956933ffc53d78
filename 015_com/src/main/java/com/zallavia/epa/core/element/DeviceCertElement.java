/*
 * Carries one optional string, read from or written to the cert-auth child of a device-cert
 * element; it stays null when that child is absent.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "device-cert", strict = false)
public class DeviceCertElement {

	@Element(name = "cert-auth", required = false)
	private String certAuthString;

	public void setCertAuthString(String certAuthString) {
		this.certAuthString = certAuthString;
	}
}
