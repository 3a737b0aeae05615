package dev.talrilia.compat.extra;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class SearchMatchingTest {
    @Test
    void originalMatcherStandsOnHitAndWhenFoldingBreaksThePattern() {
        Pattern hit = Pattern.compile("錠");
        Matcher matcher = SearchMatching.matcher(hit, "鐵錠");
        assertSame(hit, matcher.pattern());
        assertTrue(matcher.find());
        // 鐵 and 鑰 fold to 铁 and 钥, whose code points come in reverse order.
        Pattern range = Pattern.compile("[鐵-鑰]");
        assertSame(range, SearchMatching.matcher(range, "x").pattern());
    }

    @Test
    void nullSideIsNoMatch() {
        assertFalse(SearchMatching.containsIgnoreCase(null, "铁"));
        assertFalse(SearchMatching.containsIgnoreCase("鐵", null));
    }
}
