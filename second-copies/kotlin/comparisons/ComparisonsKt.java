/*
 * Static forwarders for Kotlin comparison helpers. Each method passes its arguments straight to a
 * ComparisonsKt__ or ComparisonsKt___ class and returns that result.
 */
package kotlin.comparisons;

import java.util.Comparator;

public abstract class ComparisonsKt extends ComparisonsKt___ComparisonsKt {
    public static <T> Comparator<T> naturalOrder() {
        return ComparisonsKt__ComparisonsKt.naturalOrder();
    }

    public static <T extends Comparable<? super T>> int compareValues(T a, T b) {
        return ComparisonsKt__ComparisonsKt.compareValues(a, b);
    }

    /**
     * With an empty other array the result is a itself, since a is the only candidate.
     */
    public static float maxOf(float a, float... other) {
        return ComparisonsKt___ComparisonsJvmKt.maxOf(a, other);
    }

    public static int maxOf(int a, int... other) {
        return ComparisonsKt___ComparisonsJvmKt.maxOf(a, other);
    }

    public static float minOf(float a, float... other) {
        return ComparisonsKt___ComparisonsJvmKt.minOf(a, other);
    }
}
