// Stand-in for Forge's mod loading: constructs each class marked @Mod in the classpath entries that hold a META-INF/mods.toml.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ModLoader {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";

    public static List<Object> constructMods() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Object> mods = new ArrayList<>();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            for (String className : modClasses(tomls.nextElement())) {
                // Every class whose bytes contain the @Mod descriptor is constructed and the
                // annotation's value is never read; Forge matches that value to a modId in
                // mods.toml.
                mods.add(Class.forName(className, true, loader).getConstructor().newInstance());
            }
        }
        return mods;
    }

    private static boolean isModClass(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION);
    }

    private static List<String> modClasses(URL toml) throws IOException, URISyntaxException {
        List<String> classes = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (JarEntry entry : jar.stream().toList()) {
                    if (entry.getName().endsWith(".class") && isModClass(jar.getInputStream(entry))) classes.add(entry.getName());
                }
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    try (InputStream in = Files.newInputStream(file)) {
                        if (isModClass(in)) classes.add(root.relativize(file).toString());
                    }
                }
            }
        }
        return classes.stream().map(name -> name.substring(0, name.length() - 6).replace('/', '.').replace('\\', '.')).toList();
    }
}
