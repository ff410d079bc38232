// Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped stack, printed with [drop].
package net.minecraft;

import net.minecraft.client.main.Output;

public class class_1542 {
    public class_1542(class_1799 stack, double x, double y, double z) {
        Output.println("[drop] " + stack.describe() + " at " + Output.position(x, y, z));
    }
}
