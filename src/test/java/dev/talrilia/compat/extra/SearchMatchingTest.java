package dev.talrilia.compat.extra;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class SearchMatchingTest {
    @Test
    void originalMatchStandsWithoutFolding() {
        Pattern pattern = Pattern.compile("錠");
        Matcher matcher = SearchMatching.matcher(pattern, "鐵錠");
        assertSame(pattern, matcher.pattern());
        assertTrue(matcher.find());
    }

    @Test
    void rangeThatFoldingInvertsFallsBackToOriginal() {
        Pattern pattern = Pattern.compile("[鐵-鑰]");
        Matcher matcher = SearchMatching.matcher(pattern, "x");
        assertSame(pattern, matcher.pattern());
        assertFalse(matcher.find());
    }

    @Test
    void nullSideIsNoMatch() {
        assertFalse(SearchMatching.containsIgnoreCase(null, "铁"));
        assertFalse(SearchMatching.containsIgnoreCase("鐵", null));
    }
}
