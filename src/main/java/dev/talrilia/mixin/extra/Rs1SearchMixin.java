/*
 * Swaps the substring calls in the test methods of three Refined Storage grid filters for
 * SearchMatching helpers. This covers filters that call String.contains and filters that call
 * JECh's Match.contains.
 */
package dev.talrilia.mixin.extra;

import dev.talrilia.compat.extra.SearchMatching;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Refined Storage grid filters: the original substring or JECh match is kept, and a folded Han
 * fallback is added when it fails.
 */
@Pseudo
@Mixin(targets = {
        "com.refinedmods.refinedstorage.screen.grid.filtering.NameGridFilter",
        "com.refinedmods.refinedstorage.screen.grid.filtering.TooltipGridFilter",
        "com.refinedmods.refinedstorage.screen.grid.filtering.ModGridFilter"
}, remap = false)
abstract class Rs1SearchMixin {
    // require = 0 lets a filter lack this call, while the shared group with min = 1 still fails
    // loading if neither redirect applies anywhere.
    @Redirect(method = "test",
            at = @At(value = "INVOKE", target = "Ljava/lang/String;contains(Ljava/lang/CharSequence;)Z"),
            require = 0, remap = false)
    @Group(name = "talriliaContains", min = 1)
    private boolean talrilia$contains(String text, CharSequence term) {
        // The redirected receiver string arrives as text and the call argument as term.
        return SearchMatching.contains(text, term);
    }

    @Redirect(method = "test",
            at = @At(value = "INVOKE", target =
                    "Lme/towdium/jecharacters/utils/Match;contains(Ljava/lang/String;Ljava/lang/CharSequence;)Z"),
            require = 0, remap = false)
    @Group(name = "talriliaContains", min = 1)
    private boolean talrilia$jech(String text, CharSequence term) {
        // Routes through JECh's own match first, then the folded fallback.
        return SearchMatching.jechContains(text, term);
    }
}
