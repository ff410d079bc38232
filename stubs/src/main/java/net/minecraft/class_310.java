// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the integrated client's state, screen and task queue.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.client.main.Output;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757(this);
    public final class_312 field_1729 = new class_312(this);
    private final Map<class_5321<class_1937>, class_638> worlds = new HashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_9779 tickCounter = new class_9779();
    private final class_634 networkHandler;

    public class_310(class_3222 serverPlayer) {
        instance = this;
        this.networkHandler = new class_634(this, serverPlayer);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Sets the open screen (null closes it); a new screen is initialised with the GUI size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, class_332.WIDTH, class_332.HEIGHT);
            Output.println("[screen] " + screen.field_22785.getString());
        } else {
            Output.println("[screen] closed");
        }
    }

    public class_9779 method_61966() {
        return tickCounter;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    public class_634 networkHandler() {
        return networkHandler;
    }

    /** The client's copy of a level, made when first needed. */
    public class_638 world(class_5321<class_1937> key) {
        return worlds.computeIfAbsent(key, class_638::new);
    }
}
