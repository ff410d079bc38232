// Stand-in for Fabric API's ComponentTooltipAppenderRegistry: components whose values add tooltip lines, in order.
package net.fabricmc.fabric.api.item.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_9331;

public final class ComponentTooltipAppenderRegistry {
    private static final List<class_9331<?>> APPENDERS = new ArrayList<>();

    private ComponentTooltipAppenderRegistry() {
    }

    public static void addLast(class_9331<?> component) {
        APPENDERS.add(component);
    }

    public static List<class_9331<?>> appenders() {
        return APPENDERS;
    }
}
