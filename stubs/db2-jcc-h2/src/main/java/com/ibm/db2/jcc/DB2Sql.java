// Part of the DB2 driver stand-in (see DB2Driver): turns the few DB2 idioms that H2's DB2 mode lacks
// into H2 SQL. Everything else passes unchanged.
package com.ibm.db2.jcc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DB2Sql {
	private static final String OPERAND = "(current\\s+date|[\\w.]+)";
	/** A labelled duration: 6 days, 1 month, 2 years. */
	private static final Pattern DURATION = Pattern.compile("\\b(\\d+)\\s+(day|month|year)s?\\b", Pattern.CASE_INSENSITIVE);
	/** year(date - date): the whole years of the difference (an age). */
	private static final Pattern AGE = Pattern.compile("\\byear\\s*\\(\\s*" + OPERAND + "\\s*-\\s*" + OPERAND + "\\s*\\)",
			Pattern.CASE_INSENSITIVE);

	private static final Pattern XMLSERIALIZE = Pattern.compile("\\bxmlserialize\\s*\\(", Pattern.CASE_INSENSITIVE);
	private static final Pattern AS = Pattern.compile("\\s+as\\s+", Pattern.CASE_INSENSITIVE);

	private DB2Sql() {
	}

	static String toH2(String sql) {
		sql = DURATION.matcher(sql).replaceAll("INTERVAL '$1' $2");
		Matcher m = AGE.matcher(sql);
		StringBuilder out = new StringBuilder();
		while (m.find()) {
			String to = m.group(1), from = m.group(2);
			String years = "DATEDIFF('YEAR', " + from + ", " + to + ")";
			m.appendReplacement(out, Matcher.quoteReplacement("(" + years + " - CASE WHEN DATEADD('YEAR', " + years + ", " + from
					+ ") > " + to + " THEN 1 ELSE 0 END)"));
		}
		m.appendTail(out);
		return xml(out.toString());
	}

	/** xmlserialize(content xmlelement(...) as type): the same markup built by H2's XMLNODE, XMLATTR and XMLTEXT. */
	private static String xml(String sql) {
		for (Matcher m = XMLSERIALIZE.matcher(sql); m.find(); m = XMLSERIALIZE.matcher(sql)) {
			int open = m.end() - 1, close = closing(sql, open);
			String value = sql.substring(open + 1, close).trim().replaceFirst("(?i)^content\\s+", "");
			value = value.substring(0, topLevel(value, AS, true));
			sql = sql.substring(0, m.start()) + node(value.trim()) + sql.substring(close + 1);
		}
		return sql;
	}

	/** An xmlelement becomes an XMLNODE; any other value becomes escaped text. */
	private static String node(String e) {
		if (!e.toLowerCase().startsWith("xmlelement")) return "COALESCE(XMLTEXT(CAST((" + e + ") AS VARCHAR)), '')";
		List<String> args = split(e.substring(e.indexOf('(') + 1, closing(e, e.indexOf('('))));
		String name = args.get(0).replaceFirst("(?i)^name\\s+", "").replace("\"", "'");
		List<String> attrs = new ArrayList<>(), content = new ArrayList<>();
		for (String a : args.subList(1, args.size())) {
			if (a.toLowerCase().startsWith("xmlattributes")) {
				for (String at : split(a.substring(a.indexOf('(') + 1, closing(a, a.indexOf('('))))) {
					int as = topLevel(at, AS, true);
					String attrName = at.substring(as).replaceFirst("(?i)^\\s+as\\s+", "").trim().replace("\"", "'");
					attrs.add("XMLATTR(" + attrName + ", CAST((" + at.substring(0, as) + ") AS VARCHAR))");
				}
			} else {
				content.add(node(a));
			}
		}
		return "XMLNODE(" + name + ", " + (attrs.isEmpty() ? "NULL" : String.join(" || ", attrs)) + ", "
				+ (content.isEmpty() ? "NULL" : String.join(" || ", content)) + ", FALSE)";
	}

	/** The index of the parenthesis closing the one at open, skipping quoted text. */
	private static int closing(String s, int open) {
		int depth = 0;
		char quote = 0;
		for (int i = open; i < s.length(); i++) {
			char c = s.charAt(i);
			if (quote != 0) {
				if (c == quote) quote = 0;
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '(') {
				depth++;
			} else if (c == ')' && --depth == 0) {
				return i;
			}
		}
		throw new IllegalArgumentException("unbalanced parentheses: " + s);
	}

	/** Where the pattern first (with last: last) matches outside parentheses and quotes; the length where it never does. */
	private static int topLevel(String s, Pattern p, boolean last) {
		int found = s.length(), depth = 0;
		char quote = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (quote != 0) {
				if (c == quote) quote = 0;
				continue;
			}
			if (c == '\'' || c == '"') quote = c;
			else if (c == '(') depth++;
			else if (c == ')') depth--;
			else if (depth == 0 && p.matcher(s).region(i, s.length()).lookingAt()) {
				found = i;
				if (!last) break;
			}
		}
		return found;
	}

	private static List<String> split(String s) {
		List<String> parts = new ArrayList<>();
		for (int at; !s.isEmpty(); s = at < s.length() ? s.substring(at + 1) : "") {
			at = topLevel(s, Pattern.compile(","), false);
			parts.add(s.substring(0, at).trim());
		}
		return parts;
	}
}
