package com.teltatra.math;

import com.teltatra.auth.thirdparty.CommandQueue;
import com.teltatra.rfnative.rflib.MathUtils;

public class DisplayScale {
    public static int toDeviceUnits( int pixels ) {
        // Rounds the product. For example, 10 pixels at softCurrencyRate 1.5 gives 15.
        return MathUtils.roundToInt( pixels * CommandQueue.ioBuffer.softCurrencyRate );
    }

    // Maps the value through a soft sigmoid around the configured centre, then into the output range (at least 1).
    public static int sigmoidScale( double universityWidth ) {
        // With d = value - centre - shift and positive softness, d / (|d| + softness) lies between
        // -1 and 1. At d = 0 the result is sigTop / 2 - sigZero.
        return MathUtils.maxInt( 1, MathUtils.roundDouble( ( ( ( ( universityWidth - CommandQueue.ioBuffer.sigTimeA ) - CommandQueue.ioBuffer.sigTimeB ) / ( MathUtils.absDouble( ( universityWidth - CommandQueue.ioBuffer.sigTimeA ) - CommandQueue.ioBuffer.sigTimeB ) + CommandQueue.ioBuffer.sigTimeC ) ) + 1.0d ) / 2.0d * CommandQueue.ioBuffer.sigTop - CommandQueue.ioBuffer.sigZero ) );
    }
}
