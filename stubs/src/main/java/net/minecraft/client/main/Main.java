// Stand-in for Minecraft's client main: starts the mods, the integrated server and the client, then plays one console action a line.
package net.minecraft.client.main;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.item.v1.ComponentTooltipAppenderRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_10712;
import net.minecraft.class_11909;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1661;
import net.minecraft.class_1730;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9299;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static final double SPAWN_X = 0.5;
    private static final double SPAWN_Y = 64.0;
    private static final double SPAWN_Z = 0.5;
    private final Path worldFile;
    private final MinecraftServer server;
    private final class_3222 player;
    private final class_310 client;
    private final class_5819 random = new class_5819();

    private Main(Path worldDir) throws IOException {
        worldFile = worldDir.resolve("level.json");
        server = new MinecraftServer();
        player = new class_3222(server, server.overworld(), UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)));
        player.setPosition(SPAWN_X, SPAWN_Y, SPAWN_Z);
        server.method_3760().method_14571().add(player);
        client = new class_310(player);
        server.setClient(client);
        load();
        // The client player is a separate object that syncClientPlayer copies from the server
        // player here and at the end of each action; the game sends that state in packets.
        client.field_1724 = new class_746(client.world(player.method_73183().method_27983()), player);
        syncClientPlayer();
    }

    /**
     * The game's main parses launch options and hands control to the client's render loop. This
     * one starts the mods and prints the items each creative tab gains. It then plays console
     * lines until quit or end of input, and saves the world.
     */
    public static void main(String[] args) throws IOException {
        // Vanilla content is registered before any mod, as the game's bootstrap does.
        List.of(class_2246.field_10124, class_1802.field_8162, class_9334.field_49631);
        FabricLoaderImpl.startMods();
        for (Map.Entry<class_5321<class_1761>, Event<ItemGroupEvents.ModifyEntries>> group : ItemGroupEvents.events().entrySet()) {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            group.getValue().invoker().modifyEntries(entries);
            Output.println("[creative] " + group.getKey().method_29177() + ": " + entries.items());
        }
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run/world"));
        game.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        game.save();
        System.exit(0);
    }

    private void play(BufferedReader input) throws IOException {
        Output.println("[game] Player joined the world at " + player.method_24515() + " in " + player.method_73183().method_27983().method_29177());
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler(), ClientPlayNetworking::send, client);
        client.runTasks();
        for (String line = input.readLine(); line != null && !line.strip().equals("quit"); line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            Output.println("> " + line.strip());
            try {
                act(line.strip());
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                Output.println("[console] could not read '" + line.strip() + "': " + e.getMessage());
            }
            client.runTasks();
        }
    }

    private void act(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "block" -> setBlock(words[1], position(words, 2));
            case "hold" -> hold(words[1], words.length > 2 ? line.split(" +", 3)[2] : null);
            case "slot" -> player.method_31548().setSelectedSlot(Math.floorMod(Integer.parseInt(words[1]), 9));
            case "stash" -> stash();
            case "sneak" -> player.setSneaking(words[1].equals("on"));
            case "tp" -> teleport(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                words.length > 4 ? words[4] : null);
            case "look" -> player.setRotation(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            case "useon" -> useOn(position(words, 1));
            case "use" -> use();
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "key" -> key(words[1]);
            case "scroll" -> client.field_1729.method_1598(0L, 0.0, Double.parseDouble(words[1]));
            case "click" -> click(line.substring("click".length()).strip());
            case "type" -> type(line.substring("type".length()).strip());
            case "frame" -> frame();
            case "tooltip" -> tooltip();
            case "inventory" -> inventory();
            case "die" -> die();
            default -> {
                if (line.startsWith("/")) {
                    command(line.substring(1));
                } else {
                    Output.println("[console] unknown action: " + words[0]);
                }
            }
        }
        syncClientPlayer();
    }

    private static class_2338 position(String[] words, int from) {
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private void command(String command) {
        try {
            server.commands().execute(command, new class_2168(player));
        } catch (CommandSyntaxException e) {
            for (String errorLine : e.getMessage().split("\n")) {
                Output.println("[chat] " + errorLine);
            }
        }
    }

    private void setBlock(String id, class_2338 pos) {
        class_2960 blockId = class_2960.method_12829(id);
        class_2248 block = blockId == null ? null : class_7923.field_41175.get(blockId);
        if (block == null) {
            Output.println("[console] unknown block: " + id);
            return;
        }
        player.method_51469().setBlockState(pos, block.method_9564());
    }

    private void hold(String id, String name) {
        class_2960 itemId = class_2960.method_12829(id);
        class_1792 item = itemId == null ? null : class_7923.field_41178.get(itemId);
        if (item == null) {
            Output.println("[console] unknown item: " + id);
            return;
        }
        class_1799 stack = item == class_1802.field_8162 ? class_1799.field_8037 : new class_1799(item);
        if (name != null && !stack.method_7960()) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(name));
        }
        player.method_31548().setStack(player.method_31548().selectedSlot(), stack);
    }

    private void stash() {
        class_1661 inventory = player.method_31548();
        class_1730 enderChest = player.method_7274();
        for (int slot = 0; slot < enderChest.method_5439(); slot++) {
            if (enderChest.method_5438(slot).method_7960()) {
                enderChest.setStack(slot, player.method_6047());
                inventory.setStack(inventory.selectedSlot(), class_1799.field_8037);
                return;
            }
        }
        Output.println("[console] the ender chest is full");
    }

    private void teleport(double x, double y, double z, String dimension) {
        if (dimension != null) {
            class_2960 id = class_2960.method_12829(dimension);
            class_3218 world = id == null ? null : server.world(id);
            if (world == null) {
                Output.println("[console] unknown dimension: " + dimension);
                return;
            }
            player.setWorld(world);
        }
        player.setPosition(x, y, z);
    }

    /** The game's order: the block's use with the item, its use with an empty hand, then the item's use on the block. */
    private void useOn(class_2338 pos) {
        class_3218 world = player.method_51469();
        // The hit is always the top centre of the block, where the game takes the point and side
        // from the crosshair ray.
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), pos);
        boolean holdsItem = !player.method_6047().method_7960() || !player.method_6079().method_7960();
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            class_2680 state = world.method_8320(pos);
            if (!(player.method_5715() && holdsItem)) {
                class_1269 result = state.onUseWithItem(stack, world, player, hand, hit);
                if (result.accepted()) {
                    return;
                }
                if (result == class_1269.field_52423 && hand == class_1268.field_5808 && state.onUse(world, player, hit).accepted()) {
                    return;
                }
            }
            // When this passes too, the game's right click goes on to the item's plain use in the
            // same hand; here that needs the separate use action.
            if (!stack.method_7960() && stack.method_7909().method_7884(new class_1838(player, hand, hit)).accepted()) {
                return;
            }
        }
    }

    private void use() {
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_7960() && stack.method_7909().method_7836(player.method_51469(), player, hand).accepted()) {
                return;
            }
        }
    }

    /** Server tick, client tick, then the random display ticks of blocks near the player on the client level. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            class_638 world = client.field_1687;
            world.tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            client.runTasks();
            class_2338 at = player.method_24515();
            // Every stored block within 16 on each axis gets one display tick per tick. The game
            // instead picks random positions around the player, so a block may get none or
            // several.
            for (Map.Entry<class_2338, class_2680> block : List.copyOf(world.blocks().entrySet())) {
                class_2338 pos = block.getKey();
                if (Math.abs(pos.method_10263() - at.method_10263()) <= 16 && Math.abs(pos.method_10264() - at.method_10264()) <= 16
                    && Math.abs(pos.method_10260() - at.method_10260()) <= 16) {
                    block.getValue().method_26204().method_9496(block.getValue(), world, pos, random);
                }
            }
        }
    }

    /** Presses the key bound to that letter; the client's tick handlers see the press at once. */
    private void key(String letter) {
        int code = Character.toUpperCase(letter.charAt(0));
        for (class_304 binding : KeyBindingHelper.bindings()) {
            if (binding.code() == code) {
                binding.press();
            }
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private void click(String label) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            Output.println("[console] no screen is open");
            return;
        }
        for (class_339 widget : List.copyOf(screen.children())) {
            if (widget.method_25369().getString().contains(label)) {
                widget.mouseClicked(new class_11909(widget.method_46426() + widget.method_25368() / 2.0,
                    widget.method_46427() + widget.method_25364() / 2.0, 0));
                return;
            }
        }
        Output.println("[console] no widget labelled '" + label + "'");
    }

    private void type(String text) {
        class_437 screen = client.field_1755;
        for (class_339 widget : screen == null ? List.<class_339>of() : screen.children()) {
            if (widget instanceof class_342 box) {
                box.type(text);
                return;
            }
        }
        Output.println("[console] no edit box is open");
    }

    /** Draws the HUD, then the open screen. */
    private void frame() {
        client.field_1773.method_19418().update(client.field_1724);
        class_332 graphics = new class_332();
        for (HudElement element : HudElementRegistry.elements()) {
            element.render(graphics, client.method_61966());
        }
        if (client.field_1755 != null) {
            // Mouse position and tick delta are fixed at zero, where the game passes the real
            // cursor and partial tick.
            client.field_1755.method_25394(graphics, 0, 0, 0.0F);
        }
    }

    /** The held stack's name, then the lines of each registered component appender the tooltip display shows. */
    @SuppressWarnings("unchecked")
    private void tooltip() {
        class_1799 stack = player.method_6047();
        if (stack.method_7960()) {
            return;
        }
        Output.println("[tooltip] " + stack.method_7964().getString());
        class_10712 display = stack.method_58695(class_9334.field_56400, class_10712.field_56318);
        for (class_9331<?> type : ComponentTooltipAppenderRegistry.appenders()) {
            if (stack.method_58694(type) instanceof class_9299 appender && display.shows(type)) {
                appender.method_57409(class_1792.class_9635.field_51353, line -> Output.println("[tooltip] " + line.getString()),
                    class_1836.BASIC, stack);
            }
        }
    }

    private void inventory() {
        Output.println("[inventory] selected slot " + player.method_31548().selectedSlot());
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (!player.method_31548().method_5438(slot).method_7960()) {
                Output.println("[inventory] slot " + slot + ": " + player.method_31548().method_5438(slot).describe());
            }
        }
        for (int slot = 0; slot < player.method_7274().method_5439(); slot++) {
            if (!player.method_7274().method_5438(slot).method_7960()) {
                Output.println("[ender_chest] slot " + slot + ": " + player.method_7274().method_5438(slot).describe());
            }
        }
    }

    /** The player dies, then respawns at the world spawn. */
    private void die() {
        // The game leaves the player on the death screen until respawn is chosen and may use a bed
        // or anchor spawn point. This respawns at once at the fixed spawn in the overworld.
        player.method_6078(new class_1282("generic"));
        player.setWorld(server.overworld());
        player.setPosition(SPAWN_X, SPAWN_Y, SPAWN_Z);
        Output.println("[game] Player respawned at " + player.method_24515());
    }

    private void syncClientPlayer() {
        class_746 clientPlayer = client.field_1724;
        client.field_1687 = client.world(player.method_73183().method_27983());
        clientPlayer.setWorld(client.field_1687);
        clientPlayer.setPosition(player.method_23317(), player.method_23318(), player.method_23321());
        clientPlayer.setRotation(player.method_36454(), player.pitch());
        clientPlayer.setSneaking(player.method_5715());
    }

    private void load() throws IOException {
        if (!Files.isRegularFile(worldFile)) {
            return;
        }
        // The world is one JSON file of stored blocks and the player, where the game keeps region
        // files of NBT chunks and separate player data.
        JsonObject level = JsonParser.parseString(Files.readString(worldFile)).getAsJsonObject();
        for (JsonElement element : level.getAsJsonArray("blocks")) {
            JsonObject saved = element.getAsJsonObject();
            class_3218 world = server.world(class_2960.method_12829(saved.get("dimension").getAsString()));
            class_2338 pos = new class_2338(saved.get("x").getAsInt(), saved.get("y").getAsInt(), saved.get("z").getAsInt());
            class_2680 state = class_7923.field_41175.get(class_2960.method_12829(saved.get("block").getAsString())).method_9564();
            world.setBlockState(pos, state);
            if (saved.has("entity") && world.method_8321(pos) != null) {
                world.method_8321(pos).read(new class_2487(saved.getAsJsonObject("entity")));
                world.method_8413(pos, state, state, 3);
            }
        }
        player.load(level.getAsJsonObject("player"));
    }

    private void save() throws IOException {
        JsonArray blocks = new JsonArray();
        for (class_3218 world : server.worlds()) {
            for (Map.Entry<class_2338, class_2680> block : world.blocks().entrySet()) {
                JsonObject saved = new JsonObject();
                saved.addProperty("dimension", world.method_27983().method_29177().toString());
                saved.addProperty("x", block.getKey().method_10263());
                saved.addProperty("y", block.getKey().method_10264());
                saved.addProperty("z", block.getKey().method_10260());
                saved.addProperty("block", block.getValue().method_26204().toString());
                class_2586 blockEntity = world.method_8321(block.getKey());
                if (blockEntity != null) {
                    saved.add("entity", blockEntity.method_38244(null).data());
                }
                blocks.add(saved);
            }
        }
        JsonObject level = new JsonObject();
        level.add("blocks", blocks);
        level.add("player", player.save());
        Files.createDirectories(worldFile.getParent());
        Files.writeString(worldFile, new GsonBuilder().setPrettyPrinting().create().toJson(level));
        Output.println("[game] Saved the world to " + worldFile);
    }
}
