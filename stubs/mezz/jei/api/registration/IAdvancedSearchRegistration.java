package mezz.jei.api.registration;

import java.util.function.Supplier;

import mezz.jei.api.search.ISearchStorage;

/** Stand-in for JEI's search registration: the factory makes the storage that JEI searches. */
public interface IAdvancedSearchRegistration {
    void replaceSearchStorage(Supplier<ISearchStorage<?>> factory);
}
