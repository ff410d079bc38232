/*
 * Covers the return trail. Game runs check recording, stopping, retracing, pausing and completing
 * through action-bar, chat, particle and inventory lines. The last three tests call TrailPath
 * directly on small point lists. Retracing moves the cursor from the last breadcrumb toward index
 * 0, and the trail completes at the first.
 */
package dev.elvavia.wayfinder;

import static dev.elvavia.wayfinder.TrailPath.Mode.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrailTest {
    static final String HOLD = "hold wayfinder:wayfinder", OVERWORLD = "minecraft:overworld";

    @TempDir
    Path folder;

    static TrailPoint point(int x, String dimension) {
        return new TrailPoint(x, 64, 0, dimension);
    }

    @Test
    void keyStartsATrail() {
        Game.shows(Game.after(Game.play(folder, HOLD, "key g"), "key g"), "[actionbar] Recording a return trail",
            "[sound] minecraft:item.lodestone_compass.lock", "advancement [Leave a Trail]");
    }

    @Test
    void recordsOnEveryFifthTick() {
        String out = Game.play(folder, HOLD, "key g", "tp 3 64 0", "tick 4", "tooltip", "tick 1", "slot 1",
            "tp 6 64 0", "tick 5", "slot 0", "inventory");
        // After four ticks only the start point is stored, and the fifth tick records x 3. With
        // slot 1 selected the wayfinder is out of hand, so five ticks at x 6 add nothing.
        Game.shows(Game.after(out, "tooltip"), "Trail: Recording (1 breadcrumbs)");
        Game.shows(Game.after(out, "inventory"), "{\"x\":3,\"y\":64,\"z\":0,");
        assertFalse(out.contains("\"x\":6,"), out);
    }

    @Test
    void stopSavesOrDropsTooShort() {
        String out = Game.play(folder, HOLD, "sneak on", "use", "click Start", "click Stop", "click Start", "tp 5 64 0", "click Stop");
        // Stopping right after starting leaves one point and is refused. After a tp, Stop itself
        // adds the position, giving two breadcrumbs without a tick.
        Game.shows(Game.after(out, "click Stop"), "[actionbar] The trail is too short to retrace");
        Game.shows(out, "[actionbar] Trail saved with 2 breadcrumbs");
    }

    @Test
    void keyRetracesWithParticles() {
        String out = Game.play(folder, HOLD, "key g", "tp 5 64 0", "tick 5", "tp 9 64 0", "key g", "tick 6");
        // Switching to retracing stores x 9 as a third breadcrumb, and the first particles appear
        // near it.
        Game.shows(out, "> key g\n[actionbar] Retracing 3 breadcrumbs back to the start\n[sound] minecraft:block.amethyst_block.chime");
        Game.shows(Game.after(out, "tick 6"), "dust #F7C948 scale 0.88 at 9.50, 64.22, 0.50");
    }

    @Test
    void completesAcrossTwoDimensions() {
        String out = Game.after(Game.play(folder, HOLD, "key g", "tp 0 64 5 minecraft:the_nether", "tick 5", "key g", "tick 5",
            "tp 0 64 0 " + OVERWORLD, "tick 6"), "tick 6");
        Game.shows(out, "[chat] You followed your trail back to the start!", "[sound] minecraft:entity.player.levelup",
            "[particle] minecraft:dust #36D6C3", "[Follow Your Footsteps]", "[Between Worlds]");
    }

    @Test
    void pausesResumesAndClears() {
        String out = Game.play(folder, HOLD, "key g", "tp 5 64 0", "tick 5", "tp 9 64 0", "key g", "tick 5", "key g", "key g",
            "inventory", "sneak on", "use", "click Clear Trail", "frame");
        // Five ticks at x 9 move the cursor to 1. The next two presses pause and resume, and the
        // saved data still holds cursor 1.
        Game.shows(out, "[actionbar] Retracing paused\n> key g\n[actionbar] Retracing 3");
        Game.shows(Game.after(out, "inventory"), "\"mode\":\"retracing\",\"cursor\":1}");
        Game.shows(Game.after(out, "click Clear Trail"), "[actionbar] Trail cleared\n[screen] Wayfinder Markers");
        Game.shows(Game.after(out, "frame"), "Return Trail: Idle · 0 breadcrumbs");
    }

    @Test
    void compassFollowsTheBreadcrumb() {
        String out = Game.play(folder, HOLD, "block stone 4 64 4", "useon 4 64 4", "key g", "inventory", "tp 5 64 0", "tick 5",
            "tp 9 64 0", "key g", "tick 5", "inventory");
        // While recording there is no tracker, and once retracing has reached x 9 the compass
        // points at the breadcrumb at x 5.
        assertFalse(Game.after(out, "inventory").contains("lodestone_tracker="), out);
        Game.shows(out.substring(out.lastIndexOf("> inventory")), "lodestone_tracker={\"target\":{\"dimension\":\"" + OVERWORLD + "\",\"x\":5,");
    }

    @Test
    void samplesByDistanceUpTo512() {
        TrailPath path = TrailPath.begin(point(0, OVERWORLD));
        // A point too close to the start returns the same path, a farther one is kept, and another
        // dimension is kept even at the same coordinates.
        assertSame(path, path.record(new TrailPoint(2, 65, 1, OVERWORLD)));
        assertEquals(2, path.record(new TrailPoint(2, 64, 2, OVERWORLD)).points().size());
        assertEquals(2, path.record(new TrailPoint(0, 64, 0, "minecraft:the_end")).points().size());
        // 511 more points three blocks apart make 512, which turns the path READY with the cursor
        // on the last index, and later records are ignored.
        for (int i = 1; i < 512; i++) {
            path = path.record(point(3 * i, OVERWORLD));
        }
        assertEquals(READY, path.mode());
        assertEquals(511, path.cursor());
        assertSame(path, path.record(point(9999, OVERWORLD)));
        var many = IntStream.range(0, 600).mapToObj(i -> point(i, OVERWORLD)).toList();
        // From 600 points only the last 512 are kept, so the first kept point is 600 - 512 = 88.
        assertEquals(point(88, OVERWORLD), new TrailPath(many, READY, 0).points().get(0));
    }

    @Test
    void cursorClampsAndResumesAfterPause() {
        var three = List.of(point(0, OVERWORLD), point(5, OVERWORLD), point(9, OVERWORLD));
        // A cursor past the end clamps to 2 and a negative one to -1. Paused, remainingPoints
        // counts all three, and retracing from cursor 1 counts two. A complete trail restarts from
        // the last index.
        assertEquals(2, new TrailPath(three, RETRACING, 7).cursor());
        assertEquals(-1, new TrailPath(three, READY, -5).cursor());
        TrailPath paused = new TrailPath(three, RETRACING, 1).pause();
        assertEquals(new TrailPath(three, RETRACING, 1), paused.retrace());
        assertEquals(3, paused.remainingPoints());
        assertEquals(2, paused.retrace().remainingPoints());
        assertEquals(2, new TrailPath(three, COMPLETE, -1).retrace().cursor());
    }

    @Test
    void arrivesWithinReachInTheDimension() {
        var server = new MinecraftServer();
        var player = new class_3222(server, server.overworld(), UUID.randomUUID());
        player.setPosition(5.5 + 3.25, 64.5, 0.5);
        TrailPath path = new TrailPath(List.of(point(0, OVERWORLD), point(5, OVERWORLD)), RETRACING, 1);
        // The target block centre is x 5.5, so 3.25 blocks away counts as arrived. A target in the
        // End never matches, and 3.26 blocks is out of reach.
        assertEquals(0, path.advance(player).cursor());
        assertEquals(COMPLETE, new TrailPath(List.of(point(5, OVERWORLD)), RETRACING, 0).advance(player).mode());
        TrailPath end = new TrailPath(List.of(point(0, OVERWORLD), point(5, "minecraft:the_end")), RETRACING, 1);
        assertSame(end, end.advance(player));
        player.setPosition(5.5 + 3.26, 64.5, 0.5);
        assertSame(path, path.advance(player));
    }
}
