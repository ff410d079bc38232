package dev.elvavia.wayfinder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the game as the README starts it: the stand-in with the mod and its Mixin agent in a new JVM,
 * in a working folder of the test's (so run/world and run/config are the test's own), one action a line.
 */
final class Game {
    private Game() {
    }

    static String play(Path folder, String... actions) {
        String standin = System.getProperty("standin.jar");
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-javaagent:" + standin, "-cp", standin + java.io.File.pathSeparator + System.getProperty("mod.classes"),
            "net.minecraft.client.main.Main"));
        try {
            Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
            try (OutputStream input = process.getOutputStream()) {
                input.write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new AssertionError("The game did not end cleanly:\n" + output);
            }
            return output;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The lines printed after the n-th echo of the action, up to the next action. */
    static String after(String output, String action, int n) {
        int at = 0;
        for (int i = 1; i < n; i++) {
            at = output.indexOf("> " + action + "\n", at) + 1;
        }
        return after(output.substring(at), action);
    }

    static void shows(String text, String... parts) {
        for (String part : parts) {
            if (!text.contains(part)) {
                throw new AssertionError(part + " not in\n" + text);
            }
        }
    }

    /** The lines the game printed after the given action's echo, up to the next action. */
    static String after(String output, String action) {
        int start = output.indexOf("> " + action + "\n");
        if (start < 0) {
            throw new AssertionError("No action '" + action + "' in:\n" + output);
        }
        start += action.length() + 3;
        int end = output.indexOf("\n> ", start - 1);
        return output.substring(start, end < 0 ? output.length() : end + 1);
    }
}
