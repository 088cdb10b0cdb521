/*
 * Holds scenarios about worlds and pack versions, each a no-arg static method that main picks by
 * its first argument. start writes the config, VERSIONS and one save per named world, then
 * relaunches through TestGame and opens the world list. It stores the client in the static
 * minecraft field. entry, details and versionStyle read that list, so they work only after start
 * and while the list is the current screen. A scenario may call start again to relaunch with other
 * settings; this wipes the earlier saves.
 */
package com.valnovio.mpuc;

import com.mojang.serialization.Lifecycle;
import com.valnovio.mpuc.api.ModpackInfo;
import com.valnovio.mpuc.api.MpucApi;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.BackupConfirmScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldSelectionList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Style;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.PrimaryLevelData;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * World jobs, run by WorldJobsTest inside the stand-in loader so that the mod's mixins are applied.
 * The running pack is Pack 1.3; each world is saved with the pack and version in its name.
 */
public class WorldScenarios {
    /**
     * The running 1.3 has internalId 4. 1.4 is listed above it, and neither 1.3 nor 1.4 has an
     * updateType.
     */
    static final String VERSIONS = "{'latest':'1.3','versions':{'0.9':{'internalId':0,'updateType':'INCOMPATIBLE'},'1.0':{'internalId':1,'updateType':'MAJOR'},"
            + "'1.1':{'internalId':2,'updateType':'MINOR_BREAKING'},'1.2':{'internalId':3,'updateType':'MINOR'},'1.3':{'internalId':4},'1.4':{'internalId':5}}}";
    /**
     * Shared by start and the lookup helpers; replaced on every start.
     */
    static Minecraft minecraft;

    public static void main(String[] args) throws Exception {
        // Failures come back wrapped in InvocationTargetException, which WorldJobsTest unwraps.
        WorldScenarios.class.getDeclaredMethod(args[0]).invoke(null);
    }

    /** Starts the pack with these config entries and these worlds ("pack:version", or "-" for none), then opens the world list. */
    static void start(String config, String... worlds) throws Exception {
        // Copied into a HashMap because Map.of is immutable and the loop adds the saves.
        Map<String, String> files = new HashMap<>(Map.of("config/modpack-update-checker/config.json", TestGame.config("local/", ",'currentVersion':'1.3'" + config), ".local/versions.json", VERSIONS));
        for (String world : worlds) {
            String[] info = world.split(":");
            // "Pack:1.2" is saved in saves/Pack_1.2 with LevelName Pack:1.2 and modpackInfo Pack /
            // 1.2. "-" splits into one part, so its save gets no modpackInfo.
            files.put("saves/" + world.replace(':', '_') + "/level.dat", "{'Data':{'LevelName':'" + world + "','GameType':'survival','Version':{'Name':'1.20.1'}"
                    + (info.length == 2 ? ",'modpackInfo':{'modpackName':'" + info[0] + "','modpackVersion':'" + info[1] + "'}" : "") + "}}");
        }
        // Wipes the saves of any earlier start before writing the new set.
        TestGame.files(files);
        minecraft = TestGame.start();
        // The helpers below expect this world list to be the current screen.
        minecraft.m_91152_(new SelectWorldScreen());
    }

    static WorldSelectionList.WorldListEntry entry(String world) {
        // The list is taken to be the first child of the current screen.
        WorldSelectionList list = (WorldSelectionList) minecraft.f_91080_.children().get(0);
        // Entries are matched on m_78358_ against the folder name start used, so "Pack:1.2" looks
        // for Pack_1.2. A world that is absent throws.
        return list.m_6702_().stream().filter(e -> e.getSummary().m_78358_().equals(world.replace(':', '_'))).findFirst().orElseThrow();
    }

    static String details(String world) {
        return entry(world).getSummary().getInfo().getString();
    }

    /** The style of the world's version in its details line. */
    static Style versionStyle(String world) {
        // Finds the version by its last occurrence in the details text. For "Pack:1.0" the text is
        // "Pack_1.0 (Survival Mode, Version: 1.20.1, Pack: 1.0)", which also holds 1.0 in the
        // folder name, so lastIndexOf picks the one after "Pack: ".
        return minecraft.f_91062_.line(entry(world).getSummary().getInfo()).styleAt(details(world).lastIndexOf(world.split(":")[1]));
    }

    static void saveRecordsModpackInfo() throws Exception {
        start("");
        // saves/w is created before a storage access is opened for it under the name w.
        Files.createDirectories(TestGame.dir().resolve("saves/w"));
        try (LevelStorageSource.LevelStorageAccess access = minecraft.m_91392_().m_78260_("w")) {
            access.saveDataTag(RegistryAccess.EMPTY, new PrimaryLevelData(new LevelSettings("W", "survival", "easy", WorldDataConfiguration.DEFAULT), new WorldOptions(1), PrimaryLevelData.SpecialWorldProperty.NONE, Lifecycle.stable()));
            // The info read back is the running pack's: name Pack, version 1.3, and type release
            // from TestGame.config.
            ModpackInfo loaded = MpucApi.getInstance().getModpackInfo(access.getDataTag());
            assertEquals(List.of("Pack", "1.3", "release"), List.of(loaded.getModpackName(), loaded.getModpackVersion(), loaded.getModpackReleaseType()));
            // Settings derived through the with methods and copy must still carry the pack info,
            // as the next two lines check.
            LevelSettings derived = access.getSummary().m_164913_().withDifficulty("hard").withGameType("creative").withDataConfiguration(WorldDataConfiguration.DEFAULT).copy();
            assertEquals("1.3", MpucApi.getInstance().getModpackInfo(derived).getModpackVersion());
            assertEquals("Pack", MpucApi.getInstance().getModpackInfo(derived).getModpackName());
        }
    }

    static void worldListShowsPackAndLocksIncompatibleWorlds() throws Exception {
        start("", "Pack:1.3", "Pack:1.2", "Pack:1.1", "Pack:1.0", "Pack:0.9", "Pack:1.4", "Pack:7.0", "Other:1.3", "-");
        // A world of the running version shows its pack version after the game version.
        assertEquals("Pack_1.3 (Survival Mode, Version: 1.20.1, Pack: 1.3)", details("Pack:1.3"));
        Style minor = versionStyle("Pack:1.2");
        // 1.2 is MINOR in VERSIONS; its version text is italic, not bold, and has no colour.
        assertTrue(minor.italic && !minor.bold && minor.color == null);
        Style breaking = versionStyle("Pack:1.1");
        // 1.1 is MINOR_BREAKING and shows italic and bold.
        assertTrue(breaking.italic && breaking.bold);
        Style major = versionStyle("Pack:1.0");
        // 1.0 is MAJOR and shows red 0xFF5555, not bold. 7.0 is absent from VERSIONS and is red as
        // well.
        assertTrue(!major.bold && major.color == 0xFF5555);
        assertEquals(0xFF5555, versionStyle("Pack:7.0").color);
        // 0.9 is INCOMPATIBLE, 1.4 is newer than the running 1.3, and Other is another pack; all
        // three show only the lock text.
        for (String locked : List.of("Pack:0.9", "Pack:1.4", "Other:1.3")) assertEquals("Incompatible modpack version", details(locked));
        // With default settings, a world without pack info is listed unlocked and has no Pack
        // part.
        assertEquals("- (Survival Mode, Version: 1.20.1)", details("-"));
        // The same details text must also reach the drawn frame.
        assertTrue(minecraft.renderFrame(0, 0).stream().anyMatch(line -> line.endsWith("Pack_1.0 (Survival Mode, Version: 1.20.1, Pack: 1.0)")));
        // With retroAllow false, the unnamed world is locked instead.
        start(",'retroAllow':false", "-");
        assertEquals("Incompatible modpack version", details("-"));
    }

    static void playingAskedForBackupOrRefused() throws Exception {
        start("", "Pack:1.3", "Pack:1.2", "Pack:1.1", "Pack:0.9");
        // On the 1.1 world, a MINOR_BREAKING step, m_6375_ opens a backup prompt instead of the
        // world.
        entry("Pack:1.1").m_6375_(0, 0, 0);
        assertInstanceOf(BackupConfirmScreen.class, minecraft.f_91080_);
        assertTrue(minecraft.renderFrame(0, 0).stream().anyMatch(line -> line.contains("last played with Pack 1.1. You are running Pack 1.3.")));
        // This click, left of centre at y 105, takes the choice that backs up and then plays: the
        // world opens and a backup folder holding level.dat appears.
        minecraft.click(minecraft.f_91080_.f_96543_ / 2 - 100, 105);
        assertEquals("Pack_1.1", minecraft.openedLevel);
        try (var backups = Files.list(TestGame.dir().resolve("backups"))) {
            assertTrue(Files.exists(backups.findFirst().orElseThrow().resolve("level.dat")));
        }
        // The prompt replaced the list, so a fresh list is opened before the next entry is looked
        // up.
        minecraft.m_91152_(new SelectWorldScreen());
        entry("Pack:0.9").m_6375_(0, 0, 0);
        // An INCOMPATIBLE world is refused with an alert rather than a prompt, and the button near
        // its bottom centre returns to the list.
        assertInstanceOf(AlertScreen.class, minecraft.f_91080_);
        minecraft.click(minecraft.f_91080_.f_96543_ / 2, minecraft.f_91080_.f_96544_ - 35);
        assertInstanceOf(SelectWorldScreen.class, minecraft.f_91080_);
        for (String straight : List.of("Pack:1.3", "Pack:1.2")) {
            // Reset so each pass sees only the world it opened; 1.3 and the MINOR 1.2 open without
            // a prompt.
            minecraft.openedLevel = null;
            minecraft.m_91152_(new SelectWorldScreen());
            entry(straight).m_6375_(0, 0, 0);
            assertEquals(straight.replace(':', '_'), minecraft.openedLevel);
        }
        // With forceModpackCompatible, the INCOMPATIBLE 0.9 world gets the backup prompt instead
        // of the alert, and the click right of centre opens it.
        start(",'forceModpackCompatible':true", "Pack:0.9");
        entry("Pack:0.9").m_6375_(0, 0, 0);
        assertInstanceOf(BackupConfirmScreen.class, minecraft.f_91080_);
        minecraft.click(minecraft.f_91080_.f_96543_ / 2 + 50, 105);
        assertEquals("Pack_0.9", minecraft.openedLevel);
    }

    static void retroWarningGovernsUnnamedWorlds() throws Exception {
        // With retroWarning off, the unnamed world opens at once.
        start(",'retroWarning':false", "-");
        entry("-").m_6375_(0, 0, 0);
        assertEquals("-", minecraft.openedLevel);
        start("", "-");
        entry("-").m_6375_(0, 0, 0);
        // By default it asks about a backup first, and nothing is opened yet.
        assertInstanceOf(BackupConfirmScreen.class, minecraft.f_91080_);
        assertNull(minecraft.openedLevel);
    }
}
