// Stand-in for modlauncher's IEnvironment: the launcher's shared properties.
package cpw.mods.modlauncher.api;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Only property access and buildKey here; modlauncher's IEnvironment also finds launch plugins and
 * handlers.
 */
public interface IEnvironment {
    <T> Optional<T> getProperty(TypesafeMap.Key<T> key);

    <T> T computePropertyIfAbsent(TypesafeMap.Key<T> key, Function<? super TypesafeMap.Key<T>, ? extends T> valueFunction);

    static <T> Supplier<TypesafeMap.Key<T>> buildKey(String name, Class<T> type) {
        TypesafeMap.Key<T> key = new TypesafeMap.Key<>(name, type);
        return () -> key;
    }
}
