// Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's copy of a level, with its game time.
package net.minecraft;

public class class_638 extends class_1937 {
    private long time;

    public class_638(class_5321<class_1937> key) {
        super(key, true);
    }

    public long method_75260() {
        return time;
    }

    public void tick() {
        time++;
    }
}
