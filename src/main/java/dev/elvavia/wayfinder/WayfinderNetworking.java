/*
 * Connects the wayfinder screen to the server. It registers one server-to-client payload and five
 * client-to-server payloads. Most receivers find the wayfinder in the player's hands, change its
 * stored data and send a fresh OpenScreenS2C back. Marker edits follow the item's own order: apply
 * pending recovery, read with getAndMigrate, compute a new TrailData, then write it with set.
 * Trail recording is handed to TrailTracker, and preferences go to WayfinderPreferences.
 */
package dev.elvavia.wayfinder;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class WayfinderNetworking {
    private WayfinderNetworking() {}

    /**
     * Payload types are registered before the receivers that use their IDs, and each receiver
     * handles exactly one payload type.
     */
    public static void initialize() {
        PayloadTypeRegistry.playS2C().register(WayfinderPayloads.OpenScreenS2C.ID, WayfinderPayloads.OpenScreenS2C.CODEC);
        PayloadTypeRegistry.playC2S().register(WayfinderPayloads.OpenRequestC2S.ID, WayfinderPayloads.OpenRequestC2S.CODEC);
        PayloadTypeRegistry.playC2S().register(WayfinderPayloads.CycleMarkerC2S.ID, WayfinderPayloads.CycleMarkerC2S.CODEC);
        PayloadTypeRegistry.playC2S().register(WayfinderPayloads.MarkerActionC2S.ID, WayfinderPayloads.MarkerActionC2S.CODEC);
        PayloadTypeRegistry.playC2S().register(WayfinderPayloads.TrailActionC2S.ID, WayfinderPayloads.TrailActionC2S.CODEC);
        PayloadTypeRegistry.playC2S().register(WayfinderPayloads.PreferencesC2S.ID, WayfinderPayloads.PreferencesC2S.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(WayfinderPayloads.OpenRequestC2S.ID, (payload, context) ->
                openScreen(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(WayfinderPayloads.CycleMarkerC2S.ID, (payload, context) ->
                cycle(context.player(), payload.direction()));
        ServerPlayNetworking.registerGlobalReceiver(WayfinderPayloads.MarkerActionC2S.ID, (payload, context) ->
                applyAction(context.player(), payload));
        ServerPlayNetworking.registerGlobalReceiver(WayfinderPayloads.TrailActionC2S.ID, (payload, context) ->
                applyTrailAction(context.player(), payload.action()));
        ServerPlayNetworking.registerGlobalReceiver(WayfinderPayloads.PreferencesC2S.ID, (payload, context) ->
                WayfinderPreferences.set(context.player(), payload.particleStrength(), payload.sounds()));
    }

    /**
     * Sends the current marker list and the stored trail path to the client. Nothing is sent when
     * neither hand holds a wayfinder.
     */
    public static void openScreen(class_3222 player) {
        class_1799 stack = heldWayfinder(player);
        if (stack.method_7960()) return;
        WayfinderRecovery.applyPending(player, stack);
        TrailData data = WayfinderStackData.getAndMigrate(stack);
        ServerPlayNetworking.send(player, new WayfinderPayloads.OpenScreenS2C(data, WayfinderStackData.trail(stack)));
    }

    /**
     * A direction of zero changes and sends nothing. Any other value goes to TrailData.cycle as
     * is, and the new selection is reported in a message sent with true rather than by refreshing
     * the screen.
     */
    private static void cycle(class_3222 player, int direction) {
        if (direction == 0) return;
        class_1799 stack = heldWayfinder(player);
        if (stack.method_7960()) return;
        WayfinderRecovery.applyPending(player, stack);
        TrailData current = WayfinderStackData.getAndMigrate(stack);
        TrailData updated = current.cycle(direction);
        WayfinderStackData.set(stack, updated);
        updated.active().ifPresent(marker -> player.method_7353(class_2561.method_43469(
                "message.wayfinder.selected", marker.name()).method_27692(class_124.field_1075), true));
    }

    private static void applyAction(class_3222 player, WayfinderPayloads.MarkerActionC2S payload) {
        // Requests whose action is over 16 characters or whose value is over 64 are dropped before
        // any stack is touched. Range handling for the index is left to the TrailData methods.
        if (payload.action().length() > 16 || payload.value().length() > 64) return;
        class_1799 stack = heldWayfinder(player);
        if (stack.method_7960()) return;
        WayfinderRecovery.applyPending(player, stack);
        TrailData data = WayfinderStackData.getAndMigrate(stack);
        // An unknown action leaves the data as it was but still writes it back and resends the
        // screen. clear replaces all markers with TrailData.EMPTY.
        TrailData updated = switch (payload.action()) {
            case "select" -> data.select(payload.index());
            case "rename" -> data.rename(payload.index(), payload.value());
            case "delete" -> data.delete(payload.index());
            case "color" -> data.cycleColor(payload.index());
            case "icon" -> data.cycleIcon(payload.index());
            case "clear" -> TrailData.EMPTY;
            default -> data;
        };
        WayfinderStackData.set(stack, updated);
        // The reply carries updated directly instead of reading the stack again.
        ServerPlayNetworking.send(player, new WayfinderPayloads.OpenScreenS2C(updated, WayfinderStackData.trail(stack)));
    }

    /**
     * Passes trail recording commands to TrailTracker. A null, over-long or unknown action is
     * ignored without a reply.
     */
    private static void applyTrailAction(class_3222 player, String action) {
        if (action == null || action.length() > 16) return;
        class_1799 stack = heldWayfinder(player);
        if (stack.method_7960()) return;
        switch (action) {
            case "start" -> TrailTracker.start(player, stack);
            case "stop" -> TrailTracker.stop(player, stack);
            case "retrace" -> TrailTracker.retrace(player, stack);
            case "toggle" -> {
                // Toggling does not refresh the screen.
                TrailTracker.toggle(player, stack);
                return;
            }
            case "pause" -> TrailTracker.pause(player, stack);
            case "clear" -> TrailTracker.clear(player, stack);
            default -> { return; }
        }
        // The stack is read again after TrailTracker has run, so the reply reflects whatever it
        // changed.
        ServerPlayNetworking.send(player, new WayfinderPayloads.OpenScreenS2C(
                WayfinderStackData.getAndMigrate(stack), WayfinderStackData.trail(stack)));
    }

    /**
     * The stack from method_6047 is checked before the one from method_6079, so with wayfinders in
     * both it wins. The empty stack tells callers that neither holds one.
     */
    private static class_1799 heldWayfinder(class_3222 player) {
        if (player.method_6047().method_31574(WayfinderItems.WAYFINDER)) return player.method_6047();
        if (player.method_6079().method_31574(WayfinderItems.WAYFINDER)) return player.method_6079();
        return class_1799.field_8037;
    }
}
