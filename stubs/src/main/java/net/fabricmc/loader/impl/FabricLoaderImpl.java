// Stand-in for Fabric Loader's net.fabricmc.loader.impl.FabricLoaderImpl: reads fabric.mod.json, runs entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private static List<JsonObject> mods;

    private FabricLoaderImpl() {
    }

    @Override
    public Path getConfigDir() {
        Path dir = Path.of("").toAbsolutePath().resolve("run").resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    /** Every fabric.mod.json on the system class path, read once. */
    public static synchronized List<JsonObject> mods() {
        // Only fabric.mod.json files on the system class path are read; Fabric Loader also loads
        // mods from its mods folder.
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = Collections.unmodifiableList(found);
        }
        return mods;
    }

    /** The mixin config names of every mod (an entry is a string or an object with a "config" field). */
    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods()) {
            if (mod.has("mixins")) {
                for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                    configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
        return configs;
    }

    /** Announces the mods, then runs every "main" entrypoint, then every "client" one. */
    public static void startMods() {
        // No dependency or version resolution happens before the entrypoints run, unlike Fabric
        // Loader.
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods()) {
            names.add(mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        }
        System.out.println("[loader] Loading " + names.size() + " mod(s): " + String.join(", ", names));
        for (String name : entrypoints("main")) {
            create(name, ModInitializer.class).onInitialize();
        }
        for (String name : entrypoints("client")) {
            create(name, ClientModInitializer.class).onInitializeClient();
        }
    }

    private static List<String> entrypoints(String key) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(key)) {
                for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                    // Only plain class-name strings are taken; Fabric Loader's object form with an
                    // adapter, and member references, would fail here.
                    names.add(entry.getAsString());
                }
            }
        }
        return names;
    }

    private static <T> T create(String className, Class<T> type) {
        try {
            Class<?> cls = Class.forName(className, true, ClassLoader.getSystemClassLoader());
            return type.cast(cls.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
