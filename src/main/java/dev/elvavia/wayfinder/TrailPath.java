/*
 * Models a recorded trail and its playback as an immutable state machine. begin starts in
 * RECORDING, record and appendEndpoint add points, and ready switches to READY with the cursor on
 * the last point. retrace then walks the cursor backward in RETRACING, pause returns to READY and
 * keeps the cursor, and passing index 0 ends in COMPLETE. Every transition builds a new instance
 * through the constructor, which caps, copies and clamps the state.
 */
package dev.elvavia.wayfinder;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_9299;
import net.minecraft.class_9473;

public record TrailPath(List<TrailPoint> points, Mode mode, int cursor) implements class_9299 {
	public static final int MAX_POINTS = 512;
	public static final double SAMPLE_DISTANCE_SQUARED = 2.5 * 2.5;
	public static final double ARRIVAL_DISTANCE_SQUARED = 3.25 * 3.25;
	public static final TrailPath EMPTY = new TrailPath(List.of(), Mode.IDLE, -1);

	public static final Codec<TrailPath> CODEC = RecordCodecBuilder.create(instance -> instance
		.group(
			TrailPoint.CODEC.listOf().optionalFieldOf("points", List.of())
				.forGetter(TrailPath::points),
			Mode.CODEC.optionalFieldOf("mode", Mode.IDLE).forGetter(TrailPath::mode),
			Codec.INT.optionalFieldOf("cursor", -1).forGetter(TrailPath::cursor)
		)
		.apply(instance, TrailPath::new));

	public TrailPath {
		List<TrailPoint> safe = points == null ? List.of() : points;
		// Keep only the most recent points when over the limit.
		if (safe.size() > MAX_POINTS) {
			safe = safe.subList(safe.size() - MAX_POINTS, safe.size());
		}

		points = List.copyOf(safe);
		mode = mode == null ? Mode.IDLE : mode;
		// An empty list always forces IDLE with cursor -1, so every other mode implies at least
		// one point. record and appendEndpoint rely on this when they read the last point.
		if (points.isEmpty()) {
			mode = Mode.IDLE;
			cursor = -1;
		} else {
			// -1 stays allowed for a non-empty path, and target() treats it as having no current
			// target.
			cursor = Math.max(-1, Math.min(cursor, points.size() - 1));
		}
	}

	public static TrailPath begin(TrailPoint start) {
		return new TrailPath(List.of(start), Mode.RECORDING, -1);
	}

	/**
	 * Adds a point only when it is at least 2.5 blocks (6.25 squared) from the last one. A point
	 * in another dimension is infinitely far away, so it is always kept. Reaching MAX_POINTS
	 * switches to READY with the cursor on the newest point.
	 */
	public TrailPath record(TrailPoint point) {
		if (mode != Mode.RECORDING || point == null) {
			return this;
		}

		TrailPoint last = points.get(points.size() - 1);
		if (last.distanceSquared(point) < SAMPLE_DISTANCE_SQUARED) {
			return this;
		}

		if (points.size() >= MAX_POINTS) {
			return new TrailPath(points, Mode.READY, points.size() - 1);
		}

		List<TrailPoint> updated = new ArrayList<>(points);
		updated.add(point);
		return new TrailPath(updated, updated.size() >= MAX_POINTS ? Mode.READY : Mode.RECORDING,
			updated.size() >= MAX_POINTS ? updated.size() - 1 : -1);
	}

	/**
	 * Unlike record, this accepts any point at least half a block from the last one, so a final
	 * position closer than the sampling spacing can still be added while recording.
	 */
	public TrailPath appendEndpoint(TrailPoint point) {
		if (mode != Mode.RECORDING || point == null || points.isEmpty() || points.size() >= MAX_POINTS) {
			return this;
		}

		TrailPoint last = points.get(points.size() - 1);
		if (last.distanceSquared(point) < 0.5 * 0.5) {
			return this;
		}

		List<TrailPoint> updated = new ArrayList<>(points);
		updated.add(point);
		return new TrailPath(updated, Mode.RECORDING, -1);
	}

	/**
	 * A path with fewer than two points cannot be retraced, so it is discarded and replaced by
	 * EMPTY.
	 */
	public TrailPath ready() {
		if (points.size() < 2) {
			return EMPTY;
		}

		return new TrailPath(points, Mode.READY, points.size() - 1);
	}

	public TrailPath retrace() {
		if (points.size() < 2) {
			return this;
		}

		// Resumes from a paused cursor only if that cursor is before the last point. Otherwise
		// retracing starts over from the newest point.
		int nextCursor = mode == Mode.READY && cursor >= 0 && cursor < points.size() - 1
			? cursor
			: points.size() - 1;
		return new TrailPath(points, Mode.RETRACING, nextCursor);
	}

	public TrailPath pause() {
		if (mode != Mode.RETRACING) {
			return this;
		}

		return new TrailPath(points, Mode.READY, cursor);
	}

	/**
	 * Moves the cursor one point toward the start once the player is in the target's dimension and
	 * within 3.25 blocks (10.5625 squared) of its block center. Passing index 0 ends the path in
	 * COMPLETE with cursor -1.
	 */
	public TrailPath advance(class_1657 player) {
		if (mode != Mode.RETRACING || cursor < 0 || cursor >= points.size()) {
			return this;
		}

		TrailPoint target = points.get(cursor);
		if (!target.isIn(player) || target.distanceSquared(player) > ARRIVAL_DISTANCE_SQUARED) {
			return this;
		}

		int next = cursor - 1;
		if (next < 0) {
			return new TrailPath(points, Mode.COMPLETE, -1);
		}

		return new TrailPath(points, Mode.RETRACING, next);
	}

	public Optional<TrailPoint> target() {
		if (mode != Mode.RETRACING || cursor < 0 || cursor >= points.size()) {
			return Optional.empty();
		}

		return Optional.of(points.get(cursor));
	}

	/**
	 * While retracing, counts the current target and every earlier point, so cursor 4 gives 5. In
	 * other modes it reports the full size of the path.
	 */
	public int remainingPoints() {
		return mode == Mode.RETRACING ? Math.max(0, cursor + 1) : points.size();
	}

	/**
	 * IDLE produces no text. Any other mode emits one status line with the mode name and the point
	 * count, formatted differently while retracing.
	 */
	@Override
	public void method_57409(
		class_1792.class_9635 context,
		Consumer<class_2561> textConsumer,
		class_1836 type,
		class_9473 components
	) {
		if (mode == Mode.IDLE) {
			return;
		}

		textConsumer.accept(class_2561.method_43469(
			"item.wayfinder.wayfinder.trail_status",
			class_2561.method_43471(mode.translationKey()),
			points.size()
		).method_27692(mode == Mode.RETRACING ? class_124.field_1065 : class_124.field_1062));
	}

	public enum Mode {
		IDLE("idle"),
		RECORDING("recording"),
		READY("ready"),
		RETRACING("retracing"),
		COMPLETE("complete");

		public static final Codec<Mode> CODEC = Codec.STRING.xmap(Mode::fromId, Mode::id);

		private final String id;

		Mode(String id) {
			this.id = id;
		}

		public String id() {
			return id;
		}

		public String translationKey() {
			return "trail_mode.wayfinder." + id;
		}

		/**
		 * Matching is exact and case-sensitive, unlike MarkerIcon.fromId, and a null or unknown id
		 * becomes IDLE.
		 */
		public static Mode fromId(String value) {
			if (value != null) {
				for (Mode mode : values()) {
					if (mode.id.equals(value)) {
						return mode;
					}
				}
			}

			return IDLE;
		}
	}
}
