/*
 * A pseudo-random generator with a shared static instance, which initInstance seeds from
 * FrameTimer.getTimeMillisInt(). The static helpers throw NullPointerException until then. seed
 * fills and stirs the table. Each advance subtracts two entries a fixed distance apart and stores
 * the difference back. The float and int helpers scale the low 23 bits of that result.
 */
package com.teltatra.collections;

import com.teltatra.rfnative.rflib.FrameTimer;

/**
 * Subtractive lagged Fibonacci random number generator with a 55-entry state.
 */
public class LaggedFibonacciRandom
{
    public static LaggedFibonacciRandom instance;

    public int[] state;   // state[56] (1-indexed, slot 0 unused)
    public int indexA;
    public int indexB;

    public LaggedFibonacciRandom()
    {
        state = new int[56];
        indexA = 0;
        indexB = 0;
    }

    public static void warmUp()
    {
    }

    public static float nextFloatStatic()
    {
        return instance.nextFloat();
    }

    public static int randomIntInRange(int a, int b)
    {
        return instance.nextIntInRange(a, b);
    }

    public static void initInstance()
    {
        instance = createSeeded(FrameTimer.getTimeMillisInt());
    }

    public static int randomIntBelow(int n)
    {
        return instance.nextIntBelow(n);
    }

    public static LaggedFibonacciRandom createSeeded(int seed)
    {
        LaggedFibonacciRandom self = new LaggedFibonacciRandom();
        return self.seed(seed);
    }

    public final float nextFloat()
    {
        return nextUnitFloat();
    }

    public final int advance()
    {
        int ia = this.indexA;
        int ib = this.indexB;
        // Both indices cycle through 1..55, skipping slot 0, and seed starts them at 0 and 21, so
        // the first call pairs slot 1 with slot 22.
        if (++ia >= 56) ia = 1;
        if (++ib >= 56) ib = 1;
        int result = state[ia] - state[ib];
        // A negative difference has its sign bit cleared, and the next line keeps 0x7FFFFFFF
        // itself out, so every result lies in 0..0x7FFFFFFE.
        if (result < 0) result &= 0x7FFFFFFF;
        if (result == 0x7FFFFFFF) result--;
        state[ia] = result;
        this.indexA = ia;
        this.indexB = ib;
        return result;
    }

    // uniform value in [0, 1) from the low 23 bits
    public final float nextUnitFloat()
    {
        return (advance() & 0x7FFFFF) * 1.1920929e-7f;
    }

    public final int nextIntInRange(int lo, int hi)
    {
        // For example, a unit value of 0.5 with lo 5 and hi 10 gives (int)2.5 + 5 = 7.
        return (int)(nextUnitFloat() * (hi - lo)) + lo;
    }

    public final int nextIntBelow(int n)
    {
        // For example, n 10 with a unit value of 0.37 gives 3.
        return (int)(nextUnitFloat() * n);
    }

    public final LaggedFibonacciRandom seed(int seed)
    {
        int h = 161803398 - (seed & 0x7FFFFFFF);
        state[55] = h;
        int prev = 1;
        // fill the state in a scattered order
        for (int i = 1; i < 55; i++)
        {
            // Since 21 and 55 share no factor, i from 1 to 54 hits each slot 1..54 exactly once
            // (21, 42, 8, 29, ...); slot 55 was set just above.
            int idx = (21 * i) % 55;
            state[idx] = prev;
            prev = (h - prev);
            if (prev < 0) prev &= 0x7FFFFFFF;
            h = state[idx];
        }
        // Four passes subtract from each slot the one 30 places further on, cyclically within
        // 1..55: slot 1 takes slot 32, slot 25 takes slot 1, and slot 55 takes slot 31.
        for (int pass = 1; pass < 5; pass++)
        {
            for (int j = 1; j < 56; j++)
            {
                state[j] -= state[1 + (j + 30) % 55];
                if (state[j] < 0) state[j] &= 0x7FFFFFFF;
            }
        }
        indexA = 0;
        indexB = 21;
        return this;
    }
}
