// Stand-in for Forge's ModList: the mods whose META-INF/mods.toml is on the classpath (modId and version),
// plus those named in the system property forge.mods, as "id:version,id:version".
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModList {
    /**
     * Takes the version string as written; Forge replaces ${file.jarVersion} in mods.toml with the
     * jar manifest's Implementation-Version.
     */
    private static final Pattern ENTRY = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"[\\s\\S]*?version\\s*=\\s*\"([^\"]+)\"");
    private static ModList instance;
    private final List<ModInfo> mods = new ArrayList<>();

    public record ModInfo(String getModId, String getVersion) {
    }

    public static synchronized ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    private ModList() {
        try {
            Enumeration<URL> tomls = ModList.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                try (InputStream in = tomls.nextElement().openStream()) {
                    Matcher matcher = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) mods.add(new ModInfo(matcher.group(1), matcher.group(2)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String mod : System.getProperty("forge.mods", "").split(",")) {
            if (mod.contains(":")) mods.add(new ModInfo(mod.substring(0, mod.indexOf(':')), mod.substring(mod.indexOf(':') + 1)));
        }
    }

    public List<ModInfo> getMods() {
        return mods;
    }
}
