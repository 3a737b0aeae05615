/*
 * Indexes values under folded string keys and answers substring queries over those keys. Each
 * distinct folded key gets an integer id that is its position in the parallel keys and values
 * lists, and postings maps every code point to the ids of the keys containing it. Search folds the
 * query the same way, narrows the candidates to one posting list and confirms each with a
 * substring test.
 */
package dev.talrilia.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TalriLiaIndex<T> {
    private final List<String> keys = new ArrayList<>();

    private final List<Set<T>> values = new ArrayList<>();

    private final Map<String, Integer> keyIds = new HashMap<>();

    /**
     * Each list holds key ids in increasing order, with no id repeated.
     */
    private final Map<Integer, List<Integer>> postings = new HashMap<>();

    /**
     * Every value ever added, in first-insertion order.
     */
    private final Set<T> all = new LinkedHashSet<>();

    public void add(String key, T value) {
        String folded = HanNormalizer.fold(key);
        Integer id = keyIds.get(folded);
        if (id == null) {
            id = keys.size();
            keyIds.put(folded, id);
            keys.add(folded);
            values.add(new LinkedHashSet<>());
            final Integer keyId = id;
            // distinct() ensures a key with a repeated character is listed only once under that
            // code point.
            folded.codePoints().distinct().forEach(codePoint -> postings.computeIfAbsent(codePoint, ignored -> new ArrayList<>()).add(keyId));
        }
        // Values are stored in a set, so adding the same value twice under one key keeps one copy.
        values.get(id).add(value);
        all.add(value);
    }

    public Set<T> search(String token) {
        String folded = HanNormalizer.fold(token);
        // An empty folded query is a substring of every key, so all values are returned.
        if (folded.isEmpty()) {
            return all();
        }

        // Scan only the shortest posting list among the query's code points.
        List<Integer> candidates = null;
        for (int codePoint : folded.codePoints().distinct().toArray()) {
            List<Integer> current = postings.get(codePoint);
            if (current == null) {
                // A query code point that appears in no key means no key can contain the query.
                return Set.of();
            }
            if (candidates == null || current.size() < candidates.size()) {
                candidates = current;
            }
        }

        Set<T> result = new LinkedHashSet<>();
        for (Integer id : candidates) {
            // Postings show only which code points a key contains, not their order, so a query
            // "ab" also finds key "ba" as a candidate; the contains check rejects it.
            if (keys.get(id).contains(folded)) {
                result.addAll(values.get(id));
            }
        }
        return result;
    }

    public Set<T> all() {
        // Returns a copy, so callers cannot change the index's own set.
        return new LinkedHashSet<>(all);
    }

    public String statistics() {
        return "Han Search: " + keys.size() + " keys, " + all.size() + " values";
    }
}
