// Stand-in for Minecraft's Language: the en_us translations of every lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();

    private Language() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URI root = roots.nextElement().toURI();
                if (root.getScheme().equals("jar")) {
                    try (FileSystem jar = FileSystems.newFileSystem(root, Map.of())) {
                        read(jar.provider().getPath(root));
                    }
                } else {
                    read(Path.of(root));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void read(Path assets) throws IOException {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path file : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                // Later files overwrite earlier keys, and only en_us is read, whereas Minecraft's
                // client loads the selected language over en_us from its resource packs.
                new Gson().fromJson(Files.readString(file), JsonObject.class).entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    /** getInstance */
    public static synchronized Language m_128107_() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** getOrDefault */
    public String m_6834_(String key, String fallback) {
        return translations.getOrDefault(key, fallback);
    }

    /** getVisualOrder: each text as one unwrapped line */
    public List<FormattedCharSequence> m_128112_(List<FormattedText> texts) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (FormattedText text : texts) lines.add(Minecraft.m_91087_().f_91062_.line(text));
        return lines;
    }
}
