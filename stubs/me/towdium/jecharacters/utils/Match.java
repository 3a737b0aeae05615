package me.towdium.jecharacters.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.towdium.pinin.searchers.TreeSearcher;

/** Stand-in for JECh's Match: plain substring and regex matching in place of pinyin matching. */
public final class Match {
    private Match() {
    }

    public static boolean contains(String text, CharSequence query) {
        return text.contains(query);
    }

    public static Matcher matcher(Pattern pattern, CharSequence text) {
        return pattern.matcher(text);
    }

    public static <T> TreeSearcher<T> searcher() {
        return new TreeSearcher<>();
    }
}
