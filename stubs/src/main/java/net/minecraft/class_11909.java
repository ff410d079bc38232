// Stand-in for Minecraft's Click (intermediary class_11909): a mouse button press at a position.
package net.minecraft;

public record class_11909(double x, double y, int button) {
}
