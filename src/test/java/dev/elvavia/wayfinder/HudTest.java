/*
 * Runs the game with a per-test config file and action script, then checks what the HUD panel and
 * the in-world marker labels drew on each "frame". The config is written into the temporary folder
 * before Game.play runs the game there. Game.after cuts out the lines after the n-th "frame" echo,
 * and a slice with no "[draw]" line counts as nothing drawn.
 */
package dev.elvavia.wayfinder;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudTest {
    @TempDir
    Path folder;

    private void config(String json) throws IOException {
        Files.writeString(Files.createDirectories(folder.resolve("run/config")).resolve("wayfinder-client.json"), json);
    }

    private static void lacks(String drawn, String text) {
        assertFalse(drawn.contains(text), text + " in\n" + drawn);
    }

    /**
     * Each call is a fresh run in the same folder that marks a block 10 blocks east and returns
     * only the first frame, drawn with one marker and no trail.
     */
    private String panel(String mode, int scale) throws IOException {
        config("{\"hudMode\": \"" + mode + "\", \"hudScalePercent\": " + scale + "}");
        return Game.after(Game.play(folder, "hold wayfinder:wayfinder", "block stone 10 64 0", "useon 10 64 0", "frame"), "frame", 1);
    }

    @Test
    void hudDrawsOnlyWithAWayfinderInHandAndNoScreen() throws IOException {
        // Frame 2 comes after "key m" has opened the marker screen. Frame 3 comes after "slot 1"
        // has moved the selection off the wayfinder. So neither may show the panel.
        config("{\"hudMode\": \"FULL\"}");
        String output = Game.play(folder, "hold wayfinder:wayfinder", "block stone 10 64 0", "useon 10 64 0", "frame",
            "key m", "frame", "click Done", "slot 1", "frame");
        Game.shows(Game.after(output, "frame", 1), "\"10m, at your level\"");
        lacks(Game.after(output, "frame", 2), "10m");
        lacks(Game.after(output, "frame", 3), "[draw]");
    }

    @Test
    void fullPanelShowsTrailStateTargetAndDimension() throws IOException {
        config("{\"hudMode\": \"FULL\"}");
        String output = Game.play(folder, "hold wayfinder:wayfinder", "key g", "frame", "tp 5 64 0", "tick 5", "key m",
            "click Stop", "click Done", "frame", "key g", "tick 5", "tp 0.5 64 0.5", "tick 5", "frame",
            "block stone 10 70 0", "useon 10 70 0", "frame", "tp 0 64 0 minecraft:the_nether", "frame");
        Game.shows(Game.after(output, "frame", 1), "\"Recording Trail\" at 171, 158", "\"1 breadcrumbs\"");
        Game.shows(Game.after(output, "frame", 2), "\"Trail Ready\"", "\"Retrace it to go back\"");
        Game.shows(Game.after(output, "frame", 3), "\"Trail Complete\"", "\"Back at the start\"");
        // 12m is more than the roughly ten-block horizontal gap, so the distance also counts the
        // six-block rise to y 70.
        Game.shows(Game.after(output, "frame", 4), "\"Marker 1\" at 171, 157", "\"12m, above you\" at 171, 172");
        Game.shows(Game.after(output, "frame", 5), "\"Marker 1\"", "\"Dimension: Overworld\"");
    }

    @Test
    void compactAndOffDrawNoPanelTextAndScaleGrowsItAroundTheAnchor() throws IOException {
        // At 125% the title sits at 160, 149, up and to the left of the 171, 157 it has in the
        // full-panel test, where no scale is set.
        Game.shows(panel("FULL", 125), "\"Marker 1\" at 160, 149");
        lacks(panel("COMPACT", 100), "[draw]");
        lacks(panel("OFF", 100), "[draw]");
    }

    @Test
    void panelPrefersRecordingAndBreadcrumbsToTheMarker() throws IOException {
        // Recording and retracing push the marker out of the panel, while a ready or complete
        // trail gives way to it (frames 3 and 5). "Trail Ready" shows in the previous test only
        // because no marker exists there.
        config("{\"hudMode\": \"FULL\"}");
        String output = Game.play(folder, "hold wayfinder:wayfinder", "frame", "block stone 10 64 0", "useon 10 64 0",
            "key g", "frame", "tp 5 64 0", "tick 5", "key m", "click Stop", "click Done", "frame", "key g", "frame",
            "tick 5", "tp 0.5 64 0.5", "tick 5", "frame");
        lacks(Game.after(output, "frame", 1), "[draw]");
        Game.shows(Game.after(output, "frame", 2), "Recording Trail");
        lacks(Game.after(output, "frame", 2), "Marker 1");
        Game.shows(Game.after(output, "frame", 3), "\"Marker 1\"");
        Game.shows(Game.after(output, "frame", 4), "\"Return Trail\"");
        lacks(Game.after(output, "frame", 4), "Marker 1");
        Game.shows(Game.after(output, "frame", 5), "\"Marker 1\"");
    }

    @Test
    void worldMarkersAppearInFrontWithTheirSymbolAndHideBehind() throws IOException {
        String output = Game.play(folder, "hold wayfinder:wayfinder", "block lodestone 10 64 0", "useon 10 64 0",
            "look -90 0", "frame", "look 90 0", "frame");
        // Yaw -90 faces the lodestone at x 10 and draws its "L" symbol with the distance below it,
        // while yaw 90 faces away from it.
        Game.shows(Game.after(output, "frame", 1), "\"L\" at 211, 116", "\"10m\" at 205, 134");
        lacks(Game.after(output, "frame", 2), "[draw]");
        config("{\"colorBlindSymbols\": false}");
        // This run has no "useon", so the marker comes from the world the first run saved in the
        // same folder.
        Game.shows(Game.after(Game.play(folder, "look -90 0", "frame"), "frame", 1), "\"◆\" at 211, 116");
    }

    @Test
    void worldMarkersStayInFrontInsideTheMarginsAndFiveBlocksAway() {
        String output = Game.play(folder, "hold wayfinder:wayfinder", "block stone 10 64 0", "useon 10 64 0",
            "block stone 0 64 20", "useon 0 64 20", "block stone 2 64 1", "useon 2 64 1", "look -40 0", "frame",
            "look 180 0", "frame", "look 0 60", "frame", "look -80 0", "frame");
        // The markers lie 10 east, 20 south and about 2 away. Yaw -40 shows only the 20m one, and
        // facing north or looking down shows none. Yaw -80 shows the 10m one but not the marker
        // closer than five blocks.
        Game.shows(Game.after(output, "frame", 1), "\"20m\" at 348, 131");
        lacks(Game.after(output, "frame", 1), "10m");
        lacks(Game.after(output, "frame", 2), "[draw]");
        lacks(Game.after(output, "frame", 3), "[draw]");
        Game.shows(Game.after(output, "frame", 4), "\"10m\"");
        lacks(Game.after(output, "frame", 4), "\"2m\"");
    }
}
