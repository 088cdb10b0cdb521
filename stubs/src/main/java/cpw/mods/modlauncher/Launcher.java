// Stand-in for modlauncher's Launcher: only its environment of shared properties.
package cpw.mods.modlauncher;

import cpw.mods.modlauncher.api.IEnvironment;
import cpw.mods.modlauncher.api.TypesafeMap;

import java.util.Optional;
import java.util.function.Function;

public class Launcher {
    /**
     * Set eagerly here; modlauncher's INSTANCE stays null until its main constructs a Launcher.
     */
    public static final Launcher INSTANCE = new Launcher();
    private final TypesafeMap properties = new TypesafeMap();
    private final IEnvironment environment = new IEnvironment() {
        @Override
        public <T> Optional<T> getProperty(TypesafeMap.Key<T> key) {
            return properties.get(key);
        }

        @Override
        public <T> T computePropertyIfAbsent(TypesafeMap.Key<T> key, Function<? super TypesafeMap.Key<T>, ? extends T> valueFunction) {
            return properties.computeIfAbsent(key, valueFunction::apply);
        }
    };

    public IEnvironment environment() {
        return environment;
    }
}
