// Stand-in for Fabric Loader: it can't be had here. Like Fabric, it finds mods from each
// fabric.mod.json on the class path and from the jars in the game directory's mods folder. The
// game directory is the system property fabric.gameDir, or "run" under the working directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "run")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return getAllMods().stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
    }

    /** Mods on the class path first, then the mods folder's jars, read anew on each call. */
    public List<ModContainer> getAllMods() {
        // The list is rebuilt on every call, so a jar added during a test is seen at once, unlike
        // Fabric Loader, whose set of mods is fixed when the game launches.
        List<ModContainer> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                Path file;
                try {
                    file = Path.of(url.toURI());
                } catch (FileSystemNotFoundException inJar) {
                    file = FileSystems.newFileSystem(url.toURI(), Map.of()).provider().getPath(url.toURI());
                }
                mods.add(read(file.getParent(), file));
            }
            Path folder = getGameDir().resolve("mods");
            if (Files.isDirectory(folder)) {
                try (Stream<Path> jars = Files.list(folder)) {
                    for (Path jar : jars.filter(p -> p.toString().endsWith(".jar")).sorted().toList()) {
                        FileSystem inside = FileSystems.newFileSystem(jar);
                        Path root = inside.getPath("/");
                        // Only each jar's top-level fabric.mod.json is read here, while Fabric
                        // Loader also loads the nested jars a mod lists.
                        mods.add(read(root, root.resolve("fabric.mod.json")));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | RuntimeException e) {
            throw new IllegalStateException("Unreadable mod", e);
        }
        return mods;
    }

    private static ModContainer read(Path root, Path descriptor) throws IOException {
        try (InputStream in = Files.newInputStream(descriptor)) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new ModContainer(new ModMetadata(json.get("id").getAsString(),
                    new Version(json.get("version").getAsString())), root);
        }
    }
}
