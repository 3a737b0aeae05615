/*
 * Redirects the case-insensitive substring check inside SearchableComponent's create lambdas to
 * SearchMatching, adding a folded retry.
 */
package dev.talrilia.mixin.extra;

import dev.talrilia.compat.extra.SearchMatching;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "com.blamejared.searchables.api.SearchableComponent", remap = false)
abstract class SearchablesMixin {
    /**
     * The regex selector matches every synthetic lambda$create$N method, and require = 1 makes
     * loading fail when no call is redirected.
     */
    @Redirect(method = "/^lambda\\$create\\$\\d+$/",
            at = @At(value = "INVOKE", target =
                    "Lorg/apache/commons/lang3/StringUtils;containsIgnoreCase"
                            + "(Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Z"),
            remap = false, require = 1)
    private static boolean talrilia$contains(CharSequence text, CharSequence term) {
        return SearchMatching.containsIgnoreCase(text, term);
    }
}
