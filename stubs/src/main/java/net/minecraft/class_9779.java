// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): frames are drawn on tick boundaries.
package net.minecraft;

public class class_9779 {
    public float method_60637(boolean ignoreFreeze) {
        return 0.0F;
    }
}
