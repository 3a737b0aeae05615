/*
 * Gives REI's InputMethodMatcher.contains a fallback: when it returns false, the code points are
 * rebuilt into strings and a plain folded substring test decides the result.
 */
package dev.talrilia.mixin.extra;

import dev.talrilia.search.HanNormalizer;

import it.unimi.dsi.fastutil.ints.IntList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "me.shedaniel.rei.impl.client.search.argument.InputMethodMatcher", remap = false)
abstract class ReiExpandedSearchMixin {
    /**
     * The first parameter is coerced to Object and is not used.
     */
    @Inject(method = "contains",
            at = @At("RETURN"), cancellable = true, remap = false)
    private static void talrilia$fallback(@Coerce Object method, IntList text, IntList query,
                                           CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ()) return;
        int[] textCodePoints = text.toIntArray();
        int[] queryCodePoints = query.toIntArray();
        // The String(int[], int, int) constructor reads code points, so supplementary characters
        // stay intact; the result overrides false even when folding changes nothing.
        cir.setReturnValue(HanNormalizer.fold(new String(textCodePoints, 0, textCodePoints.length))
                .contains(HanNormalizer.fold(new String(queryCodePoints, 0, queryCodePoints.length))));
    }
}
