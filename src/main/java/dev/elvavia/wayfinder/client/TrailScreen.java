/*
 * Builds a client-side marker and trail manager from the TrailData snapshot and TrailPath handed
 * to the constructor, and never edits either object itself. Every button sends a marker or trail
 * action payload to the server, so results appear only through data sent back later.
 * Initialisation works out the panel origin, creates the widgets, and enables or disables them
 * based on the current selection. Rendering reuses that same origin to draw the parchment frame,
 * the text and the trail status around those widgets.
 */
package dev.elvavia.wayfinder.client;

import dev.elvavia.wayfinder.TrailData;
import dev.elvavia.wayfinder.TrailMarker;
import dev.elvavia.wayfinder.TrailPath;
import dev.elvavia.wayfinder.WayfinderPayloads;
import dev.elvavia.wayfinder.Waypoint;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_6382;

/** Compact server-driven Wayfinder marker configuration screen. */
@Environment(EnvType.CLIENT)
public final class TrailScreen extends class_437 {
    /**
     * Panel size in GUI pixels, used both to centre the panel and to draw its frame.
     */
    private static final int PANEL_WIDTH = 340;
    private static final int PANEL_HEIGHT = 240;
    /**
     * Opaque ARGB colours; INK and MUTED_INK are package-visible because ParchmentButton also uses
     * them for its label text.
     */
    static final int INK = 0xFF3B291B;
    static final int MUTED_INK = 0xFF6D5840;
    static final int PARCHMENT = 0xFFF1DFAD;
    static final int PARCHMENT_LIGHT = 0xFFFFEDB9;
    static final int PARCHMENT_DARK = 0xFFD2B776;
    private final TrailData data;
    private final TrailPath trail;
    /**
     * Created during initialisation; the rename button reads its text only when pressed.
     */
    private class_342 nameBox;
    /**
     * Index of the marker shown in the details and rename controls, or -1 for none; it is fixed
     * when the screen is constructed.
     */
    private int selectedIndex;
    /**
     * Panel origin, recomputed on every initialisation and read by rendering, so rendering depends
     * on initialisation having run first.
     */
    private int left;
    private int top;

    public TrailScreen(TrailData data, TrailPath trail) {
        super(class_2561.method_43471("screen.wayfinder.title"));
        this.data = data;
        this.trail = trail;
        // With no markers the selection is -1; otherwise activeIndex() is used directly, so it
        // must be a valid index whenever markers exist.
        this.selectedIndex = data.markers().isEmpty() ? -1 : data.activeIndex();
    }

    @Override
    protected void method_25426() {
        // Centres the panel horizontally, e.g. a width of 854 gives 427 - 170 = 257.
        left = field_22789 / 2 - PANEL_WIDTH / 2;
        // Clamped at 3 so the top stays visible on short windows, e.g. a height of 200 gives
        // max(3, 100 - 120) = 3.
        top = Math.max(3, field_22790 / 2 - PANEL_HEIGHT / 2);
        for (int i = 0; i < data.markers().size(); i++) {
            TrailMarker marker = data.markers().get(i);
            // Copied into a final local so the lambda captures this iteration's index.
            final int index = i;
            // Markers fill a two-column grid, e.g. i = 3 gives column 1, row 1, so the button sits
            // at left + 171, top + 66.
            int column = i % 2;
            int row = i / 2;
            // The active marker gets a filled diamond and the selected style, with its colour used
            // for the border and underline.
            boolean activeMarker = i == data.activeIndex();
            String prefix = activeMarker ? "◆ " : "◇ ";
            // Pressing sends a "select" request only; the highlighted marker does not change
            // locally.
            method_37063(new ParchmentButton(left + 8 + column * 163, top + 44 + row * 22, 156, 20,
                    class_2561.method_43470(prefix + marker.icon().symbol() + "  " + marker.name()).method_54663(marker.color()),
                    () -> send("select", index, ""), activeMarker, marker.color()));
        }

        // Placed at the same rectangle that rendering fills with a translucent backdrop and an
        // outline.
        nameBox = new ParchmentEditBox(this.field_22793, left + 8, top + 146, 225, 20,
                class_2561.method_43471("screen.wayfinder.rename_hint"));
        // Limits the name to 24 characters.
        nameBox.method_1880(24);
        nameBox.method_47404(class_2561.method_43471("screen.wayfinder.rename_hint"));
        // Pre-fills the box with the selected marker's current name.
        if (selectedIndex >= 0) {
            nameBox.method_1852(data.markers().get(selectedIndex).name());
        }
        // Text can only be edited while a marker is selected.
        nameBox.method_1888(selectedIndex >= 0);
        nameBox.method_1858(false);
        nameBox.method_71503(false);
        nameBox.method_1868(INK);
        nameBox.method_1860(MUTED_INK);
        method_37063(nameBox);

        // Sends the box's text as it is at press time, together with the selected index.
        ParchmentButton rename = method_37063(new ParchmentButton(left + 239, top + 146, 93, 20,
                class_2561.method_43471("screen.wayfinder.rename"), () -> send("rename", selectedIndex, nameBox.method_1882())));
        ParchmentButton color = method_37063(new ParchmentButton(left + 8, top + 170, 72, 20,
                class_2561.method_43471("screen.wayfinder.color"), () -> send("color", selectedIndex, "")));
        ParchmentButton icon = method_37063(new ParchmentButton(left + 85, top + 170, 72, 20,
                class_2561.method_43471("screen.wayfinder.icon"), () -> send("icon", selectedIndex, "")));
        ParchmentButton delete = method_37063(new ParchmentButton(left + 162, top + 170, 72, 20,
                class_2561.method_43471("screen.wayfinder.delete"), () -> send("delete", selectedIndex, "")));
        // Passes 0 rather than a selection so that the negative-index guard in send never drops
        // this action.
        ParchmentButton clearAll = method_37063(new ParchmentButton(left + 239, top + 170, 93, 20,
                class_2561.method_43471("screen.wayfinder.clear_all"), () -> send("clear", 0, "")));
        addTrailButtons();
        // The settings screen receives this screen as its constructor argument.
        method_37063(new ParchmentButton(left + 7, top + 6, 72, 20, class_2561.method_43471("screen.wayfinder.settings"), () -> {
            if (field_22787 != null) field_22787.method_1507(new WayfinderSettingsScreen(this));
        }));
        method_37063(new ParchmentButton(left + 261, top + 6, 72, 20, class_2561.method_43471("gui.done"), this::method_25419));

        // Inactive buttons skip their press handler and are drawn greyed out, so marker actions
        // are unavailable without a selection.
        boolean hasSelection = selectedIndex >= 0;
        rename.field_22763 = hasSelection;
        color.field_22763 = hasSelection;
        icon.field_22763 = hasSelection;
        delete.field_22763 = hasSelection;
        clearAll.field_22763 = !data.markers().isEmpty();
    }

    /** Lay out the persistent trail controls below the one-screen marker editor. */
    private void addTrailButtons() {
        // One row at top + 214 whose buttons depend on the trail mode; IDLE and COMPLETE both send
        // "start", but use different labels.
        switch (trail.mode()) {
            case IDLE -> method_37063(new ParchmentButton(left + 8, top + 214, 156, 20,
                    class_2561.method_43471("screen.wayfinder.trail_start"), () -> sendTrail("start")));
            case RECORDING -> {
                method_37063(new ParchmentButton(left + 8, top + 214, 156, 20,
                        class_2561.method_43471("screen.wayfinder.trail_retrace"), () -> sendTrail("retrace")));
                method_37063(new ParchmentButton(left + 169, top + 214, 80, 20,
                        class_2561.method_43471("screen.wayfinder.trail_stop"), () -> sendTrail("stop")));
                method_37063(new ParchmentButton(left + 254, top + 214, 78, 20,
                        class_2561.method_43471("screen.wayfinder.trail_clear"), () -> sendTrail("clear")));
            }
            case READY -> {
                method_37063(new ParchmentButton(left + 8, top + 214, 156, 20,
                        class_2561.method_43471("screen.wayfinder.trail_retrace"), () -> sendTrail("retrace")));
                method_37063(new ParchmentButton(left + 169, top + 214, 163, 20,
                        class_2561.method_43471("screen.wayfinder.trail_clear"), () -> sendTrail("clear")));
            }
            case RETRACING -> {
                method_37063(new ParchmentButton(left + 8, top + 214, 156, 20,
                        class_2561.method_43471("screen.wayfinder.trail_pause"), () -> sendTrail("pause")));
                method_37063(new ParchmentButton(left + 169, top + 214, 163, 20,
                        class_2561.method_43471("screen.wayfinder.trail_clear"), () -> sendTrail("clear")));
            }
            case COMPLETE -> {
                method_37063(new ParchmentButton(left + 8, top + 214, 156, 20,
                        class_2561.method_43471("screen.wayfinder.trail_start_new"), () -> sendTrail("start")));
                method_37063(new ParchmentButton(left + 169, top + 214, 163, 20,
                        class_2561.method_43471("screen.wayfinder.trail_clear"), () -> sendTrail("clear")));
            }
            // Any other mode adds no trail buttons.
            default -> {
            }
        }
    }

    private void send(String action, int index, String value) {
        // A negative index means no selection, so the action is silently dropped.
        if (index < 0) return;
        ClientPlayNetworking.send(new WayfinderPayloads.MarkerActionC2S(action, index, value));
    }

    /** Send a trail action to the server. */
    private void sendTrail(String action) {
        ClientPlayNetworking.send(new WayfinderPayloads.TrailActionC2S(action));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The panel and the name-field backdrop are drawn first so that the widgets drawn by super
        // and the text drawn afterwards appear on top.
        drawParchment(graphics);
        // Covers x from left + 8 to left + 233, matching the name box's 225-pixel width.
        graphics.method_25294(left + 8, top + 146, left + 233, top + 166, 0x80FFF4C9);
        graphics.method_73198(left + 8, top + 146, 225, 20, 0xFF8D6F3B);
        super.method_25394(graphics, mouseX, mouseY, delta);
        drawCenteredNoShadow(graphics, this.field_22785, field_22789 / 2, top + 9, 0xFF7A4B16);
        // Subtitle shows the marker count alongside TrailData.MAX_MARKERS.
        drawCenteredNoShadow(graphics, class_2561.method_43469("screen.wayfinder.subtitle", data.markers().size(), TrailData.MAX_MARKERS), field_22789 / 2, top + 29, MUTED_INK);

        // Shows the selected marker's coordinates, a readable dimension name and its icon name
        // just above the rename row.
        if (selectedIndex >= 0) {
            TrailMarker marker = data.markers().get(selectedIndex);
            graphics.method_51439(this.field_22793, class_2561.method_43469("screen.wayfinder.details",
                    marker.x(), marker.y(), marker.z(), Waypoint.friendlyDimension(marker.dimension()),
                    class_2561.method_43471(marker.icon().translationKey())), left + 9, top + 135, INK, false);
        } else {
            drawCenteredNoShadow(graphics, class_2561.method_43471("screen.wayfinder.empty"), field_22789 / 2, top + 101, MUTED_INK);
        }

        // Two-pixel divider between the marker editor and the trail section.
        graphics.method_25294(left + 8, top + 195, left + 332, top + 197, 0x997A4B16);
        // The trail status text uses a different colour while retracing than in every other mode.
        graphics.method_51439(this.field_22793, class_2561.method_43469("screen.wayfinder.trail_status",
                class_2561.method_43471(trail.mode().translationKey()), trail.points().size()), left + 10, top + 200,
                trail.mode() == TrailPath.Mode.RETRACING ? 0xFF9D5B00 : 0xFF176B65, false);
    }

    private void drawCenteredNoShadow(class_332 graphics, class_2561 text, int centerX, int y, int color) {
        // Centres by subtracting half the text width, e.g. a 60-pixel title centred at 427 starts
        // at x 397.
        graphics.method_51439(this.field_22793, text, centerX - this.field_22793.method_27525(text) / 2, y, color, false);
    }

    private void drawParchment(class_332 graphics) {
        // Layers, drawn in order, are a dark border, a parchment fill, two page halves split at
        // the middle, a shaded spine, darker top and bottom strips, and a final outline.
        graphics.method_25294(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF4A2E1B);
        graphics.method_25294(left + 3, top + 3, left + PANEL_WIDTH - 3, top + PANEL_HEIGHT - 3, PARCHMENT);
        graphics.method_25294(left + 6, top + 6, left + PANEL_WIDTH / 2 - 1, top + PANEL_HEIGHT - 6, PARCHMENT_LIGHT);
        graphics.method_25294(left + PANEL_WIDTH / 2 + 1, top + 6, left + PANEL_WIDTH - 6, top + PANEL_HEIGHT - 6, 0xFFF6E5B5);
        graphics.method_25294(left + PANEL_WIDTH / 2 - 1, top + 5, left + PANEL_WIDTH / 2 + 2, top + PANEL_HEIGHT - 5, 0x557A4B16);
        graphics.method_25294(left + 4, top + 3, left + PANEL_WIDTH - 4, top + 5, PARCHMENT_DARK);
        graphics.method_25294(left + 4, top + PANEL_HEIGHT - 5, left + PANEL_WIDTH - 4, top + PANEL_HEIGHT - 3, PARCHMENT_DARK);
        graphics.method_73198(left + 3, top + 3, PANEL_WIDTH - 6, PANEL_HEIGHT - 6, 0xFF8D6F3B);
    }

    @Override
    public boolean method_25421() {
        // Returning false stops this screen from pausing the game.
        return false;
    }

    /** Parchment-styled text field used by the single-screen marker manager. */
    @Environment(EnvType.CLIENT)
    private static final class ParchmentEditBox extends class_342 {
        private ParchmentEditBox(class_327 font, int x, int y, int width, int height,
                                 class_2561 message) {
            super(font, x, y, width, height, message);
        }

        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            // Shift the text down to center it within the parchment field.
            graphics.method_51448().pushMatrix();
            // Moves the field's rendering down 6 pixels, and the pop afterwards keeps that shift
            // from affecting anything drawn later.
            graphics.method_51448().translate(0.0F, 6.0F);
            super.method_48579(graphics, mouseX, mouseY, delta);
            graphics.method_51448().popMatrix();
        }
    }

    /** Flat parchment-styled button. */
    @Environment(EnvType.CLIENT)
    static final class ParchmentButton extends class_339 {
        /**
         * Called with the button itself; Runnable constructors wrap their action so it ignores
         * that argument.
         */
        private final Consumer<ParchmentButton> onPress;
        private final boolean selected;
        /**
         * RGB colour with no alpha; it is ORed with 0xFF000000 wherever it is drawn so that it
         * becomes opaque.
         */
        private final int accent;

        ParchmentButton(int x, int y, int width, int height, class_2561 message, Runnable onPress) {
            // Default accent is the same brown as the unhovered border, with no alpha byte.
            this(x, y, width, height, message, button -> onPress.run(), false, 0x8D6F3B);
        }

        ParchmentButton(int x, int y, int width, int height, class_2561 message,
                        Consumer<ParchmentButton> onPress) {
            this(x, y, width, height, message, onPress, false, 0x8D6F3B);
        }

        ParchmentButton(int x, int y, int width, int height, class_2561 message, Runnable onPress,
                        boolean selected, int accent) {
            this(x, y, width, height, message, button -> onPress.run(), selected, accent);
        }

        private ParchmentButton(int x, int y, int width, int height, class_2561 message,
                                Consumer<ParchmentButton> onPress, boolean selected, int accent) {
            super(x, y, width, height, message);
            this.onPress = onPress;
            this.selected = selected;
            this.accent = accent;
        }

        @Override
        protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            // A selected button always uses its accent border; otherwise hovering switches the
            // brown to a lighter shade.
            int border = selected ? 0xFF000000 | accent : (method_25367() ? 0xFFB17A2B : 0xFF8D6F3B);
            // Inactive buttons use a grey-beige fill no matter whether they are hovered.
            int background = field_22763 ? (method_25367() ? 0xFFFFF0C2 : 0xFFE6CC91) : 0xFFBFAE86;
            graphics.method_25294(method_46426(), method_46427(), method_55442(), method_55443(), background);
            graphics.method_73198(method_46426(), method_46427(), method_25368(), method_25364(), border);
            if (selected) {
                // Selected buttons also get a two-pixel accent underline, inset 2 pixels from each
                // side, just above the bottom edge.
                graphics.method_25294(method_46426() + 2, method_55443() - 3, method_55442() - 2, method_55443() - 1,
                        0xFF000000 | accent);
            }
            class_310 minecraft = class_310.method_1551();
            // Trims the label to the button width minus 8 pixels so it never overflows the border.
            String text = minecraft.field_1772.method_27523(method_25369().getString(), method_25368() - 8);
            int color = field_22763 ? INK : MUTED_INK;
            // Centres the trimmed text, e.g. 100-pixel text on a 156-pixel button starts 28 pixels
            // in, with the baseline offset 6 pixels into the 20-pixel height.
            graphics.method_51433(minecraft.field_1772, text, method_46426() + (method_25368() - minecraft.field_1772.method_1727(text)) / 2,
                    method_46427() + 6, color, false);
        }

        @Override
        public void method_25348(class_11909 event, boolean doubleClick) {
            // Presses on inactive buttons are ignored.
            if (field_22763) onPress.accept(this);
        }

        @Override
        protected void method_47399(class_6382 output) {
            // Narration uses the standard button description built from the message.
            method_37021(output);
        }
    }

}
