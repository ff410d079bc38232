// Stand-in for Minecraft's LivingEntity (intermediary class_1309): hands, death and death drops.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public abstract class_1799 method_6047();

    public abstract class_1799 method_6079();

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public void method_6078(class_1282 source) {
        if (method_73183() instanceof class_3218 world) {
            method_16080(world, source);
        }
    }

    /**
     * Only dropInventory runs here; Minecraft's version also drops loot, equipment and experience.
     */
    protected void method_16080(class_3218 world, class_1282 source) {
        dropInventory(world);
    }

    protected void dropInventory(class_3218 world) {
    }
}
