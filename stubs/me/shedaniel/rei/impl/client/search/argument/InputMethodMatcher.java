package me.shedaniel.rei.impl.client.search.argument;

import java.util.Collections;

import it.unimi.dsi.fastutil.ints.IntList;

import me.shedaniel.rei.api.client.search.method.InputMethod;

/** Stand-in for REI's input-method matcher: plain containment of code-point lists. */
public final class InputMethodMatcher {
    private InputMethodMatcher() {
    }

    public static boolean contains(InputMethod<?> method, IntList text, IntList query) {
        return Collections.indexOfSubList(text, query) >= 0;
    }
}
