/*
 * Loads a tab-separated character dictionary from the classpath once, at class initialization,
 * into an immutable map from code point to replacement string, and fold rewrites text through that
 * map. Chains of single-character mappings are collapsed while loading, so fold needs only one
 * lookup per code point. A missing resource, a read failure or a malformed row makes class
 * initialization fail with ExceptionInInitializerError.
 */
package dev.talrilia.search;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HanNormalizer {
    private static final Map<Integer, String> TABLE = load();

    private HanNormalizer() {
    }

    private static Map<Integer, String> load() {
        Map<Integer, String> directTable = new HashMap<>();
        try (InputStream input = HanNormalizer.class.getResourceAsStream("/talrilia/TSCharacters.txt")) {
            if (input == null) {
                throw new IOException("Missing Han Search character dictionary");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isBlank() || line.startsWith("#")) {
                        continue;
                    }
                    String[] columns = line.split("\t", 2);
                    if (columns.length != 2) {
                        throw new IOException("Invalid character dictionary row");
                    }
                    // Only the first code point of the first column becomes the key, even if that
                    // column holds more characters.
                    int source = columns[0].codePointAt(0);
                    // When the second column lists several space-separated candidates, only the
                    // first is kept.
                    String target = columns[1].split(" ", 2)[0];
                    // Rows that map a string to itself are dropped, so fold leaves those
                    // characters unchanged.
                    if (!columns[0].equals(target)) {
                        directTable.put(source, target);
                    }
                }
            }
        } catch (IOException exception) {
            throw new ExceptionInInitializerError(exception);
        }
        // Follow single-character mapping chains to their final target, rejecting cycles.
        Map<Integer, String> table = new HashMap<>();
        directTable.forEach((source, target) -> {
            String value = target;
            Set<Integer> visited = new HashSet<>();
            visited.add(source);
            // The chain is followed only while the current target is one code point that has its
            // own entry; with A→B and B→C, A is stored as C.
            while (value.codePointCount(0, value.length()) == 1 && directTable.containsKey(value.codePointAt(0))) {
                int next = value.codePointAt(0);
                // The visited set starts with the source, so A→B with B→A is reported as a cycle,
                // and class initialization fails.
                if (!visited.add(next)) {
                    throw new IllegalStateException("Cyclic Han Search dictionary entry: " + source);
                }
                value = directTable.get(next);
            }
            table.put(source, value);
        });
        return Map.copyOf(table);
    }

    public static String fold(String text) {
        // The builder is created only at the first replaced code point, so text with no mapped
        // characters is returned as the same instance.
        StringBuilder builder = null;
        for (int index = 0; index < text.length(); ) {
            int current = text.codePointAt(index);
            String replacement = TABLE.get(current);
            if (replacement != null) {
                if (builder == null) {
                    // Copies the unchanged prefix before the first replacement.
                    builder = new StringBuilder(text.length()).append(text, 0, index);
                }
                builder.append(replacement);
            } else if (builder != null) {
                builder.appendCodePoint(current);
            }
            // Advances by one or two chars so surrogate pairs are read as a single code point.
            index += Character.charCount(current);
        }
        return builder == null ? text : builder.toString();
    }
}
