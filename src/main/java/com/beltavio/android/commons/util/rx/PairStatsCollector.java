/*
 * Feeds each Long of a stream into two LongStatBuilders at once and returns both results as an
 * Android Pair, so one pass yields two statistics, such as a sum and an average.
 */
package com.beltavio.android.commons.util.rx;

import android.util.Pair;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

public class PairStatsCollector<Y extends LongCollector.LongStatBuilder<A>, X extends LongCollector
        .LongStatBuilder<B>, A, B> implements
        Collector<Long, PairStatsCollector.PairCollectorBuilder<A, B>, Pair<A, B>> {

    LongCollector.LongStatBuilder<A> first;
    LongCollector.LongStatBuilder<B> second;

    public PairStatsCollector(Y first, X second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public BiConsumer<PairCollectorBuilder<A, B>, Long> accumulator() {
        return PairCollectorBuilder::add;
    }

    @Override
    public Function<PairCollectorBuilder<A, B>, Pair<A, B>> finisher() {
        return PairCollectorBuilder::getPair;
    }

    @Override
    public Supplier<PairCollectorBuilder<A, B>> supplier() {
        // Makes a new wrapper per call, but it holds the same two builders passed to the
        // constructor, so their state is shared across collections.
        return () -> new PairCollectorBuilder<>(first, second);
    }

    public static class PairCollectorBuilder<A, B> {

        LongCollector.LongStatBuilder<A> first;
        LongCollector.LongStatBuilder<B> second;

        public PairCollectorBuilder(LongCollector.LongStatBuilder<A> first, LongCollector
                .LongStatBuilder<B> second) {
            this.first = first;
            this.second = second;
        }

        public void add(Long aLong) {
            // Both builders get every value, so each statistic covers the same elements.
            first.add(aLong);
            second.add(aLong);
        }

        public Pair<A, B> getPair() {
            return Pair.create(first.getResult(), second.getResult());
        }
    }
}
