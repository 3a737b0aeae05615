/*
 * Targets two storage-terminal screen class names and routes each Pattern.matcher or JECh
 * Match.matcher call in updateSearch or matchSearch through SearchMatching.
 */
package dev.talrilia.mixin.extra;

import dev.talrilia.compat.extra.SearchMatching;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Storage terminal regex search: keep the original regex match and add a folded Han fallback. */
@Pseudo
@Mixin(targets = {
        "com.tom.storagemod.gui.AbstractStorageTerminalScreen",
        "com.tom.storagemod.screen.AbstractStorageTerminalScreen"
}, remap = false)
abstract class TomsSearchMixin {
    // Each redirect may find nothing in a given class, but the group demands at least one success
    // overall.
    @Redirect(method = {"updateSearch", "matchSearch"},
            at = @At(value = "INVOKE", target =
                    "Ljava/util/regex/Pattern;matcher(Ljava/lang/CharSequence;)Ljava/util/regex/Matcher;"),
            remap = false, require = 0)
    @Group(name = "talriliaRegex", min = 1)
    private Matcher talrilia$regex(Pattern pattern, CharSequence text) {
        // When only the folded retry matches, the returned matcher runs over folded text, so
        // callers reading group positions see folded offsets.
        return SearchMatching.matcher(pattern, text);
    }

    @Redirect(method = {"updateSearch", "matchSearch"},
            at = @At(value = "INVOKE", target = "Lme/towdium/jecharacters/utils/Match;"
                    + "matcher(Ljava/util/regex/Pattern;Ljava/lang/CharSequence;)Ljava/util/regex/Matcher;"),
            remap = false, require = 0)
    @Group(name = "talriliaRegex", min = 1)
    private Matcher talrilia$jechRegex(Pattern pattern, CharSequence text) {
        // Tries JECh's matcher first; on a miss, the plain folded regex path is used.
        return SearchMatching.jechMatcher(pattern, text);
    }
}
