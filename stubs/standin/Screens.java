package standin;

import com.blamejared.searchables.api.SearchableComponent;
import com.refinedmods.refinedstorage.screen.grid.filtering.NameGridFilter;
import com.refinedmods.refinedstorage.screen.grid.filtering.TooltipGridFilter;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import me.shedaniel.rei.impl.client.search.argument.InputMethodMatcher;
import me.towdium.jecharacters.JechSearchStorage;
import me.towdium.jecharacters.utils.FakeArray;
import me.towdium.jecharacters.utils.FakeTree;
import me.towdium.jecharacters.utils.Match;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.search.ISearchStorage;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

/**
 * The stand-in game client's screens, loaded through its transforming class loader: each puts the
 * names into one mod's search as that mod does, runs the query and returns what it shows.
 */
public final class Screens {
    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static List<String> show(String modId, List<String> annotated, String[] args)
            throws ReflectiveOperationException {
        String screen = args[0];
        String query = args[1];
        List<String> names = List.of(args).subList(2, args.length);
        ModList.get().loaded.clear();
        ModList.get().loaded.add(modId);
        if (screen.contains("jech")) {
            ModList.get().loaded.add("jecharacters");
        }
        List<ISearchStorage<?>> storages = new ArrayList<>();
        for (String name : annotated) {
            Class<?> type = Class.forName(name);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(Dist.CLIENT)) {
                type.getConstructor().newInstance();
            }
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                IModPlugin plugin = (IModPlugin) type.getConstructor().newInstance();
                plugin.getPluginUid();
                plugin.registerAdvancedSearch(factory -> storages.add(factory.get()));
            }
        }
        List<String> shown = new ArrayList<>();
        Predicate<String> filter = switch (screen) {
            case "jech-match" -> name -> Match.contains(name, query);
            case "rei" -> name -> InputMethodMatcher.contains(null, IntArrayList.wrap(name.codePoints().toArray()),
                    IntArrayList.wrap(query.codePoints().toArray()));
            case "rs" -> new NameGridFilter(query)::test;
            case "rs-jech" -> new TooltipGridFilter(query)::test;
            case "searchables" -> SearchableComponent.create(query);
            default -> null;
        };
        if (filter != null) {
            names.stream().filter(filter).forEach(shown::add);
            return shown;
        }
        switch (screen) {
            case "jei" -> {
                ISearchStorage<String> storage = (ISearchStorage<String>) storages.get(0);
                names.forEach(name -> storage.put(name, name));
                storage.getSearchResults(query, shown::addAll);
                shown.add(storage.statistics());
            }
            case "jei-jech" -> {
                JechSearchStorage<String> storage = new JechSearchStorage<>();
                names.forEach(name -> storage.put(name, name));
                storage.getSearchResults(query, shown::addAll);
            }
            case "jech-tree" -> {
                FakeTree<String> tree = new FakeTree<>();
                names.forEach(name -> tree.put(name, name));
                tree.getSearchResults(query, shown::addAll);
            }
            case "jech-array" -> {
                FakeArray<String> array = new FakeArray<>();
                names.forEach(name -> array.add(name, name));
                shown.addAll(array.search(query));
            }
            case "toms" -> shown.addAll(new com.tom.storagemod.screen.AbstractStorageTerminalScreen() {
            }.updateSearch(query, names));
            case "toms-jech" -> shown.addAll(new com.tom.storagemod.gui.AbstractStorageTerminalScreen() {
            }.matchSearch(query, names));
            default -> throw new IllegalArgumentException("Unknown screen: " + screen);
        }
        return shown;
    }
}
