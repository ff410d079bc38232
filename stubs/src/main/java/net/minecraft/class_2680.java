// Stand-in for Minecraft's BlockState (intermediary class_2680): one state per block; it forwards uses to its block.
package net.minecraft;

/**
 * This carries no properties, so each block has exactly one state, unlike Minecraft.
 */
public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public class_1269 onUseWithItem(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return block.method_55765(stack, this, world, hit.blockPos(), player, hand, hit);
    }

    public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, hit.blockPos(), player, hit);
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
