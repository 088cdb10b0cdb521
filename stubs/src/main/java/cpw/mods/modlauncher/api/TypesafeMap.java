// Stand-in for modlauncher's TypesafeMap: values under typed keys.
package cpw.mods.modlauncher.api;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class TypesafeMap {
    private final Map<Key<?>, Object> map = new ConcurrentHashMap<>();

    public static final class Key<T> {
        private final String name;
        private final Class<T> type;

        Key(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key<?> other && other.name.equals(name) && other.type == type;
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    public <T> Optional<T> get(Key<T> key) {
        return Optional.ofNullable(key.type.cast(map.get(key)));
    }

    @SuppressWarnings("unchecked")
    public <T> T computeIfAbsent(Key<T> key, Function<? super Key<T>, T> valueFunction) {
        return (T) map.computeIfAbsent(key, k -> valueFunction.apply((Key<T>) k));
    }
}
