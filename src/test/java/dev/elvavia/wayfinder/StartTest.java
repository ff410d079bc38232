/*
 * Checks startup and the /wayfinder command by running the game with no actions, or with chat
 * commands as actions, and reading the loader, mixin, creative-tab and "[chat]" lines.
 */
package dev.elvavia.wayfinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path folder;

    @Test
    void startsTheModWithItsMixinsAndContent() {
        String output = Game.play(folder);
        assertTrue(output.contains("[mixin] Applied mixins to net.minecraft.class_3222"), output);
        assertTrue(output.contains("[loader] Loading 1 mod(s): wayfinder 1.2.0"), output);
        assertTrue(output.contains("Wayfinder 1.2.0: The Expedition Update initialized for Minecraft 1.21.11"), output);
        assertTrue(output.contains("[creative] minecraft:tools_and_utilities: [wayfinder:wayfinder]"), output);
        assertTrue(output.contains("[creative] minecraft:functional_blocks: [wayfinder:waystone]"), output);
    }

    @Test
    void statusCommandPrintsStatusAndHelp() {
        String status = Game.after(Game.play(folder, "/wayfinder"), "/wayfinder");
        // The bare command prints status and help as two chat lines, with no raw
        // "command.wayfinder" key left.
        assertEquals(2, status.lines().filter(line -> line.startsWith("[chat] ")).count(), status);
        assertFalse(status.contains("command.wayfinder"), status);
    }

    @Test
    void giveCommandPutsAWayfinderInTheInventory() {
        String output = Game.play(folder, "/wayfinder give", "inventory");
        assertTrue(Game.after(output, "/wayfinder give").contains("[chat] Gave you a Wayfinder"), output);
        assertTrue(Game.after(output, "inventory").contains("wayfinder:trail_data={\"markers\":[]}"), output);
    }

    @Test
    void giveCommandDropsTheWayfinderWhenTheInventoryIsFull() {
        // All thirty-seven gives report success, yet exactly one wayfinder is dropped, so
        // thirty-six fill the inventory.
        String[] actions = Collections.nCopies(37, "/wayfinder give").toArray(String[]::new);
        String output = Game.play(folder, actions);
        assertEquals(1, output.lines().filter(line -> line.startsWith("[drop] wayfinder:wayfinder")).count(), output);
        assertEquals(37, output.lines().filter(line -> line.equals("[chat] Gave you a Wayfinder")).count(), output);
    }

    @Test
    void unknownSubCommandPrintsAnErrorAndGivesNothing() {
        String output = Game.play(folder, "/wayfinder nonsense", "inventory");
        assertTrue(Game.after(output, "/wayfinder nonsense").contains("[chat] Incorrect argument for command"), output);
        // An unknown argument fails parsing, so no wayfinder reaches the inventory.
        assertFalse(Game.after(output, "inventory").contains("wayfinder:wayfinder"), output);
    }
}
