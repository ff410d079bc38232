// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count and a component map.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class class_1799 implements class_9473 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        if (this.item != null) {
            components.putAll(this.item.defaultComponents());
        }
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.field_49631);
        return custom != null ? custom : class_2561.method_43471(method_7909().translationKey());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    /** The item, count and components that differ from the item's defaults, each through its codec. */
    public JsonObject save() {
        JsonObject json = new JsonObject();
        json.addProperty("id", method_7909().toString());
        json.addProperty("count", count);
        JsonObject saved = new JsonObject();
        // Only components that are present and differ from the item's default are written, so a
        // default removed with method_57381 is not recorded and load brings it back, whereas
        // Minecraft's item codec saves such removals.
        components.forEach((type, value) -> {
            if (type.codec() != null && !Objects.equals(value, item.defaultComponents().get(type))) {
                saved.add(type.toString(), encode(type, value));
            }
        });
        json.add("components", saved);
        return json;
    }

    public static class_1799 load(JsonObject json) {
        class_1792 item = class_7923.field_41178.get(class_2960.method_12829(json.get("id").getAsString()));
        class_1799 stack = new class_1799(item, json.get("count").getAsInt());
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("components").entrySet()) {
            class_9331<?> type = class_7923.field_49658.get(class_2960.method_12829(entry.getKey()));
            stack.components.put(type, type.codec().decode(entry.getValue()));
        }
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static JsonElement encode(class_9331<?> type, Object value) {
        return ((Codec<Object>) type.codec()).encode(value);
    }

    /** One line: id, count, every component (saved form where it has a codec) and the glint. */
    public String describe() {
        StringBuilder line = new StringBuilder(method_7909() + " x" + count + " \"" + method_7964().getString() + "\"");
        components.forEach((type, value) -> line.append(" ").append(type).append("=")
            .append(type.codec() != null ? encode(type, value) : value));
        if (method_7909().method_7886(this)) {
            line.append(" (glint)");
        }
        return line.toString();
    }
}
