// The loader's part of the Forge stand-in: sets up sponge-mixin with the mixin configs that the mods'
// META-INF/mods.toml name, then runs the class given as the first argument through the transforming class loader.
package launch;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Launch {
    private static final Pattern MIXIN_CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    private static TransformingClassLoader loader;

    public static void main(String[] args) throws Throwable {
        try {
            run(args[0], Arrays.copyOfRange(args, 1, args.length));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Runs the main method of the named class through the loader; the loader is set up once per JVM.
     */
    public static synchronized void run(String mainClass, String... args) throws Exception {
        ClassLoader loader = loader();
        Thread.currentThread().setContextClassLoader(loader);
        Method main = Class.forName(mainClass, true, loader).getMethod("main", String[].class);
        main.invoke(null, (Object) args);
    }

    private static synchronized ClassLoader loader() throws Exception {
        if (loader != null) return loader;
        ClassLoader parent = Launch.class.getClassLoader();
        loader = new TransformingClassLoader(classPath(parent), parent);
        System.setProperty("mixin.service", MixinServiceStub.class.getName());
        MixinServiceStub.loader = loader;
        MixinBootstrap.init();
        Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            try (InputStream in = tomls.nextElement().openStream()) {
                Matcher matcher = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) Mixins.addConfiguration(matcher.group(1));
            }
        }
        // The phases that a launcher moves through once the configs are in.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.transformer = MixinServiceStub.transformerFactory.createTransformer();
        return loader;
    }

    private static URL[] classPath(ClassLoader parent) throws MalformedURLException {
        if (parent instanceof URLClassLoader urlClassLoader && urlClassLoader.getURLs().length > 1) return urlClassLoader.getURLs();
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(entry).toURI().toURL());
        return urls.toArray(new URL[0]);
    }
}
