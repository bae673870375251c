/*
 * Holds five plain int values, which are set together through create or setValues.
 */
package com.teltatra.jobs.reward;

public class RewardValues {
    public static RewardValues create(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue) {
        return new RewardValues().setValues(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
    }

    /**
     * This overwrites all five fields and returns the same object, so a pooled instance can be
     * refilled and chained.
     */
    public final RewardValues setValues(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        return this;
    }

    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;
}
