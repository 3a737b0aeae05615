package dev.talrilia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.GameClient;

/** Each screen of the stand-in game client, with the mod loaded and its mixins applied. */
class ScreensTest {
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "jei        | 铁锭 | 鐵錠 金錠 铁锭块 | 鐵錠;铁锭块;Han Search: 3 keys, 3 values",
        "jei        | ''   | a b             | a;b;Han Search: 2 keys, 2 values",
        "jei-jech   | 铁锭 | 鐵錠 金錠 铁锭块 | 铁锭块;鐵錠",
        "jech-match | 铁锭 | 鐵錠 金錠 铁锭块 | 鐵錠;铁锭块",
        "jech-tree  | 铁锭 | 鐵錠 金錠 铁锭块 | 铁锭块;鐵錠",
        "jech-array | 铁锭 | 鐵錠 金錠 铁锭块 | 铁锭块;鐵錠",
        "rei        | 铁锭 | 鐵錠 金錠 Iron   | 鐵錠",
        "rs         | 铁锭 | 鐵錠 金錠 Iron   | 鐵錠",
        "rs-jech    | 铁锭 | 鐵錠 金錠 Iron   | 鐵錠",
        "searchables| 铁锭 | 鐵錠 金錠 Iron   | 鐵錠",
        "toms       | 铁.  | 鐵錠 金錠 Iron   | 鐵錠",
        "toms-jech  | 铁.  | 鐵錠 金錠 Iron   | 鐵錠",
    })
    void screenShowsFoldedMatches(String screen, String query, String names, String shown)
            throws ReflectiveOperationException {
        List<String> args = new ArrayList<>(List.of(screen, query));
        args.addAll(List.of(names.split(" ")));
        assertEquals(List.of(shown.split(";")), GameClient.run(args.toArray(String[]::new)));
    }
}
