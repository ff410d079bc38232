/*
 * Presents a settings screen where each button changes one client config value and then relabels
 * itself from the new value. The toggles call save themselves, while the HUD mode, scale and
 * particle buttons rely on the config's cycle methods; the particle and sound buttons also call
 * WayfinderClient.sendPreferences. left and top are computed during widget setup and reused by
 * rendering so that the buttons and the drawn parchment line up.
 */
package dev.elvavia.wayfinder.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class WayfinderSettingsScreen extends class_437 {
    private final class_437 parent;
    /**
     * The config instance is captured once and is the same one that the labels read back.
     */
    private final WayfinderClientConfig config = WayfinderClientConfig.get();
    private int left;
    private int top;

    public WayfinderSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("settings.wayfinder.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The panel is 284 wide and centred; top is kept at 14 or more so short windows do not
        // push it off-screen, so a height of 200 gives max(14, -12) = 14.
        left = field_22789 / 2 - 142;
        top = Math.max(14, field_22790 / 2 - 112);
        // Each callback mutates the config first and then rebuilds its own label, so the text
        // always reflects the stored value.
        method_37063(new TrailScreen.ParchmentButton(left + 8, top + 38, 132, 20, hudLabel(), b -> { config.cycleHudMode(); b.method_25355(hudLabel()); }));
        method_37063(new TrailScreen.ParchmentButton(left + 144, top + 38, 132, 20, scaleLabel(), b -> { config.cycleHudScale(); b.method_25355(scaleLabel()); }));
        method_37063(new TrailScreen.ParchmentButton(left + 8, top + 65, 132, 20, worldMarkersLabel(), b -> { config.worldMarkers = !config.worldMarkers; config.save(); b.method_25355(worldMarkersLabel()); }));
        method_37063(new TrailScreen.ParchmentButton(left + 144, top + 65, 132, 20, symbolsLabel(), b -> { config.colorBlindSymbols = !config.colorBlindSymbols; config.save(); b.method_25355(symbolsLabel()); }));
        method_37063(new TrailScreen.ParchmentButton(left + 8, top + 92, 132, 20, particlesLabel(), b -> { config.cycleParticleStrength(); WayfinderClient.sendPreferences(); b.method_25355(particlesLabel()); }));
        method_37063(new TrailScreen.ParchmentButton(left + 144, top + 92, 132, 20, soundsLabel(), b -> { config.sounds = !config.sounds; config.save(); WayfinderClient.sendPreferences(); b.method_25355(soundsLabel()); }));
        // At left+82 with a width of 120, the Done button is centred on the panel's middle at
        // left+142.
        method_37063(new TrailScreen.ParchmentButton(left + 82, top + 158, 120, 20, class_2561.method_43471("gui.done"), this::method_25419));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The parchment is drawn before super so that the buttons appear on top of it, and the
        // titles are drawn afterwards.
        drawParchment(graphics);
        super.method_25394(graphics, mouseX, mouseY, delta);
        drawCenteredNoShadow(graphics, field_22785, field_22789 / 2, top + 10, 0xFF7A4B16);
        drawCenteredNoShadow(graphics, class_2561.method_43471("settings.wayfinder.subtitle"), field_22789 / 2, top + 23, TrailScreen.MUTED_INK);
        // The help text wraps at 260 px so it stays inside the 284 px panel.
        graphics.method_51440(field_22793, class_2561.method_43471("settings.wayfinder.help"), left + 12, top + 121, 260, TrailScreen.INK, false);
    }

    private void drawParchment(class_332 graphics) {
        graphics.method_25294(left, top, left + 284, top + 190, 0xFF4A2E1B);
        graphics.method_25294(left + 3, top + 3, left + 281, top + 187, TrailScreen.PARCHMENT);
        // Two lighter halves split at x 141..144, where a translucent divider is drawn over the
        // seam.
        graphics.method_25294(left + 6, top + 6, left + 141, top + 184, TrailScreen.PARCHMENT_LIGHT);
        graphics.method_25294(left + 143, top + 6, left + 278, top + 184, 0xFFF6E5B5);
        graphics.method_25294(left + 141, top + 5, left + 144, top + 185, 0x557A4B16);
        graphics.method_25294(left + 4, top + 3, left + 280, top + 5, TrailScreen.PARCHMENT_DARK);
        graphics.method_25294(left + 4, top + 185, left + 280, top + 187, TrailScreen.PARCHMENT_DARK);
        graphics.method_73198(left + 3, top + 3, 278, 184, 0xFF8D6F3B);
    }

    private void drawCenteredNoShadow(class_332 graphics, class_2561 text, int centerX, int y, int color) {
        // The text is centred by subtracting half of its measured width from centerX.
        graphics.method_51439(field_22793, text, centerX - field_22793.method_27525(text) / 2, y, color, false);
    }

    @Override
    public void method_25419() { if (field_22787 != null) field_22787.method_1507(parent); }
    @Override
    public boolean method_25421() { return false; }

    private class_2561 hudLabel() { return class_2561.method_43469("settings.wayfinder.hud", class_2561.method_43471(config.hudMode.translationKey())); }
    private class_2561 scaleLabel() { return class_2561.method_43469("settings.wayfinder.scale", config.hudScalePercent); }
    private class_2561 worldMarkersLabel() { return toggleLabel("settings.wayfinder.world_markers", config.worldMarkers); }
    private class_2561 symbolsLabel() { return toggleLabel("settings.wayfinder.symbols", config.colorBlindSymbols); }
    private class_2561 soundsLabel() { return toggleLabel("settings.wayfinder.sounds", config.sounds); }
    /**
     * The particle label's key is built by appending the config's particleStrength value to a
     * fixed prefix.
     */
    private class_2561 particlesLabel() { return class_2561.method_43469("settings.wayfinder.particles", class_2561.method_43471("settings.wayfinder.particles." + config.particleStrength)); }
    private static class_2561 toggleLabel(String key, boolean value) {
        return class_2561.method_43469(key, class_2561.method_43471(value ? "options.on" : "options.off"));
    }
}
