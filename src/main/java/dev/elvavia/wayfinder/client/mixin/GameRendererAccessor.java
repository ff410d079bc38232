/*
 * Adds a client-only Mixin invoker on class_757 so callers can run its method_3196 with a camera,
 * tick progress and FOV-change flag.
 */
package dev.elvavia.wayfinder.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public interface GameRendererAccessor {
	// 调用原版 getFov，直接复用其结果
	@Invoker("method_3196")
	float wayfinder$invokeGetFov(class_4184 camera, float tickProgress, boolean changingFov);
}
