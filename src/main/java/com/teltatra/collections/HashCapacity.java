/*
 * Caches a table of primes on first use. capacityFor takes the first entry not below n, so
 * IntStateHolderMap gets 3 for n = 0 and 17 for n = 14. Past the end of the table it falls back to
 * nextPrime.
 */
package com.teltatra.collections;

/**
 * Bucket counts for the hash maps: capacityFor gives a prime at least n (and at least 3, so an
 * empty map still has buckets), powerOfTwoAtLeast rounds up to a power of two.
 */
public class HashCapacity {

    private static int[] primes;

    /** Builds the table of primes, each about 6/5 of the one before. */
    public static void init() {
        int[] table = new int[128];
        int count = 0;
        int p = 3;
        // Stops when 128 entries are filled or p reaches 2^30, and trimmed keeps only the filled
        // prefix. The sequence starts 3, 5, 7, 11, 17.
        while (count < table.length && p > 0 && p < (1 << 30)) {
            p = nextPrime(p);
            table[count++] = p;
            p = p + p / 5 + 1;
        }
        int[] trimmed = new int[count];
        System.arraycopy(table, 0, trimmed, 0, count);
        primes = trimmed;
    }

    public static int capacityFor(int n) {
        if (primes == null) {
            init();
        }
        for (int i = 0; i < primes.length; i++) {
            if (primes[i] >= n) {
                return primes[i];
            }
        }
        return nextPrime(n);
    }

    public static int powerOfTwoAtLeast(int n) {
        int result = 1;
        while (result < n) {
            result <<= 1;
        }
        return result;
    }

    private static int nextPrime(int n) {
        int candidate = (n < 3) ? 3 : (n | 1);
        while (!isPrime(candidate)) {
            candidate += 2;
        }
        return candidate;
    }

    private static boolean isPrime(int n) {
        // Trial division uses odd d only, which is valid for odd n of 3 or more, as nextPrime
        // guarantees. The long product keeps d*d from overflowing.
        for (int d = 3; (long) d * d <= n; d += 2) {
            if (n % d == 0) {
                return false;
            }
        }
        return true;
    }
}
