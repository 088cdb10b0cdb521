/*
 * Tests reading platform-mods.json into PlatformMod entries, checking which listed mods are
 * present, and downloading direct links into the mods folder. PlatformMods.deserialize reads the
 * file TestGame wrote, and each entry's presence checker is asked against the loaded mod list.
 * ConfigInstances.setPlatformMods supplies the list that hasMissingMods inspects.
 */
package com.valnovio.mpuc;

import com.sun.net.httpserver.HttpServer;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.PlatformMods;
import com.valnovio.mpuc.config.PlatformMods.PlatformMod;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PlatformModsTest {
    private static final String MODS = "config/modpack-update-checker/platform-mods.json";

    @Test
    void parsesModsAndChecksPresence() {
        // A single 'predicate' and a 'predicates' array both fill predicates. presenceChecker
        // names match in either case, a missing displayName falls back to the id, and a 'direct:'
        // prefix marks a link that can be fetched straight away.
        TestGame.files(Map.of(MODS, "{'schemaVersion':1,'mods':["
                + "{'id':'modpackupdatechecker','predicate':'0.15.0','presenceChecker':'id_version_exact_match','download':'direct:http://a/b.jar'},"
                + "{'id':'modpackupdatechecker','displayName':'Wrong version','predicates':['1','2'],'presenceChecker':'ID_VERSION_EXACT_MATCH','download':'http://a'},"
                + "{'id':'modpackupdatechecker','predicates':[],'presenceChecker':'id_match','download':'http://a'},"
                + "{'id':'absent','predicate':'1','presenceChecker':'id_match','download':'http://a'}]}"));
        List<PlatformMod> mods = PlatformMods.deserialize();
        assertEquals("modpackupdatechecker", mods.get(0).displayName);
        assertEquals("Wrong version", mods.get(1).displayName);
        assertArrayEquals(new String[]{"1", "2"}, mods.get(1).predicates);
        assertTrue(mods.get(0).downloadLink().direct());
        assertEquals("http://a/b.jar", mods.get(0).downloadLink().link());
        assertFalse(mods.get(1).downloadLink().direct());
        // Version 0.15.0 is loaded, so the exact-match entry is present and the one wanting 1 or 2
        // is not. id_match ignores versions, even with no predicates, and fails only for an id
        // that is not loaded.
        assertEquals(List.of(true, false, true, false), mods.stream().map(mod -> mod.presenceChecker.isPresent(mod)).toList());
        // The first entry alone is present, so nothing is missing; the full list contains absent
        // entries.
        ConfigInstances.setPlatformMods(mods.subList(0, 1));
        assertFalse(PlatformMods.hasMissingMods());
        ConfigInstances.setPlatformMods(mods);
        assertTrue(PlatformMods.hasMissingMods());
        assertFalse(PlatformMods.isAutomatic(mods));
    }

    @Test
    void unknownSchemaVersionIsRefusedAndNoFileGivesNoMods() {
        TestGame.files(Map.of(MODS, "{'schemaVersion':2,'mods':[]}"));
        // Schema version 2 is refused with an exception rather than read.
        assertThrows(RuntimeException.class, PlatformMods::deserialize);
        TestGame.files(Map.of());
        // A missing file gives an empty list, not an error.
        assertTrue(PlatformMods.deserialize().isEmpty());
    }

    @Test
    void downloadsDirectLinkIntoModsFolder() throws Exception {
        // Writing an empty file creates the mods folder.
        TestGame.files(Map.of("mods/.keep", ""));
        byte[] jar = {1, 2, 3};
        // The second map gives response headers, keyed as the path, then '#', then the header
        // name.
        HttpServer server = TestGame.serve(Map.of("/named", jar, "/plain.jar", jar, "/evil", jar),
                Map.of("/named#Content-Disposition", "attachment; filename=\"named.jar\"", "/evil#Content-Disposition", "attachment; filename=\"../evil.jar\""));
        try {
            PlatformMod named = new PlatformMod("Named", new String[]{"1"}, "named", "direct:" + TestGame.url(server) + "named", PlatformMods.PresenceCheckers.ID_MATCH);
            assertTrue(PlatformMods.downloadMod(named, PlatformMods.DownloadSource.MANUAL));
            // The file name comes from the Content-Disposition filename.
            assertArrayEquals(jar, Files.readAllBytes(TestGame.dir().resolve("mods/named.jar")));
            // A successful download records the source it was asked with.
            assertEquals(PlatformMods.DownloadSource.MANUAL, named.fulfilledSource);
            PlatformMod plain = new PlatformMod("Plain", new String[]{"1"}, "plain", "direct:" + TestGame.url(server) + "plain.jar", PlatformMods.PresenceCheckers.ID_MATCH);
            assertTrue(PlatformMods.downloadMod(plain, PlatformMods.DownloadSource.CLIENT_LAUNCH));
            // Without that header, the file takes the last segment of the URL as its name.
            assertTrue(Files.exists(TestGame.dir().resolve("mods/plain.jar")));
            PlatformMod evil = new PlatformMod("Evil", new String[]{"1"}, "evil", "direct:" + TestGame.url(server) + "evil", PlatformMods.PresenceCheckers.ID_MATCH);
            // A filename that climbs out of the folder is refused: false is returned and nothing
            // is written above mods.
            assertFalse(PlatformMods.downloadMod(evil, PlatformMods.DownloadSource.MANUAL));
            assertFalse(Files.exists(TestGame.dir().resolve("evil.jar")));
            PlatformMod page = new PlatformMod("Page", new String[]{"1"}, "page", TestGame.url(server) + "plain.jar", PlatformMods.PresenceCheckers.ID_MATCH);
            // A link without the 'direct:' prefix cannot be downloaded this way, and the call
            // throws.
            assertThrows(Throwable.class, () -> PlatformMods.downloadMod(page, PlatformMods.DownloadSource.MANUAL));
        } finally {
            server.stop(0);
        }
    }
}
