package com.tom.storagemod.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Stand-in for Tom's Simple Storage's terminal screen: the search box is a regex. */
public abstract class AbstractStorageTerminalScreen {
    public List<String> updateSearch(String search, List<String> names) {
        Pattern pattern = Pattern.compile(search);
        List<String> shown = new ArrayList<>();
        for (String name : names) {
            if (pattern.matcher(name).find()) {
                shown.add(name);
            }
        }
        return shown;
    }
}
