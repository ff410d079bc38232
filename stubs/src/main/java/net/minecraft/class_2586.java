// Stand-in for Minecraft's BlockEntity (intermediary class_2586).
package net.minecraft;

import com.google.gson.JsonObject;

public abstract class class_2586 {
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2680 cachedState;

    /**
     * The type is dropped, while Minecraft keeps it for getType.
     */
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11867 = pos;
        this.cachedState = state;
    }

    protected void method_11014(class_11368 input) {
    }

    protected void method_11007(class_11372 output) {
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487(new JsonObject());
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }

    public class_2487 method_38244(class_7225.class_7874 registries) {
        JsonObject data = new JsonObject();
        method_11007(new class_11372(data));
        return new class_2487(data);
    }

    /** Tells the level that this block entity has changed and needs saving. */
    public void method_5431() {
        if (field_11863 != null) {
            field_11863.markDirty(field_11867);
        }
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    public void read(class_2487 nbt) {
        method_11014(new class_11368(nbt.data()));
    }
}
