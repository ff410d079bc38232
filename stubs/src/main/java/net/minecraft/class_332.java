// Stand-in for Minecraft's DrawContext (intermediary class_332): prints the text it draws at its screen position.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.client.main.Output;

public class class_332 {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /**
     * Always the fixed 427 by 240 here; the game reports the window's scaled size.
     */
    public int method_51421() {
        return WIDTH;
    }

    public int method_51443() {
        return HEIGHT;
    }

    /** Fills are not printed. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /** Outlines are not printed. */
    public void method_73198(int x, int y, int width, int height, int color) {
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = matrices.transformPosition(x, y, new Vector2f());
        Output.println(String.format("[draw] \"%s\" at %d, %d color #%06X", text, Math.round(at.x), Math.round(at.y), color & 0xFFFFFF));
        return x + font.method_1727(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    /** Draws the text in lines no wider than width, breaking at spaces, 9 pixels apart. */
    public void method_51440(class_327 font, class_5348 text, int x, int y, int width, int color, boolean shadow) {
        // A single word wider than width stays whole on its line, where the game's wrapping would
        // split it.
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && font.method_1727(line + " " + word) > width) {
                method_51433(font, line.toString(), x, y, color, shadow);
                y += 9;
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        method_51433(font, line.toString(), x, y, color, shadow);
    }
}
