/*
 * Serves as the Fabric entry point. It initialises components, items, blocks, block entities,
 * networking, trail tracking and commands in a fixed order, then registers tooltip appenders for
 * three stack components. id builds identifiers under MOD_ID.
 */
package dev.elvavia.wayfinder;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.ComponentTooltipAppenderRegistry;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wayfinder 1.2.0: The Expedition Update — a deceptively simple compass that becomes a
 * persistent multi-marker atlas.
 */
public final class WayfinderMod implements ModInitializer {
    public static final String MOD_ID = "wayfinder";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Components first, since the item properties refer to them.
        WayfinderComponents.initialize();
        WayfinderItems.initialize();
        WayfinderBlocks.initialize();
        WayfinderBlockEntities.initialize();
        WayfinderNetworking.initialize();
        TrailTracker.initialize();
        WayfinderCommands.initialize();

        // Tooltip lines are appended in this order: legacy waypoint, then trail data, then trail
        // path.
        ComponentTooltipAppenderRegistry.addLast(WayfinderComponents.WAYPOINT);
        ComponentTooltipAppenderRegistry.addLast(WayfinderComponents.TRAIL_DATA);
        ComponentTooltipAppenderRegistry.addLast(WayfinderComponents.TRAIL_PATH);
        LOGGER.info("Wayfinder 1.2.0: The Expedition Update initialized for Minecraft 1.21.11");
    }

    /**
     * For example, id("open_screen") yields wayfinder:open_screen, the ID used by OpenScreenS2C.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
