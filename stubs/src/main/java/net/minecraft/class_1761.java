// Stand-in for Minecraft's ItemGroup (intermediary class_1761), the type of a creative tab's key.
package net.minecraft;

public final class class_1761 {
    private class_1761() {
    }
}
