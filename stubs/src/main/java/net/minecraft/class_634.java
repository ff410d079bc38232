// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the client end of the integrated connection.
package net.minecraft;

public class class_634 implements class_2602 {
    private final class_310 client;
    private final class_3222 serverPlayer;

    public class_634(class_310 client, class_3222 serverPlayer) {
        this.client = client;
        this.serverPlayer = serverPlayer;
    }

    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    /** Loads the update tag into the client's own copy of the block entity. */
    @Override
    public void onBlockEntityUpdate(class_2622 packet) {
        class_2586 blockEntity = client.world(packet.dimension()).method_8321(packet.pos());
        if (blockEntity != null) {
            blockEntity.read(packet.nbt());
        }
    }
}
