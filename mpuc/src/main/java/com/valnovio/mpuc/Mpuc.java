/*
 * Mod entry point: the constructor loads configuration, fetches online info, runs the hotfix check
 * and shares the config through the launcher environment, then starts the client or server side. A
 * config reload event repeats the online info fetch, the sharing and the hotfix check.
 * fetchUrlAsString is the download helper, also used for the hotfix listing.
 */
package com.valnovio.mpuc;

import com.valnovio.mpuc.api.MpucApi;
import com.valnovio.mpuc.client.MpucClient;
import com.valnovio.mpuc.config.ConfigInstances;
import com.valnovio.mpuc.config.MpucConfig;
import com.valnovio.mpuc.config.PlatformMods;
import com.valnovio.mpuc.recipe.ChangelogBookRecipe;
import com.valnovio.mpuc.server.MpucServer;
import com.valnovio.mpuc.util.Events;
import com.valnovio.mpuc.util.OnlineInfo;
import com.valnovio.mpuc.util.Platform;

import cpw.mods.modlauncher.Launcher;
import cpw.mods.modlauncher.api.IEnvironment;
import cpw.mods.modlauncher.api.TypesafeMap;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraftforge.fml.common.Mod;

@Mod("modpackupdatechecker")
public class Mpuc {
    public static final String OBJECT_SHARE_CONFIG = "modpack-update-checker:mpuc-config";
    public static final Supplier<TypesafeMap.Key<MpucConfig>> OBJECT_SHARE_CONFIG_ = IEnvironment.buildKey(OBJECT_SHARE_CONFIG, MpucConfig.class);
    public static final int MPUC_PROTOCOL_VERSION = 15;
    /**
     * Generated once when the class loads, so it stays the same for the whole run.
     */
    public static final String RANDOM_UUID = UUID.randomUUID().toString();

    public Mpuc() {
        this.onInitialize();
        Platform.executeDist(Platform.Environment.CLIENT, () -> MpucClient::new);
        Platform.executeDist(Platform.Environment.SERVER, () -> MpucServer::new);
    }

    public void onInitialize() {
        // The config must be set first, since fetchOnlineInfo and Hotfixes.init read it from
        // ConfigInstances.
        ConfigInstances.setModpackUpdateCheckerConfig(MpucConfig.load());
        ConfigInstances.setPlatformMods(PlatformMods.deserialize());
        System.out.println("[Modpack Update Checker] Loaded configuration file.");
        this.fetchOnlineInfo();
        Events.CONFIG_RELOADED.subscribe(config -> {
            fetchOnlineInfo();
            putInObjectShare();
            try {
                Hotfixes.init();
            } catch (IOException | InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // Checked exceptions are rethrown unchecked, so an IOException while hashing local files
        // aborts mod construction.
        try {
            Hotfixes.init();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        putInObjectShare();
        ChangelogBookRecipe.register();
    }

    private void putInObjectShare() {
        // computePropertyIfAbsent stores the config only when the key has no value yet.
        Launcher.INSTANCE.environment().computePropertyIfAbsent(OBJECT_SHARE_CONFIG_.get(), o2 -> ConfigInstances.getModpackUpdateCheckerConfig());
    }

    private OnlineInfo fetchOnlineInfo() {
        return OnlineInfo.create(ConfigInstances.getModpackUpdateCheckerConfig());
    }

    public static String fetchUrlAsString(String url) throws IOException, InterruptedException {
        // Example: in development, 'local/my%20pack/x.txt' is read from gameDir/.local/my
        // pack/x.txt instead of being fetched.
        if (Platform.isDevelopmentEnvironment() && url.startsWith("local/")) {
            url = url.replaceAll("%20", " ");
            return Files.readString(Platform.getGameDir().resolve(".local").resolve(url.substring("local/".length())));
        }
        // Otherwise a plain GET whose body is decoded as a string, tagged with the mod version as
        // User-Agent.
        String userAgent = "Modpack-Update-Checker/modpackUpdateChecker/" + MpucApi.getInstance().getModVersion();
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder().GET().header("User-Agent", userAgent).uri(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }
}
