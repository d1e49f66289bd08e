// Stand-in for Minecraft's connection to a server: the game can't be had here. It keeps the tab
// list's players.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClientPacketListener {
    private final List<PlayerInfo> players = new ArrayList<>();

    public Collection<PlayerInfo> getOnlinePlayers() {
        return players;
    }
}
