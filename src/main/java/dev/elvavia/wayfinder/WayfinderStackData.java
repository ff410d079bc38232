/*
 * Reads and writes the trail markers and the recorded trail path that a Wayfinder stack stores as
 * components. It keeps the stack's compass-target component in step with them. getAndMigrate, set
 * and setTrail each end by calling syncNavigationTarget, so the target is recomputed after every
 * change made through them. getAndMigrate also upgrades the older single Waypoint component,
 * turning a bound one into a single marker when the stack has no markers yet.
 */
package dev.elvavia.wayfinder;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9291;
import net.minecraft.class_9334;

public final class WayfinderStackData {
    private WayfinderStackData() {
    }

    public static TrailData getAndMigrate(class_1799 stack) {
        TrailData current = stack.method_58695(WayfinderComponents.TRAIL_DATA, TrailData.EMPTY);
        Waypoint legacy = stack.method_58694(WayfinderComponents.WAYPOINT);
        // Migration runs only while the marker list is empty. Example: a stack with three markers
        // and a bound waypoint keeps its three markers, and the waypoint is only deleted.
        if (current.markers().isEmpty() && legacy != null && legacy.bound()) {
            TrailMarker migrated = new TrailMarker(
                "Legacy Marker", legacy.x(), legacy.y(), legacy.z(), legacy.dimension(), TrailData.COLORS[0]);
            current = new TrailData(List.of(migrated), 0);
            stack.method_57379(WayfinderComponents.TRAIL_DATA, current);
        }
        // The legacy component is removed whether or not it was bound or migrated, so it is read
        // at most once per stack.
        if (legacy != null) {
            stack.method_57381(WayfinderComponents.WAYPOINT);
        }
        syncNavigationTarget(stack);
        return current;
    }

    public static void set(class_1799 stack, TrailData data) {
        stack.method_57379(WayfinderComponents.TRAIL_DATA, data);
        stack.method_57381(WayfinderComponents.WAYPOINT);
        syncNavigationTarget(stack);
    }

    public static TrailPath trail(class_1799 stack) {
        return stack.method_58695(WayfinderComponents.TRAIL_PATH, TrailPath.EMPTY);
    }

    public static void setTrail(class_1799 stack, TrailPath trail) {
        // An idle or null trail removes the component instead of storing it, after which trail()
        // returns TrailPath.EMPTY.
        if (trail == null || trail.mode() == TrailPath.Mode.IDLE) {
            stack.method_57381(WayfinderComponents.TRAIL_PATH);
        } else {
            stack.method_57379(WayfinderComponents.TRAIL_PATH, trail);
        }
        syncNavigationTarget(stack);
    }

    // Points the compass at the current breadcrumb, else at the active marker.
    public static void syncNavigationTarget(class_1799 stack) {
        TrailPath trail = trail(stack);
        TrailPoint breadcrumb = trail.target().orElse(null);
        if (breadcrumb != null) {
            setCompassTarget(stack, breadcrumb.x(), breadcrumb.y(), breadcrumb.z(), breadcrumb.dimension());
            return;
        }
        // While recording with no breadcrumb target, the compass is cleared rather than falling
        // back to the active marker.
        if (trail.mode() == TrailPath.Mode.RECORDING) {
            stack.method_57381(class_9334.field_49614);
            return;
        }
        TrailMarker marker = stack.method_58695(WayfinderComponents.TRAIL_DATA, TrailData.EMPTY).active().orElse(null);
        if (marker == null) {
            stack.method_57381(class_9334.field_49614);
            return;
        }
        setCompassTarget(stack, marker.x(), marker.y(), marker.z(), marker.dimension());
    }

    private static void setCompassTarget(class_1799 stack, int x, int y, int z, String dimension) {
        class_2960 identifier = class_2960.method_12829(dimension);
        // A dimension string that yields no identifier removes the compass target instead of
        // pointing it at a guessed level.
        if (identifier == null) {
            stack.method_57381(class_9334.field_49614);
            return;
        }
        class_5321<class_1937> levelKey = class_5321.method_29179(class_7924.field_41223, identifier);
        stack.method_57379(class_9334.field_49614, new class_9291(Optional.of(
            class_4208.method_19443(levelKey, new class_2338(x, y, z))), false));
    }
}
