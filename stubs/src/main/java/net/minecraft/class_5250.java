// Stand-in for Minecraft's MutableText (intermediary class_5250): resolves through the loaded languages.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_124 formatting;
    private int color = -1;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_5250 method_54663(int color) {
        this.color = color;
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof class_5348 text ? text.getString() : String.valueOf(args[i]);
        }
        return class_2477.method_10517().format(key, resolved);
    }

    /**
     * Gives the resolved string, unlike Minecraft's MutableText, whose toString describes its
     * content, siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
