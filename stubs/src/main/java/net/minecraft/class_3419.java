// Stand-in for Minecraft's SoundCategory (intermediary class_3419).
package net.minecraft;

public enum class_3419 {
    field_15245("blocks"), field_15248("players");

    private final String id;

    class_3419(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
