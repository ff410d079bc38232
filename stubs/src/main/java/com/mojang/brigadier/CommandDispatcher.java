// Stand-in for Mojang's Brigadier CommandDispatcher: registers literal trees and runs commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT = "Incorrect argument for command";

    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public CommandDispatcher() {
    }

    /**
     * A root with the same name is replaced.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier instead merges a repeated root into the existing node and keeps its old
        // children, so this stub drops trees that Brigadier would keep.
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        if (node == null) {
            throw error(UNKNOWN, input);
        }
        for (int i = 1; i < words.length; i++) {
            node = node.getChild(words[i]);
            if (node == null) {
                throw error(INCORRECT, input);
            }
        }
        if (node.getCommand() == null) {
            throw error(UNKNOWN, input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }

    private static CommandSyntaxException error(String message, String input) {
        return new CommandSyntaxException(message + "\n" + input + "<--[HERE]");
    }
}
