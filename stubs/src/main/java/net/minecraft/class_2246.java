// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the console can set.
package net.minecraft;

/**
 * This registers only six blocks, while Minecraft registers every vanilla block.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", 0);
    public static final class_2248 field_10340 = register("stone", 0);
    public static final class_2248 field_23261 = register("lodestone", 0);
    public static final class_2248 field_10316 = register("nether_portal", 11);
    public static final class_2248 field_10027 = register("end_portal", 15);
    public static final class_2248 field_10613 = register("end_gateway", 15);

    private class_2246() {
    }

    private static class_2248 register(String name, int luminance) {
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("minecraft", name));
        return class_2378.method_39197(class_7923.field_41175, key,
            new class_2248(new class_4970.class_2251().method_9631(state -> luminance).method_63500(key)));
    }
}
