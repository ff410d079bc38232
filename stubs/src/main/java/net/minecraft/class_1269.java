// Stand-in for Minecraft's ActionResult (intermediary class_1269).
package net.minecraft;

public abstract class class_1269 {
    public static final class_9859 field_5811 = new class_9859();
    public static final class_9860 field_5812 = new class_9860();
    /** A block's answer that lets the game try its use without the item. */
    public static final class_1269 field_52423 = new class_1269() {
    };

    public boolean accepted() {
        return this instanceof class_9860;
    }

    public static final class class_9859 extends class_1269 {
    }

    public static final class class_9860 extends class_1269 {
    }
}
