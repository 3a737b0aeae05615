package me.shedaniel.rei.api.client.search.method;

/** Stand-in for REI's input method (such as pinyin), which the matcher is handed. */
public interface InputMethod<T> {
}
