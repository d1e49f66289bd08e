/*
 * Client-side Fabric mod entry point that reads a settings file, loads an offline dictionary and
 * several dialogue translators, then exposes static hooks that rendering and chat code call to
 * replace displayed text, components, formatted sequences, chat messages and search matches. All
 * of these hooks share the volatile static fields filled once by onInitializeClient, so that
 * method must run first: until it does, dictionary is null, active() is false and every hook
 * returns its input. Nearly every hook first checks active(), which needs the mod enabled, a
 * loaded dictionary and, unless disabled, a Hypixel server address. npcChat tries its translators
 * in a fixed order and stops at the first one that changes the message.
 */
package ru.telvenia.skyru;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.util.FormattedCharSequence;

public final class SkyRuClient implements ClientModInitializer {
    /**
     * Stays null until initialization succeeds; active() tests it, so no hook dereferences it
     * while it is null.
     */
    private static volatile OfflineDictionary dictionary;
    /**
     * Built lazily on the first search call; concurrent first calls may each build one, and the
     * last write wins.
     */
    private static volatile RussianSearchAliases searchAliases;
    private static volatile SignSearchNames signNames;
    /**
     * Each translator stays null if its resource failed to load, and npcChat skips any null
     * translator.
     */
    private static volatile NpcDialogueTranslator npcDialogues;
    private static volatile NpcDialogueTranslator gardenDialogues;
    private static volatile NpcDialogueTranslator questDialogues;
    private static volatile NpcDialogueTranslator storyDialogues;
    private static volatile NpcDialogueTranslator winterDialogues;
    private static volatile NpcDialogueTranslator questObjectives;
    private static volatile NpcDialogueTranslator dungeonDialogues;
    private static volatile NpcDialogueTranslator dungeonNotifications;
    /**
     * Name tags whose stripped text equals one of these roles are translated by minionNameTag even
     * though they are not minion names.
     */
    private static final java.util.Set<String> NPC_WORLD_ROLES = java.util.Set.of(
            "Thaumaturgist", "Maths Enjoyer", "Enchantment Nerd", "ENCHANTMENT GUIDE");
    private static volatile ChatNotificationTranslator chatNotifications;
    private static volatile boolean translateNpcChat = true;
    private static volatile boolean translateGameChat = true;
    private static volatile boolean enabled = true;
    private static volatile boolean onlyHypixel = true;
    /**
     * System.nanoTime of the last server-address check; it throttles active() across threads.
     */
    private static final AtomicLong lastChecked = new AtomicLong();
    /**
     * Cached result of the last address check, returned between checks.
     */
    private static volatile boolean onHypixel;
    private static volatile boolean fitHudText = true;
    private static volatile boolean compactHudLabels = true;
    private static volatile boolean fitTooltipText = true;

    /**
     * Any failure outside the per-resource try blocks lands in the outer catch and turns the whole
     * mod off.
     */
    @Override
    public void onInitializeClient() {
        try {
            Path config = FabricLoader.getInstance().getConfigDir().resolve("witherskyru");
            Files.createDirectories(config);
            Path flags = config.resolve("settings.properties");
            Properties props = new Properties();
            // An existing file is read as is; otherwise every flag is written as true so the user
            // gets a complete file to edit.
            if (Files.exists(flags)) {
                try (InputStream input = Files.newInputStream(flags)) {
                    props.load(input);
                }
            } else {
                props.setProperty("enabled", "true");
                props.setProperty("onlyHypixel", "true");
                props.setProperty("recordUnknown", "true");
                props.setProperty("translateNpcChat", "true");
                props.setProperty("translateGameChat", "true");
                props.setProperty("fitHudText", "true");
                props.setProperty("compactHudLabels", "true");
                props.setProperty("fitTooltipText", "true");
                try (OutputStream output = Files.newOutputStream(flags)) {
                    props.store(output, "SkyblockRPG_RU - restart Minecraft after edits");
                }
            }
            // A missing key counts as true, but Boolean.parseBoolean turns any other present value
            // except a case-insensitive "true" (for example "yes") into false.
            enabled = Boolean.parseBoolean(props.getProperty("enabled", "true"));
            onlyHypixel = Boolean.parseBoolean(props.getProperty("onlyHypixel", "true"));
            translateNpcChat = Boolean.parseBoolean(props.getProperty("translateNpcChat", "true"));
            translateGameChat = Boolean.parseBoolean(props.getProperty("translateGameChat", "true"));
            fitHudText = Boolean.parseBoolean(props.getProperty("fitHudText", "true"));
            compactHudLabels = Boolean.parseBoolean(props.getProperty("compactHudLabels", "true"));
            fitTooltipText = Boolean.parseBoolean(props.getProperty("fitTooltipText", "true"));
            SkyRuSettings.load(flags, props);
            // If the dictionary fails to build, the outer catch disables the mod; the translators
            // below each have their own try, so one bad resource leaves only that field null.
            dictionary = new OfflineDictionary(config);
            dictionary.setRecordUnknown(Boolean.parseBoolean(props.getProperty("recordUnknown", "true")));
            chatNotifications = new ChatNotificationTranslator(dictionary);
            try {
                winterDialogues = NpcDialogueTranslator.winterDialogues();
            } catch (Exception winterError) {
                System.err.println("[SkyblockRPG_RU] Winter dialogue resource unavailable: " + winterError);
            }
            System.out.println("[SkyblockRPG_RU] Offline ready: " + dictionary.phraseCount()
                    + " phrases, " + dictionary.patternCount() + " patterns. Translation is offline; no telemetry.");
            try {
                npcDialogues = new NpcDialogueTranslator();
                System.out.println("[SkyblockRPG_RU] Exact NPC dialogue entries: " + npcDialogues.phraseCount());
            } catch (Exception npcError) {
                System.err.println("[SkyblockRPG_RU] NPC translation disabled: " + npcError);
            }
            try {
                gardenDialogues = NpcDialogueTranslator.gardenDialogues();
            } catch (Exception gardenError) {
                System.err.println("[SkyblockRPG_RU] Garden dialogue resource unavailable: " + gardenError);
            }
            try {
                // Both loads share one try, so if questDialogues throws, questObjectives is never
                // attempted and also stays null; the dungeon pair below behaves the same way.
                questDialogues = NpcDialogueTranslator.questDialogues();
                questObjectives = NpcDialogueTranslator.questObjectives();
            } catch (Exception questError) {
                System.err.println("[SkyblockRPG_RU] Quest dialogue resource unavailable: " + questError);
            }
            try {
                storyDialogues = NpcDialogueTranslator.storyDialogues();
            } catch (Exception storyError) {
                System.err.println("[SkyblockRPG_RU] Story dialogue resource unavailable: " + storyError);
            }
            try {
                dungeonDialogues = NpcDialogueTranslator.dungeonDialogues();
                dungeonNotifications = NpcDialogueTranslator.dungeonNotifications();
            } catch (Exception dungeonError) {
                System.err.println("[SkyblockRPG_RU] Dungeon dialogue resource unavailable: " + dungeonError);
            }
        } catch (Exception ex) {
            // Clearing enabled makes active() false from now on, so every hook passes text through
            // untouched.
            System.err.println("[SkyblockRPG_RU] Failed to load offline dictionary; mod disabled: " + ex);
            enabled = false;
        }
    }

    /**
     * Returns whether translation should run now; with onlyHypixel off, the first two conditions
     * alone decide.
     */
    public static boolean active() {
        if (!enabled || dictionary == null) return false;
        if (!onlyHypixel) return true;
        long now = System.nanoTime();
        // Re-check the current server address at most once every two seconds.
        if (now - lastChecked.get() > 2_000_000_000L && lastChecked.getAndSet(now) < now - 2_000_000_000L) {
            try {
                Minecraft minecraft = Minecraft.getInstance();
                ServerData server = minecraft.getCurrentServer();
                // A null server, as in singleplayer or the menus, becomes "" and so counts as off
                // Hypixel. "mc.hypixel.net" matches, but "fakehypixel.net" does not, because the
                // suffix test needs the leading dot.
                String ip = server == null ? "" : server.ip.toLowerCase(java.util.Locale.ROOT);
                onHypixel = ip.equals("hypixel.net") || ip.endsWith(".hypixel.net");
            } catch (Throwable ignored) {
                // Any failure counts as off Hypixel until the next check, at least two seconds
                // later.
                onHypixel = false;
            }
        }
        return onHypixel;
    }

    /**
     * Each guard returns the original string unchanged; only text that passes all of them reaches
     * the dictionary.
     */
    public static String text(String source) {
        if (source == null
                || TechnicalText.active()
                || !active()
                || NeedsNoTranslation.text(source)
                || UserInputText.rendering()
                || CollectionContributors.protectedRow(source)
                || PlayerNames.contains(source)
                || OriginalItemTitle.hoveredName(source))
            return source;
        return dictionary.translate(source);
    }

    public static OfflineDictionary activeSearchDictionary() {
        return active() ? dictionary : null;
    }

    /**
     * Returns true only for a Russian-looking query of at most 100 characters whose words all
     * appear in the searchable form of original.
     */
    public static boolean overlaySearchMatch(String original, String query) {
        if (original == null
                || query == null
                || query.isBlank()
                || query.length() > 100
                || !RussianSearchAliases.russianQuery(query)
                || !active())
            return false;
        try {
            RussianSearchAliases aliases = searchAliases;
            if (aliases == null) searchAliases = aliases = new RussianSearchAliases(dictionary::translateForSearch);
            // Both sides are lowercased and ё is folded to е, so the query "ёж" matches a name
            // rendered with "еж".
            String searchable = aliases.name(original, query)
                    .toLowerCase(java.util.Locale.ROOT)
                    .replace('ё', 'е');
            String normalized = query.strip()
                    .toLowerCase(java.util.Locale.ROOT)
                    .replace('ё', 'е');
            // Every whitespace-separated word must occur somewhere in the name, in any order.
            // strip() comes before split so leading spaces do not produce an empty first part.
            return java.util.Arrays.stream(normalized.split("\\s+"))
                    .allMatch(part -> searchable.contains(part));
        } catch (RuntimeException unsupported) {
            return false;
        }
    }

    /**
     * Returns up to five sign suggestions, or an empty list when inactive, for a non-Russian
     * query, or on any load or lookup failure.
     */
    public static List<String> signSearchNames(String query) {
        if (!active() || !RussianSearchAliases.russianQuery(query))
            return List.of();
        try {
            SignSearchNames names = signNames;
            // The first call loads the names from the dictionary and caches them for later calls.
            if (names == null) signNames = names = SignSearchNames.load(dictionary);
            return names.suggestions(query, 5);
        } catch (Exception unsupported) {
            return List.of();
        }
    }

    public static Component searchName(Component source, String query) {
        if (source == null
                || !RussianSearchAliases.russianQuery(query)
                || !active())
            return source;
        try {
            RussianSearchAliases aliases = searchAliases;
            if (aliases == null) searchAliases = aliases = new RussianSearchAliases(dictionary::translateForSearch);
            String original = source.getString();
            String searchable = aliases.name(original, query);
            // Returns the same instance when nothing changes, so callers can detect this by
            // identity; otherwise a plain literal replaces it and drops the original styling.
            return searchable.equals(original) ? source : Component.literal(searchable);
        } catch (RuntimeException ignored) {
            return source;
        }
    }

    /**
     * Ranks a match: 1 for a prefix, 2 for a substring or all space-separated words present, and 0
     * for none. For the query "кам меч" against "меч камня", neither prefix nor substring matches,
     * but both words occur, so the result is 2.
     */
    public static int russianSearchMatch(Component source, String query) {
        if (source == null
                || !RussianSearchAliases.russianQuery(query)
                || !active())
            return 0;
        String searchable = searchName(source, query).getString()
                .toLowerCase(java.util.Locale.ROOT);
        String input = query.toLowerCase(java.util.Locale.ROOT);
        if (searchable.startsWith(input)) return 1;
        if (searchable.contains(input)) return 2;
        if (input.contains(" ")
                && java.util.Arrays.stream(input.split(" ")).allMatch(searchable::contains))
            return 2;
        return 0;
    }

    public static boolean hudTextFitActive() {
        return fitHudText && hudDisplayActive();
    }

    /**
     * True only while a world is loaded and either no screen or the chat screen is open.
     */
    public static boolean hudDisplayActive() {
        if (!active()) return false;
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft != null
                && minecraft.level != null
                && (minecraft.gui.screen() == null
                        || minecraft.gui.screen() instanceof ChatScreen);
    }

    public static boolean tooltipTextFitActive() {
        return fitTooltipText && active();
    }

    /**
     * Reports the raw setting without checking active(); setTooltipWrap changes it at run time.
     */
    public static boolean tooltipWrap() {
        return fitTooltipText;
    }

    static void setTooltipWrap(boolean wrap) {
        fitTooltipText = wrap;
    }

    public static List<EditorialContext.Edit> tooltipContextEdits(List<String> source) {
        return active() && !UserInputText.rendering()
                ? dictionary.contextEdits(source)
                : List.of();
    }

    /**
     * Refuses the rewrite when a custom override already covers these tooltip lines.
     */
    static boolean tooltipRewriteAllowed(List<String> source) {
        return active() && !UserInputText.rendering() && !dictionary.hasCustomOverride(source);
    }

    static Component overlayChat(Component original) {
        if (!overlayDialogueActive()) return original;
        // Wraps the component in a synthetic unsigned SYSTEM_SERVER message so it passes npcChat's
        // guards and reaches the server-only translators, then returns only its content.
        return npcChat(new GuiMessage(0, original, null, GuiMessageSource.SYSTEM_SERVER, null)).content();
    }

    static boolean overlayDialogueActive() {
        return active() && translateNpcChat && !UserInputText.rendering() && !TechnicalText.active();
    }

    static Component overlayComponent(Component original) {
        return overlayDialogueActive() ? component(original, original.getString()) : original;
    }

    /**
     * Player-sourced and signed messages are returned unchanged.
     */
    public static GuiMessage npcChat(GuiMessage message) {
        if (message == null
                || !active()
                || message.source() == GuiMessageSource.PLAYER
                || message.signature() != null) return message;
        try {
            Component translated = message.content();
            // Input is built once and shared by the translators. It is null for non-server
            // sources, but every stage that reads it also requires SYSTEM_SERVER, so it is never
            // dereferenced while null.
            NpcDialogueTranslator.Input input = message.source() == GuiMessageSource.SYSTEM_SERVER
                    && (translateNpcChat || translateGameChat)
                    ? new NpcDialogueTranslator.Input(translated) : null;
            // The winter stage runs first, and only when the raw text mentions Frosty or St.
            // Jerry.
            if (translateNpcChat && winterDialogues != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER) {
                String text = input.raw;
                if (text.contains("Frosty") || text.contains("St. Jerry"))
                    translated = winterDialogues.translate(translated, dictionary, input);
            }
            // Each later stage runs only while translated is still the original object, so the
            // first translator that returns a different instance wins and the rest are skipped.
            if (translateNpcChat && translated == message.content()
                    && npcDialogues != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER)
                translated = npcDialogues.translate(translated, dictionary, input);
            if (translateNpcChat && translated == message.content()
                    && dungeonDialogues != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER)
                translated = dungeonDialogues.translate(translated, dictionary, input);
            // NPC requests go to chatNotifications without a SYSTEM_SERVER check, so other
            // non-player unsigned sources can reach it too.
            if (translateNpcChat && translated == message.content()
                    && chatNotifications != null)
                translated = chatNotifications.translateNpcRequest(
                        translated, message.source(), false);
            if (translateNpcChat && translated == message.content()
                    && gardenDialogues != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER)
                translated = gardenDialogues.translate(translated, dictionary, input);
            if (translateNpcChat && translated == message.content()
                    && questDialogues != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER)
                translated = questDialogues.translate(translated, dictionary, input);
            // Game-chat stages depend on translateGameChat rather than translateNpcChat, so either
            // group can be switched off alone.
            if (translated == message.content() && translateGameChat
                    && chatNotifications != null)
                translated = chatNotifications.translate(translated, message.source(), false);
            if (translateGameChat && translated == message.content()
                    && questObjectives != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER)
                translated = questObjectives.translate(translated, dictionary, input);
            if (translateNpcChat && translated == message.content()
                    && storyDialogues != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER)
                translated = storyDialogues.translate(translated, dictionary, input);
            if (translateGameChat && translated == message.content()
                    && dungeonNotifications != null
                    && message.source() == GuiMessageSource.SYSTEM_SERVER)
                translated = dungeonNotifications.translate(translated, dictionary, input);
            // If no stage changed anything, the original message instance is returned; otherwise a
            // new one keeps its time, signature, source and tag.
            if (translated == message.content()) return message;
            return new GuiMessage(message.addedTime(), translated, message.signature(),
                    message.source(), message.tag());
        } catch (Throwable ignored) {
            return message;
        }
    }

    public static Component component(Component source) {
        if (source == null || TechnicalText.active() || !active()) return source;
        String visible = source.getString();
        if (NeedsNoTranslation.text(visible) || UserInputText.rendering()) return source;
        return component(source, visible);
    }

    /**
     * Tries the styled item-title translator first and falls back to walking the component tree
     * when it returns null.
     */
    private static Component component(Component source, String visible) {
        if (CollectionContributors.protectedRow(visible)
                || PlayerNames.contains(visible)
                || OriginalItemTitle.hoveredName(visible)) return source;
        try {
            Component title = StyledItemTitle.translate(source, dictionary, visible);
            return title != null ? title : translateTree(source, 0);
        } catch (Throwable e) {
            return source;
        }
    }

    public static Component componentOutsideHud(Component source) {
        if (source == null || TechnicalText.active() || !active()) return source;
        String visible = source.getString();
        if (NeedsNoTranslation.text(visible)) return source;
        // The scope is closed on return by try-with-resources. Text inside a HUD panel, as
        // reported by HudTextFit.currentPanel, is left as is.
        try (RenderContext.Scope context = RenderContext.open()) {
            return HudTextFit.currentPanel() || UserInputText.rendering()
                    ? source : component(source, visible);
        }
    }

    public static String textOutsideHud(String source) {
        if (source == null || TechnicalText.active() || !active()) return source;
        if (NeedsNoTranslation.text(source)) return source;
        try (RenderContext.Scope context = RenderContext.open()) {
            return HudTextFit.currentPanel() ? source : text(source);
        }
    }

    public static FormattedCharSequence sequenceOutsideHud(FormattedCharSequence source) {
        if (source == null || TechnicalText.active() || !active()) return source;
        if (numericSequence(source)) return source;
        try (RenderContext.Scope context = RenderContext.open()) {
            return HudTextFit.currentPanel() ? source : sequence(source);
        }
    }

    /**
     * Any failure while scanning is treated as not numeric, so the sequence still goes on to
     * translation.
     */
    public static boolean numericSequence(FormattedCharSequence source) {
        try {
            return source != null && NeedsNoTranslation.numbers(source);
        } catch (Throwable unsupported) {
            return false;
        }
    }

    /**
     * Player entities are never touched. "CLICK" labels use the NPC interaction translator, and
     * other tags are translated only for listed roles or supported minion names.
     */
    public static Component minionNameTag(Component source, boolean playerEntity) {
        if (playerEntity || source == null || !active()) return source;
        String visible = LegacyFormatting.strip(source.getString());
        if (visible.equals("CLICK"))
            return NpcInteractionLabel.translate(source, dictionary);
        if (!NPC_WORLD_ROLES.contains(visible)
                && !MinionNameTranslation.supports(visible)) return source;
        return component(source);
    }

    /**
     * Depth above 18 stops the recursion and returns that subtree unchanged.
     */
    private static Component translateTree(Component original, int depth) {
        if (depth > 18) return original;
        List<Component> siblings = original.getSiblings();
        // Only plain-text contents are translated; other contents keep their own content, and only
        // their siblings may change.
        String base = original.getContents() instanceof PlainTextContents plain ? plain.text() : null;
        String translated = base == null ? null : dictionary.translate(base);
        boolean edited = base != null && !base.equals(translated);
        List<Component> children = null;
        for (int i = 0; i < siblings.size(); i++) {
            Component sibling = siblings.get(i);
            Component next = translateTree(sibling, depth + 1);
            if (next != sibling) {
                edited = true;
                // The copy is made on the first changed sibling and seeded with the unchanged ones
                // before it. For siblings [A, B, C] where only B changes, children becomes [A, B',
                // C].
                if (children == null) {
                    children = new ArrayList<>(siblings.size());
                    for (int j = 0; j < i; j++) children.add(siblings.get(j));
                }
            }
            if (children != null) children.add(next);
        }
        // An unchanged tree returns the very same instance, which is what lets callers and the
        // parent recursion detect changes by identity.
        if (!edited) return original;
        MutableComponent rebuilt = base == null
                ? original.plainCopy().setStyle(original.getStyle())
                : Component.literal(translated).setStyle(original.getStyle());
        for (Component sibling : children == null ? siblings : children) rebuilt.append(sibling);
        return rebuilt;
    }

    public static FormattedCharSequence narrowHud(FormattedCharSequence original,
            FormattedCharSequence translated) {
        if (!active() || UserInputText.rendering()) return translated;
        // Without any custom overrides the translated text is always narrowed.
        if (!dictionary.hasCustomOverrides()) return HudTextFit.narrow(translated);
        StringBuilder text = new StringBuilder();
        // Rebuilds the original text code point by code point so it can be matched against
        // override keys.
        original.accept((i, s, p) -> {
            text.appendCodePoint(p);
            return true;
        });
        ArrayList<String> keys = new ArrayList<>(
                ScreenLabels.keys(text.toString().strip()));
        keys.addAll(InterfaceDisplay.keys(text.toString().strip()));
        // Text covered by a user override is shown at its natural width instead of being narrowed.
        return dictionary.hasCustomOverride(keys)
                ? translated : HudTextFit.narrow(translated);
    }

    public static FormattedCharSequence sequence(FormattedCharSequence source) {
        return sequence(source, false);
    }

    /**
     * Translates each styled run separately so every run keeps its own style; hudPanel adds the
     * compact HUD labels when that setting is on.
     */
    public static FormattedCharSequence sequence(FormattedCharSequence source, boolean hudPanel) {
        if (source == null
                || TechnicalText.active()
                || OriginalItemTitle.protectedSequence(source)
                || !active()
                || UserInputText.rendering())
            return source;
        try {
            StyledRuns current = StyledRuns.collect(source);
            String visible = current.text;
            if (NeedsNoTranslation.text(visible)
                    || CollectionContributors.protectedRow(visible)
                    || PlayerNames.contains(visible)
                    || OriginalItemTitle.hoveredName(visible)) return source;

            OfflineDictionary db = dictionary;
            boolean compact = hudPanel && compactHudLabels;
            // Earlier results are looked up under the same source, dictionary and compact flag
            // before any new work is done.
            FormattedCharSequence prepared = PreparedDisplay.find(
                    source, current, db, compact);
            if (prepared != null) return prepared;
            FormattedCharSequence title = StyledItemTitle.translate(source, db, current);
            if (title != null) {
                // Item titles are cached under the same key as other results.
                PreparedDisplay.remember(source, title, current, db, compact);
                return title;
            }

            List<FormattedCharSequence> result = null;
            for (StyledRuns.Run run : current.runs) {
                String old = visible.substring(run.start(), run.end());
                // A run that is exactly a player name is kept as is.
                String next = PlayerNames.contains(old) ? old : db.translate(old);
                if (compact) next = HudTextFit.compact(next);
                // The result list starts at the first changed run and is seeded with the original
                // content before that run; every run after it is appended, changed or not. With
                // runs "a", "b", "c" and only "b" changed, the result is the original "a", then
                // the translated "b", then "c" in its own style.
                if (!old.equals(next) && result == null) {
                    result = new ArrayList<>();
                    current.appendOriginal(result, 0, run.start());
                }
                if (result != null) {
                    result.add(FormattedCharSequence.forward(next, run.style()));
                }
            }
            FormattedCharSequence translated = result != null
                    ? FormattedCharSequence.composite(result) : source;
            // Unchanged input is cached too, so the next frame skips the per-run translation.
            PreparedDisplay.remember(source, translated, current, db, compact);
            return translated;
        } catch (Throwable ignored) {
            return source;
        }
    }
}
