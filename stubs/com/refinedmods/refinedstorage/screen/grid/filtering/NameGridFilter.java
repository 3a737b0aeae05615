package com.refinedmods.refinedstorage.screen.grid.filtering;

/** Stand-in for Refined Storage's grid name filter. */
public class NameGridFilter {
    private final String name;

    public NameGridFilter(String name) {
        this.name = name;
    }

    public boolean test(String stackName) {
        return stackName.contains(name);
    }
}
