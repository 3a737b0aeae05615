package mezz.jei.api.search;

import java.util.Collection;
import java.util.function.Consumer;

/** Stand-in for JEI's search storage: JEI puts each ingredient's key and searches by token. */
public interface ISearchStorage<T> {
    void put(String key, T value);

    void getSearchResults(String token, Consumer<Collection<T>> onResult);

    void getAllElements(Consumer<Collection<T>> onResult);

    String statistics();
}
