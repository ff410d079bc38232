// Stand-in for Minecraft's NarrationMessageBuilder (intermediary class_6382).
package net.minecraft;

public interface class_6382 {
    void put(String part, class_2561 text);
}
