/*
 * Grants the mod advancement at a given path by completing its single "earned" criterion, and does
 * nothing when the advancement lookup returns null.
 */
package dev.elvavia.wayfinder;

import net.minecraft.class_3222;
import net.minecraft.class_8779;

public final class WayfinderAdvancements {
	public static final String CRITERION = "earned";

	private WayfinderAdvancements() {
	}

	public static void award(class_3222 player, String path) {
		class_8779 advancement = player.method_51469().method_8503().method_3851().method_12896(WayfinderMod.id(path));
		if (advancement != null) {
			player.method_14236().method_12878(advancement, CRITERION);
		}
	}
}
