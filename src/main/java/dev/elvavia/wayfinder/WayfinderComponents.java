/*
 * Registers three item data components for Waypoint, TrailData and TrailPath when the class loads,
 * under mod ids. Each one uses its type's CODEC for saving and a network codec built from that
 * same CODEC. initialize() only logs, and calling it forces the static registrations.
 */
package dev.elvavia.wayfinder;

import net.minecraft.class_2378;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

public final class WayfinderComponents {
	public static final class_9331<Waypoint> WAYPOINT = class_2378.method_10230(
		class_7923.field_49658,
		WayfinderMod.id("waypoint"),
		class_9331.<Waypoint>method_57873()
			.method_57881(Waypoint.CODEC)
			.method_57882(class_9135.method_56896(Waypoint.CODEC))
			.method_59871()
			.method_57880()
	);

	public static final class_9331<TrailData> TRAIL_DATA = class_2378.method_10230(
		class_7923.field_49658,
		WayfinderMod.id("trail_data"),
		class_9331.<TrailData>method_57873()
			.method_57881(TrailData.CODEC)
			.method_57882(class_9135.method_56896(TrailData.CODEC))
			.method_59871()
			.method_57880()
	);
	public static final class_9331<TrailPath> TRAIL_PATH = class_2378.method_10230(
		class_7923.field_49658,
		WayfinderMod.id("trail_path"),
		class_9331.<TrailPath>method_57873()
			.method_57881(TrailPath.CODEC)
			.method_57882(class_9135.method_56896(TrailPath.CODEC))
			.method_59871()
			.method_57880()
	);

	private WayfinderComponents() {
	}

	public static void initialize() {
		WayfinderMod.LOGGER.debug("Registered Wayfinder data components");
	}
}
