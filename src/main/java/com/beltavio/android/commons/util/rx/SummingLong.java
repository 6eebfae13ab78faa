/*
 * Keeps a running Long total of the added values; it can be used as a LongStatBuilder or wrapped
 * in a LongCollector.
 */
package com.beltavio.android.commons.util.rx;

public class SummingLong implements LongCollector.LongStatBuilder<Long> {

    private Long mSum = 0L;

    public static SummingLong getBuilder() {
        return new SummingLong();
    }

    public static LongCollector<Long> getCollector() {
        return new LongCollector<>(new SummingLong());
    }

    @Override public void add(Long aLong) {
        // Adding null throws NullPointerException when it is unboxed.
        mSum += aLong;
    }

    @Override public Long getResult() {
        return mSum;
    }
}
