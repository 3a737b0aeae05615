package net.neoforged.api.distmarker;

/** Stand-in for NeoForge's Dist: no registry here serves NeoForge. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
