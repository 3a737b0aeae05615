/*
 * One TalriLiaIndex per storage is filled by put and read by the search, all-elements and
 * statistics calls.
 */
package dev.talrilia.compat.jei;

import dev.talrilia.search.TalriLiaIndex;

import java.util.Collection;
import java.util.function.Consumer;

import mezz.jei.api.search.ISearchStorage;

/**
 * Adapter exposing TalriLiaIndex through JEI's storage interface; results are delivered
 * synchronously through the consumer.
 */
public final class HanJeiStorage<T> implements ISearchStorage<T> {
    /**
     * Created with the storage, so each JEI storage instance searches only the keys it was given.
     */
    private final TalriLiaIndex<T> index = new TalriLiaIndex<>();

    @Override
    public void put(String key, T value) {
        index.add(key, value);
    }

    @Override
    public void getSearchResults(String token, Consumer<Collection<T>> onResult) {
        // The token is passed to the index as is; no folding or splitting happens here.
        onResult.accept(index.search(token));
    }

    @Override
    public void getAllElements(Consumer<Collection<T>> onResult) {
        onResult.accept(index.all());
    }

    @Override
    public String statistics() {
        return index.statistics();
    }
}
