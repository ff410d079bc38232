/*
 * Builds and registers the wayfinder item when this class is first loaded, which happens when
 * WayfinderMod calls initialize. initialize also adds the item to one creative item group through
 * a Fabric event.
 */
package dev.elvavia.wayfinder;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_10712;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public final class WayfinderItems {
    /**
     * New stacks carry TrailData.EMPTY as a default component, so a fresh item already has an
     * empty marker list.
     */
    public static final WayfinderItem WAYFINDER = register("wayfinder", WayfinderItem::new, new class_1792.class_1793()
            .method_7889(1)
            .method_57349(WayfinderComponents.TRAIL_DATA, TrailData.EMPTY)
            .method_57349(class_9334.field_56400, class_10712.field_56318.method_67215(class_9334.field_49614, true)));

    private WayfinderItems() {}

    /**
     * The registry key is attached to the properties before the factory runs. The built item is
     * then registered under that same key and returned.
     */
    private static <T extends class_1792> T register(String name, Function<class_1792.class_1793, T> factory, class_1792.class_1793 properties) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, WayfinderMod.id(name));
        T item = factory.apply(properties.method_63686(key));
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }

    public static void initialize() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(entries -> entries.method_45421(WAYFINDER));
    }
}
