package com.zallavia.epa.core.element;

import org.simpleframework.xml.Root;

/**
 * Callout scripts of a backup policy.
 */
@Root(name = "callout-scripts", strict = false)
public class BkPolicyCalloutScriptElement {
}
