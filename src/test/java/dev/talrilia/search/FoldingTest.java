package dev.talrilia.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Set;

import org.junit.jupiter.api.Test;

class FoldingTest {
    @Test
    void foldsTraditionalAndLeavesOtherCharacters() {
        assertEquals("铁锭", HanNormalizer.fold("鐵錠"));
        String untouched = "Iron 铁锭 \uD840\uDC00";
        assertSame(untouched, HanNormalizer.fold(untouched));
    }

    @Test
    void indexMatchesAcrossScriptsOnlyInOrderAndAdjacent() {
        TalriLiaIndex<String> index = new TalriLiaIndex<>();
        index.add("鐵錠", "traditional");
        index.add("金锭", "simplified");
        index.add("铁块锭", "apart");
        assertEquals(Set.of("traditional"), index.search("铁锭"));
        assertEquals(Set.of("simplified"), index.search("金錠"));
        assertEquals(Set.of(), index.search("铜"));
    }
}
