/*
 * Client-only mod entry class with no code of its own.
 */
package dev.talrilia;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = "talrilia", dist = Dist.CLIENT)
public final class TalriLia {
}
