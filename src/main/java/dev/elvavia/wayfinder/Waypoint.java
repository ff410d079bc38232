/*
 * Describes the older single-position binding on a Wayfinder stack, which WayfinderStackData reads
 * only to migrate it into a marker. The codec requires all five fields, and the record adds
 * tooltip lines when shown on an item.
 */
package dev.elvavia.wayfinder;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_9299;
import net.minecraft.class_9473;

public record Waypoint(boolean bound, int x, int y, int z, String dimension) implements class_9299 {
    /**
     * Shared unbound value with zero coordinates and an empty dimension.
     */
    public static final Waypoint UNBOUND = new Waypoint(false, 0, 0, 0, "");

    public static final Codec<Waypoint> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.BOOL.fieldOf("bound").forGetter(Waypoint::bound),
        Codec.INT.fieldOf("x").forGetter(Waypoint::x),
        Codec.INT.fieldOf("y").forGetter(Waypoint::y),
        Codec.INT.fieldOf("z").forGetter(Waypoint::z),
        Codec.STRING.fieldOf("dimension").forGetter(Waypoint::dimension)
    ).apply(instance, Waypoint::new));

    @Override
    public void method_57409(class_1792.class_9635 context, Consumer<class_2561> textConsumer, class_1836 flag,
                             class_9473 components) {
        textConsumer.accept(class_2561.method_43471("item.wayfinder.wayfinder.hint").method_27692(class_124.field_1063));
        // The hint line is always added; coordinates and dimension follow only when bound.
        if (this.bound) {
            textConsumer.accept(class_2561.method_43469("item.wayfinder.wayfinder.bound",
                    this.x, this.y, this.z, friendlyDimension(this.dimension))
                .method_27692(class_124.field_1075));
        }
    }

    /**
     * Maps the three vanilla dimension ids to short labels. Any other string, including a modded
     * id or an empty one, is returned unchanged, so "somemod:caves" is shown as is.
     */
    public static String friendlyDimension(String dimension) {
        return switch (dimension) {
            case "minecraft:overworld" -> "Overworld";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "The End";
            default -> dimension;
        };
    }
}
