/*
 * Drives the marker screen and its settings page through scripted runs. Keys, clicks and typing
 * are actions, and "frame" prints what the screen drew, with positions and colours. Game.after
 * slices the output per action, and changed settings persist across runs in the same folder.
 */
package dev.elvavia.wayfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenTest {
    @TempDir
    Path folder;

    private void config(String json) throws IOException {
        Files.writeString(Files.createDirectories(folder.resolve("run/config")).resolve("wayfinder-client.json"), json);
    }

    @Test
    void opensTheMarkerScreenOnlyWithAWayfinderAndNoScreen() {
        String output = Game.play(folder, "key m", "hold wayfinder:wayfinder", "key m", "key m", "click Done",
            "sneak on", "use", "click Done", "block stone 10 64 0", "useon 10 64 0");
        // The first "key m" comes before any wayfinder and the third while the screen is already
        // open, so both print nothing. Sneaking turns both "use" and "useon" into opening the
        // screen instead of marking.
        assertEquals("", Game.after(output, "key m", 1) + Game.after(output, "key m", 3), output);
        Game.shows(Game.after(output, "key m", 2), "[screen] Wayfinder Markers");
        Game.shows(Game.after(output, "use"), "[screen] Wayfinder Markers");
        Game.shows(Game.after(output, "useon 10 64 0"), "[screen] Wayfinder Markers");
    }

    @Test
    void screenEditsMarkersAndDisablesTheirButtonsWithoutOne() {
        String output = Game.play(folder, "hold wayfinder:wayfinder", "key m", "frame", "click Delete", "click Clear All",
            "click Done", "block stone 10 64 0", "useon 10 64 0", "block stone 20 64 0", "useon 20 64 0", "key m",
            "frame", "click Marker 1", "type Home", "click Rename", "click Color", "click Icon", "frame", "inventory",
            "click Delete", "frame", "click Clear All", "frame");
        // With no markers, Delete is drawn in the disabled colour and both clicks print nothing.
        // Game.after finds only the first echo of each click, so these checks cover just the empty
        // list.
        Game.shows(Game.after(output, "frame", 1), "\"0 of 8 markers\"", "No markers yet", "\"Delete\" at 223, 179 color #6D5840");
        assertEquals("", Game.after(output, "click Delete") + Game.after(output, "click Clear All"), output);
        Game.shows(Game.after(output, "click Done"), "[screen] closed");
        // A row's first glyph marks the active marker, here Marker 2, the newest, and the second
        // glyph shows its icon. After the Icon click the renamed marker shows "H". Delete then
        // removes the selected Home marker.
        Game.shows(Game.after(output, "frame", 2), "\"2 of 8 markers\"", "\"◇ ◆  Marker 1\"", "\"◆ ◆  Marker 2\"",
            "\"20, 64, 0 (Overworld) · Icon: Marker\"", "\"Return Trail: Idle · 0 breadcrumbs\"", "\"Start Trail\"");
        Game.shows(Game.after(output, "frame", 3), "\"◆ H  Home\"", "\"10, 64, 0 (Overworld) · Icon: Home\"");
        Game.shows(Game.after(output, "inventory"), "\"color\":16238920,\"icon\":\"home\"");
        Game.shows(Game.after(output, "frame", 4), "\"◆ ◆  Marker 2\"", "\"1 of 8 markers\"");
        Game.shows(Game.after(output, "frame", 5), "\"0 of 8 markers\"");
    }

    @Test
    void sneakScrollCyclesMarkersInsteadOfTheHotbar() {
        String output = Game.play(folder, "hold wayfinder:wayfinder", "block stone 10 64 0", "useon 10 64 0",
            "block stone 20 64 0", "useon 20 64 0", "block stone 30 64 0", "useon 30 64 0", "sneak on", "scroll 1",
            "scroll 2", "scroll -1", "sneak off", "scroll 3", "inventory");
        // Each sneak-scroll moves exactly one marker, whatever its size, and positive steps go
        // back. From Marker 3, 1 gives Marker 2, 2 gives Marker 1, and -1 gives Marker 2. Without
        // sneaking, the scroll moves the hotbar instead.
        Game.shows(Game.after(output, "scroll 1"), "[actionbar] Selected Marker 2");
        Game.shows(Game.after(output, "scroll 2"), "[actionbar] Selected Marker 1");
        Game.shows(Game.after(output, "scroll -1"), "[actionbar] Selected Marker 2");
        assertEquals("", Game.after(output, "scroll 3"), output);
        Game.shows(Game.after(output, "inventory"), "selected slot 8");
    }

    @Test
    void settingsChangeTheirLabelsAndSurviveARestart() {
        String first = Game.play(folder, "hold wayfinder:wayfinder", "key m", "click Settings", "click HUD:",
            "click HUD Scale", "click World", "click Symbols", "click Particles", "click Sounds", "frame", "click Done");
        String second = Game.play(folder, "hold wayfinder:wayfinder", "key m", "click Settings", "frame");
        String[] labels = {"HUD: Full", "HUD Scale: 125%", "World Markers: OFF", "Symbols: OFF", "Particles: Off",
            "Sounds: OFF"};
        // One click on each setting gives these labels, and a second run in the same folder must
        // show them again.
        Game.shows(Game.after(first, "frame"), labels);
        Game.shows(Game.after(second, "frame"), labels);
        Game.shows(Game.after(first, "click Done"), "[screen] Wayfinder Markers");
    }

    @Test
    void preferencesFromJoinAndEachChangeSteerParticlesAndSounds() throws IOException {
        config("{\"particleStrength\": 1}");
        String output = Game.play(folder, "hold wayfinder:wayfinder", "block stone 10 64 0", "useon 10 64 0", "use",
            "key m", "click Settings", "click Particles", "click Particles", "click Done", "click Done", "use",
            "key m", "click Settings", "click Sounds", "click Done", "click Done", "use");
        // Strength 1 from the file gives five particles on the first use. Two Particles clicks end
        // at Off, leaving only the sound, and one Sounds click silences the third use while the
        // chat guidance still prints.
        assertEquals(5, Game.after(output, "use", 1).lines().filter(line -> line.startsWith("[particle]")).count(), output);
        Game.shows(Game.after(output, "use", 2), "[sound]");
        assertFalse(Game.after(output, "use", 2).contains("[particle]"), output);
        Game.shows(Game.after(output, "use", 3), "[chat] Marker 1: 10 blocks east");
        assertFalse(Game.after(output, "use", 3).contains("[sound]"), output);
    }

    @Test
    void configIsNormalisedOnLoadAndCyclesAround() throws IOException {
        config("{\"hudMode\": \"SIDEWAYS\", \"hudScalePercent\": 90, \"particleStrength\": 7, \"sounds\": false}");
        String output = Game.play(folder, "hold wayfinder:wayfinder", "key m", "click Settings", "frame",
            "click HUD Scale", "click HUD Scale", "click Particles", "frame");
        // The file's values load as Off, 100% and Full. Two HUD Scale clicks wrap around to 75%,
        // and one Particles click goes from Full to Off.
        Game.shows(Game.after(output, "frame", 1), "HUD: Off", "HUD Scale: 100%", "Particles: Full", "Sounds: OFF");
        Game.shows(Game.after(output, "frame", 2), "HUD Scale: 75%", "Particles: Off");
    }
}
