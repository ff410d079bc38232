/*
 * Defines the waystone block, whose block entity holds a custom name and color. Using an item on
 * it branches on that item: a Wayfinder returns at once, a named item of type field_8448 renames
 * the waystone, and a dye recolors it. Any other item goes to the parent class. Using it without
 * an item prints its name, position and dimension. The world is changed only when method_8608 is
 * false, and sounds depend on the player's stored preference. Random display ticks emit dust in
 * the waystone's color above the block.
 */
package dev.elvavia.wayfinder;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9334;

public final class WaystoneBlock extends class_2237 {
    public static final MapCodec<WaystoneBlock> CODEC = method_54094(WaystoneBlock::new);

    public WaystoneBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WaystoneBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_1268 hand, class_3965 hitResult) {
        // Checked first, so a Wayfinder never reaches the rename or dye branches below.
        if (stack.method_31574(WayfinderItems.WAYFINDER)) {
            return class_1269.field_5811;
        }
        // Renaming needs both item type field_8448 and a field_49631 component. The new name is
        // the stack's display name, which the block entity sanitizes.
        if (stack.method_31574(class_1802.field_8448) && stack.method_57826(class_9334.field_49631)) {
            // When method_8608 is true or no waystone entity is at pos, nothing changes, but the
            // same field_5812 result is still returned.
            if (!level.method_8608() && level.method_8321(pos) instanceof WaystoneBlockEntity waystone) {
                waystone.setWaystoneName(stack.method_7964().getString());
                player.method_7353(
                    class_2561.method_43469("message.wayfinder.waystone_named", waystone.displayName())
                        .method_27692(class_124.field_1076), false);
                // One item is consumed unless the player's field_7477 ability flag is set.
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
                if (soundsEnabled(player)) {
                    level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 0.7F, 1.25F);
                }
                // The advancement is awarded only to class_3222 players.
                if (player instanceof class_3222 serverPlayer) {
                    WayfinderAdvancements.award(serverPlayer, "expedition/shared_landmark");
                }
            }
            return class_1269.field_5812;
        }
        if (stack.method_7909() instanceof class_1769 dye) {
            if (!level.method_8608() && level.method_8321(pos) instanceof WaystoneBlockEntity waystone) {
                // The dye's color value is stored through setColor, which keeps only the low 24
                // bits.
                waystone.setColor(dye.method_7802().method_7787());
                player.method_7353(
                    class_2561.method_43469("message.wayfinder.waystone_colored", waystone.displayName())
                        .method_27692(class_124.field_1076), false);
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
                if (soundsEnabled(player)) {
                    level.method_8396(null, pos, class_3417.field_28391, class_3419.field_15245, 0.7F, 1.1F);
                }
            }
            return class_1269.field_5812;
        }
        // Items that match no branch get the parent class's default handling.
        return super.method_55765(stack, state, level, pos, player, hand, hitResult);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_3965 hitResult) {
        if (!level.method_8608()) {
            // A missing or mismatched block entity shows the plain label "Waystone" instead of a
            // display name.
            WaystoneBlockEntity waystone = level.method_8321(pos) instanceof WaystoneBlockEntity found ? found : null;
            player.method_7353(class_2561.method_43469("message.wayfinder.waystone_hint",
                    waystone == null ? "Waystone" : waystone.displayName(),
                    pos.method_10263(), pos.method_10264(), pos.method_10260(),
                    Waypoint.friendlyDimension(level.method_27983().method_29177().toString()))
                .method_27692(class_124.field_1076), false);
            if (soundsEnabled(player)) {
                level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 0.45F, 0.85F);
            }
        }
        return class_1269.field_5812;
    }

    private static boolean soundsEnabled(class_1657 player) {
        // Non-class_3222 players always get sounds; server players follow their preference, which
        // is on by default.
        return !(player instanceof class_3222 serverPlayer)
            || WayfinderPreferences.get(serverPlayer).sounds();
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Emits only when method_43048(5) returns 0, so most calls do nothing.
        if (random.method_43048(5) == 0) {
            int color = level.method_8321(pos) instanceof WaystoneBlockEntity waystone
                ? waystone.color() : WaystoneBlockEntity.DEFAULT_COLOR;
            level.method_8406(new class_2390(color, 0.8F),
                pos.method_10263() + 0.25D + random.method_43058() * 0.5D,
                pos.method_10264() + 1.05D,
                pos.method_10260() + 0.25D + random.method_43058() * 0.5D,
                0.0D, 0.015D, 0.0D);
        }
    }
}
