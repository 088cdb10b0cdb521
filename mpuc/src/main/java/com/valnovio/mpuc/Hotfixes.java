/*
 * Decides which local game files differ from a remote hash listing for the current modpack
 * version. init fetches lines of the form path|hash and keeps only paths that pass isWhitelisted.
 * searchForHotfixes then hashes the matching local files with SHA-256, and a listed path whose
 * file is missing or whose hash differs goes into availableHotfixes. The results live in static
 * fields that init resets on each run past its early checks, so readers see the outcome of the
 * latest such call.
 */
package com.valnovio.mpuc;

import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;
import com.valnovio.mpuc.util.OnlineInfo;
import com.valnovio.mpuc.util.Platform;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class Hotfixes {
    /**
     * Maps a game-dir-relative path with '/' separators to the hex SHA-256 of the local file; only
     * listed paths whose file exists get an entry.
     */
    public static HashMap<String, String> currentHashes = new HashMap<>();
    /**
     * Maps each accepted listed path to its expected hash, taken from the second field of its
     * line.
     */
    public static HashMap<String, String> hotfixHashes = new HashMap<>();
    public static volatile boolean hotfixAvailable = false;
    public static List<String> availableHotfixes = new ArrayList<>();
    public static volatile boolean hotfixesEnabled = true;

    public static void init() throws IOException, InterruptedException {
        // On a server nothing is reset, so every field keeps its previous value.
        if (Platform.getEnvironment() == Platform.Environment.SERVER) return;
        OnlineInfo info = ConfigInstances.getModpackUpdateCheckerConfig().getAssociatedOnlineInfo();
        if (info.isDisabled() || info.isErrored() || MpucConfig.getId(ConfigInstances.getModpackUpdateCheckerConfig().type) == 3) {
            System.out.println("Aborting hotfixes check");
            hotfixesEnabled = false;
            return;
        }
        System.out.println("Fetching available hotfixes...");
        long start = System.currentTimeMillis();
        // State is cleared before fetching, so a failed fetch leaves empty results with
        // hotfixesEnabled still true.
        currentHashes = new HashMap<>();
        hotfixesEnabled = true;
        hotfixAvailable = false;
        hotfixHashes = new HashMap<>();
        availableHotfixes = new ArrayList<>();
        String hashes = null;
        try {
            MpucConfig config = ConfigInstances.getModpackUpdateCheckerConfig();
            hashes = Mpuc.fetchUrlAsString(config.updateCheckerId + "hashes/" + config.currentVersion + "/hashes.txt");
         } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (hashes.endsWith("\n")) hashes = hashes.substring(0, hashes.length() - 1);
        for (String s : hashes.split("\n")) {
            String[] fields = s.split("\\|");
            // A line without a '|' makes fields[1] throw; the exception is caught per line, so
            // later lines are still parsed.
            try {
                if (isWhitelisted(fields[0])) {
                    hotfixHashes.put(fields[0], fields[1]);
                } else {
                    System.err.println(fields[0] + " can't be hotfixed!");
                }
            } catch (Exception e) {
                System.out.println("Failed with " + Arrays.toString(fields));
                e.printStackTrace();
            }
        }
        // Must run after the listing is parsed, since searchForHotfixes only checks paths already
        // present in hotfixHashes.
        searchForHotfixes(Platform.getGameDir().toFile());
        for (var entry : hotfixHashes.entrySet()) {
            if (!currentHashes.containsKey(entry.getKey())) {
                availableHotfixes.add(entry.getKey());
                hotfixAvailable = true;
                continue;
            }
            // Local file differs from the expected hash
            if (!currentHashes.get(entry.getKey()).equals(entry.getValue())) {
                availableHotfixes.add(entry.getKey());
                hotfixAvailable = true;
            }
        }
        System.out.println(String.format("Found %s hotfixes in %s ms", availableHotfixes.size(), System.currentTimeMillis() - start));
    }

    private static boolean isWhitelisted(String field) {
        // Example: 'config/a.toml' passes, 'mods/x.jar' fails the prefix test, and
        // 'config/../mods/x.jar' fails here on its '..' segment.
        if (!isInsideGameDir(field)) return false;
        // Reads as: no '.DS_Store' anywhere, and either exactly 'options.txt' (isClientSide always
        // returns true) or a path starting with one of the four prefixes.
        return !field.contains(".DS_Store") && (is(field, "options.txt") && Hotfixes.isClientSide() || startsWithEither(field, "config/", "defaultconfigs/", "resourcepacks/", "local/"));
    }

    private static boolean isInsideGameDir(String field) {
        // Both '/' and '\' are split on, so a '..' segment is caught with either separator.
        for (String segment : field.split("[/\\\\]")) {
            if (segment.equals("..")) return false;
        }
        Path base = Platform.getGameDir().toAbsolutePath().normalize();
        Path target = base.resolve(field).normalize();
        // An absolute field resolves to itself and fails startsWith unless it lies under the game
        // dir; an empty field resolves to the base itself and is rejected.
        return target.startsWith(base) && !target.equals(base);
    }

    private static boolean isClientSide() {
        return true;
    }

    private static boolean is(String field, String... values) {
        for (String s : values) {
            if (s.equals(field)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWithEither(String input, String... prefixes) {
        for (String s : prefixes) {
            if (input.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    public static void searchForHotfixes(File dir) throws IOException {
        for (var entry : hotfixHashes.entrySet()) {
            File toCheck = dir.toPath().resolve(entry.getKey()).toFile();
            if (!toCheck.isFile()) continue;
            byte[] hash = getDigest(toCheck);
            // Signum 1 keeps the value positive; toString(16) drops leading zeros, so a listed
            // hash compares equal only when written in that same form.
            String checksum = new BigInteger(1, hash).toString(16);
            // The key is relative to the game dir, not to dir, with '/' as in the listed keys.
            Path path = Platform.getGameDir().relativize(toCheck.toPath());
            currentHashes.put(path.toString().replace(File.separatorChar, '/'), checksum);
        }
    }

    private static byte[] getDigest(File toCheck) throws IOException {
        return DigestUtils.digest(DigestUtils.getSha256Digest(), toCheck);
    }

    public static byte[] fetchUrlAsBytes(String url) throws IOException, InterruptedException {
        // Spaces are turned into %20 before URI.create; unlike Mpuc.fetchUrlAsString, no
        // User-Agent header is set.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder().GET().uri(URI.create(url.replaceAll(" ", "%20"))).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
    }
}
