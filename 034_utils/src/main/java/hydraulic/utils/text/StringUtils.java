/*
 * Static Java entry points that forward brace expansion, brace collapsing, quoted splitting and
 * line joining, sorting, splitting and comparing to Kotlin top-level functions, turning Kotlin
 * sequences into Java iterators or lists.
 */
package hydraulic.utils.text;

import hydraulic.kotlin.utils.text.BraceExpansionKt;
import hydraulic.kotlin.utils.text.TextUtilsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

/**
 * Provides Java interface to TextUtils.kt and BraceExpansion.kt functions
 */
public class StringUtils {

    /**
     * Results come from the iterator of the Kotlin sequence, so callers step through expansions
     * instead of receiving a list.
     */
    public static Iterator<String> braceExpand(String text){
        return BraceExpansionKt.braceExpandToSequence(text).iterator();
    }

    public static List<String> braceCollapse(Iterable<String> list){
        return BraceExpansionKt.braceCollapse(list);
    }

    public static Iterator<String> splitQuoted(String text){
        return TextUtilsKt.splitQuoted(text).iterator();
    }

    public static String joinToLines(Iterable<String> list){
        return joinToLines(list, "");
    }

    public static String joinToLines(Iterable<String> list, String prefix){
        // Elements are rendered with toString and separated by the platform line separator, for
        // example "\r\n" on Windows.
        return TextUtilsKt.joinToLines(list, prefix, System.lineSeparator(), Object::toString);
    }

    public static <T> String joinToLines(Iterable<T> list, String prefix, Function<T, String> transform){
        // The method reference adapts the Java Function to the Kotlin function type that
        // joinToLines takes.
        return TextUtilsKt.joinToLines(list, prefix, System.lineSeparator(), transform::apply);
    }

    public static String sortLines(String lines){
        return TextUtilsKt.sortLines(lines);
    }

    public static List<String> splitToLines(String str) {
        List<String> rv = new ArrayList<>();
        // Drains the whole sequence into a new ArrayList, so callers get an indexable list rather
        // than an iterator as from splitQuoted.
        TextUtilsKt.splitToLineSequence(str).iterator().forEachRemaining(rv::add);
        return rv;
    }

    public static int compareLines(String group1, String group2) {
        return TextUtilsKt.compareLines(group1, group2);
    }
}
