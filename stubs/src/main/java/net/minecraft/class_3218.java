// Stand-in for Minecraft's ServerWorld (intermediary class_3218): block updates reach the client level.
package net.minecraft;

import net.minecraft.client.main.Output;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** Sends the block entity's update packet, if it has one, to the client. */
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        // Flags are ignored and any packet is applied at once, while the game only marks the
        // position for its chunk's next sync.
        class_2586 blockEntity = method_8321(pos);
        class_2596<class_2602> packet = blockEntity == null ? null : blockEntity.method_38235();
        if (packet != null && server.client() != null) {
            packet.apply(server.client().networkHandler());
        }
    }

    @Override
    public void setBlockState(class_2338 pos, class_2680 state) {
        super.setBlockState(pos, state);
        if (server.client() != null) {
            server.client().world(method_27983()).setBlockState(pos, state);
        }
        method_8413(pos, state, state, 3);
    }

    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count, double deltaX, double deltaY,
                                                 double deltaZ, double speed) {
        Output.println("[particle] " + particle + " at " + Output.position(x, y, z) + " count " + count + " spread "
            + Output.position(deltaX, deltaY, deltaZ));
        return count;
    }
}
