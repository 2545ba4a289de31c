/*
 * Static forwarders for Kotlin range and clamping helpers. Each method hands its arguments
 * unchanged to RangesKt___RangesKt or RangesKt__RangesKt and returns that result. The overloads
 * differ only in numeric type, so int, long, float and double callers all reach the matching
 * primitive version without boxing.
 */
package kotlin.ranges;

public abstract class RangesKt extends RangesKt___RangesKt {
    public static IntProgression reversed(IntProgression progression) {
        return RangesKt___RangesKt.reversed(progression);
    }

    /**
     * The step must be positive, or Kotlin throws IllegalArgumentException. For example, stepping
     * 0..10 by 3 yields 0, 3, 6, 9.
     */
    public static IntProgression step(IntProgression progression, int step) {
        return RangesKt___RangesKt.step(progression, step);
    }

    /**
     * The upper bound is excluded, so until(0, 3) yields 0, 1, 2, and until(3, 3) is empty.
     */
    public static IntRange until(int from, int to) {
        return RangesKt___RangesKt.until(from, to);
    }

    /**
     * Counts downward with both ends included, so downTo(5, 2) yields 5, 4, 3, 2.
     */
    public static IntProgression downTo(int from, int to) {
        return RangesKt___RangesKt.downTo(from, to);
    }

    public static ClosedFloatingPointRange<Float> rangeTo(float start, float that) {
        return RangesKt__RangesKt.rangeTo(start, that);
    }

    /**
     * Raises value to the floor when it is below it. For example, coerceAtLeast(3, 5) returns 5,
     * and coerceAtLeast(7, 5) returns 7.
     */
    public static long coerceAtLeast(long value, long minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static int coerceAtLeast(int value, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static long coerceAtMost(long value, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static double coerceAtMost(double value, double maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static float coerceAtMost(float value, float maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static double coerceIn(double value, double minimumValue, double maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static float coerceIn(float value, float minimumValue, float maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /**
     * Clamps value into the closed range [minimumValue, maximumValue]. For example, coerceIn(15,
     * 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0. Kotlin throws IllegalArgumentException when
     * the minimum exceeds the maximum.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static float coerceAtLeast(float value, float minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    /**
     * The cast to T is unchecked.
     */
    public static <T extends Comparable<? super T>> T coerceIn(T value, ClosedFloatingPointRange<T> range) {
        return (T) RangesKt___RangesKt.coerceIn(value, range);
    }
}
