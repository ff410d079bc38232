/*
 * Connects the client to the server-driven Wayfinder flow. It opens TrailScreen when the server
 * sends an open-screen payload, sends local preferences on joining, and turns key presses into
 * open or trail-toggle requests. Those requests go out only when no screen is open and a Wayfinder
 * is held in either hand. A separate entry point turns sneaking scroll input into marker-cycle
 * requests.
 */
package dev.elvavia.wayfinder.client;

import dev.elvavia.wayfinder.TrailData;
import dev.elvavia.wayfinder.WayfinderComponents;
import dev.elvavia.wayfinder.WayfinderItems;
import dev.elvavia.wayfinder.WayfinderMod;
import dev.elvavia.wayfinder.WayfinderPayloads;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/** Client-side registrations and input keys. */
@Environment(EnvType.CLIENT)
public final class WayfinderClient implements ClientModInitializer {
    /**
     * Keys are registered while the class is being initialised, before onInitializeClient runs,
     * and both are grouped under a shared controls category.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(WayfinderMod.id("controls"));
    private static final class_304 OPEN_MARKERS = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.wayfinder.open_markers", class_3675.class_307.field_1668, GLFW.GLFW_KEY_M, CATEGORY));
    private static final class_304 TOGGLE_TRAIL = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.wayfinder.toggle_trail", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, CATEGORY));

    @Override
    public void onInitializeClient() {
        // Networking callbacks run off the main client thread, so opening the screen is handed to
        // the client executor.
        ClientPlayNetworking.registerGlobalReceiver(WayfinderPayloads.OpenScreenS2C.ID, (payload, context) -> context.client().execute(() ->
                context.client().method_1507(new TrailScreen(payload.data(), payload.trail()))));
        WayfinderHud.initialize();
        // Sending is also deferred to the client thread, and sendPreferences skips it if the
        // server cannot receive that payload.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.execute(WayfinderClient::sendPreferences));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Draining every queued press sends one request per press, so presses made while a
            // screen was open or the item was not held are consumed without effect.
            while (OPEN_MARKERS.method_1436()) {
                if (client.field_1755 == null && isHoldingWayfinder(client)) {
                    ClientPlayNetworking.send(WayfinderPayloads.OpenRequestC2S.INSTANCE);
                }
            }
            while (TOGGLE_TRAIL.method_1436()) {
                if (client.field_1755 == null && isHoldingWayfinder(client)) {
                    ClientPlayNetworking.send(new WayfinderPayloads.TrailActionC2S("toggle"));
                }
            }
        });
    }

    /** Cycle the active marker when a sneaking client scrolls with a Wayfinder in hand. */
    public static boolean tryCycleFromScroll(double scrollAmount) {
        class_310 client = class_310.method_1551();
        // Returns false, with nothing sent, on zero scroll, an open screen, no player, a player
        // who is not sneaking, or no Wayfinder in hand.
        if (scrollAmount == 0 || client.field_1755 != null || client.field_1724 == null
            || !client.field_1724.method_5715() || !isHoldingWayfinder(client)) return false;
        var stack = heldWayfinder(client);
        var data = stack.method_58695(WayfinderComponents.TRAIL_DATA, TrailData.EMPTY);
        // Cycling needs at least two markers, read from the held stack's component, which defaults
        // to TrailData.EMPTY.
        if (data.markers().size() < 2) return false;
        // Positive scroll sends -1 and negative scroll sends +1.
        ClientPlayNetworking.send(new WayfinderPayloads.CycleMarkerC2S(scrollAmount > 0 ? -1 : 1));
        return true;
    }

    private static boolean isHoldingWayfinder(class_310 client) {
        return !heldWayfinder(client).method_7960();
    }

    /**
     * The main hand is checked first, so if both hands hold a Wayfinder the main-hand stack is
     * returned; with no player or no match it returns the shared empty stack.
     */
    public static class_1799 heldWayfinder(class_310 client) {
        if (client.field_1724 == null) return class_1799.field_8037;
        if (client.field_1724.method_6047().method_31574(WayfinderItems.WAYFINDER)) return client.field_1724.method_6047();
        if (client.field_1724.method_6079().method_31574(WayfinderItems.WAYFINDER)) return client.field_1724.method_6079();
        return class_1799.field_8037;
    }

    public static void sendPreferences() {
        if (ClientPlayNetworking.canSend(WayfinderPayloads.PreferencesC2S.ID)) {
            WayfinderClientConfig config = WayfinderClientConfig.get();
            ClientPlayNetworking.send(new WayfinderPayloads.PreferencesC2S(config.particleStrength, config.sounds));
        }
    }
}
