// Stand-in for NeoForge's ModConfigSpec: commented boolean entries with defaults.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ModConfigSpec {
    private final List<BooleanValue> values;

    private ModConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    /** Puts each missing or mistyped value back to its default, with its comment, and takes the values. */
    public void acceptConfig(CommentedConfig data) {
        for (BooleanValue value : values) {
            if (!(data.get(value.path) instanceof Boolean)) {
                data.set(value.path, value.defaultValue);
            }
            data.setComment(value.path, value.comment);
            value.value = data.get(value.path);
        }
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, comment, defaultValue);
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class BooleanValue {
        private final String path;
        private final String comment;
        private final boolean defaultValue;
        private boolean value;

        private BooleanValue(String path, String comment, boolean defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * get returns the default until acceptConfig runs in this stub, unlike NeoForge, whose
         * config values throw when read before their config is loaded.
         */
        public boolean get() {
            return value;
        }
    }
}
