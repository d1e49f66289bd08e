// The host's part for one run of the mod, since the game, Fabric and Mixin can't run here: it
// starts the mod as Fabric does, asks the mixin plugin as Mixin does, then joins a server and
// hands each line typed on standard input to the mod as the game's hooks would.
package example;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

import ru.telvenia.skyru.SkyRuClient;
import ru.telvenia.skyru.mixin.ChatComponentMixin;

public final class GameStart {
    private GameStart() {
    }

    public static void main(String[] args) throws Exception {
        // Both JSON files are read from the classpath, so a missing resource ends the run before
        // any entrypoint is started.
        JsonObject mod = json("fabric.mod.json");
        // As Fabric: each client entrypoint the mod names is made and started.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            // Each entrypoint needs a public no-argument constructor and must implement
            // ClientModInitializer, or the cast below throws and stops the run.
            Object initializer = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
            ((ClientModInitializer) initializer).onInitializeClient();
        }
        // As Mixin: the config's plugin decides for each listed mixin.
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = json(name.getAsString());
            String pkg = config.get("package").getAsString();
            IMixinConfigPlugin plugin = (IMixinConfigPlugin) Class.forName(config.get("plugin").getAsString())
                    .getDeclaredConstructor().newInstance();
            plugin.onLoad(pkg);
            for (JsonElement entry : config.getAsJsonArray("client")) {
                // The plugin is asked with the fully qualified mixin name: package "a.b" and entry
                // "C" give "a.b.C".
                String mixin = pkg + "." + entry.getAsString();
                // The mixin class is loaded without being initialised, since only its annotation
                // is read.
                String target = target(Class.forName(mixin, false, GameStart.class.getClassLoader()));
                System.out.println("mixin " + entry.getAsString() + " -> " + target + ": "
                        + (plugin.shouldApplyMixin(target, mixin) ? "applied" : "skipped"));
            }
        }
        // As the game: join the server, then show each typed line as the player would see it.
        String address = args.length > 0 ? args[0] : "mc.hypixel.net";
        Minecraft.getInstance().connect(new ServerData("Server", address));
        System.out.println("connected to " + address);
        ChatComponent chat = new ChatComponent();
        // The empty anonymous subclass only supplies a receiver for the reflective handler call.
        ChatComponentMixin chatMixin = new ChatComponentMixin() {};
        // The handler is looked up by its exact name and parameter type, so renaming it in the
        // mixin makes this throw NoSuchMethodException.
        Method arrived = ChatComponentMixin.class.getDeclaredMethod("witherskyru$translateArrived", GuiMessage.class);
        arrived.setAccessible(true);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            Component shown;
            if (line.startsWith("chat ")) {
                // Five characters are cut, the length of the "chat " prefix, so only the message
                // text reaches addMessage.
                chat.addMessage(Component.literal(line.substring(5)), null, GuiMessageSource.SYSTEM_SERVER, null);
                // Weaving is not rebuilt: the chat mixin's handler is run on the line addMessage
                // stored, as the woven addMessage runs it there.
                chat.messages().set(0, (GuiMessage) arrived.invoke(chatMixin, chat.messages().getFirst()));
                // Index 0 is read as the newest line, which is where the message just added is
                // expected to be.
                shown = chat.messages().getFirst().content();
            } else {
                // Lines without the "chat " prefix skip the chat list and go straight through the
                // mod's component translation.
                shown = SkyRuClient.component(Component.literal(line));
            }
            System.out.println("> " + shown.getString());
        }
    }

    private static JsonObject json(String resource) throws Exception {
        try (InputStream in = GameStart.class.getClassLoader().getResourceAsStream(resource)) {
            // For a missing resource getResourceAsStream gives null, and the reader then fails
            // with a NullPointerException.
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String target(Class<?> mixin) {
        Mixin annotation = mixin.getAnnotation(Mixin.class);
        // Class targets in value() win; otherwise the first string target is used. A mixin with no
        // @Mixin, or with neither kind of target, fails here.
        return annotation.value().length > 0 ? annotation.value()[0].getName() : annotation.targets()[0];
    }
}
