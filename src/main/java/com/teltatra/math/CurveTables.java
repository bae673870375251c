/*
 * Builds float tables of interpolation progress with one entry per frame, each ending at exactly
 * 1. createCurve picks the builder from a type code: 1 gives linear, 3 gives sine and 4 gives
 * mixed, while 2 or any unknown code gives cosine. A length below 2 gives the single entry 1 in
 * every builder except linear. The mixed table is derived from the linear and sine tables.
 */
package com.teltatra.math;

import com.teltatra.rfnative.rflib.MathUtils;

public class CurveTables {

    /**
     * Create an interpolation curve based on type.
     */
    public static float[] createCurve(int length, int curveType) {
        switch (curveType) {
            case 1:
                return createLinearCurve(length);

            case 3:
                return createSineCurve(length);

            // The default label comes before case 4, but case 4 still matches its own code, so
            // only codes other than 1, 3 and 4 reach the cosine table.
            case 2:
            default:
                return createCosineCurve(length);

            case 4:
                return createMixedCurve(length);
        }
    }

    /**
     * Linear curve: constant interpolation rate.
     */
    public static float[] createLinearCurve(int length) {
        float[] curve = new float[length];
        // Dividing by length - 1 makes the last step land on 1, so length 5 gives 0, 0.25, 0.5,
        // 0.75, 1. Length must be at least 1; with length 1 the increment is infinite, but the
        // single entry is overwritten with 1 below.
        float increment = 1.0f / (length - 1.0f);
        float progress = 0.0f;

        for (int i = 0; i < length; i++) {
            curve[i] = progress;
            progress += increment;
        }

        // Repeated float addition can drift away from 1, so the end entry is set exactly.
        curve[length - 1] = 1.0f;
        return curve;
    }

    /**
     * Cosine curve: smooth easing using half-period cosine.
     */
    public static float[] createCosineCurve(int length) {
        float[] curve;

        if (length < 2) {
            curve = new float[]{1.0f};
        } else {
            curve = new float[length];
            // The angle advances from 0 to 0.5 across the table.
            float increment = 0.5f / (length - 1);
            float angle = 0.0f;

            for (int i = 0; i < length; i++) {
                curve[i] = (1.0f - MathUtils.cosTurns(angle)) / 2.0f;
                angle += increment;
            }

            curve[length - 1] = 1.0f;
        }

        return curve;
    }

    /**
     * Sine curve: quicker initial motion, then eases out.
     */
    public static float[] createSineCurve(int length) {
        float[] curve;

        if (length < 2) {
            curve = new float[]{1.0f};
        } else {
            curve = new float[length];
            // The angle runs from 0 to 0.25 across the table, half the span used by the cosine
            // table.
            float increment = 0.25f / (length - 1);
            float angle = 0.0f;

            for (int i = 0; i < length; i++) {
                curve[i] = MathUtils.sinTurns(angle);
                angle += increment;
            }

            curve[length - 1] = 1.0f;
        }

        return curve;
    }

    /**
     * Mixed curve: combines linear and sine for hybrid easing.
     */
    public static float[] createMixedCurve(int length) {
        float[] curve;

        if (length < 2) {
            curve = new float[]{1.0f};
        } else {
            float[] linearCurve = createLinearCurve(length);
            float[] sineCurve = createSineCurve(length);
            curve = new float[length];

            for (int i = 0; i < length; i++) {
                float linear = linearCurve[i];
                // This equals 2·linear − sine, which reflects each linear entry away from its sine
                // entry. At the last index this is 2·1 − 1 = 1, so no end pin is needed.
                curve[i] = linear - (sineCurve[i] - linear);
            }
        }

        return curve;
    }
}
