/*
 * Reads platform-mods.json into a list of required mods, checks whether each one is loaded, and
 * downloads those that have direct links into the game's mods folder. hasMissingMods works on the
 * list held in ConfigInstances, asking each PlatformMod's PresenceCheckers strategy to compare it
 * against Platform.getModList(). autoDownloadMods passes each direct-link mod to downloadMod. A
 * successful download records its DownloadSource in the mod's fulfilledSource, and
 * autoDownloadMods uses that field to skip mods that have already been fetched.
 */
package com.valnovio.mpuc.config;

import com.google.common.collect.Streams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnovio.mpuc.util.Platform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public class PlatformMods {

    public static final Path PLATFORM_MODS_JSON = MpucConfig.MPUC_CONFIG_FOLDER.resolve("platform-mods.json");

    /**
     * Returns true as soon as one mod's checker reports it absent; an empty list gives false.
     */
    public static boolean hasMissingMods() {
        for (PlatformMod platformMod : ConfigInstances.getPlatformMods()) {
            if (!(platformMod.presenceChecker.isPresent(platformMod))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAutomatic(List<PlatformMod> platformMods) {
        // Only a PlatformModList carries the flag, so any other List implementation counts as not
        // automatic.
        return platformMods instanceof PlatformModList && ((PlatformModList) platformMods).automaticDownload;
    }

    public static void autoDownloadMods(List<PlatformMod> platformMods) {
        // Plain lists are ignored, so only lists built by deserialize trigger downloads. A failed
        // download leaves fulfilledSource null, so a later call tries that mod again.
        if (!(platformMods instanceof PlatformModList)) return;
        // all mods that don't have a source that are downloading via direct link
        for (PlatformMod platformMod : toIterable(platformMods.stream().filter(mod -> mod.fulfilledSource == null).filter(mod -> mod.downloadLink().direct()).iterator())) {
            downloadMod(platformMod, DownloadSource.CLIENT_LAUNCH);
        }
    }

    // lets an iterator be used in a for-each loop
    private static <T> Iterable<T> toIterable(Iterator<T> iterator) {
        // The lambda returns the same iterator every time, so the resulting Iterable can be walked
        // only once.
        return () -> iterator;
    }

    public static class PlatformModList extends ArrayList<PlatformMod> {
        /**
         * Read by isAutomatic; deserialize sets it to false.
         */
        boolean automaticDownload;

        /**
         * The private constructor means only PlatformMods can create a list.
         */
        private PlatformModList() {}
    }

    public static PlatformModList deserialize() {
        String json;
        try {
            json = Files.readString(PLATFORM_MODS_JSON);
        } catch (IOException e) {
            return new PlatformModList();
        }
        PlatformModList platformMods = new PlatformModList();
        JsonObject object = MpucConfig.GSON.fromJson(json, JsonObject.class);
        platformMods.automaticDownload = false;
        // Only schemaVersion 1 is accepted; any other version aborts loading with a
        // RuntimeException.
        if (object.getAsJsonPrimitive("schemaVersion").getAsInt() != 1) {
            throw new RuntimeException("Unsupported schema version!");
        }
        for (JsonElement mod : object.getAsJsonArray("mods")) {
            // Every entry of "mods" must be an object, and one bad entry fails the whole file.
            if (!mod.isJsonObject()) {
                throw new RuntimeException("Needs to be a JSON object!");
            }
            platformMods.add(PlatformMod.deserialize(mod.getAsJsonObject()));
        }
        return platformMods;
    }

    @SuppressWarnings("unchecked")
    private static  <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public enum DownloadSource {
        CLIENT_LAUNCH("screen.modpack-update-checker.missing-mods.downloaded.client-launch"),
        MANUAL("screen.modpack-update-checker.missing-mods.downloaded.manual");

        private final String translationText;

        DownloadSource(String translationText) {
            this.translationText = translationText;
        }

        public String getTranslationKey() {
            return translationText;
        }
    }

    /**
     * @return true for success, false for failure
     */
    public static boolean downloadMod(PlatformMod platformMod, DownloadSource source) {
        // Non-direct links are rejected by throwing unchecked outside the try below, so the error
        // reaches the caller instead of becoming a false result. autoDownloadMods filters to
        // direct links first and never reaches this branch.
        if (!platformMod.downloadLink().direct()) {
            sneakyThrow(new Throwable("Not Direct Link!"));
            return false;
        }
        try  {
            String urlString = platformMod.downloadLink().link();
            URL url = new URL(urlString);

            URLConnection con = url.openConnection();
            String fieldValue = con.getHeaderField("Content-Disposition");
            String filename;
            // A Content-Disposition header without a quoted filename is treated as absent.
            if (fieldValue != null && !fieldValue.contains("filename=\"")) {
                fieldValue = null;
            }
            if (fieldValue != null) {
                // Skips the 10 characters of filename=" and drops the last character as the
                // closing quote, so attachment; filename="mod.jar" gives mod.jar.
                filename = fieldValue.substring(fieldValue.indexOf("filename=\"") + 10,
                        fieldValue.length() - 1);
            } else {
                // fall back to the last path segment of the URL
                String trimmedUrl = urlString;
                // A single trailing slash is removed so that the last path segment is not empty.
                if (trimmedUrl.endsWith("/")) {
                    trimmedUrl = trimmedUrl.substring(0, trimmedUrl.length()-1);
                }
                // lastIndexOf locates the start of the final path segment; a URL with no slash at
                // all aborts the download.
                int i = trimmedUrl.lastIndexOf("/");
                if (i < 0) {
                    // this (should) **never** happen.
                    throw new RuntimeException("We tried everything we could to get the file name, and **every single one** failed.");
                }
                filename = urlString.substring(i);
            }

            // Both paths are made absolute and normalized so the check compares real locations. A
            // name such as ../other.jar normalizes to a path outside the mods folder and is
            // rejected, and so is a name that resolves to the folder itself.
            Path modsDir = Platform.getGameDir().resolve("mods").toAbsolutePath().normalize();
            File download = new File(Platform.getGameDir().resolve("mods").toFile(), filename);
            Path downloadPath = download.toPath().toAbsolutePath().normalize();
            if (!downloadPath.startsWith(modsDir) || downloadPath.equals(modsDir)) {
                throw new IOException("File name " + filename + " does not resolve to a file in the mods folder");
            }

            // The response body is opened only after the target file name has passed the
            // mods-folder check.
            ReadableByteChannel rbc = Channels.newChannel(con.getInputStream());
                FileOutputStream fos = new FileOutputStream(download);

            try {
                fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
            } finally {
                // Both the file and the network channel are closed whether or not the copy
                // succeeds.
                fos.close();
                rbc.close();
            }
            // Recorded only after the copy completes, so a failed download leaves the mod eligible
            // for another automatic attempt.
            platformMod.fulfilledSource = source;
            return true;
        } catch (Throwable t) {
            // Any failure inside the try, including network errors and the mods-folder check, is
            // printed and turned into false.
            t.printStackTrace();
            return false;
        }
    }


    public static final class PlatformMod {
        /**
         * Prefix that marks a download string as a direct file link.
         */
        private static final String DIRECT = "direct:";
        public final String displayName;
        public final String[] predicates;
        public final PresenceCheckers presenceChecker;
        public final String download;
        /**
         * Null until downloadMod succeeds; after that it holds the source that fetched the file.
         */
        public DownloadSource fulfilledSource = null;
        public final String id;

        private static PlatformMod deserialize(JsonObject object) {
            String id = object.getAsJsonPrimitive("id").getAsString();
            // A single "predicate" string takes priority over a "predicates" array; either form
            // ends up as an array, so the checkers always iterate predicates.
            String[] predicates = object.has("predicate") ? new String[]{object.getAsJsonPrimitive("predicate").getAsString()} : Streams.stream(object.getAsJsonArray("predicates").iterator()).map(JsonElement::getAsString).toArray(String[]::new);
            // displayName falls back to the id when it is absent.
            String displayName = object.has("displayName") ? object.getAsJsonPrimitive("displayName").getAsString() : id;
            // Upper-cased with Locale.ROOT, so "id_match" selects ID_MATCH regardless of the
            // system locale; an unknown name makes valueOf throw IllegalArgumentException.
            PresenceCheckers presenceChecker = PresenceCheckers.valueOf(object.getAsJsonPrimitive("presenceChecker").getAsString().toUpperCase(Locale.ROOT));
            String download = object.getAsJsonPrimitive("download").getAsString();

            return new PlatformMod(displayName, predicates, id, download, presenceChecker);
        }

        public PlatformMod(String displayName, String[] predicates, String id, String download, PresenceCheckers presenceChecker) {
            this.displayName = displayName;
            this.predicates = predicates;
            this.id = id;
            this.download = download;
            this.presenceChecker = presenceChecker;
        }

        public Download downloadLink() {
            // A string of the form direct:<url> yields the url with direct set to true; anything
            // else keeps the whole string with direct set to false.
            return download.startsWith(DIRECT)
                    ? new Download(download.substring(DIRECT.length()), true)
                    : new Download(download);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            var that = (PlatformMod) obj;
            // Equality uses only displayName, the predicate elements and download; id,
            // presenceChecker and fulfilledSource are ignored, matching hashCode.
            return Objects.equals(this.displayName, that.displayName) &&
                    Arrays.equals(this.predicates, that.predicates) &&
                    Objects.equals(this.download, that.download);
        }

        @Override
        public int hashCode() {
            // The array hash is folded in so that equal predicate contents hash equally,
            // consistent with Arrays.equals in equals.
            return Objects.hash(displayName, download, Arrays.hashCode(predicates));
        }

        @Override
        public String toString() {
            return "PlatformMod[" +
                    "displayName=" + displayName + ", " +
                    "predicate=" + predicates + ", " +
                    "download=" + download + ']';
        }

    }

    public interface PresenceChecker {
        /**
         * Is a given platform mod "present"?
         */
        boolean isPresent(PlatformMod platformMod);
    }

    public enum PresenceCheckers implements PresenceChecker {
        ID_VERSION_EXACT_MATCH {
            @Override
            public boolean isPresent(PlatformMod platformMod) {
                // Uses the first loaded mod with a matching id. It counts as present only if its
                // version string equals one of the predicates exactly, so predicates ["1.0.0",
                // "1.0.1"] accept 1.0.1 but not 1.0.1+build.
                Optional<Platform.Mod> optionalMod = Platform.getModList().stream().filter(candidate -> candidate.getId().equals(platformMod.id)).findFirst();
                if (optionalMod.isEmpty()) {
                    return false;
                } else {
                    Platform.Mod mod = optionalMod.get();
                    for (String version : platformMod.predicates) {
                        if (mod.getVersion().equals(version)) return true;
                    }
                    return false;
                }
            }
        },
        ID_MATCH {
            @Override
            public boolean isPresent(PlatformMod platformMod) {
                // Any loaded mod with the same id counts, whatever its version; predicates are not
                // consulted.
                Optional<Platform.Mod> optionalMod = Platform.getModList().stream().filter(candidate -> candidate.getId().equals(platformMod.id)).findFirst();
                if (optionalMod.isEmpty()) return false;
                return true;
            }
        }
    }

    /**
     * Immutable link-and-flag pair returned by downloadLink; its constructors are private, so only
     * PlatformMods creates one.
     */
    public static final class Download {
        private final String link;
        private final boolean direct;

        private Download(String link, boolean direct) {
            this.link = link;
            this.direct = direct;
        }

        private Download(String link) {
            this(link, false);
        }

        public String link() {
            return link;
        }

        public boolean direct() {
            return direct;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (obj == null || obj.getClass() != this.getClass()) return false;
            var that = (Download) obj;
            return Objects.equals(this.link, that.link) &&
                    this.direct == that.direct;
        }

        @Override
        public int hashCode() {
            return Objects.hash(link, direct);
        }

        @Override
        public String toString() {
            return "Download[" +
                    "link=" + link + ", " +
                    "direct=" + direct + ']';
        }

    }

}
