// Stand-in for Minecraft's NbtCompound (intermediary class_2487): a tag of saved values, kept as JSON.
package net.minecraft;

import com.google.gson.JsonObject;

public final class class_2487 {
    private final JsonObject data;

    public class_2487(JsonObject data) {
        this.data = data;
    }

    public JsonObject data() {
        return data;
    }
}
