/*
 * Checks the regex tools' plain logic with no workbench running. roundTrip sends a RegexFilterMode
 * through Java serialization, and shown builds a RegexPatternSetViewFilter from the mode that
 * comes back, adds two patterns and records, for three texts, whether the filter shows each one.
 * The second test checks the label provider's flag and pattern columns and the order
 * RegexSortingComparator gives a TreeSet.
 */
package org.eclipse.regex.tools.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.eclipse.regex.tools.util.RegexSortingComparator;
import org.junit.jupiter.api.Test;

/** The plain logic of the regex tools: the view filter's four modes, the label provider and the sorting. */
class RegexPatternSetViewFilterTest {

	/**
	 * The mode is written to a byte array and read back, so each test works with the deserialized
	 * constant rather than the one it passed in.
	 */
	static RegexFilterMode roundTrip(RegexFilterMode mode) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(mode);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return (RegexFilterMode) in.readObject();
		}
	}

	/** Whether the filter shows "ab" (matches both patterns), "ax" (one) and "xb x" (none). */
	static String shown(RegexFilterMode mode) throws Exception {
		RegexPatternSetViewFilter filter = new RegexPatternSetViewFilter(roundTrip(mode));
		filter.addAllToPatterns(Set.of(Pattern.compile("a.*"), Pattern.compile(".b")));
		StringBuilder shown = new StringBuilder();
		for (String text : new String[] {"ab", "ax", "xb x"})
			shown.append(filter.select(null, null, text) ? 'Y' : 'n');
		return shown.toString();
	}

	@Test
	void filtersInEachModeAlsoAfterSerialization() throws Exception {
		// assertSame shows deserialization gives back the same enum instance, not a copy.
		assertSame(RegexFilterMode.FILTER_IN_ON_ALL, roundTrip(RegexFilterMode.FILTER_IN_ON_ALL));
		assertEquals("Ynn", shown(RegexFilterMode.FILTER_IN_ON_ALL));
		assertEquals("YYn", shown(RegexFilterMode.FILTER_IN_ON_ANY));
		// The FILTER_OUT results are the exact complements of the FILTER_IN ones for the same
		// rule: "nYY" against "Ynn", "nnY" against "YYn".
		assertEquals("nYY", shown(RegexFilterMode.FILTER_OUT_ON_ALL));
		assertEquals("nnY", shown(RegexFilterMode.FILTER_OUT_ON_ANY));
	}

	@Test
	void labelsShowTheFlagsAndSortingGoesByTextThenFlags() {
		Pattern flagged = Pattern.compile("a", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
		RegexPatternLabelProvider labels = new RegexPatternLabelProvider();
		// Column 0 is a seven-letter flag string; with CASE_INSENSITIVE and MULTILINE set, two
		// letters are upper case, while an unflagged pattern gives "eicdmfu".
		assertEquals("eIcdMfu", labels.getColumnText(flagged, 0));
		assertEquals("a", labels.getColumnText(flagged, 1));
		assertEquals("eIcdMfu\u001Aa", labels.getText(flagged));

		TreeSet<Pattern> sorted = new TreeSet<>(new RegexSortingComparator());
		sorted.add(Pattern.compile("b"));
		sorted.add(flagged);
		sorted.add(Pattern.compile("a"));
		// The comparator counts this second "b" as equal to the first, so the set keeps three
		// patterns.
		sorted.add(Pattern.compile("b"));
		List<String> order = new ArrayList<>();
		for (Pattern p : sorted) order.add(labels.getText(p));
		// The two "a" patterns come before "b", and of the two, the unflagged one comes first.
		assertEquals(List.of("eicdmfu\u001Aa", "eIcdMfu\u001Aa", "eicdmfu\u001Ab"), order);
	}
}
