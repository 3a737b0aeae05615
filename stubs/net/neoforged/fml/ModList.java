package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for NeoForge's ModList: answers from the mods that the stand-in game client loaded. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();

    /** Ids of the loaded mods, filled by the stand-in game client. */
    public final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
