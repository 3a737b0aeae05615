package me.towdium.jecharacters.utils;

import java.util.List;

import me.towdium.pinin.searchers.TreeSearcher;

/** Stand-in for JECh's FakeArray, a searcher that takes the value before its key. */
public class FakeArray<T> {
    private final TreeSearcher<T> tree = Match.searcher();

    public void add(T value, String key) {
        tree.put(key, value);
    }

    public List<T> search(String query) {
        return tree.search(query);
    }
}
