// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the console can hold.
package net.minecraft;

import java.util.function.Function;

/**
 * This registers only air, the name tag, the sixteen dyes, stone and lodestone, while Minecraft
 * registers every vanilla item.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air", class_1792::new);
    public static final class_1792 field_8448 = register("name_tag", class_1792::new);

    static {
        for (class_1767 color : class_1767.values()) {
            register(color.id() + "_dye", settings -> new class_1769(color, settings));
        }
        for (class_2248 block : new class_2248[] {class_2246.field_10340, class_2246.field_23261}) {
            class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_7923.field_41175.getId(block));
            class_2378.method_39197(class_7923.field_41178, key, new class_1747(block, new class_1792.class_1793().method_63686(key).method_63685()));
        }
    }

    private class_1802() {
    }

    private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", name));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(new class_1792.class_1793().method_63686(key)));
    }
}
