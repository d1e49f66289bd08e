// Stand-in for Fabric's client entrypoint type: Fabric Loader can't be had here.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
