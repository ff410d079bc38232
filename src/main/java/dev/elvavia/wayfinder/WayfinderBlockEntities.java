/*
 * Registers the waystone block entity type when the class loads, built from WaystoneBlockEntity's
 * constructor for the waystone block. initialize() only logs, and calling it is what forces that
 * static registration.
 */
package dev.elvavia.wayfinder;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

public final class WayfinderBlockEntities {
	public static final class_2591<WaystoneBlockEntity> WAYSTONE = class_2378.method_10230(class_7923.field_41181, WayfinderMod.id("waystone"),
		FabricBlockEntityTypeBuilder.create(WaystoneBlockEntity::new, WayfinderBlocks.WAYSTONE).build());

	private WayfinderBlockEntities() {
	}

	public static void initialize() {
		WayfinderMod.LOGGER.debug("Registered Wayfinder block entities");
	}
}
