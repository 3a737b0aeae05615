package com.tom.storagemod.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.towdium.jecharacters.utils.Match;

/** Stand-in for the older layout of Tom's terminal screen, as it stands once JECh rewrote its call. */
public abstract class AbstractStorageTerminalScreen {
    public List<String> matchSearch(String search, List<String> names) {
        Pattern pattern = Pattern.compile(search);
        List<String> shown = new ArrayList<>();
        for (String name : names) {
            if (Match.matcher(pattern, name).find()) {
                shown.add(name);
            }
        }
        return shown;
    }
}
