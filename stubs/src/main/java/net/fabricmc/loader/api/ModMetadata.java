// Stand-in for Fabric Loader's mod metadata: Fabric Loader can't be had here.
package net.fabricmc.loader.api;

public record ModMetadata(String getId, Version getVersion) {
}
