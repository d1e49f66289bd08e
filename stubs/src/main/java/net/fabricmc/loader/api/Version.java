// Stand-in for Fabric Loader's mod version: Fabric Loader can't be had here.
package net.fabricmc.loader.api;

public record Version(String getFriendlyString) {
}
