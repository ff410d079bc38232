/*
 * Draws a wayfinder HUD panel, and optionally on-screen marker labels, each frame while the client
 * holds a non-empty wayfinder stack. render reads the stack's trail data and trail path, projects
 * markers onto the screen when world markers are enabled, then resolves a NavigationTarget and
 * draws a panel near the bottom centre, scaled by the config. drawCompass keeps the needle angle
 * and the last frame time in static fields that persist between frames, so the needle eases toward
 * its goal at a rate that does not depend on frame rate. initialize registers render as the last
 * HUD element.
 */
package dev.elvavia.wayfinder.client;

import dev.elvavia.wayfinder.MarkerIcon;
import dev.elvavia.wayfinder.TrailData;
import dev.elvavia.wayfinder.TrailMarker;
import dev.elvavia.wayfinder.TrailPath;
import dev.elvavia.wayfinder.TrailPoint;
import dev.elvavia.wayfinder.WayfinderComponents;
import dev.elvavia.wayfinder.WayfinderMod;
import dev.elvavia.wayfinder.Waypoint;
import dev.elvavia.wayfinder.client.mixin.GameRendererAccessor;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_4184;
import net.minecraft.class_9779;

import org.joml.Matrix3x2fStack;
import org.joml.Vector3fc;

@Environment(EnvType.CLIENT)
public final class WayfinderHud {
    /**
     * Needle angle in degrees, carried between frames and wrapped by method_15393 after every
     * update.
     */
    private static float smoothedNeedle;
    /**
     * Zero until the first compass frame, which makes that frame's elapsed time 0 so the needle
     * does not jump.
     */
    private static long lastFrameNanos;
    
    private WayfinderHud() {
    }

    public static void initialize() {
        HudElementRegistry.addLast(WayfinderMod.id("compass_hud"), WayfinderHud::render);
    }

    private static void render(class_332 graphics, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        WayfinderClientConfig config = WayfinderClientConfig.get();
        // Nothing is drawn if either client field checked here is null, if the field_1842 flag is
        // set, or if a screen other than a class_408 is open.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842
                || client.field_1755 != null && !(client.field_1755 instanceof class_408)) return;
        class_1799 stack = WayfinderClient.heldWayfinder(client);
        if (stack.method_7960()) return;
        TrailData data = stack.method_58695(WayfinderComponents.TRAIL_DATA, TrailData.EMPTY);
        TrailPath trail = stack.method_58695(WayfinderComponents.TRAIL_PATH, TrailPath.EMPTY);
        // Markers are drawn before the HUD mode check, so they still appear when the panel is OFF.
        if (config.worldMarkers) drawWorldMarkers(graphics, client, data);
        if (config.hudMode == WayfinderClientConfig.HudMode.OFF) return;
        NavigationTarget target = NavigationTarget.resolve(client, data, trail);
        // With no target, the panel is still shown while the trail is recording or complete.
        if (target == null && trail.mode() == TrailPath.Mode.IDLE) return;

        float scale = config.hudScale();
        // A compact width of 48 is the value drawPanel tests to draw the compass alone, without
        // text.
        int logicalWidth = config.hudMode == WayfinderClientConfig.HudMode.COMPACT ? 48 : 176;
        int logicalHeight = 40;
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        // The origin sits at the horizontal centre, 49 units above the bottom, and the panel is
        // drawn from (-width/2, -height), so its bottom centre lands there and scaling grows it
        // around that point; a full panel spans -88..88 by -40..0 before scaling.
        pose.translate(graphics.method_51421() / 2.0f, graphics.method_51443() - 49.0f);
        pose.scale(scale, scale);
        drawPanel(graphics, client, trail, target, -logicalWidth / 2, -logicalHeight, logicalWidth, logicalHeight);
        pose.popMatrix();
    }

    private static void drawPanel(
            class_332 graphics,
            class_310 client,
            TrailPath trail,
            NavigationTarget target,
            int x,
            int y,
            int width,
            int height
    ) {
        // The target colour is forced opaque, so 0x3366FF becomes 0xFF3366FF; with no target a
        // fixed teal is used.
        int accent = target == null ? 0xFF36D6C3 : 0xFF000000 | target.color;
        graphics.method_25294(x, y, x + width, y + height, 0xCC10151D);
        graphics.method_25294(x, y, x + width, y + 2, accent);
        graphics.method_73198(x, y, width, height, 0xAA738197);

        int compassX = x + 22;
        int compassY = y + 20;
        drawCompass(graphics, client, trail, target, compassX, compassY);
        // Compact panels stop after the compass.
        if (width <= 48) return;
        int textX = x + 45;
        // Recording takes precedence over everything else, and the complete message appears only
        // when there is no target to steer toward.
        if (trail.mode() == TrailPath.Mode.RECORDING) {
            graphics.method_51439(client.field_1772, class_2561.method_43471("hud.wayfinder.recording"), textX, y + 7, 0xFF65E8D7, false);
            graphics.method_51439(client.field_1772, class_2561.method_43469("hud.wayfinder.breadcrumbs", trail.points().size()), textX, y + 21, 0xFFCAD5E3, false);
        } else if (trail.mode() == TrailPath.Mode.COMPLETE && target == null) {
            graphics.method_51439(client.field_1772, class_2561.method_43471("hud.wayfinder.complete"), textX, y + 7, 0xFF62D26F, false);
            graphics.method_51439(client.field_1772, class_2561.method_43471("hud.wayfinder.complete_hint"), textX, y + 21, 0xFFCAD5E3, false);
        } else if (target == null) {
            graphics.method_51439(client.field_1772, class_2561.method_43471("hud.wayfinder.ready"), textX, y + 7, 0xFFF7C948, false);
            graphics.method_51439(client.field_1772, class_2561.method_43471("hud.wayfinder.ready_hint"), textX, y + 21, 0xFFCAD5E3, false);
        } else {
            class_2561 name = target.trailTarget ? class_2561.method_43471("hud.wayfinder.return_trail") : class_2561.method_43470(target.name);
            graphics.method_51439(client.field_1772, name, textX, y + 6, 0xFF000000 | target.color, false);
            // In the same dimension the line shows distance and an above, below or level key;
            // otherwise it names the target's dimension.
            class_2561 detail = target.sameDimension
                    ? class_2561.method_43469("hud.wayfinder.distance", target.distance, class_2561.method_43471(target.verticalKey))
                    : class_2561.method_43469("hud.wayfinder.dimension", Waypoint.friendlyDimension(target.dimension));
            graphics.method_51439(client.field_1772, detail, textX, y + 21, 0xFFCAD5E3, false);
        }
    }

    private static void drawCompass(
            class_332 graphics,
            class_310 client,
            TrailPath trail,
            NavigationTarget target,
            int centerX,
            int centerY
    ) {
        long now = System.nanoTime();
        // Elapsed time is capped at 0.1 s so that a stall eases the needle instead of snapping it.
        float elapsed = lastFrameNanos == 0L ? 0.0f : Math.min(0.1f, (now - lastFrameNanos) / 1_000_000_000.0f);
        lastFrameNanos = now;
        // The time value sums field_1687.method_75260() (0 without a world) and the
        // method_60637(true) value, and serves as the clock for spinning and pulsing.
        float time = (client.field_1687 == null ? 0L : client.field_1687.method_75260()) + client.method_61966().method_60637(true);
        float desired;
        // While recording, and when there is no target in this dimension, the goal angle keeps
        // rising, so the needle spins at 3.4 or 5 degrees per time unit instead of pointing
        // anywhere.
        if (trail.mode() == TrailPath.Mode.RECORDING) desired = time * 3.4f;
        else if (target != null && target.sameDimension) desired = target.relativeYaw;
        else desired = time * 5.0f;
        // The wrapped difference turns the needle the short way round, so moving from 170 to -170
        // is a 20 degree step.
        float difference = class_3532.method_15393(desired - smoothedNeedle);
        // At 60 fps, elapsed is about 0.0167 and smoothing is about 1 - 0.035^0.0167 ≈ 0.054 per
        // frame; across one second 1 - 0.035 ≈ 96.5% of the gap closes. An elapsed of 0 leaves the
        // needle where it is.
        float smoothing = 1.0f - (float) Math.pow(0.035, Math.max(0.0f, elapsed));
        smoothedNeedle = class_3532.method_15393(smoothedNeedle + difference * smoothing);

        int ring = target == null ? 0xFFF7C948 : 0xFF000000 | target.color;
        graphics.method_25294(centerX - 8, centerY - 13, centerX + 8, centerY + 14, 0xFF191722);
        graphics.method_25294(centerX - 13, centerY - 8, centerX + 14, centerY + 8, 0xFF191722);
        graphics.method_73198(centerX - 11, centerY - 11, 22, 22, ring);
        graphics.method_25294(centerX - 1, centerY - 11, centerX + 1, centerY - 8, 0xFFF7C948);
        graphics.method_25294(centerX - 1, centerY + 8, centerX + 1, centerY + 11, 0xFF36D6C3);

        float pulse = 1.0f;
        // Pulse ranges from 0.7 to 1.0, giving a needle length of 7 to 10. Within 32 blocks of the
        // target the pulse speeds up as the player gets closer, from a rate of 0.368 at distance
        // 31 to 0.926 at distance 0.
        if (trail.mode() == TrailPath.Mode.RECORDING) pulse = 0.85f + 0.15f * (float) Math.sin(time * 0.45f);
        else if (target != null && target.sameDimension && target.distance < 32) {
            pulse = 0.85f + 0.15f * (float) Math.sin(time * (0.35f + (32 - target.distance) * 0.018f));
        }
        int length = Math.max(7, Math.round(10.0f * pulse));
        Matrix3x2fStack pose = graphics.method_51448();
        pose.pushMatrix();
        pose.translate(centerX, centerY);
        pose.rotate((float) Math.toRadians(smoothedNeedle));
        // The red half points toward the rotated up direction, so with an angle of 0 it points
        // straight up the screen.
        graphics.method_25294(-1, -length, 2, 0, 0xFFFF5F6D);
        graphics.method_25294(-1, 0, 2, length, 0xFF4BE2D1);
        graphics.method_25294(-2, -2, 3, 3, 0xFFF4E7BC);
        pose.popMatrix();
    }

    private static void drawWorldMarkers(class_332 graphics, class_310 client, TrailData data) {
        if (client.field_1724 == null || data.markers().isEmpty()) return;
        class_4184 camera = client.field_1773.method_19418();
        // No markers are drawn when camera.method_19332() is false.
        if (!camera.method_19332()) return;
        class_243 cameraPosition = camera.method_71156();
        Vector3fc forward = camera.method_19335();
        Vector3fc up = camera.method_19336();
        Vector3fc left = camera.method_35689();
        String dimension = client.field_1724.method_73183().method_27983().method_29177().toString();
        int screenWidth = graphics.method_51421();
        int screenHeight = graphics.method_51443();
        // The field of view is read through the accessor so that projected markers follow the
        // rendered view; it is clamped to 1..179 before use.
        float renderedFov = ((GameRendererAccessor) client.field_1773).wayfinder$invokeGetFov(camera, client.method_61966().method_60637(true), true);
        double verticalFov = Math.toRadians(class_3532.method_15363(renderedFov, 1.0f, 179.0f));
        // This is a pinhole focal length in pixels: at a height of 480 and 70 degrees it is 480 /
        // (2 * tan 35°) ≈ 342.8.
        double focalLength = screenHeight / (2.0 * Math.tan(verticalFov / 2.0));
        for (int i = 0; i < data.markers().size(); i++) {
            TrailMarker marker = data.markers().get(i);
            if (!marker.dimension().equals(dimension)) continue;
            // Each offset aims at the block's horizontal centre, 1.15 blocks above its y.
            double dx = marker.x() + 0.5 - cameraPosition.field_1352;
            double dy = marker.y() + 1.15 - cameraPosition.field_1351;
            double dz = marker.z() + 0.5 - cameraPosition.field_1350;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Markers closer than 5 blocks or farther than 2048 are skipped.
            if (distance < 5.0 || distance > 2048.0) continue;
            // The offset is projected onto the camera axes; the dot product with left is negated
            // so that positive cameraX means right of centre.
            double cameraX = -(dx * left.x() + dy * left.y() + dz * left.z());
            double cameraY = dx * up.x() + dy * up.y() + dz * up.z();
            double cameraZ = dx * forward.x() + dy * forward.y() + dz * forward.z();
            // Points behind the camera, or almost on its plane, would divide by a tiny or negative
            // depth, so they are skipped.
            if (cameraZ <= 0.05) continue;
            // For example, cameraX / cameraZ = 0.5 with a focal length of 342.8 puts the marker
            // about 171 px right of centre.
            int x = (int) Math.round(screenWidth / 2.0 + (cameraX / cameraZ) * focalLength);
            int y = (int) Math.round(screenHeight / 2.0 - (cameraY / cameraZ) * focalLength);
            // Markers within the edge margins are dropped, which keeps the symbol above and the
            // distance below on screen.
            if (x < 14 || x > screenWidth - 14 || y < 16 || y > screenHeight - 22) continue;
            int color = 0xFF000000 | marker.color();
            graphics.method_25294(x - 3, y, x + 4, y + 1, color);
            graphics.method_25294(x, y - 3, x + 1, y + 4, color);
            // With colour-blind symbols off, every marker shows the generic MARKER symbol.
            String symbol = WayfinderClientConfig.get().colorBlindSymbols ? marker.icon().symbol() : MarkerIcon.MARKER.symbol();
            graphics.method_25300(client.field_1772, symbol, x, y - 12, color);
            graphics.method_25300(client.field_1772, Math.round(distance) + "m", x, y + 6, 0xFFE8EEF7);
        }
    }

    /**
     * Holds everything the panel and compass need about one destination, computed from the
     * player's position at the moment it is resolved.
     */
    @Environment(EnvType.CLIENT)
    private record NavigationTarget(
            String name,
            String dimension,
            int color,
            long distance,
            String verticalKey,
            float relativeYaw,
            boolean sameDimension,
            boolean trailTarget
    ) {
        /**
         * A breadcrumb target on the trail path wins over the active marker; null means neither
         * exists or there is no player.
         */
        private static NavigationTarget resolve(class_310 client, TrailData data, TrailPath trail) {
            if (client.field_1724 == null) return null;
            Optional<TrailPoint> breadcrumb = trail.target();
            if (breadcrumb.isPresent()) {
                TrailPoint point = breadcrumb.get();
                return fromPosition(client, "Return Trail", point.x(), point.y(), point.z(), point.dimension(), 0xF7C948, true);
            }
            TrailMarker marker = data.active().orElse(null);
            if (marker == null) return null;
            return fromPosition(client, marker.name(), marker.x(), marker.y(), marker.z(), marker.dimension(), marker.color(), false);
        }

        private static NavigationTarget fromPosition(
                class_310 client,
                String name,
                int x,
                int y,
                int z,
                String dimension,
                int color,
                boolean trailTarget
        ) {
            // Distance and yaw are computed even across dimensions, but callers only use them when
            // sameDimension is true.
            String currentDimension = client.field_1724.method_73183().method_27983().method_29177().toString();
            boolean sameDimension = dimension.equals(currentDimension);
            double dx = x + 0.5 - client.field_1724.method_23317();
            double dy = y + 0.5 - client.field_1724.method_23318();
            double dz = z + 0.5 - client.field_1724.method_23321();
            long distance = Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz));
            // atan2(-dx, dz) makes +z equal to 0 degrees and -x equal to 90, so a target at dx =
            // -1, dz = 0 gives 90.
            float targetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            float relativeYaw = class_3532.method_15393(targetYaw - client.field_1724.method_36454());
            // Height differences within 4 blocks count as level.
            String verticalKey = dy > 4.0 ? "vertical.wayfinder.above" : dy < -4.0 ? "vertical.wayfinder.below" : "vertical.wayfinder.level";
            return new NavigationTarget(name, dimension, color, distance, verticalKey, relativeYaw, sameDimension, trailTarget);
        }
    }
}
