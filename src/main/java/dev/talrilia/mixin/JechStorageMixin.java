/*
 * Replaces JECh's search-storage lookup: a JechDualIndex is created with each storage and fed
 * every put key. Each search then hands the consumer JECh's own tree hits followed by the folded
 * hits.
 */
package dev.talrilia.mixin;

import dev.talrilia.compat.jech.JechDualIndex;

import java.util.Collection;
import java.util.function.Consumer;

import me.towdium.pinin.searchers.TreeSearcher;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds a folded-text index alongside JECh's built-in search storage. */
@Pseudo
@Mixin(targets = "me.towdium.jecharacters.JechSearchStorage", remap = false)
abstract class JechStorageMixin<T> {
    /**
     * JECh's own searcher, queried directly because the original lookup body is skipped.
     */
    @Shadow(remap = false) @Final
    private TreeSearcher<T> tree;
    @Unique
    private JechDualIndex<T> talrilia$folded;

    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void talrilia$init(CallbackInfo ci) {
        talrilia$folded = new JechDualIndex<>();
    }

    @Inject(method = "put(Ljava/lang/String;Ljava/lang/Object;)V", at = @At("TAIL"), remap = false)
    private void talrilia$put(String key, T value, CallbackInfo ci) {
        talrilia$folded.put(key, value);
    }

    /**
     * Injected at HEAD and cancelled, so JECh's own getSearchResults body never runs.
     */
    @Inject(method = "getSearchResults(Ljava/lang/String;Ljava/util/function/Consumer;)V",
        at = @At("HEAD"), cancellable = true, remap = false)
    private void talrilia$search(String query, Consumer<Collection<T>> consume, CallbackInfo ci) {
        consume.accept(talrilia$folded.merge(query, tree.search(query)));
        // Without the cancel, the original body would run too, and the consumer would receive a
        // second result collection.
        ci.cancel();
    }
}
