/*
 * Drives the waystone through scripted sessions: each test gives Game.play a temporary folder and
 * commands that place the block at 5, 64, -7, hold items and use them on it. It then checks the
 * chat, particle, advancement and inventory lines of the returned text. A second session on the
 * same folder tests what the save keeps, and the last test calls WaystoneBlockEntity.read
 * directly.
 */
package dev.elvavia.wayfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WaystoneTest {
    private static final String PLACE = "block wayfinder:waystone 5 64 -7";
    private static final String USE = "useon 5 64 -7";
    private static final String HINT = " at 5, 64, -7 (Overworld). Mark it with a Wayfinder, rename it with a Name Tag or recolor it with dye.";

    @TempDir
    Path folder;

    @Test
    void placedWaystoneHintsToAnEmptyHandOrAnyOtherItem() {
        String output = Game.play(folder, PLACE, USE, "hold stone", USE);
        // Both the empty hand and stone give the same hint, with the default name built from x and
        // z.
        assertEquals(List.of("Waystone 5, -7" + HINT, "Waystone 5, -7" + HINT), chat(output));
    }

    @Test
    void nameTagWithACustomNameNamesItAndIsUsedUp() {
        // A name tag with no text only brings the hint again; the long name is cut to its first 24
        // characters, as the expected lines show.
        String output = Game.play(folder, PLACE, "hold name_tag", USE, "hold name_tag Camp by the old oak at the river", USE,
            "inventory", USE);
        assertEquals(List.of("Waystone 5, -7" + HINT, "Waystone renamed to Camp by the old oak at t", "Camp by the old oak at t" + HINT),
            chat(output));
        assertTrue(output.contains("[advancement] Player has made the advancement [Shared Landmark]"), output);
        // Only the selected slot is listed, so the name tag was used up.
        assertEquals("[inventory] selected slot 0\n", Game.after(output, "inventory"));
    }

    @Test
    void dyeRecoloursItAndIsUsedUp() {
        String output = Game.play(folder, PLACE, "hold red_dye", USE, "inventory");
        assertTrue(Game.after(output, USE).startsWith("[chat] Recolored Waystone 5, -7\n"), output);
        assertFalse(Game.after(output, "inventory").contains("red_dye"), output);
    }

    @Test
    void wayfinderBindsItWithItsNameColourAndIcon() {
        String output = Game.play(folder, PLACE, "hold name_tag Camp", USE, "hold red_dye", USE, "hold wayfinder:wayfinder", USE,
            "inventory");
        assertTrue(output.contains("[chat] Marked Camp at 5, 64, -7 (Overworld)"), output);
        // 11546150 is 0xB02E26, the red dye colour that the dust shows as #B02E26.
        assertTrue(Game.after(output, "inventory").contains("{\"name\":\"Camp\",\"x\":5,\"y\":64,\"z\":-7,"
            + "\"dimension\":\"minecraft:overworld\",\"color\":11546150,\"icon\":\"waystone\"}"), output);
    }

    @Test
    void displayParticleTakesTheNewColour() {
        String output = Game.play(folder, PLACE, "tick 60", "hold red_dye", USE, "tick 61");
        // Before the dye the dust is #36D6C3; after it, the dust takes the dye colour.
        assertDust("#36D6C3", Game.after(output, "tick 60"));
        assertDust("#B02E26", Game.after(output, "tick 61"));
    }

    @Test
    void nameAndColourSurviveARestart() {
        Game.play(folder, PLACE, "hold name_tag Camp", USE, "hold red_dye", USE);
        // No PLACE here: the waystone, its name and its colour must come back from what the first
        // session saved in folder.
        String output = Game.play(folder, USE, "tick 60");
        assertEquals(List.of("Camp" + HINT), chat(output));
        assertDust("#B02E26", Game.after(output, "tick 60"));
    }

    @Test
    void missingSavedKeysGiveTheDefaultsAndColoursKeep24Bits() {
        WaystoneBlockEntity waystone = new WaystoneBlockEntity(new class_2338(5, 64, -7), WayfinderBlocks.WAYSTONE.method_9564());
        // 0xFFB02E26 loses its top byte, leaving 0xB02E26; likewise a saved -1, with all 32 bits
        // set, reads back as 0xFFFFFF.
        waystone.setColor(0xFFB02E26);
        assertEquals(0xB02E26, waystone.color());
        waystone.read(new class_2487(JsonParser.parseString("{\"color\":-1}").getAsJsonObject()));
        assertEquals(0xFFFFFF, waystone.color());
        waystone.setWaystoneName("Camp");
        // An empty compound puts the earlier name "Camp" back to the default and resets the
        // colour.
        waystone.read(new class_2487(new JsonObject()));
        assertEquals("Waystone 5, -7", waystone.displayName());
        assertEquals(WaystoneBlockEntity.DEFAULT_COLOR, waystone.color());
    }

    private static List<String> chat(String output) {
        // 7 is the length of the "[chat] " prefix.
        return output.lines().filter(line -> line.startsWith("[chat] ")).map(line -> line.substring(7)).toList();
    }

    /** Some dust, all of it in that colour just above the waystone. */
    private static void assertDust(String colour, String lines) {
        List<String> dust = lines.lines().filter(line -> line.startsWith("[particle]")).toList();
        // The empty check matters because allMatch is true when there are no lines. The pattern
        // pins y to 65.05 and keeps x and z within the waystone's top face, at 5.x and -6.x.
        assertTrue(!dust.isEmpty() && dust.stream().allMatch(line -> line.matches(
            "\\[particle] minecraft:dust " + colour + " scale 0.80 at 5\\.\\d+, 65\\.05, -6\\.\\d+ .*")), lines);
    }
}
