/*
 * Checks StringUtils in two groups. The first expands brace patterns, collapses a file list into
 * patterns and expands the result back to the original list. The second covers the quoted-word
 * splitter and the line helpers for joining, splitting, sorting and comparing lines, including how
 * they treat CRLF and a trailing newline.
 */
package hydraulic.utils.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class StringUtilsTest {
    /**
     * braceExpand and splitQuoted return iterators, so results are drained into a list to compare
     * them with List.of.
     */
    private static List<String> list(Iterator<String> it) {
        List<String> rv = new ArrayList<>();
        it.forEachRemaining(rv::add);
        return rv;
    }

    @Test
    void bracesExpandAndCollapseBack() {
        // Adjacent groups multiply in left-to-right order: the first group changes slowest, giving
        // a1, a2, b1, b2.
        assertEquals(List.of("a1.txt", "a2.txt", "b1.txt", "b2.txt"), list(StringUtils.braceExpand("{a,b}{1,2}.txt")));
        // A group can nest inside an alternative; here y expands to y/1 and y/2 while x stays
        // single.
        assertEquals(List.of("src/x", "src/y/1", "src/y/2"), list(StringUtils.braceExpand("src/{x,y/{1,2}}")));
        // braces without a comma at their level, and escaped ones, stay as written
        assertEquals(List.of("{x}-a", "{x}-b"), list(StringUtils.braceExpand("{x}-{a,b}")));
        assertEquals(List.of("c{,}"), list(StringUtils.braceExpand("c\\{\\,\\}")));

        List<String> files = List.of("app.jar", "app-linux.tar.gz", "app-mac.tar.gz", "readme,v1.md", "app.jar");
        // The duplicate "app.jar" appears only once after collapsing. The three app names share
        // the prefix "app", and the two tarballs also share "-" and ".tar.gz". The literal comma
        // in the readme name is escaped so it does not split on expansion.
        List<String> collapsed = StringUtils.braceCollapse(files);
        assertEquals(List.of("app{.jar,-{linux,mac}.tar.gz}", "readme\\,v1.md"), collapsed);
        List<String> back = new ArrayList<>();
        for (String s : collapsed) back.addAll(list(StringUtils.braceExpand(s)));
        // Expanding the collapsed patterns gives back the input, in its order, without the
        // duplicate.
        assertEquals(List.of("app.jar", "app-linux.tar.gz", "app-mac.tar.gz", "readme,v1.md"), back);
    }

    @Test
    void textHelpers() {
        // Runs of spaces separate words; single and double quotes group words and are dropped; a
        // backslash keeps the next quote literal, both inside and outside quotes.
        assertEquals(List.of("FOO=1", "./run", "two words", "it's", "a\"b"),
                list(StringUtils.splitQuoted("FOO=1  ./run 'two words' it\\'s \"a\\\"b\"")));
        String nl = System.lineSeparator();
        // Lines are joined with the platform separator. The prefix goes before every line, and
        // nothing follows the last one.
        assertEquals("- a" + nl + "- b", StringUtils.joinToLines(List.of("a", "b"), "- "));
        assertEquals("#1" + nl + "#22", StringUtils.joinToLines(List.of(1, 22), "#", String::valueOf));
        // Both CRLF and LF end a line. An empty middle line is kept, but the trailing newline adds
        // no empty last element.
        assertEquals(List.of("b", "", "a"), StringUtils.splitToLines("b\r\n\na\n"));
        // Sorting also turns CRLF into LF and drops the trailing newline.
        assertEquals("a\nb\nc", StringUtils.sortLines("c\nb\r\na\n"));
        // Line-ending style and a trailing newline do not affect the comparison. Past that, a
        // differing line decides the order, and the text with more lines is greater.
        assertEquals(0, StringUtils.compareLines("a\nb\n", "a\r\nb"));
        assertTrue(StringUtils.compareLines("a\nb", "a\nc") < 0);
        assertTrue(StringUtils.compareLines("a\nb", "a") > 0);
    }
}
