package com.blamejared.searchables.api;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

/** Stand-in for Searchables' component, whose filter matches names ignoring case. */
public final class SearchableComponent {
    private SearchableComponent() {
    }

    public static Predicate<String> create(String term) {
        return name -> StringUtils.containsIgnoreCase(name, term);
    }
}
