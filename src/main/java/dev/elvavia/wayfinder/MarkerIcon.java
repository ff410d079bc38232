/*
 * Defines the fixed set of marker icons, each pairing a lowercase id with a short display symbol.
 * The id is used both for storage through the codec and as the suffix of the translation key.
 */
package dev.elvavia.wayfinder;

import com.mojang.serialization.Codec;

import java.util.Locale;

public enum MarkerIcon {
	MARKER("marker", "◆"),
	HOME("home", "H"),
	MINE("mine", "M"),
	VILLAGE("village", "V"),
	PORTAL("portal", "P"),
	TREASURE("treasure", "T"),
	DANGER("danger", "!"),
	FARM("farm", "F"),
	DEATH("death", "X"),
	WAYSTONE("waystone", "W"),
	LODESTONE("lodestone", "L");

	public static final Codec<MarkerIcon> CODEC = Codec.STRING.xmap(MarkerIcon::fromId, MarkerIcon::id);

	private final String id;
	private final String symbol;

	MarkerIcon(String id, String symbol) {
		this.id = id;
		this.symbol = symbol;
	}

	public String id() {
		return id;
	}

	public String symbol() {
		return symbol;
	}

	public String translationKey() {
		return "marker_icon.wayfinder." + id;
	}

	/**
	 * Steps through the icons in declaration order and wraps around at the end, so
	 * LODESTONE.next() is MARKER.
	 */
	public MarkerIcon next() {
		var values = values();
		return values[(ordinal() + 1) % values.length];
	}

	/**
	 * Matching ignores case, and a null or unknown id falls back to MARKER instead of failing.
	 */
	public static MarkerIcon fromId(String value) {
		if (value == null) {
			return MARKER;
		}
		String clean = value.toLowerCase(Locale.ROOT);
		for (var icon : values()) {
			if (icon.id.equals(clean)) {
				return icon;
			}
		}
		return MARKER;
	}
}
