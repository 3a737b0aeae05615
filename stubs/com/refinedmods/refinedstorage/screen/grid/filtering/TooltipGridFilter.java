package com.refinedmods.refinedstorage.screen.grid.filtering;

import me.towdium.jecharacters.utils.Match;

/** Stand-in for Refined Storage's grid tooltip filter, as it stands once JECh rewrote its call. */
public class TooltipGridFilter {
    private final String tooltip;

    public TooltipGridFilter(String tooltip) {
        this.tooltip = tooltip;
    }

    public boolean test(String stackTooltip) {
        return Match.contains(stackTooltip, tooltip);
    }
}
