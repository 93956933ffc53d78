/*
 * Reads a mini-clouds root into two separate lists from the user and restricted children. Each
 * list is wrapped in a MiniCloudList whose clouds child holds mini-cloud entries. Either side may
 * be null on its own when its child is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The mini clouds of the user: his own and the restricted ones.
 */
@Root(name = "mini-clouds", strict = false)
public class MiniCloudCompleteElementList {

	@Element(name = "user", required = false)
	private MiniCloudList userMiniClouds;

	@Element(name = "restricted", required = false)
	private MiniCloudList restrictedMiniClouds;

	public MiniCloudList getUserMiniClouds() {
		return userMiniClouds;
	}

	public MiniCloudList getRestrictedMiniClouds() {
		return restrictedMiniClouds;
	}

	/**
	 * The same class is used under both user and restricted, so the list layout appears twice, for
	 * example <user><clouds><mini-cloud>…</mini-cloud></clouds></user>.
	 */
	@Root(name = "mini-cloud-list", strict = false)
	public static class MiniCloudList {

		@ElementList(name = "clouds", required = false)
		private List<MiniCloudElement> miniClouds;

		public List<MiniCloudElement> getMiniClouds() {
			return miniClouds;
		}
	}
}
