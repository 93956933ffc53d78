/*
 * Accepts a media-sync-response root, ignoring every child since no field is bound.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Root;

@Root(name = "media-sync-response", strict = false)
public class MediaSyncResponseElement {
}
