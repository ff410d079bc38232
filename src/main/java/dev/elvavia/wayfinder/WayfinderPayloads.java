/*
 * Declares six packet records exchanged between the wayfinder screen and the server, one sent to
 * the client and five to the server. Each record pairs an ID built with WayfinderMod.id with a
 * stream codec, and returns that ID from method_56479. WayfinderNetworking registers these IDs and
 * codecs and dispatches on them. Client and server must use the same codecs, since each codec's
 * field order is the order on the wire.
 */
package dev.elvavia.wayfinder;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class WayfinderPayloads {
    private WayfinderPayloads() {}

    /**
     * Carries the whole marker list and trail path to the client, with each field's regular codec
     * wrapped by method_56896.
     */
    public record OpenScreenS2C(TrailData data, TrailPath trail) implements class_8710 {
        public static final class_8710.class_9154<OpenScreenS2C> ID = new class_8710.class_9154<>(WayfinderMod.id("open_screen"));
        public static final class_9139<class_9129, OpenScreenS2C> CODEC = class_9139.method_56435(
                class_9135.method_56896(TrailData.CODEC), OpenScreenS2C::data,
                class_9135.method_56896(TrailPath.CODEC), OpenScreenS2C::trail, OpenScreenS2C::new);

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Has no fields, so its codec always yields the shared INSTANCE.
     */
    public record OpenRequestC2S() implements class_8710 {
        public static final OpenRequestC2S INSTANCE = new OpenRequestC2S();
        public static final class_8710.class_9154<OpenRequestC2S> ID = new class_8710.class_9154<>(WayfinderMod.id("open_request"));
        public static final class_9139<class_9129, OpenRequestC2S> CODEC =
                class_9139.method_56431(INSTANCE);

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * The step travels as a single int, and WayfinderNetworking ignores a value of zero.
     */
    public record CycleMarkerC2S(int direction) implements class_8710 {
        public static final class_8710.class_9154<CycleMarkerC2S> ID = new class_8710.class_9154<>(WayfinderMod.id("cycle_marker"));
        public static final class_9139<class_9129, CycleMarkerC2S> CODEC = class_9139.method_56434(
                class_9135.field_48550, CycleMarkerC2S::direction, CycleMarkerC2S::new);

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Fields are encoded as action, index, value, in that order. After decoding,
     * WayfinderNetworking drops action strings over 16 characters and value strings over 64.
     */
    public record MarkerActionC2S(String action, int index, String value) implements class_8710 {
        public static final class_8710.class_9154<MarkerActionC2S> ID = new class_8710.class_9154<>(WayfinderMod.id("marker_action"));
        public static final class_9139<class_9129, MarkerActionC2S> CODEC = class_9139.method_56436(
                class_9135.field_48554, MarkerActionC2S::action,
                class_9135.field_48550, MarkerActionC2S::index,
                class_9135.field_48554, MarkerActionC2S::value, MarkerActionC2S::new);

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * Holds a trail command name such as start, stop or retrace, which WayfinderNetworking matches
     * by exact string.
     */
    public record TrailActionC2S(String action) implements class_8710 {
        public static final class_8710.class_9154<TrailActionC2S> ID = new class_8710.class_9154<>(WayfinderMod.id("trail_action"));
        public static final class_9139<class_9129, TrailActionC2S> CODEC = class_9139.method_56434(
                class_9135.field_48554, TrailActionC2S::action, TrailActionC2S::new);

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }

    /**
     * The particle strength and sound flag are forwarded unchanged to WayfinderPreferences.set.
     */
    public record PreferencesC2S(int particleStrength, boolean sounds) implements class_8710 {
        public static final class_8710.class_9154<PreferencesC2S> ID = new class_8710.class_9154<>(WayfinderMod.id("preferences"));
        public static final class_9139<class_9129, PreferencesC2S> CODEC = class_9139.method_56435(
                class_9135.field_48550, PreferencesC2S::particleStrength,
                class_9135.field_48547, PreferencesC2S::sounds, PreferencesC2S::new);

        @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
    }
}
