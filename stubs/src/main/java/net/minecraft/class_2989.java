// Stand-in for Minecraft's ServerAdvancementLoader (intermediary class_2989): every data/<namespace>/advancement/**.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Resources;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    public class_2989() {
        Resources.find("data/", ".json").forEach((path, content) -> {
            String[] parts = path.split("/", 4);
            if (parts.length == 4 && parts[2].equals("advancement")) {
                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                JsonObject display = json.getAsJsonObject("display");
                class_2960 id = class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
                // An advancement with no display object, or whose title has no translate key,
                // throws here, unlike the game, where display is optional.
                advancements.put(id, new class_8779(id, class_2561.method_43471(display.getAsJsonObject("title").get("translate").getAsString()),
                    display.has("frame") ? display.get("frame").getAsString() : "task", json.getAsJsonObject("criteria").keySet()));
            }
        });
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
