// Stand-in for Minecraft's DustParticleEffect (intermediary class_2390): coloured dust.
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
    @Override
    public String toString() {
        return String.format("minecraft:dust #%06X scale %.2f", color & 0xFFFFFF, scale);
    }
}
