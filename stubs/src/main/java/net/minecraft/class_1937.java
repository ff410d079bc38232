// Stand-in for Minecraft's World (intermediary class_1937): blocks and block entities by position, sounds and particles.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.main.Output;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    private final class_5321<class_1937> key;
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    protected class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public Map<class_2338, class_2680> blocks() {
        return blocks;
    }

    /** Sets a block; a block that provides a block entity gets a new one attached to this level. */
    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            blockEntity.setWorld(this);
            blockEntities.put(pos, blockEntity);
        }
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        Output.println("[sound] " + sound.id() + " at " + pos + " (" + category + ") volume " + Output.number(volume)
            + " pitch " + Output.number(pitch));
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        Output.println("[particle] " + particle + " at " + Output.position(x, y, z) + " velocity "
            + Output.position(velocityX, velocityY, velocityZ));
    }

    /**
     * This does nothing, while Minecraft's server level passes the block change on to clients.
     */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /**
     * This always gives null, even for a server level, while Minecraft's server world returns its
     * server.
     */
    public MinecraftServer method_8503() {
        return null;
    }

    /** Nothing to record: the stand-in saves every level when the game ends. */
    public void markDirty(class_2338 pos) {
    }
}
