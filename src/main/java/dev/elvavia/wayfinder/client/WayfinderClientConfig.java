/*
 * Holds the per-client HUD, marker display, particle and sound preferences in one shared instance
 * stored as pretty-printed JSON in the config directory. Loading falls back to defaults, and both
 * loading and saving clamp values into their allowed sets. Each cycle method updates one setting
 * and saves immediately.
 */
package dev.elvavia.wayfinder.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/** Client-local HUD and rendering preferences. */
@Environment(EnvType.CLIENT)
public final class WayfinderClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("wayfinder-client.json");
    /**
     * Declared after GSON and PATH because static fields initialise in source order, and load()
     * needs both of them.
     */
    private static WayfinderClientConfig instance = load();

    public HudMode hudMode = HudMode.OFF;
    public int hudScalePercent = 100;
    public boolean worldMarkers = true;
    public boolean colorBlindSymbols = true;
    public int particleStrength = 2;
    public boolean sounds = true;

    public static WayfinderClientConfig get() { return instance; }

    public static WayfinderClientConfig load() {
        if (Files.isRegularFile(PATH)) {
            try (Reader reader = Files.newBufferedReader(PATH)) {
                WayfinderClientConfig loaded = GSON.fromJson(reader, WayfinderClientConfig.class);
                // Gson returns null for an empty file; that case, a missing file, or any read or
                // parse failure yields a fresh default config.
                if (loaded != null) { loaded.normalize(); return loaded; }
            } catch (IOException | RuntimeException ignored) { }
        }
        return new WayfinderClientConfig();
    }

    /**
     * Normalises before writing, and silently ignores write failures, so the in-memory values stay
     * in use.
     */
    public void save() {
        normalize();
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) { GSON.toJson(this, writer); }
        } catch (IOException ignored) { }
    }

    public float hudScale() { return hudScalePercent / 100F; }

    public void cycleHudMode() { hudMode = hudMode.next(); save(); }

    public void cycleHudScale() {
        // Cycles 75 -> 100 -> 125 -> 75, and any other value jumps to 75.
        hudScalePercent = switch (hudScalePercent) { case 75 -> 100; case 100 -> 125; default -> 75; };
        save();
    }

    /**
     * Cycles 0 -> 1 -> 2 -> 0.
     */
    public void cycleParticleStrength() { particleStrength = (particleStrength + 1) % 3; save(); }

    private void normalize() {
        hudMode = hudMode == null ? HudMode.OFF : hudMode;
        // Restores the defaults when the HUD mode is null or the scale is not 75, 100 or 125, and
        // clamps particle strength to 0-2, e.g. 5 becomes 2.
        hudScalePercent = hudScalePercent == 75 || hudScalePercent == 100 || hudScalePercent == 125 ? hudScalePercent : 100;
        particleStrength = Math.max(0, Math.min(2, particleStrength));
    }

    @Environment(EnvType.CLIENT)
    public enum HudMode {
        FULL, COMPACT, OFF;
        /**
         * Wraps around, FULL -> COMPACT -> OFF -> FULL.
         */
        public HudMode next() { return values()[(ordinal() + 1) % values().length]; }
        public String translationKey() { return "settings.wayfinder.hud." + name().toLowerCase(); }
    }
}
