/*
 * Builds a collector that puts each element at the head of a LinkedList, so the result holds the
 * stream's elements from last to first. The finisher hands back that same list.
 */
package com.beltavio.android.utils.stream;

import com.annimon.stream.Collector;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import java.util.LinkedList;

/**
 * Collects elements into a list in reverse encounter order.
 */
public class ReverseCollector {

    public static <T> Collector<T, LinkedList<T>, LinkedList<T>> toList() {
        return new Collector<T, LinkedList<T>, LinkedList<T>>() {

            @Override
            public Supplier<LinkedList<T>> supplier() {
                return LinkedList::new;
            }

            @Override
            public BiConsumer<LinkedList<T>, T> accumulator() {
                // Inserting at the head turns a, b, c into c, b, a with no separate reverse pass.
                return LinkedList::addFirst;
            }

            @Override
            public Function<LinkedList<T>, LinkedList<T>> finisher() {
                return list -> list;
            }
        };
    }
}
