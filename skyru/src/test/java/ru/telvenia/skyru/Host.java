package ru.telvenia.skyru;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

/** Plays Fabric, Mixin and the game for the tests. */
public final class Host {
    private Host() {
    }

    /** A fresh game directory as Fabric's: the mods folder and config live under it. */
    public static Path gameDir() {
        try {
            Path dir = Files.createTempDirectory("skyru-game");
            // Fabric reads the game directory from this property. Each call points it at a new
            // empty directory, so earlier installs and config do not carry over.
            System.setProperty("fabric.gameDir", dir.toString());
            return dir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Installs another mod: a jar in the game directory's mods folder with its fabric.mod.json,
     * and class files of this build's own bytes.
     */
    public static void installMod(Path game, String id, String version, String... classFiles) {
        // The zip file system with create=true makes mods/<id>.jar, and closing it writes the jar.
        try (FileSystem jar = FileSystems.newFileSystem(Files.createDirectories(game.resolve("mods"))
                .resolve(id + ".jar"), Map.of("create", "true"))) {
            // id and version go into the JSON unescaped, so they must hold no quote or backslash.
            Files.writeString(jar.getPath("fabric.mod.json"), "{\"id\": \"" + id + "\", \"version\": \"" + version + "\"}");
            for (String classFile : classFiles) {
                Path file = jar.getPath(classFile);
                Files.createDirectories(file.getParent());
                // Every class file gets the same four fixed bytes; only its path in the jar
                // differs.
                Files.write(file, new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE});
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the mod as Fabric does, then joins the server. */
    public static void start(String server) {
        // The mod is initialised before the server is joined, as the game does it.
        new SkyRuClient().onInitializeClient();
        Minecraft.getInstance().connect(new ServerData("Server", server));
    }

    /** Runs a mixin handler as Mixin calls it, on an instance of the mixin class (null for static). */
    public static Object call(Class<?> mixin, Object instance, String handler, Object... args) {
        for (Method method : mixin.getDeclaredMethods()) {
            // Matches by name and argument count only, and the first fit is invoked. Handlers
            // called this way must not share a name and arity.
            if (!method.getName().equals(handler) || method.getParameterCount() != args.length) continue;
            method.setAccessible(true);
            try {
                return method.invoke(instance, args);
            } catch (InvocationTargetException e) {
                // The handler's own runtime exception is rethrown as is, while checked causes are
                // wrapped.
                if (e.getCause() instanceof RuntimeException runtime) throw runtime;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No handler " + handler);
    }
}
