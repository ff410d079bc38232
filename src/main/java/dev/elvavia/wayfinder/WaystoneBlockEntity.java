/*
 * Holds a waystone's custom name and 24-bit color, saves and loads them, and sends changes to
 * clients. Both setters normalize their input and then call synchronize, which marks the entity
 * changed and fires a block update. The update packet and update tag reuse the same saved data.
 */
package dev.elvavia.wayfinder;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jspecify.annotations.Nullable;

public final class WaystoneBlockEntity extends class_2586 {
    public static final int DEFAULT_COLOR = 0x36D6C3;
    /**
     * An empty name means unnamed. For example, displayName for an unnamed waystone at x 120, z
     * -40 is "Waystone 120, -40".
     */
    private String waystoneName = "";
    private int color = DEFAULT_COLOR;

    public WaystoneBlockEntity(class_2338 pos, class_2680 state) {
        super(WayfinderBlockEntities.WAYSTONE, pos, state);
    }

    public String waystoneName() {
        return waystoneName;
    }

    public String displayName() {
        return waystoneName.isBlank() ? "Waystone " + field_11867.method_10263() + ", " + field_11867.method_10260()
            : waystoneName;
    }

    public int color() {
        return color;
    }

    public void setWaystoneName(String name) {
        this.waystoneName = TrailMarker.sanitizeName(name);
        synchronize();
    }

    public void setColor(int color) {
        // Dropping the top byte keeps colors in 24 bits, for example 0xFF112233 becomes 0x112233.
        this.color = color & 0xFFFFFF;
        synchronize();
    }

    @Override
    protected void method_11014(class_11368 input) {
        super.method_11014(input);
        // Loaded names are not passed through sanitizeName, unlike those set in game.
        waystoneName = input.method_71428("waystone_name", "");
        // Loaded colors are masked as well, so any stored value still yields a 24-bit color.
        color = input.method_71424("color", DEFAULT_COLOR) & 0xFFFFFF;
    }

    @Override
    protected void method_11007(class_11372 output) {
        super.method_11007(output);
        // A blank name is not written; loading then falls back to "", which means unnamed again.
        if (!waystoneName.isBlank()) {
            output.method_71469("waystone_name", waystoneName);
        }
        output.method_71465("color", color);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // Returns method_38244's tag, so the update data carries the same name and color that are
        // saved.
        return method_38244(registries);
    }

    @Override
    public @Nullable class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    // Marks the entity dirty and pushes the new state to clients.
    private void synchronize() {
        method_5431();
        // Before the entity has a level, only the changed mark is set. The same block state is
        // passed as old and new because only the entity data changed.
        if (field_11863 != null) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }
}
