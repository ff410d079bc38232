// Stand-in for Minecraft's GameRenderer (intermediary class_757): the camera and the field of view.
package net.minecraft;

public class class_757 {
    private final class_310 client;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_4184 method_19418() {
        return camera;
    }

    /** The field of view from the options; the stand-in has no sprinting or underwater changes. */
    private float method_3196(class_4184 camera, float tickProgress, boolean changingFov) {
        return client.field_1690.fov;
    }
}
