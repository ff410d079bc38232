/*
 * Exercises marking, selecting, chat guidance, tooltips and the stored item data by scripting
 * whole game runs in a temporary folder and matching the printed "[chat]", "[particle]",
 * "[tooltip]" and "[inventory]" lines. Two tests seed run/world/level.json through world() before
 * Game.play, so the held wayfinder starts with the given item components.
 */
package dev.elvavia.wayfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MarkersTest {
    private static final String HOLD = "hold wayfinder:wayfinder";

    @TempDir
    Path folder;

    @Test
    void bindsByBlockKindReselectsAndRefusesANinth() {
        // Nine distinct positions are used. The eighth, at x 9, fills the wayfinder, and the ninth
        // is refused with the exact chat line, while reusing x 2 reselects the existing lodestone
        // marker. Lodestone and portal blocks are named after their kind and coordinates, and the
        // stone at x 6 becomes "Marker 5" because it is the fifth marker.
        String output = Game.play(folder, HOLD, "block lodestone 2 64 0", "useon 2 64 0", "block nether_portal 3 64 0",
            "useon 3 64 0", "block end_portal 4 64 0", "useon 4 64 0", "block end_gateway 5 64 0", "useon 5 64 0", "block stone 6 64 0",
            "useon 6 64 0", "useon 7 64 0", "useon 8 64 0", "useon 9 64 0", "useon 10 64 0", "useon 2 64 0", "inventory");
        assertTrue(output.contains("[chat] Selected Lodestone 2, 0 at 2, 64, 0 (Overworld)"), output);
        assertTrue(Game.after(output, "useon 9 64 0").contains("[Full Atlas]"), output);
        assertEquals("[chat] Your Wayfinder is full (8 markers). Delete one to mark a new place.\n", Game.after(output, "useon 10 64 0"));
        // {name,colour,icon} of each marker
        assertTrue(Game.after(output, "inventory").replace("\"", "").replaceAll(",x:\\d+,y:64,z:0,dimension:minecraft:overworld|[a-z]+:", "")
            .contains("[{Lodestone 2, 0,3593923,lodestone},{Portal 3, 0,16238920,portal},{Portal 4, 0,16739179,portal},{Portal 5, 0,"
                + "9141494,portal},{Marker 5,6476399},{Marker 6,16748504},{Marker 7,5613567},{Marker 8,15764035}]}"), output);
    }

    @Test
    void guidesToTheActiveMarker() {
        String output = Game.play(folder, HOLD, "use", "useon 10 64 0", "use", "tp 0 64 -1200", "use", "tp 0 64 0 minecraft:the_nether",
            "use", "useon -30 64 13", "tp 0 64 0 minecraft:overworld", "use");
        assertEquals(18, output.lines().filter(line -> line.startsWith("[particle] minecraft:dust #36D6C3 ")).count(), output);
        assertTrue(output.contains("[sound] minecraft:block.amethyst_block.chime") && output.contains("[The Long Way Home]"), output);
        // Portal hints scale by eight. Marker 1 at x 10 gives 10 / 8 = 1.25, shown as X 1 in the
        // Nether, and Marker 2 at -30, 13 in the Nether becomes -240, 104 in the Overworld.
        assertEquals(List.of("No marker yet. Use the Wayfinder on a block to mark it.", "Marker 1 at 10, 64, 0 (Overworld)",
            "Marker 1: 10 blocks east, at your level", "Marker 1: 1201 blocks south-east, at your level",
            "Marker 1 is in another dimension (Overworld)", "Portal hint: head for X 1, Z 0 in the Nether",
            "Marker 2 at -30, 64, 13 (Nether)", "Marker 2 is in another dimension (Nether)",
            "Portal hint: head for X -240, Z 104 in the Overworld"),
            output.lines().filter(line -> line.startsWith("[chat] ")).map(line -> line.substring(7).replace("Marked ", "")).toList());
    }

    @Test
    void tooltipShowsHintMarkerCountAndTrail() {
        // Right after "key g" the recording holds one breadcrumb, and the tooltip reports that
        // count.
        String output = Game.play(folder, HOLD, "useon 10 64 0", "key g", "tooltip", "slot 0");
        assertEquals("""
            [tooltip] Wayfinder
            [tooltip] Use on a block to mark it, sneak-use to manage markers
            [tooltip] Active: Marker 1 at 10, 64, 0 (Overworld)
            [tooltip] 1/8 markers
            [tooltip] Trail: Recording (1 breadcrumbs)
            """, Game.after(output, "tooltip"));
    }

    @Test
    void compassTargetAndGlintFollowTheMarkers() throws Exception {
        // "Moon Base" is no dimension id.
        world("""
            {"wayfinder:trail_data":{"markers":[{"name":"M","x":3,"y":70,"z":4,"dimension":"Moon Base","color":0}]},
            "minecraft:lodestone_tracker":{}}""");
        String output = Game.play(folder, "inventory", "use", "inventory", HOLD, "useon 3 70 4",
            "inventory", "key m", "click Clear All", "click Done", "inventory", "useon 3 70 4", "key g", "inventory");
        // The five snapshots are: as loaded, after "use", after marking 3 70 4, after Clear All,
        // and after marking again and starting a trail. The tracker disappears after "use",
        // targets the overworld block after marking, and is absent with no marker or while
        // recording. The glint is missing only after Clear All.
        List<String> stacks = output.lines().filter(line -> line.startsWith("[inventory] slot 0")).toList();
        assertEquals(List.of(true, false, true, false, false), stacks.stream().map(s -> s.contains("lodestone_tracker={")).toList());
        assertTrue(stacks.get(2).contains("overworld\",\"x\":3,\"y\":70,\"z\":4},\"tracked"), output);
        assertEquals(List.of(true, true, true, false, true), stacks.stream().map(s -> s.endsWith("(glint)")).toList());
    }

    @Test
    void migratesABoundLegacyWaypoint() throws Exception {
        world("""
            {"wayfinder:waypoint":{"bound":true,"x":80,"y":70,"z":-3,"dimension":"minecraft:overworld"}}""");
        // The first snapshot and the tooltip still show the bound waypoint. Only the snapshot
        // after "use" holds a "Legacy Marker" with the same coordinates and no old component.
        String output = Game.play(folder, "inventory", "tooltip", "use", "inventory");
        assertTrue(output.contains("\"minecraft:overworld\"} (glint)"), output);
        assertTrue(output.contains("[tooltip] Bound to 80, 70, -3 (Overworld)"), output);
        String after = output.substring(output.lastIndexOf("> inventory"));
        assertTrue(after.contains("[{\"name\":\"Legacy Marker\",\"x\":80,\"y\":70,\"z\":-3,"), after);
        assertFalse(after.contains("wayfinder:waypoint"), after);
    }

    @Test
    void directionAndHeightWordsAtTheirThresholds() {
        // Each second position lies 0.1 further from the marker on every axis than the one before
        // it. That step alone turns "away, at your level" into a direction plus above or below, so
        // each pair straddles the direction and height thresholds.
        String output = Game.play(folder, HOLD, "useon 10 64 10", "tp 8.5 60.5 8.5", "use", "tp 12.5 68.5 12.5", "use",
            "tp 8.4 60.4 8.4", "use", "tp 12.6 68.6 12.6", "use");
        assertEquals(List.of("5 blocks away, at your level", "5 blocks away, at your level", "5 blocks south-east, above you",
            "5 blocks north-west, below you"),
            output.lines().filter(line -> line.startsWith("[chat] Marker 1: ")).map(line -> line.substring(17)).toList());
    }

    /**
     * Writes a world with no blocks whose player has one wayfinder in slot 0 carrying the given
     * components. It must run before Game.play reads the folder.
     */
    private void world(String components) throws Exception {
        Files.writeString(Files.createDirectories(folder.resolve("run/world")).resolve("level.json"), "{\"blocks\":[],\"player\":"
            + "{\"Inventory\":[{\"id\":\"wayfinder:wayfinder\",\"count\":1,\"Slot\":0,\"components\":" + components + "}]}}");
    }
}
