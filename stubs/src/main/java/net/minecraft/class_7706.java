// Stand-in for Minecraft's ItemGroups (intermediary class_7706): the creative tabs the project adds to.
package net.minecraft;

public final class class_7706 {
    private static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.method_29180(class_2960.method_60655("minecraft", "item_group"));
    public static final class_5321<class_1761> field_41060 = class_5321.method_29179(ITEM_GROUP, class_2960.method_60655("minecraft", "tools_and_utilities"));
    public static final class_5321<class_1761> field_40197 = class_5321.method_29179(ITEM_GROUP, class_2960.method_60655("minecraft", "functional_blocks"));

    private class_7706() {
    }
}
