package org.eclipse.regex.tools.ui;

import java.io.Serializable;

/**
 * ENUM type for regex filters.
 *
 */
public final class RegexFilterMode implements Serializable {
	/**
	 * This mode operates by matching the inverse. This is essentially
	 * <code>FILTER_IN_ON_ANY</code> in reverse.
	 */
	public static final RegexFilterMode FILTER_OUT_ON_ANY = new RegexFilterMode(
			"FILTER_OUT_ON_ANY");

	/**
	 * This mode operates by matching the inverse. This is essentially
	 * <code>FILTER_IN_ON_ALL</code> in reverse.
	 */
	public static final RegexFilterMode FILTER_OUT_ON_ALL = new RegexFilterMode(
			"FILTER_OUT_ON_ALL");

	/**
	 * This mode operates by <em>succeeding</em> when the text matches <em>at
	 * least one</em> of the configured patterns.
	 */
	public static final RegexFilterMode FILTER_IN_ON_ANY = new RegexFilterMode(
			"FILTER_IN_ON_ANY");

	/**
	 * This mode operates by <em>succeeding</em> only when the text matches
	 * <em>all of</em> the configured patterns.
	 */
	public static final RegexFilterMode FILTER_IN_ON_ALL = new RegexFilterMode(
			"FILTER_IN_ON_ALL");
	/**
	 * This is the only state. readResolve compares it to pick the shared constant, so the four
	 * names must stay distinct.
	 */
	final String name;

	/**
	 * @param name
	 *            a descriptive string name for this mode
	 */
	private RegexFilterMode(String name) {
		this.name = name;
	}

	/**
	 * Return the name of this mode value.
	 *
	 * @return the mode name String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Maps a read instance back to the matching shared constant.
	 *
	 * @return an instance that has the same semantics as the instance read
	 */
	public Object readResolve() {
		RegexFilterMode modeRead = this;
		// Returning the shared constant keeps identity comparison (==) working for a mode rebuilt
		// from its name.
		if (modeRead.getName().equals(RegexFilterMode.FILTER_OUT_ON_ANY.getName())) {
			return FILTER_OUT_ON_ANY;
		} else if (modeRead.getName().equals(
				RegexFilterMode.FILTER_OUT_ON_ALL.getName())) {
			return RegexFilterMode.FILTER_OUT_ON_ALL;
		} else if (modeRead.getName().equals(
				RegexFilterMode.FILTER_IN_ON_ANY.getName())) {
			return RegexFilterMode.FILTER_IN_ON_ANY;
		} else if (modeRead.getName().equals(
				RegexFilterMode.FILTER_IN_ON_ALL.getName())) {
			return RegexFilterMode.FILTER_IN_ON_ALL;
		}
		// A name that matches none of the four constants ends here.
		throw new AssertionError(I18N.ERR_UNEXPECTED_BRANCH);
	}
}
