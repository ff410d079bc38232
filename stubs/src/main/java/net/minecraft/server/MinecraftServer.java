// Stand-in for Minecraft's integrated server: three levels, one player, ticks, commands and advancements.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

public class MinecraftServer {
    public static final String[] DIMENSIONS = {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"};
    private final Map<class_2960, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private class_310 client;
    private int ticks;

    public MinecraftServer() {
        for (String dimension : DIMENSIONS) {
            class_2960 id = class_2960.method_12829(dimension);
            worlds.put(id, new class_3218(this, class_5321.method_29179(class_7924.field_41223, id)));
        }
        // The environment passed here is always INTEGRATED, never DEDICATED.
        CommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    public class_3218 world(class_2960 id) {
        return worlds.get(id);
    }

    public class_3218 overworld() {
        return worlds.get(class_2960.method_12829(DIMENSIONS[0]));
    }

    public Iterable<class_3218> worlds() {
        return worlds.values();
    }

    public class_310 client() {
        return client;
    }

    public void setClient(class_310 client) {
        this.client = client;
    }

    public CommandDispatcher<class_2168> commands() {
        return commands;
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    /**
     * Unlike the real server, this tick fires no START_SERVER_TICK and ticks no worlds or players;
     * it only counts the tick and fires END_SERVER_TICK.
     */
    public void tick() {
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
