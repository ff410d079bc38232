/*
 * Describes one saved marker: its name, block position, dimension, color and icon. The canonical
 * constructor normalizes every input, so the copies made by renamed, recolored and withIcon all
 * pass through the same cleanup. The icon is optional in stored data and defaults to MARKER.
 */
package dev.elvavia.wayfinder;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record TrailMarker(String name, int x, int y, int z, String dimension, int color, MarkerIcon icon) {
	public static final Codec<TrailMarker> CODEC = RecordCodecBuilder.create(instance -> instance
		.group(
			Codec.STRING.fieldOf("name").forGetter(TrailMarker::name),
			Codec.INT.fieldOf("x").forGetter(TrailMarker::x),
			Codec.INT.fieldOf("y").forGetter(TrailMarker::y),
			Codec.INT.fieldOf("z").forGetter(TrailMarker::z),
			Codec.STRING.fieldOf("dimension").forGetter(TrailMarker::dimension),
			Codec.INT.fieldOf("color").forGetter(TrailMarker::color),
			MarkerIcon.CODEC.optionalFieldOf("icon", MarkerIcon.MARKER).forGetter(TrailMarker::icon)
		)
		.apply(instance, TrailMarker::new));

	public TrailMarker {
		name = sanitizeName(name);
		dimension = dimension == null ? "" : dimension;
		// Keeps only the low 24 bits, so 0xFF36D6C3 becomes 0x36D6C3.
		color &= 0xFFFFFF;
		icon = icon == null ? MarkerIcon.MARKER : icon;
	}

	public TrailMarker(String name, int x, int y, int z, String dimension, int color) {
		this(name, x, y, z, dimension, color, MarkerIcon.MARKER);
	}

	/**
	 * Matches only when all three coordinates and the dimension string are exactly equal.
	 */
	public boolean isAt(int markerX, int markerY, int markerZ, String markerDimension) {
		return x == markerX && y == markerY && z == markerZ && dimension.equals(markerDimension);
	}

	public TrailMarker renamed(String newName) {
		return new TrailMarker(newName, x, y, z, dimension, color, icon);
	}

	public TrailMarker recolored(int newColor) {
		return new TrailMarker(name, x, y, z, dimension, newColor, icon);
	}

	public TrailMarker withIcon(MarkerIcon newIcon) {
		return new TrailMarker(name, x, y, z, dimension, color, newIcon);
	}

	/**
	 * Strips surrounding whitespace, removes control characters, replaces a blank result with a
	 * default name and cuts anything longer to 24 characters. Because stripping happens first,
	 * whitespace that is exposed by removing a control character is kept.
	 */
	public static String sanitizeName(String value) {
		String clean = value == null ? "" : value.strip();
		clean = clean.replaceAll("[\\p{Cntrl}]", "");
		if (clean.isBlank()) {
			return "Unnamed Marker";
		}

		return clean.substring(0, Math.min(clean.length(), 24));
	}
}
