/*
 * Records a player's path on a held wayfinder stack and later guides them back along it, with the
 * trail state stored on the stack through WayfinderStackData. A server tick handler samples every
 * online player on selected ticks. While RECORDING it appends a point, and while RETRACING it
 * draws particles along the segments ahead, advances the cursor and, on COMPLETE, plays the finish
 * effects and grants advancements. The public toggle, start, stop, retrace, pause and clear
 * actions rewrite that same stored trail, so manual actions and ticks share state only through the
 * stack. TrailPath methods that return the same instance are treated as making no change.
 */
package dev.elvavia.wayfinder;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class TrailTracker {
	/**
	 * Work runs only on ticks where the server counter is divisible by this value, so with 5 one
	 * tick in five samples; a larger value thins recorded points and slows particle refresh and
	 * cursor advancement.
	 */
	private static final int SAMPLE_INTERVAL_TICKS = 5;

	private TrailTracker() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			if (server.method_3780() % SAMPLE_INTERVAL_TICKS != 0) {
				return;
			}

			for (class_3222 player : server.method_3760().method_14571()) {
				tickPlayer(player);
			}
		});
	}

	/**
	 * Cycles the trail state: IDLE or COMPLETE starts a new recording, and RECORDING or READY
	 * begins retracing (retrace closes an open recording first). RETRACING pauses.
	 */
	public static void toggle(class_3222 player, class_1799 stack) {
		TrailPath current = WayfinderStackData.trail(stack);
		switch (current.mode()) {
			case IDLE, COMPLETE -> start(player, stack);
			case RECORDING -> retrace(player, stack);
			case READY -> retrace(player, stack);
			case RETRACING -> pause(player, stack);
		}
	}

	/**
	 * Replaces whatever trail the stack held with a new one beginning at the player's position,
	 * and attempts the advancement on every start.
	 */
	public static void start(class_3222 player, class_1799 stack) {
		TrailPath trail = TrailPath.begin(TrailPoint.from(player));
		WayfinderStackData.setTrail(stack, trail);
		player.method_7353(class_2561.method_43471("message.wayfinder.trail_started").method_27692(class_124.field_1075), true);
		if (WayfinderPreferences.get(player).sounds()) {
			player.method_51469().method_8396(null, player.method_24515(), class_3417.field_23199, class_3419.field_15248, 0.55F, 1.35F);
		}
		WayfinderAdvancements.award(player, "expedition/leave_a_trail");
	}

	public static void stop(class_3222 player, class_1799 stack) {
		// The player's current position is appended as the final point before ready() is called.
		// If ready() falls back to IDLE, that IDLE trail is still stored and the player is told it
		// is too short.
		TrailPath current = appendCurrentPoint(WayfinderStackData.trail(stack), player);
		TrailPath ready = current.ready();
		WayfinderStackData.setTrail(stack, ready);
		if (ready.mode() == TrailPath.Mode.IDLE) {
			player.method_7353(class_2561.method_43471("message.wayfinder.trail_too_short").method_27692(class_124.field_1080), true);
		} else {
			player.method_7353(class_2561.method_43469("message.wayfinder.trail_saved", ready.points().size()).method_27692(class_124.field_1062), true);
		}
	}

	public static void retrace(class_3222 player, class_1799 stack) {
		TrailPath current = WayfinderStackData.trail(stack);
		// A trail still recording is closed here with the current position as its endpoint, so
		// retracing starts from where the player stands.
		if (current.mode() == TrailPath.Mode.RECORDING) {
			current = appendCurrentPoint(current, player).ready();
		}
		TrailPath retracing = current.retrace();
		// The result is stored even when retrace() fails, so the stack reflects whatever state
		// retrace() returned.
		WayfinderStackData.setTrail(stack, retracing);
		if (retracing.mode() != TrailPath.Mode.RETRACING) {
			player.method_7353(class_2561.method_43471("message.wayfinder.trail_too_short").method_27692(class_124.field_1080), true);
			return;
		}

		player.method_7353(class_2561.method_43469("message.wayfinder.trail_retracing", retracing.points().size()).method_27692(class_124.field_1065), true);
		if (WayfinderPreferences.get(player).sounds()) {
			player.method_51469().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 0.65F, 1.15F);
		}
	}

	public static void pause(class_3222 player, class_1799 stack) {
		TrailPath paused = WayfinderStackData.trail(stack).pause();
		WayfinderStackData.setTrail(stack, paused);
		player.method_7353(class_2561.method_43471("message.wayfinder.trail_paused").method_27692(class_124.field_1080), true);
	}

	public static void clear(class_3222 player, class_1799 stack) {
		WayfinderStackData.setTrail(stack, TrailPath.EMPTY);
		player.method_7353(class_2561.method_43471("message.wayfinder.trail_cleared").method_27692(class_124.field_1080), true);
	}

	/**
	 * Only a main-hand or off-hand wayfinder is processed, so an unheld trail neither records nor
	 * advances.
	 */
	private static void tickPlayer(class_3222 player) {
		class_1799 stack = heldWayfinder(player);
		if (stack.method_7960()) {
			return;
		}

		// The navigation target is synced before the trail is read, on every sampled tick, whether
		// the trail is recording or not.
		WayfinderStackData.syncNavigationTarget(stack);
		TrailPath current = WayfinderStackData.trail(stack);
		if (current.mode() == TrailPath.Mode.RECORDING) {
			TrailPath updated = current.record(TrailPoint.from(player));
			// An identical instance means record() took no point, so nothing is written back to
			// the stack.
			if (updated != current) {
				WayfinderStackData.setTrail(stack, updated);
				// Notify once, on the sample that fills the trail up to its point limit
				if (current.points().size() < TrailPath.MAX_POINTS && updated.points().size() == TrailPath.MAX_POINTS) {
					player.method_7353(class_2561.method_43469("message.wayfinder.trail_full", TrailPath.MAX_POINTS).method_27692(class_124.field_1054), false);
				}
			}
			return;
		}

		if (current.mode() != TrailPath.Mode.RETRACING) {
			return;
		}

		// Particles are drawn from the cursor as it stands before advance() moves it on this tick.
		showBreadcrumbTrail(player, current);

		TrailPath updated = current.advance(player);
		if (updated == current) {
			return;
		}

		WayfinderStackData.setTrail(stack, updated);
		if (updated.mode() == TrailPath.Mode.COMPLETE) {
			finish(player, updated);
		} else {
			playBreadcrumbEffect(player, updated);
		}
	}

	private static void showBreadcrumbTrail(class_3222 player, TrailPath trail) {
		WayfinderPreferences.Preferences preferences = WayfinderPreferences.get(player);
		if (preferences.particleStrength() <= 0 || trail.cursor() < 0 || trail.points().isEmpty()) {
			return;
		}

		class_3218 level = player.method_51469();
		String dimension = level.method_27983().method_29177().toString();
		boolean full = preferences.particleStrength() >= 2;
		// A particleStrength of 2 or more shows 16 segments, up to 72 particles, spaced 0.65
		// apart. A strength of 1 shows 8 segments, 24 particles and 1.3 spacing.
		int visibleSegments = full ? 16 : 8;
		int maxParticles = full ? 72 : 24;
		double spacing = full ? 0.65D : 1.3D;
		int emitted = 0;
		// Walk backwards from the cursor, drawing the next segments the player still has to follow
		for (int index = trail.cursor(), segments = 0; index > 0 && segments < visibleSegments && emitted < maxParticles; segments++, index--) {
			TrailPoint from = trail.points().get(index);
			TrailPoint to = trail.points().get(index - 1);
			// Drawing stops at the first segment with an end outside the player's current
			// dimension, so later same-dimension segments are not shown either.
			if (!from.dimension().equals(dimension) || !to.dimension().equals(dimension)) {
				break;
			}

			double dx = to.x() - from.x();
			double dy = to.y() - from.y();
			double dz = to.z() - from.z();
			double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
			// For example, a 2.6-long segment at 1.3 spacing gives 2 steps at progress 0 and 0.5.
			// The end point is left for the next segment to draw. A zero-length segment still
			// emits one particle.
			int steps = Math.max(1, (int) Math.ceil(distance / spacing));
			for (int step = 0; step < steps && emitted < maxParticles; step++, emitted++) {
				double progress = (double) step / steps;
				level.method_65096(new class_2390(0xF7C948, full ? 0.88F : 0.68F), from.x() + 0.5D + dx * progress, from.y() + 0.22D + dy * progress, from.z() + 0.5D + dz * progress, 1, 0.025D, 0.02D, 0.025D, 0.0D);
			}
		}
	}

	private static TrailPath appendCurrentPoint(TrailPath path, class_3222 player) {
		// A trail that is not recording, or has no first point, is returned unchanged.
		if (path.mode() != TrailPath.Mode.RECORDING || path.points().isEmpty()) {
			return path;
		}

		return path.appendEndpoint(TrailPoint.from(player));
	}

	private static void playBreadcrumbEffect(class_3222 player, TrailPath trail) {
		// Sound plays only when the cursor is a multiple of 6, including 0.
		if (trail.cursor() % 6 != 0 || !WayfinderPreferences.get(player).sounds()) {
			return;
		}
		// Progress rises as the cursor falls. With 60 points and cursor 30, progress is 0.5,
		// giving volume 0.31 and pitch 1.125.
		float progress = trail.points().isEmpty() ? 0.0F : 1.0F - (float) trail.cursor() / trail.points().size();
		player.method_51469().method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 0.22F + progress * 0.18F, 0.8F + progress * 0.65F);
	}

	private static void finish(class_3222 player, TrailPath trail) {
		player.method_7353(class_2561.method_43471("message.wayfinder.trail_complete").method_27692(class_124.field_1060), false);
		WayfinderPreferences.Preferences preferences = WayfinderPreferences.get(player);
		if (preferences.sounds()) {
			player.method_51469().method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.55F, 1.65F);
		}
		class_3218 level = player.method_51469();
		if (preferences.particleStrength() > 0) {
			level.method_65096(new class_2390(0x36D6C3, 1.0F), player.method_23317(), player.method_23318() + 1.0D, player.method_23321(), preferences.particleStrength() >= 2 ? 18 : 8, 0.55D, 0.75D, 0.55D, 0.0D);
		}
		WayfinderAdvancements.award(player, "expedition/follow_your_footsteps");
		// limit(2) stops counting after a second distinct dimension is found, which is enough to
		// decide whether the trail crossed dimensions.
		long dimensions = trail.points().stream().map(TrailPoint::dimension).distinct().limit(2).count();
		if (dimensions > 1) {
			WayfinderAdvancements.award(player, "expedition/between_worlds");
		}
	}

	/**
	 * The main hand is checked before the off hand, so a main-hand wayfinder wins when both hands
	 * hold one.
	 */
	public static class_1799 heldWayfinder(class_3222 player) {
		if (player.method_6047().method_31574(WayfinderItems.WAYFINDER)) {
			return player.method_6047();
		}
		if (player.method_6079().method_31574(WayfinderItems.WAYFINDER)) {
			return player.method_6079();
		}
		return class_1799.field_8037;
	}
}
