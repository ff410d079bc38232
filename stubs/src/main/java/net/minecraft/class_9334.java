// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): the vanilla components the project uses.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9334 {
    /**
     * Saved as plain text; the game saves the full text component.
     */
    public static final class_9331<class_2561> field_49631 = register("custom_name",
        Codec.STRING.<class_2561>xmap(class_2561::method_43470, class_2561::getString));
    public static final class_9331<class_9291> field_49614 = register("lodestone_tracker", class_9291.CODEC);
    public static final class_9331<class_10712> field_56400 = register("tooltip_display", null);

    private class_9334() {
    }

    private static <T> class_9331<T> register(String name, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("minecraft", name),
            class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
