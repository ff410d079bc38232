// Stand-in for Minecraft's WriteView (intermediary class_11372, ValueOutput): writes saved values into a JSON object.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class class_11372 {
    private final JsonObject data;

    public class_11372(JsonObject data) {
        this.data = data;
    }

    public void method_71465(String key, int value) {
        data.addProperty(key, value);
    }

    public void method_71469(String key, String value) {
        data.addProperty(key, value);
    }

    public void method_71472(String key, boolean value) {
        data.addProperty(key, value);
    }

    public void put(String key, JsonElement value) {
        data.add(key, value);
    }
}
