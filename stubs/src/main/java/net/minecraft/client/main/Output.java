// Stand-in host helper: the console's printed lines, one a line with its tag.
package net.minecraft.client.main;

import java.util.Locale;

public final class Output {
    private Output() {
    }

    public static void println(String line) {
        System.out.println(line);
    }

    public static String number(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    public static String position(double x, double y, double z) {
        return number(x) + ", " + number(y) + ", " + number(z);
    }
}
