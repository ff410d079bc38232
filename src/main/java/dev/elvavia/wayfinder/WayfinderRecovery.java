/*
 * Records where a player died and writes that spot as a "Last Death" marker onto Wayfinder stacks.
 * recordDeath stores one pending marker per player UUID and at once tries every Wayfinder in two
 * of the player's containers. The pending entry stays until applyPending succeeds on a stack,
 * which clears it and messages the player. savePending and loadPending carry it through player
 * save data as a flag, coordinates and dimension, so it survives a reload. On load, the name,
 * color and icon are rebuilt from constants.
 */
package dev.elvavia.wayfinder;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class WayfinderRecovery {
    private static final String RECOVERY_NAME = "Last Death";
    /**
     * At most one recovery marker per player UUID; a newer death overwrites an older one that was
     * never applied.
     */
    private static final Map<UUID, TrailMarker> PENDING = new ConcurrentHashMap<>();

    private WayfinderRecovery() {
    }

    public static void recordDeath(class_3222 player) {
        TrailMarker recovery = new TrailMarker(
            RECOVERY_NAME, player.method_24515().method_10263(), player.method_24515().method_10264(),
            player.method_24515().method_10260(),
            player.method_51469().method_27983().method_29177().toString(), 0xFF6B6B, MarkerIcon.DEATH);
        PENDING.put(player.method_5667(), recovery);
        // Success in these containers does not clear the pending entry; only applyPending removes
        // it.
        applyToContainer(player.method_31548(), recovery);
        applyToContainer(player.method_7274(), recovery);
    }

    public static void applyPending(class_3222 player, class_1799 stack) {
        TrailMarker recovery = PENDING.get(player.method_5667());
        if (recovery != null && applyToStack(stack, recovery)) {
            // The two-argument remove deletes only while the stored marker still equals this one,
            // so a death recorded after the get above is not lost.
            PENDING.remove(player.method_5667(), recovery);
            player.method_7353(class_2561.method_43471("message.wayfinder.recovery_added").method_27692(class_124.field_1061), false);
        }
    }

    public static void savePending(class_3222 player, class_11372 output) {
        TrailMarker recovery = PENDING.get(player.method_5667());
        if (recovery == null) {
            output.method_71472("WayfinderHasLastDeath", false);
            return;
        }
        output.method_71472("WayfinderHasLastDeath", true);
        output.method_71465("WayfinderLastDeathX", recovery.x());
        output.method_71465("WayfinderLastDeathY", recovery.y());
        output.method_71465("WayfinderLastDeathZ", recovery.z());
        output.method_71469("WayfinderLastDeathDimension", recovery.dimension());
    }

    public static void loadPending(class_3222 player, class_11368 input) {
        // The saved data replaces any entry left from another world loaded in this session.
        PENDING.remove(player.method_5667());
        if (!input.method_71433("WayfinderHasLastDeath", false)) {
            return;
        }
        // A blank dimension leaves nothing pending. Missing coordinates fall back to 0, 64, 0.
        String dimension = input.method_71428("WayfinderLastDeathDimension", "");
        if (dimension.isBlank()) {
            return;
        }
        PENDING.put(player.method_5667(), new TrailMarker(
            RECOVERY_NAME, input.method_71424("WayfinderLastDeathX", 0), input.method_71424("WayfinderLastDeathY", 64),
            input.method_71424("WayfinderLastDeathZ", 0), dimension, 0xFF6B6B, MarkerIcon.DEATH));
    }

    private static void applyToContainer(class_1263 container, TrailMarker recovery) {
        // The result of applyToStack is ignored here, so a Wayfinder whose marker list is full is
        // simply left unchanged.
        for (int slot = 0; slot < container.method_5439(); slot++) {
            class_1799 stack = container.method_5438(slot);
            if (stack.method_31574(WayfinderItems.WAYFINDER)) {
                applyToStack(stack, recovery);
            }
        }
    }

    // Replaces an existing recovery marker, or appends one if there is room.
    private static boolean applyToStack(class_1799 stack, TrailMarker recovery) {
        if (!stack.method_31574(WayfinderItems.WAYFINDER)) {
            return false;
        }
        TrailData data = WayfinderStackData.getAndMigrate(stack);
        ArrayList<TrailMarker> markers = new ArrayList<>(data.markers());
        int recoveryIndex = -1;
        // Only the first marker whose name is exactly "Last Death" is matched, so a player-made
        // marker with that name is overwritten too.
        for (int i = 0; i < markers.size(); i++) {
            if (RECOVERY_NAME.equals(markers.get(i).name())) {
                recoveryIndex = i;
                break;
            }
        }
        if (recoveryIndex >= 0) {
            markers.set(recoveryIndex, recovery);
        } else if (markers.size() < TrailData.MAX_MARKERS) {
            recoveryIndex = markers.size();
            markers.add(recovery);
        } else {
            return false;
        }
        // The recovery marker's index goes into the new TrailData with the list; set also drops
        // the legacy waypoint and resyncs the compass target.
        WayfinderStackData.set(stack, new TrailData(markers, recoveryIndex));
        return true;
    }
}
