// Stand-in for Minecraft's client: the game can't be had here. It holds what the mod reads (the
// GUI, the world, the font, the server, the window) and lets the host set the server and world.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public ClientLevel level;
    private final Window window = new Window();
    /**
     * Unlike the game, where this is the signed-in account, the user here is always named Player.
     */
    private final User user = new User("Player");
    private ServerData currentServer;
    private ClientPacketListener connection;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Joins a server: the connection and a world come with it, as the game's login makes them. */
    public void connect(ServerData server) {
        currentServer = server;
        connection = new ClientPacketListener();
        level = new ClientLevel();
    }

    public void disconnect() {
        currentServer = null;
        connection = null;
        level = null;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public User getUser() {
        return user;
    }

    public Window getWindow() {
        return window;
    }
}
