/*
 * Turns any LongStatBuilder into a Stream Collector: each element goes to the builder's add, and
 * the builder's getResult becomes the collected value.
 */
package com.beltavio.android.commons.util.rx;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

public class LongCollector<T> implements Collector<Long, LongCollector.LongStatBuilder<T>, T> {

    public interface LongStatBuilder<T> {
        public void add(Long aLong);
        public T getResult();
    }
    private final LongStatBuilder<T> mLongStatBuilder;

    public LongCollector(LongStatBuilder<T> impl) {
        mLongStatBuilder = impl;
    }

    @Override
    public BiConsumer<LongStatBuilder<T>, Long> accumulator() {
        return LongStatBuilder::add;
    }

    @Override
    public Function<LongStatBuilder<T>, T> finisher() {
        return LongStatBuilder::getResult;
    }

    @Override public Supplier<LongStatBuilder<T>> supplier() {
        // Returns the instance given to the constructor on every call, so totals from one
        // collection carry into the next use of the same collector.
        return () -> mLongStatBuilder;
    }
}
