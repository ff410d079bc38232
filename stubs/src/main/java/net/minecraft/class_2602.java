// Stand-in for Minecraft's ClientPlayPacketListener (intermediary class_2602).
package net.minecraft;

public interface class_2602 {
    void onBlockEntityUpdate(class_2622 packet);
}
