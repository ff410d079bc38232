// Stand-in for Minecraft's ReadView (intermediary class_11368, ValueInput): reads saved values, with fallbacks for missing keys.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class class_11368 {
    private final JsonObject data;

    public class_11368(JsonObject data) {
        this.data = data;
    }

    public int method_71424(String key, int fallback) {
        JsonElement value = data.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsInt() : fallback;
    }

    public String method_71428(String key, String fallback) {
        JsonElement value = data.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString() : fallback;
    }

    public boolean method_71433(String key, boolean fallback) {
        JsonElement value = data.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean() ? value.getAsBoolean() : fallback;
    }

    public JsonElement get(String key) {
        return data.get(key);
    }
}
