/*
 * Orders Pattern objects by their source text, using the default-locale Collator, and breaks ties
 * by flags. As a result, sorted sets keep patterns with equal text but different flags as separate
 * entries.
 */
package org.eclipse.regex.tools.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.regex.Pattern;

public final class RegexSortingComparator implements Comparator {

	public int compare(final Object first, final Object second) {

		// Null arguments are rejected, with the argument's name as the exception message.
		if (first == null) {
			throw new NullPointerException("first");
		} else if (second == null) {
			throw new NullPointerException("second");
		}

		final Pattern firstPattern = (Pattern) first;
		final Pattern secondPattern = (Pattern) second;

		final Collator localCollator = Collator.getInstance();

		final int result = localCollator.compare(firstPattern.pattern(), secondPattern.pattern());
		if (result == 0) {
			// For example, "a" with flags 0 sorts before "a" with flags 2 (0 - 2 = -2). Equal text
			// and equal flags give 0, which a TreeSet treats as a duplicate.
			return firstPattern.flags() - secondPattern.flags();
		} else {
			return result;
		}
	}
}
