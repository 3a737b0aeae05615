/*
 * Extends JECh's Match.contains: after it returns false, the same test runs again on folded text
 * and query, and that result replaces the false.
 */
package dev.talrilia.mixin;

import dev.talrilia.search.HanNormalizer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps JECh's own matching and adds a folded Han fallback when it fails. */
@Pseudo
@Mixin(targets = "me.towdium.jecharacters.utils.Match", remap = false)
abstract class JechMatchMixin {
    @Shadow(remap = false)
    public static boolean contains(String text, CharSequence query) { throw new AssertionError(); }

    @Inject(method = "contains(Ljava/lang/String;Ljava/lang/CharSequence;)Z",
        at = @At("RETURN"), cancellable = true, remap = false)
    private static void talrilia$fold(String text, CharSequence query,
                                       CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ()) return;
        String q = query.toString();
        String foldedText = HanNormalizer.fold(text);
        String foldedQuery = HanNormalizer.fold(q);
        // If folding changed neither string, a retry would repeat the same test, so JECh's false
        // stands.
        if (!foldedText.equals(text) || !foldedQuery.equals(q)) {
            // This re-enters the injector with folded strings; when folding them again changes
            // nothing, the check above ends the recursion.
            cir.setReturnValue(contains(foldedText, foldedQuery));
        }
    }
}
