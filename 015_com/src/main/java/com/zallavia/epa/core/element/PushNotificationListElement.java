/*
 * Accepts a notifications root and ignores its children, since no field is bound.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Root;

@Root(name = "notifications", strict = false)
public class PushNotificationListElement {
}
