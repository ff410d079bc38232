/*
 * Covers the death marker. Game runs check dropping, respawning, and a pending marker kept for the
 * next wayfinder or the next start. The last three tests build a server, player and stacks inside
 * the test JVM and call WayfinderRecovery and the codecs directly. The helper markers differ only
 * by name, so list equality checks names and order.
 */
package dev.elvavia.wayfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_11368;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecoveryTest {
    /**
     * MARKED_WAYFINDER ends inside the markers array, so it matches only a stack whose first
     * marker is the death marker. Its 16739179 is the same value as the 0xFF6B6B used below.
     */
    static final String HOLD = "hold wayfinder:wayfinder", OVERWORLD = "minecraft:overworld",
        ADDED = "[chat] Your last death location was added to your Wayfinder",
        DEATH_MARKER = "{\"name\":\"Last Death\",\"x\":50,\"y\":70,\"z\":-20,\"dimension\":\"" + OVERWORLD + "\",\"color\":16739179,\"icon\":\"death\"}",
        MARKED_WAYFINDER = "wayfinder:wayfinder x1 \"Wayfinder\" wayfinder:trail_data={\"markers\":[" + DEATH_MARKER;

    @TempDir
    Path folder;

    static TrailMarker marker(String name) {
        return new TrailMarker(name, 1, 2, 3, OVERWORLD, 0);
    }

    static class_1799 wayfinder(String... names) {
        var stack = new class_1799(WayfinderItems.WAYFINDER);
        WayfinderStackData.set(stack, new TrailData(Stream.of(names).map(RecoveryTest::marker).toList(), 0));
        return stack;
    }

    static TrailData data(class_1799 stack) {
        return stack.method_58694(WayfinderComponents.TRAIL_DATA);
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static class_3222 player() {
        var server = new MinecraftServer();
        return new class_3222(server, server.overworld(), UUID.randomUUID());
    }

    @Test
    void deathMarksEveryWayfinderDropsAndRespawns() {
        // The first wayfinder is stashed and a second one is held. The death marks both, drops the
        // held one, and leaves the stashed one in the ender chest with the inventory empty.
        String out = Game.play(folder, HOLD, "stash", HOLD, "tp 50 70 -20", "die", "inventory");
        Game.shows(Game.after(out, "die"), "[drop] " + MARKED_WAYFINDER, "[game] Player respawned at 0, 64, 0");
        String inv = Game.after(out, "inventory");
        Game.shows(inv, "[ender_chest] slot 0: " + MARKED_WAYFINDER);
        assertFalse(inv.contains("[inventory] slot"), out);
    }

    @Test
    void pendingMarkerGoesIntoTheNextWayfinder() {
        // The first "use" after dying adds the pending marker, and the second must not add it
        // again, hence the count of one.
        String out = Game.play(folder, "tp 50 70 -20", "die", HOLD, "use", "use", "inventory");
        Game.shows(Game.after(out, "use"), ADDED);
        assertEquals(1, out.lines().filter(ADDED::equals).count(), out);
        Game.shows(Game.after(out, "inventory"), DEATH_MARKER);
    }

    @Test
    void pendingMarkerIsKeptOverARestart() {
        Game.play(folder, "tp 50 70 -20", "die");
        String out = Game.play(folder, HOLD, "use", "inventory");
        Game.shows(Game.after(out, "use"), ADDED);
        Game.shows(Game.after(out, "inventory"), DEATH_MARKER);
    }

    @Test
    void markersAndTrailAreKeptOverARestart() {
        // The second run must print the same inventory as the first and keep recording, so the tp
        // to x 9 adds a third breadcrumb.
        String first = Game.play(folder, HOLD, "block stone 4 64 4", "useon 4 64 4", "key m", "click Icon", "click Color",
            "click Done", "block lodestone 7 64 7", "useon 7 64 7", "stash", HOLD, "key g", "tp 5 64 0", "tick 5", "inventory", "sneak off");
        String second = Game.play(folder, "inventory", "tp 9 64 0", "tick 5", "tooltip");
        String kept = Game.after(first, "inventory");
        Game.shows(kept, "\"icon\":\"home\"", "\"active\":1", "\"mode\":\"recording\"");
        assertEquals(kept, Game.after(second, "inventory"));
        Game.shows(Game.after(second, "tooltip"), "Trail: Recording (3 breadcrumbs)");
    }

    @Test
    void replacesOrAppendsButNotInAFullOne() {
        var player = player();
        player.setPosition(10, 70, -3);
        // A stack that already has "Last Death" gets it replaced in place at index 1 and made
        // active. A stack without it gets it appended and selected. The full stack of eight, set
        // through method_7274, keeps its earlier data.
        var old = wayfinder("A", "Last Death", "B");
        var fresh = wayfinder("A");
        var full = wayfinder("1", "2", "3", "4", "5", "6", "7", "8");
        TrailData before = data(full);
        player.method_31548().setStack(0, old);
        player.method_31548().setStack(1, fresh);
        player.method_7274().setStack(0, full);
        WayfinderRecovery.recordDeath(player);
        var death = new TrailMarker("Last Death", 10, 70, -3, OVERWORLD, 0xFF6B6B, MarkerIcon.DEATH);
        assertEquals(new TrailData(List.of(marker("A"), death, marker("B")), 1), data(old));
        assertEquals(new TrailData(List.of(marker("A"), death), 1), data(fresh));
        assertEquals(before, data(full));
    }

    @Test
    void loadNeedsADimensionAndDefaultsCoordinates() {
        // Without a dimension nothing is pending, so the stack stays TrailData.EMPTY. With only
        // the dimension given, the coordinates fall back to 0, 64, 0.
        var player = player();
        var stack = new class_1799(WayfinderItems.WAYFINDER);
        WayfinderRecovery.loadPending(player, new class_11368(json("{\"WayfinderHasLastDeath\":true}")));
        WayfinderRecovery.applyPending(player, stack);
        assertEquals(TrailData.EMPTY, data(stack));
        WayfinderRecovery.loadPending(player, new class_11368(json("{\"WayfinderHasLastDeath\":true,\"WayfinderLastDeathDimension\":\"minecraft:the_end\"}")));
        WayfinderRecovery.applyPending(player, stack);
        assertEquals(List.of(new TrailMarker("Last Death", 0, 64, 0, "minecraft:the_end", 0xFF6B6B, MarkerIcon.DEATH)), data(stack).markers());
    }

    @Test
    void codecsDefaultMissingFieldsAndUnknownIds() {
        // A missing or unknown icon decodes to what the six-argument constructor builds. An
        // unknown mode becomes IDLE, a missing cursor -1, a given cursor 0 is kept, and no points
        // give EMPTY whatever the mode.
        String markerJson = "{\"name\":\"A\",\"x\":1,\"y\":2,\"z\":3,\"dimension\":\"" + OVERWORLD + "\",\"color\":0";
        assertEquals(marker("A"), TrailMarker.CODEC.decode(json(markerJson + "}")));
        assertEquals(marker("A"), TrailMarker.CODEC.decode(json(markerJson + ",\"icon\":\"nope\"}")));
        String points = "{\"points\":[{\"x\":1,\"y\":2,\"z\":3,\"dimension\":\"d\"}]";
        var one = List.of(new TrailPoint(1, 2, 3, "d"));
        assertEquals(new TrailPath(one, TrailPath.Mode.IDLE, -1), TrailPath.CODEC.decode(json(points + ",\"mode\":\"fly\"}")));
        assertEquals(new TrailPath(one, TrailPath.Mode.IDLE, 0), TrailPath.CODEC.decode(json(points + ",\"cursor\":0}")));
        assertEquals(TrailPath.EMPTY, TrailPath.CODEC.decode(json("{\"mode\":\"ready\"}")));
    }
}
