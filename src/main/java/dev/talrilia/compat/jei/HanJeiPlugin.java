package dev.talrilia.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IAdvancedSearchRegistration;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

/**
 * Registers a JEI search storage that matches folded Han text as well as the raw key.
 */
@JeiPlugin
public final class HanJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("talrilia", "search");
    }

    /**
     * Replaces JEI's search storage, unless JECharacters is loaded; in that case its own storage is
     * extended with a folded index instead.
     */
    @Override
    public void registerAdvancedSearch(IAdvancedSearchRegistration registration) {
        // JECh supplies its own storage, which the storage mixin extends, so replacing it here
        // would discard that behaviour.
        if (ModList.get().isLoaded("jecharacters")) {
            return;
        }
        registration.replaceSearchStorage(HanJeiStorage::new);
    }
}
