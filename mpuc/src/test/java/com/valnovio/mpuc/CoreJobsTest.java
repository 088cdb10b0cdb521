/*
 * Exercises startup through TestGame: each test writes the files a game directory would hold,
 * starts the mod, and then reads the config, the online info, the hotfix state in Hotfixes, or the
 * API. Hotfixes fields, FMLEnvironment flags, the launcher environment and the mod list are static
 * and shared between tests, so a test that changes one restores it in finally or sets it before
 * asserting. In development, a relative update source such as "local/" is read from the matching
 * dot folder in the game directory. An http URL from TestGame.serve is downloaded instead.
 */
package com.valnovio.mpuc;

import com.sun.net.httpserver.HttpServer;
import com.valnovio.mpuc.api.MarkdownRenderer;
import com.valnovio.mpuc.api.MpucApi;
import com.valnovio.mpuc.client.gui.widget.flow.widgets.AbstractWidget;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;
import com.valnovio.mpuc.config.Tags;
import com.valnovio.mpuc.util.HotfixApplier;
import com.valnovio.mpuc.util.HotfixEventHandler;
import com.valnovio.mpuc.util.OnlineInfo;

import cpw.mods.modlauncher.Launcher;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CoreJobsTest {
    private static final String CONFIG = "config/modpack-update-checker/config.json";

    /**
     * Hex of the SHA-256 digest. BigInteger drops leading zeros, so a digest that starts with zero
     * bits gives fewer than 64 digits, and the hashes.txt lines written here use exactly this
     * form.
     */
    static String hash(String content) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8))).toString(16);
    }

    @Test
    void loadsConfigAndOnlineInfo() {
        // The second argument of TestGame.config is extra JSON appended to the config object; here
        // it turns retroAllow off.
        TestGame.files(Map.of(CONFIG, TestGame.config("local/", ",'retroAllow':false"), ".local/versions.json", TestGame.VERSIONS));
        TestGame.start();
        MpucConfig config = ConfigInstances.getModpackUpdateCheckerConfig();
        assertEquals("Pack", config.modpackName);
        assertFalse(config.retroAllow);
        OnlineInfo info = config.getAssociatedOnlineInfo();
        assertEquals("1.2", info.latest);
        assertEquals(OnlineInfo.UpdateType.MAJOR, info.versions.get("1.2").updateType);
        // A version listed without an updateType parses with that field null.
        assertNull(info.versions.get("1.0").updateType);
        // The current version comes from the config, the latest from versions.json and the mod
        // version from the loaded mod list.
        assertEquals(List.of("Pack", "1.1", "1.2", "release", "0.15.0"), List.of(MpucApi.getInstance().getModpackName(), MpucApi.getInstance().getCurrentModpackVersion(),
                MpucApi.getInstance().getLatestModpackVersion(), MpucApi.getInstance().getModpackReleaseType(), MpucApi.getInstance().getModVersion()));
        // An object without modpack info yields the all-null MpInfo, not null.
        assertNull(MpucApi.getInstance().getModpackInfo(new Object()).getModpackName());
    }

    @Test
    void onlineInfoDisabledOrErrored() {
        // With no config file there is no update source, so the online info is disabled and
        // hotfixes stay off.
        TestGame.files(Map.of());
        TestGame.start();
        assertTrue(ConfigInstances.getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().isDisabled());
        assertFalse(Hotfixes.hotfixesEnabled);
        // A configured source whose versions.json is absent gives errored info.
        TestGame.files(Map.of(CONFIG, TestGame.config("local/", "")));
        TestGame.start();
        assertTrue(ConfigInstances.getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().isErrored());
        // Outside development, "local/" is no file but a URL, which cannot be fetched.
        TestGame.files(Map.of(CONFIG, TestGame.config("local/", ""), ".local/versions.json", TestGame.VERSIONS));
        // Reset in finally so that later tests run as development again.
        FMLEnvironment.production = true;
        try {
            TestGame.start();
        } finally {
            FMLEnvironment.production = false;
        }
        assertTrue(ConfigInstances.getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().isErrored());
    }

    @Test
    void hotfixCheckComparesHashesOfWhitelistedFiles() throws Exception {
        // Four entries count, each with a path that may be hotfixed and either a hash that differs
        // from the file on disk or no file at all. same.toml matches and is skipped. The mods
        // folder, the path leaving the game directory, the .DS_Store file and the line with no
        // hash are all left out.
        String hashes = String.join("\n", "config/same.toml|" + hash("same"), "config/changed.toml|" + hash("new"), "config/missing.toml|" + hash("x"),
                "options.txt|" + hash("o"), "local/a.txt|" + hash("a"), "mods/x.jar|00", "../escape.txt|00", "config/.DS_Store|00", "resourcepacks/broken") + "\n";
        // hashes.txt sits under hashes/1.1, the config's current version. The map is a HashMap so
        // the config can be replaced below.
        Map<String, String> files = new HashMap<>(Map.of(CONFIG, TestGame.config("local/", ""), ".local/versions.json", TestGame.VERSIONS,
                ".local/hashes/1.1/hashes.txt", hashes, "config/same.toml", "same", "config/changed.toml", "old"));
        TestGame.files(files);
        TestGame.start();
        assertTrue(Hotfixes.hotfixAvailable);
        assertEquals(Set.of("config/changed.toml", "config/missing.toml", "options.txt", "local/a.txt"), Set.copyOf(Hotfixes.availableHotfixes));
        // The development release type turns hotfixes off.
        files.put(CONFIG, TestGame.config("local/", ",'type':'development'"));
        TestGame.files(files);
        TestGame.start();
        assertFalse(Hotfixes.hotfixesEnabled);
    }

    @Test
    void serverStartSkipsHotfixes() throws Exception {
        TestGame.files(Map.of(CONFIG, TestGame.config("local/", ""), ".local/versions.json", TestGame.VERSIONS, ".local/hashes/1.1/hashes.txt", "config/a.toml|" + hash("a")));
        // Preset to empty so the final assertion shows that the server start left the list
        // untouched, whatever an earlier test put in it.
        Hotfixes.availableHotfixes = List.of();
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try {
            new Mpuc();
        } finally {
            FMLEnvironment.dist = Dist.CLIENT;
        }
        // The server still fetches the online info; only the hotfix check is skipped.
        assertEquals("1.2", ConfigInstances.getModpackUpdateCheckerConfig().getAssociatedOnlineInfo().latest);
        assertEquals(List.of(), Hotfixes.availableHotfixes);
    }

    @Test
    void downloadsAndAppliesHotfixesThenChecksAgain() throws Exception {
        // The served versions.json is VERSIONS with its single quotes turned into double quotes.
        // Hashes and files are served under the current version, 1.1.
        HttpServer server = TestGame.serve(Map.of("/versions.json", TestGame.VERSIONS.replace('\'', '"').getBytes(),
                "/hashes/1.1/hashes.txt", ("config/a.toml|" + hash("new")).getBytes(), "/files/1.1/config/a.toml", "new".getBytes()), Map.of());
        try {
            TestGame.files(Map.of(CONFIG, TestGame.config(TestGame.url(server), ""), "config/a.toml", "old"));
            TestGame.start();
            assertEquals(List.of("config/a.toml"), Hotfixes.availableHotfixes);
            // Callbacks may arrive on the download thread, so the list must accept adds from
            // another thread.
            List<String> events = new CopyOnWriteArrayList<>();
            // Counted down by either the error or the init callback, so a failure ends the wait
            // early instead of running to the timeout; the events list then shows which one fired.
            CountDownLatch done = new CountDownLatch(1);
            assertTrue(HotfixApplier.applyHotfixes(List.of("config/a.toml"), new HotfixEventHandler() {
                public void beforeDownload(int already, int total, String file, int percent) {
                    events.add("before " + file + " " + already + "/" + total);
                }

                public void afterDownload() {
                    events.add("after");
                }

                public void onError() {
                    events.add("error");
                    done.countDown();
                }

                public void afterHotfixInit() {
                    events.add("init");
                    done.countDown();
                }
            }));
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // One file, no error, then init once the file is in place.
            assertEquals(List.of("before config/a.toml 0/1", "after", "init"), events);
            assertEquals("new", Files.readString(TestGame.dir().resolve("config/a.toml")));
            // Once finished, progress reads 1.0 and isDownloading is false again.
            assertEquals(1.0, HotfixApplier.getProgress());
            assertFalse(HotfixApplier.isDownloading());
            // The check runs again after applying, and the rewritten file now matches its hash.
            assertEquals(List.of(), Hotfixes.availableHotfixes);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void reloadFiresConfigReloadedAndKeepsFirstSharedConfig() throws Exception {
        // The development type starts with hotfixes off. The hashes sit under 1.2, so they only
        // apply once the reload sets currentVersion to 1.2.
        TestGame.files(Map.of(CONFIG, TestGame.config("local/", ",'type':'development'"), ".local/versions.json", TestGame.VERSIONS,
                ".local/hashes/1.2/hashes.txt", "config/a.toml|" + hash("a")));
        TestGame.start();
        assertFalse(Hotfixes.hotfixesEnabled);
        // The config object shared through the launcher environment at first start; it is compared
        // again after the reload.
        Object shared = Launcher.INSTANCE.environment().getProperty(Mpuc.OBJECT_SHARE_CONFIG_.get()).orElseThrow();
        TestGame.write(CONFIG, TestGame.config("local/", ",'currentVersion':'1.2'"));
        // Reloading replaces the config instance that ConfigInstances and the API read from.
        MpucConfig reloaded = ConfigInstances.reload(ConfigInstances.MODPACK_UPDATE_CHECKER_CONFIG);
        assertSame(reloaded, ConfigInstances.getModpackUpdateCheckerConfig());
        assertEquals("1.2", MpucApi.getInstance().getCurrentModpackVersion());
        // The subscriber fetched the online info again, for the reloaded config.
        assertEquals("1.2", reloaded.getAssociatedOnlineInfo().latest);
        // The reloaded config has no development type, so hotfixes are on, and config/a.toml,
        // absent on disk, is found.
        assertTrue(Hotfixes.hotfixesEnabled);
        assertEquals(List.of("config/a.toml"), Hotfixes.availableHotfixes);
        // The shared property still holds the first config, not the reloaded one.
        assertSame(shared, Launcher.INSTANCE.environment().getProperty(Mpuc.OBJECT_SHARE_CONFIG_.get()).orElseThrow());
    }

    @Test
    void markdownRendererRendersAndNamesItsKeys() {
        // The basic renderer keeps the requested width of 60; the height comes from the text it
        // lays out.
        AbstractWidget widget = MarkdownRenderer.BASIC.render(60, 0, 0, "one two three four", ChatFormatting.RED);
        assertEquals(60, widget.getRequestedWidth());
        assertEquals(18, widget.getRequestedHeight());
        MarkdownRenderer renderer = (w, maxWidth, maxHeight, text, formatting) -> null;
        // A renderer that was never registered has no id, so asking for its base key throws.
        assertThrows(NoSuchElementException.class, renderer::getBaseTranslationKey);
        MpucApi.getInstance().registerMarkdownRenderer("a:b/c", renderer);
        // Once the renderer is registered as "a:b/c", its keys use the id with ':' and '/' turned
        // into dots.
        assertEquals("modpack-update-checker.markdown.renderer.a.b.c.title", renderer.getDisplayNameTranslationKey());
        assertEquals("modpack-update-checker.markdown.renderer.a.b.c.description", renderer.getDescriptionTranslationKey());
    }

    @Test
    void fancyMenuPlaceholdersAnswerTheVersions() {
        TestGame.files(Map.of(CONFIG, TestGame.config("local/", ""), ".local/versions.json", TestGame.VERSIONS));
        TestGame.start();
        // The v2 and the newer FancyMenu placeholder registries are both cleared, so the effect of
        // each init call shows on its own.
        var v2 = de.keksuccino.fancymenu.menu.placeholder.v2.PlaceholderRegistry.PLACEHOLDERS;
        var v3 = de.keksuccino.fancymenu.customization.placeholder.PlaceholderRegistry.PLACEHOLDERS;
        v2.clear();
        v3.clear();
        // With no fancymenu in the mod list, no placeholders are registered.
        Hooks.init();
        assertTrue(v2.isEmpty() && v3.isEmpty());
        List<ModList.ModInfo> mods = ModList.get().getMods();
        // A 3.x fancymenu registers only in the newer registry. The entry is removed right after,
        // so the shared mod list is left as it was.
        mods.add(new ModList.ModInfo("fancymenu", "3.1.0"));
        Hooks.init();
        mods.remove(mods.size() - 1);
        assertEquals("1.1", v3.get("mpuc:current-modpack-version").getReplacementFor(null));
        assertEquals("1.2", v3.get("mpuc:latest-modpack-version").getReplacementFor(null));
        assertEquals("Latest Modpack Version", v3.get("mpuc:latest-modpack-version").getDisplayName());
        assertTrue(v2.isEmpty());
        // A 2.x version registers in the v2 registry instead.
        mods.add(new ModList.ModInfo("fancymenu", "2.14.9"));
        Hooks.init();
        mods.remove(mods.size() - 1);
        assertEquals("1.2", v2.get("mpuc:latest-modpack-version").getReplacementFor(null));
        assertEquals("Current Modpack Version", v2.get("mpuc:current-modpack-version").getDisplayName());
    }

    @Test
    void tagsPassTheirOwnChecks() {
        // Tags.main runs the class's own checks and must not throw.
        Tags.main(new String[0]);
        // Serialising drops the empty inner array, while the string and the non-empty array
        // survive.
        Tags tags = Tags.deserialize(MpucConfig.GSON.fromJson("[['a','-b'],'c',[]]", com.google.gson.JsonArray.class));
        assertEquals("[[\"a\",\"-b\"],\"c\"]", tags.serialize().toString());
        assertFalse(tags.isEmpty());
    }
}
