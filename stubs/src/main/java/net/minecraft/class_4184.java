// Stand-in for Minecraft's Camera (intermediary class_4184): at the player's eye, turned by yaw and pitch.
package net.minecraft;

import org.joml.Vector3f;

public class class_4184 {
    private boolean ready;
    private class_243 pos = new class_243(0, 0, 0);
    private final Vector3f forward = new Vector3f(0, 0, 1);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    /** Yaw 0 looks south (+Z), yaw 90 west (-X); pitch 90 looks down. */
    public void update(class_1297 entity) {
        pos = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        double yaw = Math.toRadians(entity.method_36454());
        double pitch = Math.toRadians(entity.pitch());
        forward.set(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        up.set(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));
        up.cross(forward, left);
        ready = true;
    }

    public boolean method_19332() {
        return ready;
    }

    public class_243 method_71156() {
        return pos;
    }

    public Vector3f method_19335() {
        return forward;
    }

    public Vector3f method_19336() {
        return up;
    }

    public Vector3f method_35689() {
        return left;
    }
}
