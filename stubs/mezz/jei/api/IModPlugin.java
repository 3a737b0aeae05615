package mezz.jei.api;

import mezz.jei.api.registration.IAdvancedSearchRegistration;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for JEI's plugin interface: no registry here serves JEI. */
public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void registerAdvancedSearch(IAdvancedSearchRegistration registration) {
    }
}
