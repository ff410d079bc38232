// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots (0-8 the hotbar) and the off hand (slot 36).
package net.minecraft;

public class class_1661 extends class_1277 {
    public static final int OFF_HAND = 36;
    private int selectedSlot;

    public class_1661() {
        super(OFF_HAND + 1);
    }

    /** Puts the stack in the first empty main slot; false when there is none. */
    public boolean method_7394(class_1799 stack) {
        for (int slot = 0; slot < OFF_HAND; slot++) {
            if (method_5438(slot).method_7960()) {
                setStack(slot, stack);
                return true;
            }
        }
        return false;
    }

    public int selectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int slot) {
        this.selectedSlot = slot;
    }
}
