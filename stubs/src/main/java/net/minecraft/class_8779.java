// Stand-in for Minecraft's AdvancementEntry (intermediary class_8779): an advancement's id, title, frame and criteria.
package net.minecraft;

import java.util.Set;

public record class_8779(class_2960 id, class_2561 title, String frame, Set<String> criteria) {
}
