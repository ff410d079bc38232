// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the sounds the project plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14709 = of("entity.player.levelup");
    public static final class_3414 field_23118 = of("block.lodestone.place");
    public static final class_3414 field_23199 = of("item.lodestone_compass.lock");
    public static final class_3414 field_26980 = of("block.amethyst_block.chime");
    public static final class_3414 field_28391 = of("item.dye.use");

    private class_3417() {
    }

    private static class_3414 of(String path) {
        // Unregistered records here; the game registers each sound event.
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
