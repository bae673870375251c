package com.teltatra.math;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rfnative.rflib.MathUtils;

public class DisplayScale {
    public static int toDeviceUnits( int pixels ) {
        // Rounds the product. For example, 10 pixels at uiScale 1.5 gives 15.
        return MathUtils.roundToInt( pixels * CommandQueue.ioBuffer.uiScale );
    }

    // Maps the value through a soft sigmoid around the configured centre, then into the output range (at least 1).
    public static int sigmoidScale( double universityWidth ) {
        // With d = value - centre - shift and positive softness, d / (|d| + softness) lies between
        // -1 and 1. At d = 0 the result is outputRange / 2 - outputOffset.
        return MathUtils.maxInt( 1, MathUtils.roundDouble( ( ( ( ( universityWidth - CommandQueue.ioBuffer.curveCenter ) - CommandQueue.ioBuffer.curveShift ) / ( MathUtils.absDouble( ( universityWidth - CommandQueue.ioBuffer.curveCenter ) - CommandQueue.ioBuffer.curveShift ) + CommandQueue.ioBuffer.curveSoftness ) ) + 1.0d ) / 2.0d * CommandQueue.ioBuffer.outputRange - CommandQueue.ioBuffer.outputOffset ) );
    }
}
