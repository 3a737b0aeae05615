package net.minecraft.resources;

/** Stand-in for Minecraft's ResourceLocation: no registry here serves Minecraft. */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }
}
