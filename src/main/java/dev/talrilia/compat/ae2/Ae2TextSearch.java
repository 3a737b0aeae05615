/*
 * Substring test that keeps a direct hit and otherwise compares both strings after Han folding, so
 * folding runs only on misses.
 */
package dev.talrilia.compat.ae2;

import dev.talrilia.search.HanNormalizer;

public final class Ae2TextSearch {
    private Ae2TextSearch() {
    }

    public static boolean contains(String value, CharSequence query) {
        if (value.contains(query)) {
            return true;
        }
        return HanNormalizer.fold(value).contains(HanNormalizer.fold(query.toString()));
    }
}
