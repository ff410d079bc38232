/*
 * Intercepts client scroll input so a vertical scroll can cycle the Wayfinder marker instead of
 * reaching the normal scroll handler.
 */
package dev.elvavia.wayfinder.client.mixin;

import dev.elvavia.wayfinder.client.WayfinderClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class MouseHandlerMixin {
	// 在滚轮处理开头拦截；WayfinderClient 切换了 marker 时取消原版滚动处理
	@Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
	private void wayfinder$cycleMarker(long window, double horizontal, double vertical, CallbackInfo ci) {
		// Only the vertical amount is passed on, and when tryCycleFromScroll returns false the
		// original scroll handling runs unchanged.
		if (WayfinderClient.tryCycleFromScroll(vertical)) {
			ci.cancel();
		}
	}
}
