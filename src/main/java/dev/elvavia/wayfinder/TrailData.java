/*
 * Holds up to eight saved markers and the index of the active one as an immutable value. Every
 * edit returns a new instance built through the canonical constructor, which trims, copies and
 * clamps the data so the index always points at an existing marker, or is 0 when the list is
 * empty. Edits given an out-of-range index return the same instance unchanged. The codec stores
 * the list and the index, and method_57409 turns the current state into lines of text.
 */
package dev.elvavia.wayfinder;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_9299;
import net.minecraft.class_9473;

public record TrailData(List<TrailMarker> markers, int activeIndex) implements class_9299 {
	public static final int MAX_MARKERS = 8;
	/**
	 * Palette that cycleColor steps through. A marker whose color is not in this list restarts at
	 * the first entry.
	 */
	public static final int[] COLORS = {
		0x36D6C3, 0xF7C948, 0xFF6B6B,
		0x8B7CF6, 0x62D26F, 0xFF8FD8,
		0x55A7FF, 0xF08A43
	};

	public static final TrailData EMPTY = new TrailData(List.of(), 0);
	public static final Codec<TrailData> CODEC = RecordCodecBuilder.create(instance -> instance
		.group(
			TrailMarker.CODEC.listOf().fieldOf("markers")
				.forGetter(TrailData::markers),
			Codec.INT.optionalFieldOf("active", 0).forGetter(TrailData::activeIndex)
		)
		.apply(instance, TrailData::new));

	/**
	 * Markers beyond MAX_MARKERS are dropped from the end, and the index is then clamped: with 3
	 * markers, an activeIndex of 9 becomes 2 and -4 becomes 0.
	 */
	public TrailData {
		List<TrailMarker> safe = markers == null ? List.of() : markers;
		if (safe.size() > MAX_MARKERS) {
			safe = safe.subList(0, MAX_MARKERS);
		}

		markers = List.copyOf(safe);
		activeIndex = markers.isEmpty() ? 0 : Math.max(0, Math.min(activeIndex, markers.size() - 1));
	}

	public Optional<TrailMarker> active() {
		return markers.isEmpty() ? Optional.empty() : Optional.of(markers.get(activeIndex));
	}

	public int find(int x, int y, int z, String dimension) {
		for (int i = 0; i < markers.size(); i++) {
			if (markers.get(i).isAt(x, y, z, dimension)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * A marker at an existing position and dimension only selects that entry. A new marker is
	 * appended and made active. When the list is full, the data is returned unchanged.
	 */
	public TrailData add(TrailMarker marker) {
		int existing = find(marker.x(), marker.y(), marker.z(), marker.dimension());
		if (existing >= 0) {
			return select(existing);
		}

		if (markers.size() >= MAX_MARKERS) {
			return this;
		}

		List<TrailMarker> updated = new ArrayList<>(markers);
		updated.add(marker);
		return new TrailData(updated, updated.size() - 1);
	}

	public TrailData select(int index) {
		return index < 0 || index >= markers.size() ? this : new TrailData(markers, index);
	}

	/**
	 * Only the sign of direction matters. floorMod wraps the index, so with 3 markers and active
	 * 0, a negative step lands on 2.
	 */
	public TrailData cycle(int direction) {
		if (markers.size() < 2 || direction == 0) {
			return this;
		}

		return new TrailData(markers, Math.floorMod(activeIndex + Integer.signum(direction), markers.size()));
	}

	public TrailData delete(int index) {
		if (index < 0 || index >= markers.size()) {
			return this;
		}

		List<TrailMarker> updated = new ArrayList<>(markers);
		updated.remove(index);
		// Example: with 5 markers, active 3 and delete(1), min(3, 3) gives 3, and the shift below
		// then makes it 2, which still points at the same marker.
		int next = updated.isEmpty() ? 0 : Math.min(activeIndex, updated.size() - 1);
		// Removing an entry before the active one shifts the active marker down by one.
		if (index < activeIndex) {
			next = activeIndex - 1;
		}

		return new TrailData(updated, next);
	}

	public TrailData rename(int index, String name) {
		if (index < 0 || index >= markers.size()) {
			return this;
		}

		List<TrailMarker> updated = new ArrayList<>(markers);
		updated.set(index, updated.get(index).renamed(name));
		return new TrailData(updated, activeIndex);
	}

	public TrailData cycleColor(int index) {
		if (index < 0 || index >= markers.size()) {
			return this;
		}

		TrailMarker marker = markers.get(index);
		int colorIndex = 0;
		// Finds the slot of the current color and takes the one after it, wrapping from the last
		// slot to the first. If the color is not found, colorIndex stays 0.
		for (int i = 0; i < COLORS.length; i++) {
			if (COLORS[i] == marker.color()) {
				colorIndex = (i + 1) % COLORS.length;
				break;
			}
		}

		List<TrailMarker> updated = new ArrayList<>(markers);
		updated.set(index, marker.recolored(COLORS[colorIndex]));
		return new TrailData(updated, activeIndex);
	}

	public TrailData cycleIcon(int index) {
		if (index < 0 || index >= markers.size()) {
			return this;
		}

		List<TrailMarker> updated = new ArrayList<>(markers);
		TrailMarker marker = updated.get(index);
		updated.set(index, marker.withIcon(marker.icon().next()));
		return new TrailData(updated, activeIndex);
	}

	/**
	 * Emits a hint line first. When a marker is active, it adds the marker's name, coordinates and
	 * dimension name. When the list is not empty, it adds the count against MAX_MARKERS.
	 */
	@Override
	public void method_57409(
		class_1792.class_9635 context,
		Consumer<class_2561> textConsumer,
		class_1836 type,
		class_9473 components
	) {
		textConsumer.accept(class_2561.method_43471("item.wayfinder.wayfinder.hint")
			.method_27692(class_124.field_1063));

		active().ifPresent(marker -> textConsumer.accept(class_2561.method_43469(
			"item.wayfinder.wayfinder.active",
			marker.name(),
			marker.x(),
			marker.y(),
			marker.z(),
			Waypoint.friendlyDimension(marker.dimension())
		).method_27692(class_124.field_1075)));

		if (!markers.isEmpty()) {
			textConsumer.accept(class_2561.method_43469("item.wayfinder.wayfinder.marker_count", markers.size(), MAX_MARKERS)
				.method_27692(class_124.field_1080));
		}
	}
}
