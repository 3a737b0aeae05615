/*
 * Mirrors every key put into FakeTree into a second index, and answers searches with both indexes
 * combined. The second index is created when the constructor returns, so it exists before any put.
 * Searches pass the tree's own results through that index's merge.
 */
package dev.talrilia.mixin;

import dev.talrilia.compat.jech.JechDualIndex;

import java.util.Collection;
import java.util.function.Consumer;

import me.towdium.pinin.searchers.TreeSearcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Replaces the FakeTree search with the tree's results merged with a second, folded index.
@Pseudo
@Mixin(targets = "me.towdium.jecharacters.utils.FakeTree", remap = false)
abstract class JechLegacyTreeMixin<T> {

    /**
     * The name must match the target's field, since the shadow reads FakeTree's own tree.
     */
    @Shadow
    private TreeSearcher<T> tree;

    /* Second index fed with every key put into the tree */
    @Unique
    private JechDualIndex<T> talrilia$folded;

    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void talrilia$init(CallbackInfo ci) {
        this.talrilia$folded = new JechDualIndex<>();
    }

    @Inject(method = "put(Ljava/lang/String;Ljava/lang/Object;)V", at = @At("TAIL"), remap = false)
    private void talrilia$put(String key, T value, CallbackInfo ci) {
        // This runs after the target's put, so both indexes receive the same keys.
        this.talrilia$folded.put(key, value);
    }

    @Inject(method = "getSearchResults(Ljava/lang/String;Ljava/util/function/Consumer;)V", at = @At("HEAD"),
            cancellable = true, remap = false)
    private void talrilia$search(String query, Consumer<Collection<T>> consume, CallbackInfo ci) {
        // The consumer gets one collection, built by merge from the query and the tree's results.
        consume.accept(this.talrilia$folded.merge(query, this.tree.search(query)));
        // Cancelling at HEAD means the original search body never runs.
        ci.cancel();
    }
}
