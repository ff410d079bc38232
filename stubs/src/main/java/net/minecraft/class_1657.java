// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): inventory, ender chest, abilities and hands.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory;
    private final class_1730 enderChest;
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world, UUID uuid, class_1661 inventory, class_1730 enderChest) {
        super(world, uuid);
        this.inventory = inventory;
        this.enderChest = enderChest;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1730 method_7274() {
        return enderChest;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(inventory.selectedSlot());
    }

    @Override
    public class_1799 method_6079() {
        return inventory.method_5438(class_1661.OFF_HAND);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return new class_1542(stack, method_23317(), method_23320() - 0.3, method_23321());
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** Drops every stack of the inventory; the ender chest keeps its contents. */
    @Override
    protected void dropInventory(class_3218 world) {
        // This always drops and clears each non-empty slot, while Minecraft skips the drop when
        // the keepInventory game rule is on.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) {
                method_7328(inventory.method_5438(slot), true);
                inventory.setStack(slot, class_1799.field_8037);
            }
        }
    }
}
