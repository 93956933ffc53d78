/*
 * Viewer filter that shows or hides string elements by how many of its regular expressions fully
 * match them. select counts the patterns whose matches() succeeds on the element. The current
 * RegexFilterMode then decides the outcome: show on all or any matching, or hide on all or any
 * matching. The pattern set and the mode can be changed at any time through the mutators; the bulk
 * mutators check element types before touching the set.
 */
package org.eclipse.regex.tools.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class RegexPatternSetViewFilter extends ViewerFilter {
	
	/**
	 * Pattern does not override equals, so this set holds instances by identity; removePattern
	 * needs the very object that was added.
	 */
	private final Set patterns = new HashSet();
	private RegexFilterMode filterMode;
	
	/**
	 * @param filterMode
	 *            how the pattern matches decide whether an element is shown.
	 */
	public RegexPatternSetViewFilter(final RegexFilterMode filterMode) {
		this.filterMode = filterMode;
	}
	
	/**
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		// Elements must be Strings, or this cast fails. matches() requires the whole string to
		// match, not just a substring.
		final String matchOperand = (String) element;
		int matchCount = 0;
		Pattern pattern;
		for (final Iterator iter = patterns.iterator(); iter.hasNext(); /**/) {
			pattern = (Pattern) iter.next();
			final Matcher matcher = pattern.matcher(matchOperand);
			if (matcher.matches()) {
				matchCount++;
			}
		}
		
		// With no patterns, matchCount and size are both 0. In that case FILTER_IN_ON_ALL and
		// FILTER_OUT_ON_ANY show every element, while FILTER_IN_ON_ANY and FILTER_OUT_ON_ALL hide
		// every element.
		if (filterMode == RegexFilterMode.FILTER_IN_ON_ALL) {
			if(matchCount == patterns.size()) {
				return true; //every pattern is a match
			} else {
				return false;
			}
		} else if (filterMode == RegexFilterMode.FILTER_IN_ON_ANY) {
			if(matchCount >= 1) {
				return true; //at least one thing is a match
			} else {
				return false;
			}
		} else if (filterMode == RegexFilterMode.FILTER_OUT_ON_ALL) {
			// An element is hidden only when every pattern matches; with 3 patterns and 2 matches,
			// it is shown.
			if(matchCount == patterns.size()) {
				return false;
			} else {
				return true;
			}
		} else if (filterMode == RegexFilterMode.FILTER_OUT_ON_ANY) {
			if(matchCount < 1) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new AssertionError(I18N.ERR_UNEXPECTED_BRANCH);
		}
	}
	
	public RegexFilterMode getFilterMode() {
		return filterMode;
	}
	
	public void setFilterMode(final RegexFilterMode filterMode) {
		this.filterMode = filterMode;
	}
	
	public Set getPatterns() {
		// Read-only view over the live set, not a copy, so later changes show through it.
		return Collections.unmodifiableSet(this.patterns);
	}

	/**
	 * @param patterns
	 *            the patterns to add; every element must be a Pattern.
	 */
	public void addAllToPatterns(final Set patterns) {
		try {
			// Copying into a Pattern array throws ArrayStoreException at the first non-Pattern
			// element. This check runs before addAll, so rejected input leaves the set unchanged.
			patterns.toArray(new Pattern[patterns.size()]);	
		} catch (final ArrayStoreException ex) {
			throw new IllegalArgumentException(new StringBuffer(
					String.valueOf(I18N.ERR_INVALID_ELEMENT)).
					append(ex.getMessage()).toString());
		}
		
		this.patterns.addAll(patterns);
	}
	
	public void addPattern(final Pattern pattern) {
		this.patterns.add(pattern);
	}

	/**
	 * @param patterns
	 *            the patterns to remove; every element must be a Pattern.
	 */
	public void removeAllPatterns(final Set patterns) {
		try {
			// This is the same type check as in addAllToPatterns, run before any element is
			// removed.
			patterns.toArray(new Pattern[patterns.size()]);
		} catch (final ArrayStoreException ex) {
			throw new IllegalArgumentException(new StringBuffer(
					String.valueOf(I18N.ERR_INVALID_ELEMENT)).
					append(ex.getMessage()).toString());
		}
		
		this.patterns.removeAll(patterns);
	}

	public void removePattern(final Pattern pattern) {
		this.patterns.remove(pattern);
	}

	public void clearPatterns() {
		this.patterns.clear();
	}
}
