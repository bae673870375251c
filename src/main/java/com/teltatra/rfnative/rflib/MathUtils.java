/*
 * Static float, double and int helpers over Math and android.util.FloatMath. The trig helpers take
 * angles in turns rather than radians.
 */
package com.teltatra.rfnative.rflib;

public class MathUtils {
    public static int minInt(int a, int b) {
        return Math.min(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static float sqrtFloat(float value) {
        return android.util.FloatMath.sqrt(value);
    }

    /**
     * 6.2831855 is 2π as a float, so 0.25 turns gives cos(π/2), about 0.
     */
    public static float cosTurns(float turns) {
        return android.util.FloatMath.cos(6.2831855f * turns);
    }

    public static float sinTurns(float turns) {
        return android.util.FloatMath.sin(6.2831855f * turns);
    }

    public static float absFloat(float value) {
        return Math.abs(value);
    }

    /**
     * A value beyond the int range saturates to Integer.MAX_VALUE or MIN_VALUE through the cast.
     */
    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    /**
     * Rounds half away from zero: 2.5 gives floor(3.0) = 3, -2.5 gives ceil(-3.0) = -3, and -2.4
     * gives ceil(-2.9) = -2.
     */
    public static int roundToInt(float value) {
        return (int) ((value < 0) ? Math.ceil(value - 0.5f) : Math.floor(value + 0.5f));
    }

    public static float maxIntFloat(int a, float b) {
        return Math.max((float) a, b);
    }

    public static int absInt(int value) {
        return Math.abs(value);
    }

    /**
     * min is tested before max, so if min > max, values below min return min.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        } else {
            return value;
        }
    }

    public static double sqrtDouble(double value) {
        return Math.sqrt(value);
    }

    public static double absDouble(double value) {
        return Math.abs(value);
    }

    /**
     * Same half-away-from-zero rule as roundToInt, but in double; the result is truncated to int.
     */
    public static int roundDouble(double value) {
        return (int) ((value < 0) ? Math.ceil(value - 0.5) : Math.floor(value + 0.5));
    }

    public static float minFloat(float a, float b) {
        return Math.min(a, b);
    }

    public static float maxFloat(float a, float b) {
        return Math.max(a, b);
    }

    public static float powFloat(float a, float b) {
        return (float) Math.pow(a, b);
    }
}
