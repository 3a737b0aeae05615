package me.towdium.jecharacters;

import java.util.Collection;
import java.util.function.Consumer;

import me.towdium.jecharacters.utils.Match;
import me.towdium.pinin.searchers.TreeSearcher;

/** Stand-in for the search storage that JECh gives JEI, searched through its tree. */
public class JechSearchStorage<T> {
    private final TreeSearcher<T> tree = Match.searcher();

    public void put(String key, T value) {
        tree.put(key, value);
    }

    public void getSearchResults(String token, Consumer<Collection<T>> consume) {
        consume.accept(tree.search(token));
    }
}
