// Stand-in for Minecraft's Language (intermediary class_2477): every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.client.main.Resources;

public final class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> texts = new HashMap<>();

    private class_2477() {
        Resources.find("assets/", "/lang/en_us.json").forEach((path, json) -> {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                texts.put(entry.getKey(), entry.getValue().getAsString());
            }
        });
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) {
            instance = new class_2477();
        }
        return instance;
    }

    /** A missing key prints as the key; %s and %1$s take the arguments. */
    public String format(String key, Object... args) {
        String text = texts.get(key);
        if (text == null) {
            return key;
        }
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text;
        }
    }
}
