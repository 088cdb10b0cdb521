/*
 * Drives the mod's screens through TestGame's Minecraft. renderFrame returns each drawn text as a
 * line ending in "] text", and click presses at a screen position, so tests find what is shown by
 * suffix and press buttons by coordinates. Each test writes the files for one situation, starts
 * the game and follows the screen it lands on. HTTP content comes from TestGame.serve, which can
 * hold responses back behind a latch.
 */
package com.valnovio.mpuc;

import com.sun.net.httpserver.HttpServer;
import com.valnovio.mpuc.client.gui.screen.HotfixScreen;
import com.valnovio.mpuc.client.gui.screen.InfoScreen;
import com.valnovio.mpuc.client.gui.screen.ModpackUpdateScreen;
import com.valnovio.mpuc.client.gui.screen.missingmods.MissingModsScreen;
import com.valnovio.mpuc.util.HotfixApplier;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The mod's screens as a player reaches them from the title screen, at the stand-in's 427x240.
 */
class ScreensTest {
    private static final String CONFIG = "config/modpack-update-checker/config.json";

    static boolean shows(Minecraft minecraft, String text) {
        return shows(minecraft, 0, 0, text);
    }

    /**
     * The mouse position matters for hover text such as tooltips, which only appear under the
     * pointer.
     */
    static boolean shows(Minecraft minecraft, int mouseX, int mouseY, String text) {
        // A suffix match after "] ", so the expected text must include any colour tag the line
        // carries, such as " #AAAAAA".
        return minecraft.renderFrame(mouseX, mouseY).stream().anyMatch(line -> line.endsWith("] " + text));
    }

    @Test
    void missingModsScreenListsAndFetchesMissingMods() throws Exception {
        HttpServer server = TestGame.serve(Map.of("/one.jar", new byte[]{1}, "/two.jar", new byte[]{2}), Map.of());
        try {
            String direct = "'presenceChecker':'id_match','download':'direct:" + TestGame.url(server);
            // With no update source set, startup lands on the missing mods list. "One" and "Two"
            // can be fetched directly and "Page" only as a link. "Here" is present, and "Old"
            // names this mod with a version that does not match.
            TestGame.files(Map.of(CONFIG, TestGame.config("", ""), "mods/.keep", "", "config/modpack-update-checker/platform-mods.json", "{'schemaVersion':1,'mods':["
                    + "{'id':'one','displayName':'One','predicate':'1.0'," + direct + "one.jar'},"
                    + "{'id':'two','displayName':'Two','predicates':['1','2']," + direct + "two.jar'},"
                    + "{'id':'page','displayName':'Page','predicate':'3','presenceChecker':'id_match','download':'https://example.invalid/page'},"
                    + "{'id':'modpackupdatechecker','displayName':'Here','predicate':'0','presenceChecker':'id_match','download':'x'},"
                    + "{'id':'modpackupdatechecker','displayName':'Old','predicate':'9.9','presenceChecker':'id_version_exact_match','download':'x'}]}"));
            Minecraft minecraft = TestGame.start();
            assertInstanceOf(MissingModsScreen.class, minecraft.f_91080_);
            List<String> frame = minecraft.renderFrame(0, 0);
            // Predicates show in grey, an array appears as "[1, 2]", and the mismatched entry
            // reports the loaded version, 0.15.0.
            for (String text : List.of("] One", "] 1.0 #AAAAAA", "] Two", "] [1, 2] #AAAAAA", "] Page", "] [Download Direct]", "] [Download]", "] You have version 0.15.0 #AAAAAA", "] [Copy to Clipboard]", "] Missing Mods")) {
                assertTrue(frame.stream().anyMatch(line -> line.endsWith(text)), text);
            }
            // Mods that are present are not listed.
            assertFalse(frame.stream().anyMatch(line -> line.endsWith("] Here")));
            // Rows are 40 px high from y 36; the row's buttons start at x 218.
            minecraft.click(220, 40);
            assertTrue(Files.exists(TestGame.dir().resolve("mods/one.jar")));
            // After its download, the row's button turns inactive.
            assertTrue(shows(minecraft, "[Downloaded] (inactive)"));
            // Hovering the bottom-right button shows its tooltip.
            assertTrue(shows(minecraft, 300, 220, "tooltip: Download all mods possible that can be directly installed."));
            // Download All fetches the remaining direct mod and then turns inactive.
            minecraft.click(300, 220);
            assertTrue(Files.exists(TestGame.dir().resolve("mods/two.jar")));
            assertTrue(shows(minecraft, "[Download All] (inactive)"));
            // The third row, y 116 to 156, is Page; its button at x 320 copies the link.
            minecraft.click(320, 120);
            assertEquals("https://example.invalid/page", minecraft.f_91068_.clipboard);
            // The row's left button asks for confirmation before opening the link.
            minecraft.click(220, 120);
            assertInstanceOf(ConfirmLinkScreen.class, minecraft.f_91080_);
            // Confirming opens the link and returns to the list.
            minecraft.click(100, 150);
            assertEquals("https://example.invalid/page", Util.m_137581_().opened.get(Util.m_137581_().opened.size() - 1));
            assertInstanceOf(MissingModsScreen.class, minecraft.f_91080_);
            // The bottom-left button opens the mods folder.
            minecraft.click(100, 220);
            assertTrue(Util.m_137581_().opened.get(Util.m_137581_().opened.size() - 1).endsWith("/mods/"));
            // The button at 200,220 quits the game.
            minecraft.click(200, 220);
            assertFalse(minecraft.running);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void updateScreenShowsNewerChangelogsAndInfo() {
        // The info text sits under info/1.1, the current version.
        TestGame.files(Map.of(CONFIG, TestGame.config("local/", ""), ".local/versions.json", TestGame.VERSIONS, ".local/info/1.1/info.txt", "Read the rules."));
        Minecraft minecraft = TestGame.start();
        assertInstanceOf(ModpackUpdateScreen.class, minecraft.f_91080_);
        // Only changelogs newer than the current 1.1 appear.
        assertTrue(shows(minecraft, "Big update."));
        assertFalse(shows(minecraft, "Small fix."));
        // The bottom-left button opens the info screen, and the same spot there leads back.
        minecraft.click(100, 220);
        assertInstanceOf(InfoScreen.class, minecraft.f_91080_);
        assertTrue(shows(minecraft, "Read the rules."));
        minecraft.click(100, 220);
        assertInstanceOf(ModpackUpdateScreen.class, minecraft.f_91080_);
        // Continuing from the update screen goes to the title screen.
        minecraft.click(200, 220);
        assertInstanceOf(TitleScreen.class, minecraft.f_91080_);
    }

    @Test
    void hotfixScreenAppliesTheSelectedHotfixes() throws Exception {
        // Released further down, after the in-progress state has been checked.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer server = TestGame.serve(Map.of("/versions.json", TestGame.VERSIONS.replace('\'', '"').getBytes(), "/files/1.1/config/a.toml", "new".getBytes(),
                "/hashes/1.1/hashes.txt", ("config/a.toml|" + CoreJobsTest.hash("new") + "\noptions.txt|" + CoreJobsTest.hash("o")).getBytes()), Map.of(), gate);
        try {
            TestGame.files(Map.of(CONFIG, TestGame.config(TestGame.url(server), "")));
            Minecraft minecraft = TestGame.start();
            // The bottom-right button of the update screen opens the hotfix screen.
            minecraft.click(300, 220);
            assertInstanceOf(HotfixScreen.class, minecraft.f_91080_);
            // This button selects every file, shown in green; the one at 150,200 clears the
            // selection.
            minecraft.click(250, 200);
            assertTrue(shows(minecraft, "config/a.toml #00FF00") && shows(minecraft, "options.txt #00FF00"));
            minecraft.click(150, 200);
            assertTrue(shows(minecraft, "config/a.toml") && shows(minecraft, "options.txt"));
            // Frame lines start with "[x,y] ", so splitting on ',' or ']' puts the row's y at
            // index 1.
            int row = minecraft.renderFrame(0, 0).stream().filter(line -> line.endsWith("] config/a.toml")).map(line -> Integer.parseInt(line.split("[,\\]]")[1])).findFirst().orElseThrow();
            // Clicking that row selects config/a.toml alone.
            minecraft.click(200, row);
            assertTrue(shows(minecraft, "config/a.toml #00FF00"));
            // Starts downloading only the selected file.
            minecraft.click(250, 225);
            assertTrue(HotfixApplier.isDownloading());
            // The download thread announces the file; the gate holds the file itself back.
            for (int i = 0; i < 100 && !shows(minecraft, "Downloading config/a.toml (0 of 1, 0%)"); i++) Thread.sleep(20);
            assertTrue(shows(minecraft, "Downloading config/a.toml (0 of 1, 0%)"));
            // No bytes have arrived yet, so the estimate is zero.
            assertTrue(shows(minecraft, "Estimated time remaining: 00:00:00"));
            assertTrue(shows(minecraft, "Please wait until the hotfixes are downloaded"));
            // While the download runs, buttons ignore clicks and click returns false.
            assertFalse(minecraft.click(150, 225));
            // Calling m_7379_ on the screen during the download leaves the hotfix screen showing.
            minecraft.f_91080_.m_7379_();
            assertInstanceOf(HotfixScreen.class, minecraft.f_91080_);
            gate.countDown();
            // Polls for up to five seconds until the first message appears in shown.
            for (int i = 0; i < 100 && minecraft.m_91300_().shown.isEmpty(); i++) Thread.sleep(50);
            assertEquals("Hotfixes applied: Restart the game to use them.", minecraft.m_91300_().shown.get(0).toString());
            assertEquals("new", Files.readString(TestGame.dir().resolve("config/a.toml")));
            // The list is checked again after applying: the written file drops out, while the
            // unselected one stays.
            assertFalse(shows(minecraft, "config/a.toml"));
            assertTrue(shows(minecraft, "options.txt"));
        } finally {
            server.stop(0);
        }
    }
}
