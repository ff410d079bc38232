// Stand-in for Minecraft's RegistryWrapper (intermediary class_7225) and its WrapperLookup; the stand-in's registries are global.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        class_7874 GLOBAL = new class_7874() {
        };
    }
}
