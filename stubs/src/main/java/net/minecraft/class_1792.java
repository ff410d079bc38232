// Stand-in for Minecraft's Item (intermediary class_1792) with its Settings and TooltipContext.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final class_5321<class_1792> key;
    private final Map<class_9331<?>, Object> components;
    private final String translationKey;

    public class_1792(class_1793 settings) {
        this.key = settings.key;
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
        class_2960 id = key.method_29177();
        this.translationKey = (settings.blockPrefixed ? "block." : "item.") + id.namespace() + "." + id.path();
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1269 method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /**
     * This always gives false, while Minecraft's item glints when the stack is enchanted or its
     * glint-override component says so.
     */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public Map<class_9331<?>, Object> defaultComponents() {
        return components;
    }

    public String translationKey() {
        return translationKey;
    }

    @Override
    public String toString() {
        return key.method_29177().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
        private boolean blockPrefixed;

        /**
         * The maximum is only kept in a field that nothing reads, while Minecraft stores it as the
         * item's max-stack-size component.
         */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_63685() {
            this.blockPrefixed = true;
            return this;
        }
    }

    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {
        };
    }
}
