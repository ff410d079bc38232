/*
 * Hooks server player death, save and load to keep a recovery marker per player, all through
 * WayfinderRecovery: it is recorded during death handling, written to the save output and read
 * back on load.
 */
package dev.elvavia.wayfinder.mixin;

import dev.elvavia.wayfinder.WayfinderRecovery;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerDeathMixin {
	// 在死亡处理调用 method_16080 之前记录恢复标记
	@Inject(
		method = "method_6078",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/class_3222;method_16080(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;)V"
		)
	)
	private void wayfinder$recordRecoveryMarker(class_1282 source, CallbackInfo ci) {
		// Because this is injected at the INVOKE point, it runs just before method_16080 is called
		// in the death handling.
		WayfinderRecovery.recordDeath((class_3222) (Object) this);
	}

	/**
	 * The TAIL injection runs after the original save finishes, so the marker is written alongside
	 * the existing player data.
	 */
	@Inject(method = "method_5652", at = @At("TAIL"))
	private void wayfinder$saveRecoveryMarker(class_11372 output, CallbackInfo ci) {
		// 存档时把待处理的恢复标记写入 ValueOutput
		WayfinderRecovery.savePending((class_3222) (Object) this, output);
	}

	/**
	 * The TAIL injection runs after the original load has read the rest of the player state.
	 */
	@Inject(method = "method_5749", at = @At("TAIL"))
	private void wayfinder$loadRecoveryMarker(class_11368 input, CallbackInfo ci) {
		// 读档时读回待处理的恢复标记
		WayfinderRecovery.loadPending((class_3222) (Object) this, input);
	}
}
