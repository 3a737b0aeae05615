package me.towdium.pinin.searchers;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for PinIn's TreeSearcher: plain substring matching in place of pinyin matching. */
public class TreeSearcher<T> {
    private final List<String> keys = new ArrayList<>();
    private final List<T> values = new ArrayList<>();

    public void put(String key, T value) {
        keys.add(key);
        values.add(value);
    }

    /** The values whose key contains the query, in the order they were put. */
    public List<T> search(String query) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).contains(query)) {
                result.add(values.get(i));
            }
        }
        return result;
    }
}
