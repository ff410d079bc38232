/*
 * Keeps each player's particle strength and sound setting in a concurrent in-memory map keyed by
 * the player's UUID. Players with no stored entry get the shared default of strength 2 with sounds
 * on.
 */
package dev.elvavia.wayfinder;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public final class WayfinderPreferences {
    private static final Map<UUID, Preferences> PLAYERS = new ConcurrentHashMap<>();
    private static final Preferences DEFAULT = new Preferences(2, true);

    private WayfinderPreferences() {
    }

    public static void set(class_3222 player, int particleStrength, boolean sounds) {
        // Each call replaces the whole entry, and the record constructor clamps the strength, so
        // set(player, 5, false) stores strength 2 with sounds off.
        PLAYERS.put(player.method_5667(), new Preferences(particleStrength, sounds));
    }

    public static Preferences get(class_3222 player) {
        return PLAYERS.getOrDefault(player.method_5667(), DEFAULT);
    }

    public record Preferences(int particleStrength, boolean sounds) {
        // Particle strength is clamped to the range 0..2.
        public Preferences {
            particleStrength = Math.max(0, Math.min(2, particleStrength));
        }
    }
}
