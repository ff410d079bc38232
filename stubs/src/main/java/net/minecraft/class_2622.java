// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (intermediary class_2622): a block entity's update tag for the client.
package net.minecraft;

public record class_2622(class_5321<class_1937> dimension, class_2338 pos, class_2487 nbt) implements class_2596<class_2602> {
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.field_11863.method_27983(), blockEntity.field_11867,
            blockEntity.method_16887(class_7225.class_7874.GLOBAL));
    }

    @Override
    public void apply(class_2602 listener) {
        listener.onBlockEntityUpdate(this);
    }
}
