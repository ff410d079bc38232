// Stand-in for Minecraft's LodestoneTrackerComponent (intermediary class_9291): the compass target.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

public record class_9291(Optional<class_4208> target, boolean tracked) {
    public static final Codec<class_9291> CODEC = new Codec<>() {
        @Override
        public JsonElement encode(class_9291 value) {
            JsonObject json = new JsonObject();
            value.target().ifPresent(target -> {
                JsonObject pos = new JsonObject();
                pos.addProperty("dimension", target.dimension().method_29177().toString());
                // The game writes the position as a pos int array.
                pos.addProperty("x", target.pos().method_10263());
                pos.addProperty("y", target.pos().method_10264());
                pos.addProperty("z", target.pos().method_10260());
                json.add("target", pos);
            });
            json.addProperty("tracked", value.tracked());
            return json;
        }

        @Override
        public class_9291 decode(JsonElement json) {
            JsonObject object = json.getAsJsonObject();
            Optional<class_4208> target = Optional.ofNullable(object.getAsJsonObject("target")).map(pos -> class_4208.method_19443(
                class_5321.method_29179(class_7924.field_41223, class_2960.method_12829(pos.get("dimension").getAsString())),
                new class_2338(pos.get("x").getAsInt(), pos.get("y").getAsInt(), pos.get("z").getAsInt())));
            // A missing tracked field reads as false here; the game's codec defaults it to true.
            return new class_9291(target, object.has("tracked") && object.get("tracked").getAsBoolean());
        }
    };
}
