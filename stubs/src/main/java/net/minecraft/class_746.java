// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746): shares the server player's inventory.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_638 world, class_3222 serverPlayer) {
        super(world, serverPlayer.method_5667(), serverPlayer.method_31548(), serverPlayer.method_7274());
    }
}
