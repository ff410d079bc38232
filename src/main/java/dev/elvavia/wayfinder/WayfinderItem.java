/*
 * Records block positions as markers in the stack's TrailData when the item is used on a block,
 * and reports distance and direction to the active marker when it is used in the air. Both
 * handlers first call WayfinderRecovery.applyPending on the held stack. When method_5715 holds for
 * the player, both open the screen through WayfinderNetworking instead. Data is read with
 * WayfinderStackData.getAndMigrate, and the TrailData returned by each change is written back with
 * set. Private helpers turn the offset to the marker into translation keys, dust particles and a
 * Nether/Overworld coordinate hint.
 */
package dev.elvavia.wayfinder;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class WayfinderItem extends class_1792 {
    public WayfinderItem(class_1792.class_1793 properties) { super(properties); }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_1657 player = context.method_8036();
        // Without a player there is nobody to message or award, so the use returns field_5811.
        if (player == null) return class_1269.field_5811;
        // Only the side where method_8608 is false goes on, and the cast of the player to
        // class_3222 below depends on that.
        if (level.method_8608()) return class_1269.field_5812;
        class_3222 serverPlayer = (class_3222) player;
        class_1799 stack = context.method_8041();
        WayfinderRecovery.applyPending(serverPlayer, stack);

        if (player.method_5715()) {
            WayfinderNetworking.openScreen(serverPlayer);
            return class_1269.field_5812;
        }

        class_2338 position = context.method_8037();
        String dimension = level.method_27983().method_29177().toString();
        TrailData current = WayfinderStackData.getAndMigrate(stack);
        // find returns a negative index for a position not yet stored, and the dimension string is
        // part of the lookup.
        int existingIndex = current.find(position.method_10263(), position.method_10264(), position.method_10260(), dimension);
        // A position already in the list can still be reselected at eight markers, and only a new
        // position is refused.
        if (existingIndex < 0 && current.markers().size() >= TrailData.MAX_MARKERS) {
            player.method_7353(class_2561.method_43469("message.wayfinder.full", TrailData.MAX_MARKERS)
                    .method_27692(class_124.field_1061), false);
            return class_1269.field_5812;
        }

        // Each check reads the block state at the position again. A portal is any of three blocks,
        // while only waystones and lodestones count as landmarks, which sets the message colour,
        // the sound and the waystone advancement.
        boolean isWaystone = level.method_8320(position).method_27852(WayfinderBlocks.WAYSTONE);
        boolean isVanillaLodestone = level.method_8320(position).method_27852(class_2246.field_23261);
        boolean isPortal = level.method_8320(position).method_27852(class_2246.field_10316)
                || level.method_8320(position).method_27852(class_2246.field_10027)
                || level.method_8320(position).method_27852(class_2246.field_10613);
        boolean isLandmark = isWaystone || isVanillaLodestone;
        // waystone stays null when the block is a waystone but no WaystoneBlockEntity is found
        // there, and the name and colour then use the generic rules.
        WaystoneBlockEntity waystone = isWaystone && level.method_8321(position) instanceof WaystoneBlockEntity entity ? entity : null;
        // Landmarks and portals are named from x and z only, while plain blocks are numbered by
        // the next slot, so with three stored markers the default name is Marker 4.
        String defaultName = isWaystone
                ? (waystone == null ? "Waystone " + position.method_10263() + ", " + position.method_10260() : waystone.displayName())
                : isVanillaLodestone ? "Lodestone " + position.method_10263() + ", " + position.method_10260()
                : isPortal ? "Portal " + position.method_10263() + ", " + position.method_10260()
                : "Marker " + (current.markers().size() + 1);
        // Colours cycle through TrailData.COLORS by marker count, so the fourth marker (size 3)
        // takes COLORS[3 % COLORS.length]. A waystone supplies its own colour.
        int defaultColor = waystone == null ? TrailData.COLORS[current.markers().size() % TrailData.COLORS.length] : waystone.color();
        MarkerIcon defaultIcon = isWaystone ? MarkerIcon.WAYSTONE
                : isVanillaLodestone ? MarkerIcon.LODESTONE
                : isPortal ? MarkerIcon.PORTAL : MarkerIcon.MARKER;
        TrailMarker marker = new TrailMarker(defaultName, position.method_10263(), position.method_10264(), position.method_10260(), dimension, defaultColor, defaultIcon);

        TrailData updated = current.add(marker);
        WayfinderStackData.set(stack, updated);

        // For a reselected position, the message reports whatever add left active rather than the
        // defaults built above. marker is used only if nothing is active.
        TrailMarker shown = updated.active().orElse(marker);
        player.method_7353(class_2561.method_43469(
                existingIndex >= 0 ? "message.wayfinder.selected_existing" : "message.wayfinder.bound",
                shown.name(), shown.x(), shown.y(), shown.z(), Waypoint.friendlyDimension(shown.dimension()))
                .method_27692(isLandmark ? class_124.field_1076 : class_124.field_1075), false);
        if (WayfinderPreferences.get(serverPlayer).sounds()) {
            level.method_8396(null, position, isLandmark ? class_3417.field_23118 : class_3417.field_23199,
                    class_3419.field_15248, 0.8F, isLandmark ? 1.25F : 1.15F);
        }
        // Only new positions earn mark_the_way. full_atlas fires on the add that brings the count
        // exactly to MAX_MARKERS, so reselecting in a full list earns neither.
        if (existingIndex < 0) {
            WayfinderAdvancements.award(serverPlayer, "trailblazer/mark_the_way");
            if (updated.markers().size() == TrailData.MAX_MARKERS) {
                WayfinderAdvancements.award(serverPlayer, "trailblazer/full_atlas");
            }
        }
        if (isLandmark) WayfinderAdvancements.award(serverPlayer, "trailblazer/waystone");
        // Only a waystone whose own name is not blank counts as a shared landmark.
        if (waystone != null && !waystone.waystoneName().isBlank()) {
            WayfinderAdvancements.award(serverPlayer, "expedition/shared_landmark");
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (level.method_8608()) return class_1269.field_5812;
        class_3222 serverPlayer = (class_3222) player;
        class_1799 stack = player.method_5998(hand);
        WayfinderRecovery.applyPending(serverPlayer, stack);
        if (player.method_5715()) {
            WayfinderNetworking.openScreen(serverPlayer);
            return class_1269.field_5812;
        }
        TrailData data = WayfinderStackData.getAndMigrate(stack);
        TrailMarker marker = data.active().orElse(null);
        // A trail with no active marker only gets the unbound message.
        if (marker == null) {
            player.method_7353(class_2561.method_43471("message.wayfinder.unbound").method_27692(class_124.field_1080), false);
            return class_1269.field_5812;
        }

        String dimension = level.method_27983().method_29177().toString();
        // Dimensions are compared as full identifier strings, the same form stored when marking.
        if (!marker.dimension().equals(dimension)) {
            player.method_7353(class_2561.method_43469("message.wayfinder.wrong_dimension",
                    marker.name(), Waypoint.friendlyDimension(marker.dimension())).method_27692(class_124.field_1076), false);
            showPortalEstimate(player, marker, dimension);
            return class_1269.field_5812;
        }

        // Offsets aim at the centre of the marked block, hence the 0.5, so a marker at x 10 seen
        // from x 10.5 gives dx 0.
        double dx = marker.x() + 0.5 - player.method_23317();
        double dy = marker.y() + 0.5 - player.method_23318();
        double dz = marker.z() + 0.5 - player.method_23321();
        double preciseDistance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Rounded for display, so dx 3, dy 0, dz 4 gives 5. The long_way_home check below uses
        // this rounded value, so 999.5 already counts as 1000.
        long distance = Math.round(preciseDistance);
        player.method_7353(class_2561.method_43469("message.wayfinder.guidance", marker.name(), distance,
                class_2561.method_43471(directionKey(dx, dz)), class_2561.method_43471(verticalKey(dy)))
                .method_27692(class_124.field_1065), false);
        WayfinderPreferences.Preferences prefs = WayfinderPreferences.get(serverPlayer);
        // A particle strength of zero or less turns the trail off. The unrounded distance is
        // passed so the helper can normalise the offset.
        if (prefs.particleStrength() > 0) spawnGuidanceTrail((class_3218) level, player, marker, dx, dy, dz, preciseDistance, prefs.particleStrength());
        if (prefs.sounds()) level.method_8396(null, player.method_24515(), class_3417.field_26980,
                class_3419.field_15248, 0.55F, 1.35F);
        if (distance >= 1000) WayfinderAdvancements.award(serverPlayer, "trailblazer/long_way_home");
        return class_1269.field_5812;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        TrailData data = stack.method_58694(WayfinderComponents.TRAIL_DATA);
        if (data != null && !data.markers().isEmpty()) return true;
        Waypoint legacy = stack.method_58694(WayfinderComponents.WAYPOINT);
        return legacy != null && legacy.bound();
    }

    /**
     * Places a short line of dust in the marker's colour along the unit vector toward it, starting
     * 0.25 below the height from method_23320. Strength 2 or more gives 9 particles 0.38 apart,
     * from 0.93 to 3.97 blocks out. Lower strength gives 5 particles 0.52 apart, from 1.07 to
     * 3.15. The distance check avoids dividing by a near-zero length when the player stands on the
     * marker.
     */
    private static void spawnGuidanceTrail(class_3218 level, class_1657 player, TrailMarker marker, double dx, double dy, double dz, double distance, int strength) {
        if (distance < 0.01) return;
        double normalX = dx / distance;
        double normalY = dy / distance;
        double normalZ = dz / distance;
        double startY = player.method_23320() - 0.25;
        class_2390 dust = new class_2390(marker.color(), 0.85F);
        int particleCount = strength >= 2 ? 9 : 5;
        for (int i = 1; i <= particleCount; i++) {
            double step = 0.55 + i * (strength >= 2 ? 0.38 : 0.52);
            level.method_65096(dust, player.method_23317() + normalX * step, startY + normalY * step,
                    player.method_23321() + normalZ * step, 1, 0.015, 0.015, 0.015, 0.0);
        }
    }

    /**
     * Prints the marker's x and z converted into the current dimension only for an
     * Overworld/Nether pair, and any other pair returns silently. An Overworld marker at x 800, z
     * -160 seen from the Nether reads 100, -20, and a Nether marker at x 12 seen from the
     * Overworld reads 96. The y coordinate is not converted.
     */
    private static void showPortalEstimate(class_1657 player, TrailMarker marker, String currentDimension) {
        boolean targetOverworld = marker.dimension().equals("minecraft:overworld");
        boolean targetNether = marker.dimension().equals("minecraft:the_nether");
        boolean currentOverworld = currentDimension.equals("minecraft:overworld");
        boolean currentNether = currentDimension.equals("minecraft:the_nether");
        if ((!targetOverworld || !currentNether) && (!targetNether || !currentOverworld)) return;
        // One Nether block spans eight Overworld blocks.
        double scale = targetOverworld ? 0.125 : 8.0;
        long x = Math.round(marker.x() * scale);
        long z = Math.round(marker.z() * scale);
        player.method_7353(class_2561.method_43469("message.wayfinder.portal_hint",
                x, z, Waypoint.friendlyDimension(currentDimension)).method_27692(class_124.field_1062), false);
    }

    /**
     * Uses a 4-block dead band, so dy 4 still gives the level key and dy 4.1 gives the above key.
     */
    private static String verticalKey(double dy) {
        if (dy > 4.0) return "vertical.wayfinder.above";
        if (dy < -4.0) return "vertical.wayfinder.below";
        return "vertical.wayfinder.level";
    }

    /**
     * Combines a north/south part from dz with an east/west part from dx, each ignored within 2
     * blocks. Negative z maps to north and positive x to east, so dx 10, dz -5 yields
     * direction.wayfinder.north_east, and dx 1, dz 1 yields here.
     */
    private static String directionKey(double dx, double dz) {
        String vertical = dz < -2.0 ? "north" : dz > 2.0 ? "south" : "";
        String horizontal = dx > 2.0 ? "east" : dx < -2.0 ? "west" : "";
        if (vertical.isEmpty() && horizontal.isEmpty()) return "direction.wayfinder.here";
        if (vertical.isEmpty()) return "direction.wayfinder." + horizontal;
        if (horizontal.isEmpty()) return "direction.wayfinder." + vertical;
        return "direction.wayfinder." + vertical + "_" + horizontal;
    }
}
