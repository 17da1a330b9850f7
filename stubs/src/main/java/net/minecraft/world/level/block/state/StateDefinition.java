// Stand-in for Minecraft's StateDefinition: a block's properties and every combination of their values, one shared state object per combination.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<String, Property<?>> propertiesByName;
    private final Map<Map<Property<?>, Comparable<?>>, S> statesByValues;
    private final List<S> states;

    private StateDefinition(O owner, Map<String, Property<?>> propertiesByName, Factory<O, S> factory) {
        // Properties stay in the order they were added, which sets the order of states and so
        // which one any() gives; the game sorts them by name instead.
        this.propertiesByName = Collections.unmodifiableMap(propertiesByName);
        this.statesByValues = new HashMap<>();
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : propertiesByName.values()) {
            List<Map<Property<?>, Comparable<?>>> extended = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(partial);
                    next.put(property, value);
                    extended.add(next);
                }
            }
            combinations = extended;
        }
        List<S> created = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            Map<Property<?>, Comparable<?>> fixedValues = Collections.unmodifiableMap(values);
            S state = factory.create(owner, fixedValues);
            statesByValues.put(fixedValues, state);
            created.add(state);
        }
        this.states = Collections.unmodifiableList(created);
    }

    /** The first state: each property at its first value. */
    public S any() {
        return states.get(0);
    }

    /** The property of this block with that name, or null. */
    public Property<?> getProperty(String name) {
        return propertiesByName.get(name);
    }

    /** The shared state holding exactly these values, or null when they do not fit this definition. */
    public S getState(Map<Property<?>, Comparable<?>> values) {
        return statesByValues.get(values);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Only a repeated name is refused here; the game's builder also refuses names outside
         * lower-case letters, digits and underscores, value names of that form, and properties
         * with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> property : added) {
                if (properties.containsKey(property.getName())) {
                    throw new IllegalArgumentException(owner + " has the property " + property.getName() + " twice");
                }
                properties.put(property.getName(), property);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
