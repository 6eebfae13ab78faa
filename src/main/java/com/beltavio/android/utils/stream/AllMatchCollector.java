/*
 * Builds a collector that maps each element passing a predicate into a list, then returns an empty
 * list at the finish if any element failed. A null predicate accepts every element. The failure
 * flag is a field of the returned collector object, so it lasts as long as that instance does.
 */
package com.beltavio.android.utils.stream;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.function.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects mapped elements into a list, or yields an empty list if any element fails the predicate.
 */
public class AllMatchCollector  {

    public static <T, A> Collector<T, List<A>, List<A>> toList(Predicate<T> _predicate, Function<T, A> _function) {
        return new Collector<T, List<A>, List<A>>() {

            // Set by the first failing element and never cleared, so reusing the same collector on
            // a second stream carries an earlier failure into it.
            private boolean invalidPredicate;

            @Override
            public Supplier<List<A>> supplier() {
                return ArrayList::new;
            }

            @Override
            public BiConsumer<List<A>, T> accumulator() {
                return (list, value) -> {
                    if (_predicate != null) {
                        // Failing elements are skipped, but collecting goes on. For example, with
                        // an even-number test on 2, 3, 4 the list ends up holding 2 and 4, yet the
                        // finisher returns an empty list.
                        if (_predicate.test(value)) {
                            list.add(_function.apply(value));
                        } else {
                            invalidPredicate = true;
                        }
                    } else {
                        list.add(_function.apply(value));
                    }
                };
            }

            @Override
            public Function<List<A>, List<A>> finisher() {
                // On failure the mapped list is discarded, and the caller gets
                // Collections.emptyList(), which is immutable.
                return list -> invalidPredicate ? Collections.emptyList() : list;
            }
        };
    }

    public static <T> Collector<T, List<T>, List<T>> toList(Predicate<T> predicate) {
        // Identity mapping, so the collected elements are the stream's own.
        return toList(predicate, value -> value);
    }

}
