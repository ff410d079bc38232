/*
 * Stores a trail point as integer block coordinates plus a dimension string, and measures squared
 * distances to a player or to another point. from() and isIn() derive the dimension string from
 * the player in the same way, so stored and live values stay comparable.
 */
package dev.elvavia.wayfinder;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1657;
import net.minecraft.class_2338;

public record TrailPoint(int x, int y, int z, String dimension) {
	public static final Codec<TrailPoint> CODEC = RecordCodecBuilder.create(instance -> instance
		.group(
			Codec.INT.fieldOf("x").forGetter(TrailPoint::x),
			Codec.INT.fieldOf("y").forGetter(TrailPoint::y),
			Codec.INT.fieldOf("z").forGetter(TrailPoint::z),
			Codec.STRING.fieldOf("dimension").forGetter(TrailPoint::dimension)
		)
		.apply(instance, TrailPoint::new));

	public TrailPoint {
		dimension = dimension == null ? "" : dimension;
	}

	public static TrailPoint from(class_1657 player) {
		class_2338 pos = player.method_24515();
		return new TrailPoint(pos.method_10263(), pos.method_10264(), pos.method_10260(),
			player.method_73183().method_27983().method_29177().toString());
	}

	public boolean isIn(class_1657 player) {
		return dimension.equals(player.method_73183().method_27983().method_29177().toString());
	}

	public double distanceSquared(class_1657 player) {
		// Adds 0.5 on each axis to measure from the block's center. The point-to-point version
		// below uses the raw block coordinates instead.
		double dx = x + 0.5D - player.method_23317();
		double dy = y + 0.5D - player.method_23318();
		double dz = z + 0.5D - player.method_23321();
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceSquared(TrailPoint other) {
		// Points in different dimensions are treated as infinitely far apart, so they never fall
		// within any distance threshold.
		if (!dimension.equals(other.dimension)) {
			return Double.POSITIVE_INFINITY;
		}

		double dx = x - other.x;
		double dy = y - other.y;
		double dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}
}
