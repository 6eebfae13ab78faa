/*
 * Keeps a running Double sum and a count of the added Long values, and reports their mean.
 */
package com.beltavio.android.commons.util.rx;

public class AveragingLong implements LongCollector.LongStatBuilder<Double> {

    private Double mSum = 0D;
    private long numberOfValues;

    public static AveragingLong getBuilder() {
        return new AveragingLong();
    }

    public static LongCollector<Double> getCollector() {
        return new LongCollector<>(new AveragingLong());
    }

    @Override public void add(Long aLong) {
        mSum += aLong;
        numberOfValues++;
    }

    @Override public Double getResult() {
        // Adding 2 and 5 gives 7.0 / 2 = 3.5; with nothing added, 0.0 / 0 gives NaN.
        return mSum / numberOfValues;
    }
}
