/*
 * Static entry points for Kotlin map helpers. Each method forwards its arguments unchanged to a
 * MapsKt__MapsJVMKt, MapsKt__MapsKt or MapsKt___MapsKt method and returns that result. The class
 * holds no state and adds no checks of its own, and being abstract it is never instantiated.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.sequences.Sequence;

public abstract class MapsKt extends MapsKt___MapsKt {
    /**
     * Pair with build: fill the map returned here, then pass that same map to build to get the
     * finished map.
     */
    public static <K, V> Map<K, V> createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    public static <K, V> Map<K, V> build(Map<K, V> builder) {
        return MapsKt__MapsJVMKt.build(builder);
    }

    public static <K, V> int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    public static <K, V> Map<K, V> emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    public static <K, V> Map<K, V> mutableMapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    public static <K, V> HashMap<K, V> hashMapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        // The cast to V is unchecked. Kotlin's getValue throws NoSuchElementException when the key
        // is absent instead of returning null.
        return (V) MapsKt__MapsKt.getValue(map, key);
    }

    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    public static <K, V> Map<K, V> toMap(Map<? extends K, ? extends V> map) {
        return MapsKt__MapsKt.toMap(map);
    }

    public static <K, V> Map<K, V> toMutableMap(Map<? extends K, ? extends V> map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }

    /**
     * On a duplicate key the entry from map2 wins. For example, {a=1} plus {a=2} gives {a=2}.
     */
    public static <K, V> Map<K, V> plus(Map<? extends K, ? extends V> map, Map<? extends K, ? extends V> map2) {
        return MapsKt__MapsKt.plus(map, map2);
    }

    public static <K, V> Sequence<Map.Entry<K, V>> asSequence(Map<? extends K, ? extends V> map) {
        return MapsKt___MapsKt.asSequence(map);
    }
}
