package me.towdium.jecharacters.utils;

import java.util.Collection;
import java.util.function.Consumer;

import me.towdium.pinin.searchers.TreeSearcher;

/** Stand-in for JECh's FakeTree, the older layout of its search storage. */
public class FakeTree<T> {
    private TreeSearcher<T> tree = Match.searcher();

    public void put(String key, T value) {
        tree.put(key, value);
    }

    public void getSearchResults(String token, Consumer<Collection<T>> consume) {
        consume.accept(tree.search(token));
    }
}
