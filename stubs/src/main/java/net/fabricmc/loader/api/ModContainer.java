// Stand-in for Fabric Loader's mod container: Fabric Loader can't be had here. A mod's metadata
// and the root its files are found under (a folder, or the inside of its jar).
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

public record ModContainer(ModMetadata getMetadata, Path root) {
    public Optional<Path> findPath(String file) {
        Path path = root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }
}
