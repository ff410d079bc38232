// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): an edit box with text, a limit and a hint.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    private class_2561 placeholder;
    private int editableColor = 0xE0E0E0;
    private int uneditableColor = 0x707070;
    private boolean textShadow = true;
    private boolean drawsBackground = true;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1852(String text) {
        // No text predicate or cursor here; the game refuses text its predicate rejects and moves
        // the cursor to the end.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_71503(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    public void method_1860(int color) {
        this.uneditableColor = color;
    }

    /** Typing replaces the text, as after selecting all of it; an uneditable box ignores it. */
    public void type(String typed) {
        if (editable) {
            method_1852(typed);
        }
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Without its background the box draws its text at its corner, as the game does.
        int textX = drawsBackground ? method_46426() + 4 : method_46426();
        int textY = drawsBackground ? method_46427() + (method_25364() - 8) / 2 : method_46427();
        if (text.isEmpty() && placeholder != null) {
            graphics.method_51439(font, placeholder, textX, textY, uneditableColor, textShadow);
        } else {
            graphics.method_51433(font, text, textX, textY, editable ? editableColor : uneditableColor, textShadow);
        }
    }

    @Override
    protected void method_47399(class_6382 output) {
        // Narrates the bare text, where the game wraps it in the narration.edit_box translation.
        output.put("title", class_2561.method_43470(text));
    }
}
