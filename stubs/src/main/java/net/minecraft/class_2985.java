// Stand-in for Minecraft's PlayerAdvancementTracker (intermediary class_2985): which criteria a player has done.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.main.Output;

public class class_2985 {
    private final class_3222 owner;
    private final Map<class_2960, Set<String>> done = new HashMap<>();

    public class_2985(class_3222 owner) {
        this.owner = owner;
    }

    /** Marks a criterion done once; when the last one is done, the advancement is announced. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        Set<String> completed = done.computeIfAbsent(advancement.id(), id -> new HashSet<>());
        if (!advancement.criteria().contains(criterion) || !completed.add(criterion)) {
            return false;
        }
        if (completed.containsAll(advancement.criteria())) {
            Output.println("[advancement] " + class_2561.method_43469("chat.type.advancement." + advancement.frame(),
                owner.name(), "[" + advancement.title().getString() + "]").getString());
        }
        return true;
    }
}
