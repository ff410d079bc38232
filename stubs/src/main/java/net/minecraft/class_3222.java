// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): messages, advancements, death and saved data.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import net.minecraft.client.main.Output;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final class_2985 advancements = new class_2985(this);

    public class_3222(MinecraftServer server, class_3218 world, UUID uuid) {
        super(world, uuid, new class_1661(), new class_1730());
        this.server = server;
    }

    public String name() {
        return "Player";
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) super.method_73183();
    }

    @Override
    public class_3218 method_73183() {
        return (class_3218) super.method_73183();
    }

    public class_2985 method_14236() {
        return advancements;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        Output.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    @Override
    public void method_6078(class_1282 source) {
        // Always this fixed chat line; the game sends the damage tracker's death message instead,
        // when death messages are on.
        Output.println("[chat] Player died");
        this.method_16080(this.method_51469(), source);
    }

    /** Writes the player's own save data: position, look, hotbar slot, inventory and ender chest. */
    protected void method_5652(class_11372 output) {
        output.method_71469("Dimension", method_73183().method_27983().method_29177().toString());
        // Pos here holds x, y, z, yaw and pitch in one list, whereas the game saves Pos as three
        // coordinates and Rotation separately.
        JsonArray pos = new JsonArray();
        pos.add(method_23317());
        pos.add(method_23318());
        pos.add(method_23321());
        pos.add(method_36454());
        pos.add(pitch());
        output.put("Pos", pos);
        output.method_71465("SelectedSlot", method_31548().selectedSlot());
        output.put("Inventory", saveContainer(method_31548()));
        output.put("EnderItems", saveContainer(method_7274()));
    }

    protected void method_5749(class_11368 input) {
        class_3218 world = server.world(class_2960.method_12829(input.method_71428("Dimension", "minecraft:overworld")));
        setWorld(world != null ? world : server.overworld());
        if (input.get("Pos") instanceof JsonArray pos) {
            setPosition(pos.get(0).getAsDouble(), pos.get(1).getAsDouble(), pos.get(2).getAsDouble());
            setRotation(pos.get(3).getAsFloat(), pos.get(4).getAsFloat());
        }
        method_31548().setSelectedSlot(input.method_71424("SelectedSlot", 0));
        loadContainer(method_31548(), input.get("Inventory"));
        loadContainer(method_7274(), input.get("EnderItems"));
    }

    public JsonObject save() {
        JsonObject data = new JsonObject();
        method_5652(new class_11372(data));
        return data;
    }

    public void load(JsonObject data) {
        method_5749(new class_11368(data));
    }

    private static JsonArray saveContainer(class_1263 container) {
        JsonArray stacks = new JsonArray();
        for (int slot = 0; slot < container.method_5439(); slot++) {
            if (!container.method_5438(slot).method_7960()) {
                JsonObject stack = container.method_5438(slot).save();
                stack.addProperty("Slot", slot);
                stacks.add(stack);
            }
        }
        return stacks;
    }

    private static void loadContainer(class_1263 container, JsonElement saved) {
        if (saved instanceof JsonArray stacks) {
            for (JsonElement stack : stacks) {
                container.setStack(stack.getAsJsonObject().get("Slot").getAsInt(), class_1799.load(stack.getAsJsonObject()));
            }
        }
    }
}
