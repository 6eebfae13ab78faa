/*
 * Groups list items by date category and records, for each category, the index of its first item;
 * this is computed once, in the constructor. Each category is a named check, tried in map
 * insertion order, and an item belongs to the first category whose check accepts its date.
 * insertDates then inserts a header item before each category's first item, changing the caller's
 * list in place.
 */
package com.beltavio.android.utils.time;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Assigns list items to date categories and records the index of the first item in each category.
 */
public class DateCategorizer<T> {

    public static final String TODAY      = "today";
    public static final String THIS_WEEK  = "this_week";
    public static final String THIS_MONTH = "this_month";
    public static final String THIS_YEAR  = "this_year";
    public static final String OLDER      = "older";

    /**
     * Iteration order here is the priority order of the categories. The default map puts narrower
     * ranges first and ends with OLDER, which accepts every date.
     */
    private LinkedHashMap<String, DateCategoryCheck> mDateMap = new LinkedHashMap<>();

    private final List<T>  mList;
    private final GetDate<T> mGetDate;

    /**
     * Maps each category key to the lowest index of its items. Only categories with at least one
     * item appear, in mDateMap order.
     */
    private LinkedHashMap<String, Integer> resultMap = new LinkedHashMap<>();


    private DateCategorizer(@NonNull List<T> list, @NonNull GetDate<T> getDate) {
        this(list, getDate, null);
    }

    private DateCategorizer(@NonNull List<T> list, @NonNull GetDate<T> getDate, @Nullable LinkedHashMap<String, DateCategoryCheck> map) {
        mList = list;
        // A null map falls back to the default categories.
        mDateMap = (map != null) ? map : getDefaultMap();
        mGetDate = getDate;

        calculateResultMap();
    }

    public static <T> DateCategorizer<T> create(@NonNull List<T> list, @NonNull GetDate<T> getDate, @NonNull LinkedHashMap<String, DateCategoryCheck> map) {
        return new DateCategorizer<>(list, getDate, map);
    }

    public static <T> DateCategorizer<T> create(List<T> list, @NonNull GetDate<T> getDate) {
        return new DateCategorizer<>(list, getDate);
    }

    private static LinkedHashMap<String, DateCategoryCheck> getDefaultMap() {
        LinkedHashMap<String, DateCategoryCheck> result = new LinkedHashMap<>();
        // The time is read once, so every default check compares against the moment the
        // categorizer was built.
        long currentTimeMillis = System.currentTimeMillis();
        result.put(TODAY, ( time ) -> DateUtils.isCurrentDay(currentTimeMillis, time));
        result.put(THIS_WEEK, ( time ) -> DateUtils.isCurrentWeek(currentTimeMillis, time));
        result.put(THIS_MONTH, ( time ) -> DateUtils.isCurrentMonth(currentTimeMillis, time));
        result.put(THIS_YEAR, ( time ) -> DateUtils.isCurrentYear(currentTimeMillis, time));
        result.put(OLDER, ( time ) -> true);
        return result;
    }

    public Map<String, Integer> getResultMap() {
        return resultMap;
    }

    private void calculateResultMap() {
        // One sorted index set per category, created in key order, so the result map inherits that
        // order.
        LinkedHashMap<String, TreeSet<Integer>> intermediateSetMap = Stream.of(mDateMap.keySet()).collect(Collectors.toMap(k -> k, ( k ) -> new TreeSet<>(), () -> new LinkedHashMap<>()));
        Stream.range(0, mList.size())
              .forEach(index -> {
                  long date = mGetDate.getDate(mList.get(index));
                  // findFirst gives each item at most one category: a date from today also passes
                  // the week check but counts only under TODAY. With a custom map that has no
                  // catch-all check, an item may match nothing and land in no category.
                  Stream.of(mDateMap.entrySet())
                        .filter(entry -> entry.getValue().check(date))
                        .findFirst()
                        .ifPresent(entry -> intermediateSetMap.get(entry.getKey()).add(index));
              });
        Stream.of(intermediateSetMap.entrySet())
              .filter(entry -> !entry.getValue().isEmpty())
              .forEach(entry -> resultMap.put(entry.getKey(), entry.getValue().first()));
    }

    /**
     * The indices were computed before anything was inserted, so each header already inserted
     * moves later positions up by one; insertIndex adds that shift.
     */
    public void insertDates(Insert<T> insert) {
        int insertIndex = 0;
        for (Map.Entry<String, Integer> entry : resultMap.entrySet()) {
            T value = insert.insert(entry.getKey());
            if (value != null) {
                // For example, with {today=0, older=3}, the first header goes to index 0 and the
                // OLDER header to 3 + 1 = 4. A null from insert adds nothing and leaves the shift
                // unchanged.
                mList.add(insertIndex + entry.getValue(), value);
                insertIndex++;
            }
        }
    }

    public interface GetDate<T> {
        /**
         * The returned value is used as epoch milliseconds, since the default checks pass it to
         * DateUtils.
         */
        long getDate(T t);
    }

    public interface Insert<T> {

        /**
         * Returns the header item for a category key, or null to add no header for it.
         */
        @Nullable T insert(String value);
    }

    public interface DateCategoryCheck {
        boolean check(long time);
    }

}
