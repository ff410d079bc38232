/*
 * Registers the waystone block and its block item when the class loads, and initialize() adds the
 * block to a creative item group. The block copies another block's properties and overrides one
 * per-state setting with a function that returns 6 for every state. The item is registered before
 * the block itself, but both use the same id and the same block instance.
 */
package dev.elvavia.wayfinder;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class WayfinderBlocks {
	public static final class_2248 WAYSTONE = register(
		"waystone",
		WaystoneBlock::new,
		class_4970.class_2251.method_9630(class_2246.field_23261)
			.method_9631(state -> 6)
	);

	private WayfinderBlocks() {
	}

	// Registers the block together with its block item under the same id
	private static class_2248 register(String name, Function<class_4970.class_2251, class_2248> factory, class_4970.class_2251 properties) {
		class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, WayfinderMod.id(name));
		// The registry key is set on the properties before the factory builds the block, so the
		// block is constructed already knowing its id.
		class_2248 block = factory.apply(properties.method_63500(blockKey));
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, WayfinderMod.id(name));
		class_2378.method_39197(class_7923.field_41178, itemKey,
			new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685()));
		return class_2378.method_39197(class_7923.field_41175, blockKey, block);
	}

	public static void initialize() {
		// The entry is added through an event callback, so it shows up when that group's entries
		// are built rather than at registration time.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
			.register(entries -> entries.method_45421(WAYSTONE));
	}
}
