/*
 * Keeps a second JECh tree searcher fed with folded keys and appends its hits to the host
 * searcher's results.
 */
package dev.talrilia.compat.jech;

import dev.talrilia.search.HanNormalizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import me.towdium.pinin.searchers.TreeSearcher;

public final class JechDualIndex<T> {
    private final TreeSearcher<T> folded;

    public JechDualIndex() {
        try {
            // JECh's Match.searcher factory is reached by reflection, and any lookup failure stops
            // construction.
            folded = (TreeSearcher<T>) Class.forName("me.towdium.jecharacters.utils.Match").getMethod("searcher")
                .invoke(null);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Unsupported JECh search factory", ex);
        }
    }

    public void put(String text, T value) {
        folded.put(HanNormalizer.fold(text), value);
    }

    public List<T> merge(String query, Collection<T> original) {
        // Original results keep their order first; folded hits are appended, and duplicates by
        // equals are dropped.
        LinkedHashSet<T> result = new LinkedHashSet<>(original);
        result.addAll(folded.search(HanNormalizer.fold(query)));
        return new ArrayList<>(result);
    }
}
