// Stand-in for NeoForge (stubs/): config values by name; a missing key or a value out of its range loads as the default.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Takes each value from the file's keys. */
    public void load(Map<String, Object> file) { values.forEach(v -> v.load(file.get(v.name))); }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** The comment goes into the file above the next value; the stand-in writes no file. */
        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            IntValue value = new IntValue(name, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue value = new BooleanValue(name, defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        private final String name;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(String name, T defaultValue, Predicate<Object> valid) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        @SuppressWarnings("unchecked")
        void load(Object raw) { value = valid.test(raw) ? (T) raw : defaultValue; }

        /**
         * Null before load here; NeoForge throws until the config has loaded.
         */
        public T get() { return value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String name, int defaultValue, int min, int max) {
            super(name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String name, boolean defaultValue) { super(name, defaultValue, v -> v instanceof Boolean); }
    }
}
