/*
 * Each helper keeps the caller's original substring, case-insensitive or regex check and, only
 * when that fails, repeats the check on HanNormalizer.fold output. The JECh variants reach JECh's
 * Match class by reflection through a lazily loaded holder, and folded regexes are cached per
 * expression and flags.
 */
package dev.talrilia.compat.extra;

import dev.talrilia.search.HanNormalizer;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

/** Runtime folding logic shared by all optional filter compatibility rules. */
public final class SearchMatching {
    private SearchMatching() {
    }

    private record RegexKey(String expression, int flags) {
    }

    /**
     * Shared across threads and cleared wholesale once it holds 256 entries, rather than evicting
     * single patterns.
     */
    private static final ConcurrentHashMap<RegexKey, Pattern> PATTERNS = new ConcurrentHashMap<>();

    public static boolean contains(String value, CharSequence query) {
        return value.contains(query)
                || HanNormalizer.fold(value).contains(HanNormalizer.fold(query.toString()));
    }

    /**
     * StringUtils returns false for null arguments, and the null guard keeps fold from ever
     * receiving null.
     */
    public static boolean containsIgnoreCase(CharSequence text, CharSequence query) {
        return StringUtils.containsIgnoreCase(text, query)
                || text != null && query != null && StringUtils.containsIgnoreCase(
                        HanNormalizer.fold(text.toString()),
                        HanNormalizer.fold(query.toString()));
    }

    /** Returns the original match first; folded Han compilation only runs after that fails. */
    public static Matcher matcher(Pattern pattern, CharSequence text) {
        Matcher original = pattern.matcher(text);
        String foldedText = HanNormalizer.fold(text.toString());
        String foldedPattern = HanNormalizer.fold(pattern.pattern());
        // When folding changes neither text nor pattern, a retry could not differ, so the original
        // matcher is returned without running find.
        if (foldedText.contentEquals(text) && foldedPattern.equals(pattern.pattern())) {
            return original.reset();
        }
        // find advances the matcher, so reset returns it to the start and the caller's own find
        // sees the match again.
        if (original.find()) {
            return original.reset();
        }
        try {
            if (PATTERNS.size() >= 256) {
                PATTERNS.clear();
            }
            Pattern folded = PATTERNS.computeIfAbsent(
                    new RegexKey(foldedPattern, pattern.flags()),
                    key -> Pattern.compile(key.expression(), key.flags()));
            // Positions and groups from this matcher refer to the folded text, not to the caller's
            // text.
            return folded.matcher(foldedText);
        } catch (PatternSyntaxException incompatibleRange) {
            // Folding can turn a valid pattern, such as a character-class range, into an invalid one.
            return original.reset();
        }
    }

    /**
     * Holder class: its Method fields resolve only when a JECh helper first touches it, and a
     * failed lookup surfaces as an initialisation error.
     */
    private static final class Jech {
        static final Method CONTAINS = method("contains", String.class, CharSequence.class);
        static final Method MATCHER = method("matcher", Pattern.class, CharSequence.class);

        static Method method(String name, Class<?>... args) {
            try {
                return Class.forName("me.towdium.jecharacters.utils.Match").getMethod(name, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unsupported JECh search API", e);
            }
        }
    }

    /** Preserves JECh's original match before adding folded Han fallback matching. */
    public static boolean jechContains(String text, CharSequence query) {
        try {
            // The null receiver invokes JECh's static method, and || skips the folded fallback
            // whenever JECh already matched.
            return (boolean) Jech.CONTAINS.invoke(null, text, query) || contains(text, query);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JECh search failed", e);
        }
    }

    /** Uses JECh's matcher when it finds a match, otherwise falls back to folded matching. */
    public static Matcher jechMatcher(Pattern pattern, CharSequence text) {
        try {
            Matcher original = (Matcher) Jech.MATCHER.invoke(null, pattern, text);
            if (original.find()) {
                return original.reset();
            }
            // A JECh miss falls back to the plain Pattern path above, not to JECh's matcher.
            return matcher(pattern, text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JECh search failed", e);
        }
    }
}
