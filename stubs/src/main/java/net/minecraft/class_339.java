// Stand-in for Minecraft's ClickableWidget (intermediary class_339): position, size, message and the active flag.
package net.minecraft;

public abstract class class_339 {
    public boolean field_22763 = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public int method_55442() {
        return x + width;
    }

    public int method_55443() {
        return y + height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** The console has no hover or keyboard focus. */
    public boolean method_25367() {
        return false;
    }

    public final void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_48579(graphics, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float delta);

    public void method_25348(class_11909 click, boolean doubled) {
    }

    /** A press reaches onClick only for an active widget under the pointer. */
    public boolean mouseClicked(class_11909 click) {
        // No visibility or button check and no press sound here, unlike the game, which also plays
        // the down sound before onClick.
        if (field_22763 && click.x() >= x && click.x() < x + width && click.y() >= y && click.y() < y + height) {
            method_25348(click, false);
            return true;
        }
        return false;
    }

    protected abstract void method_47399(class_6382 output);

    protected void method_37021(class_6382 output) {
        output.put("title", message);
    }
}
