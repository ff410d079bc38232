/*
 * Registers a /wayfinder command that prints two translated status and help lines, and a
 * /wayfinder give subcommand that hands the caller a new wayfinder. Both handlers report success
 * by returning 1.
 */
package dev.elvavia.wayfinder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class WayfinderCommands {
	private WayfinderCommands() {
	}

	public static void initialize() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			dispatcher.register(class_2170.method_9247("wayfinder")
				.executes(WayfinderCommands::status)
				.then(class_2170.method_9247("give")
					.executes(WayfinderCommands::give))));
	}

	private static int status(CommandContext<class_2168> context) {
		context.getSource().method_9226(() -> class_2561.method_43471("command.wayfinder.status"), false);
		context.getSource().method_9226(() -> class_2561.method_43471("command.wayfinder.help"), false);
		return 1;
	}

	private static int give(CommandContext<class_2168> context) throws CommandSyntaxException {
		// Obtaining the player may throw CommandSyntaxException, which brigadier reports as a
		// command failure instead of running the rest.
		class_3222 player = context.getSource().method_9207();
		class_1799 stack = new class_1799(WayfinderItems.WAYFINDER);
		// If the stack cannot be fully inserted into the inventory, it is dropped at the player
		// instead.
		if (!player.method_31548().method_7394(stack)) {
			player.method_7328(stack, false);
		}
		context.getSource().method_9226(() -> class_2561.method_43471("command.wayfinder.given"), false);
		return 1;
	}
}
