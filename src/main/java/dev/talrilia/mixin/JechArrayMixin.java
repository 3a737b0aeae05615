/*
 * Gives each JECh FakeArray a JechDualIndex: the constructor creates it, every add mirrors the key
 * into it, and every search result is replaced by the original hits merged with the folded hits.
 * @Pseudo lets the target class be missing at build time.
 */
package dev.talrilia.mixin;

import dev.talrilia.compat.jech.JechDualIndex;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds a folded-text index alongside JECh's FakeArray searcher. */
@Pseudo
@Mixin(targets = "me.towdium.jecharacters.utils.FakeArray", remap = false)
abstract class JechArrayMixin<T> {
    @Unique
    private JechDualIndex<T> talrilia$folded;

    /**
     * The field stays null until the constructor returns, so the add hook relies on this having
     * run first.
     */
    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void talrilia$init(CallbackInfo ci) {
        talrilia$folded = new JechDualIndex<>();
    }

    /**
     * JECh passes the value first and the key second, the reverse of JechDualIndex.put.
     */
    @Inject(method = "add(Ljava/lang/Object;Ljava/lang/String;)V", at = @At("TAIL"), remap = false)
    private void talrilia$put(T value, String key, CallbackInfo ci) {
        talrilia$folded.put(key, value);
    }

    @Inject(method = "search(Ljava/lang/String;)Ljava/util/List;",
        at = @At("RETURN"), cancellable = true, remap = false)
    private void talrilia$search(String query, CallbackInfoReturnable<List<T>> cir) {
        cir.setReturnValue(talrilia$folded.merge(query, cir.getReturnValue()));
    }
}
