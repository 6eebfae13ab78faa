/*
 * Gathers timing and coverage figures for a sync run and writes them to SLog on pushLogs. The call
 * counters and the sub-sync timings are static, while the table prefixes and per-method timings
 * belong to the singleton; reset clears all of them. MethodStat times a method from its
 * construction to push, and each per-name list is summarised as a count, an average and a total in
 * milliseconds. The statistics flags in SyncSettings decide which parts are printed, and only
 * method names that match one of its regular expressions are shown.
 */
package com.beltavio.android.commons.network.graph.log;

import android.util.Pair;

import com.annimon.stream.Stream;
import com.beltavio.android.commons.network.graph.settings.SyncSettings;
import com.beltavio.android.commons.util.rx.AveragingLong;
import com.beltavio.android.commons.util.rx.PairStatsCollector;
import com.beltavio.android.commons.util.rx.SummingLong;
import com.beltavio.android.network.log.SLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class SyncStatistics {
    private static SyncStatistics sInstance;
    /**
     * Holds finished sub-sync timings in the order they arrive, for pushLogs to print.
     */
    private static List<SubSyncStatistic> sSubSyncStatisticList;

    private static final DecimalFormat DOUBLE_FORMAT = new DecimalFormat("##.##");


    /**
     * Static counters that pushLogs prints and reset sets back to zero.
     */
    public static int syncObjectCalls;
    public static int syncRelationCalls;
    public static int syncEvaluatorCalls;

    /**
     * These are sorted sets, so table prefixes print in alphabetical order and appear at most once
     * per set. A prefix can be in both sets if it was reported once as synced and once as not
     * synced.
     */
    public ConcurrentSkipListSet<String> mSyncedTables;
    public ConcurrentSkipListSet<String> mUnSyncedTables;

    public ConcurrentHashMap<String, List<MethodStat>> mMethodStats;

    static {
        sInstance = new SyncStatistics();
        sSubSyncStatisticList = new ArrayList<>();
    }

    public static SyncStatistics getInstance() {
        return sInstance;
    }

    public static void sendSubSyncStatistic(SubSyncStatistic subSyncStatistic) {
        sSubSyncStatisticList.add(subSyncStatistic);
    }

    /**
     * Gets or creates the list for the stat's name. If two threads create a list at the same time,
     * putIfAbsent keeps only one, and the other thread adds to that list, so no stat is lost.
     */
    public void addMethodStat(MethodStat methodStat) {
        List<MethodStat> methodStats = mMethodStats.get(methodStat.name);
        if(methodStats == null) {
            methodStats = Collections.synchronizedList(new ArrayList<>());
            List<MethodStat> existing = mMethodStats.putIfAbsent(methodStat.name, methodStats);
            if(existing != null) {
                methodStats = existing;
            }
        }
        methodStats.add(methodStat);
    }

    public void printMethodStats() {
        try {
            // Each pattern must match the whole method name, because String.matches is used; for
            // example, the pattern sync.* matches syncObjects.
            Stream.of(mMethodStats.entrySet())
                    .filter(e -> Stream.of(SyncSettings.getInstance().statistics.methodNames).anyMatch(m -> e.getKey().matches(m)))
                    .forEach(e -> {
                       // Times are in nanoseconds. The total is converted with integer division
                       // and the average with 1e6; for example, times of 1,500,000 and 2,500,000
                       // ns print avg 2ms and total 4ms.
                       Pair<Long, Double> stats = Stream.of(e.getValue()).map(v -> v.totalTime).collect(new PairStatsCollector<>(SummingLong.getBuilder(), AveragingLong.getBuilder()));
                        SLog.i(e.getKey() + " = {#: " + e.getValue().size() + ", avg: " + DOUBLE_FORMAT.format(stats.second / 1e6) + "ms, total: " + stats.first / 1000000L + "ms}");
                    });

        } catch (Exception exc) {
            // A thrown Exception is logged here and not passed on to the caller.
            SLog.e("Crash printing method stats:" + exc);
        }
    }

    public void pushLogs() {
        try {
            if(SyncSettings.getInstance().statistics.logFoundTables) {
                SLog.i("Table Sync State");
                SLog.i("Synced Tables");
                Stream.of(mSyncedTables).forEach(SLog::i);
                SLog.i("Unsynced Tables (were found but not synced)");
                Stream.of(mUnSyncedTables).forEach(SLog::i);
            }
            SLog.i("Sync Statistics");
            SLog.i("[General]");
            SLog.i("{syncObjectCalls => " + syncObjectCalls + ", syncRelationCalls => " + syncRelationCalls + ", syncEvaluatorCalls => " + syncEvaluatorCalls + "}");
            if (SyncSettings.getInstance().statistics.logSubSyncs) {
                SLog.i("SubSyncStatistics");
                Stream.of(sSubSyncStatisticList).forEach(s -> {
                    SLog.i("[" + s.name + "] " + s.time + " ms");
                });
            }
            // Method statistics are printed only when at least one name pattern is configured.
            if(SyncSettings.getInstance().statistics.methodNames.size() != 0) {
                SLog.i("Method Information");
                printMethodStats();
            }
        } catch (Exception e) {
            SLog.e("Error pushing logs: " + e);
        }
    }

    public SyncStatistics() {
        mSyncedTables = new ConcurrentSkipListSet<>();
        mUnSyncedTables = new ConcurrentSkipListSet<>();
        mMethodStats = new ConcurrentHashMap<>();
    }

    public synchronized void pushSyncState(SyncState s) {
        if(s.synced) {
            mSyncedTables.add(s.prefix);
        } else {
            mUnSyncedTables.add(s.prefix);
        }
    }

    /**
     * Also clears the static counters and the sub-sync list, so the reset affects every user of
     * the class.
     */
    public void reset() {
        syncObjectCalls = 0;
        syncRelationCalls = 0;
        syncEvaluatorCalls = 0;
        mUnSyncedTables.clear();
        mSyncedTables.clear();
        sSubSyncStatisticList.clear();
        mMethodStats.clear();
    }

    /**
     * Times one method call: construct it when the method starts and call push with the method
     * name when it ends. totalTime is the number of nanoseconds between construction and push.
     * Each push adds this object to the singleton again, so pushing twice records it twice.
     */
    public static class MethodStat {
        public String name;
        public long totalTime;
        private final long startTime;

        public MethodStat() {
            startTime = System.nanoTime();
        }

        public void push(String name) {
            this.name = name;
            totalTime = System.nanoTime() - startTime;
            getInstance().addMethodStat(this);
        }
    }

    public static class SubSyncStatistic {
        public long time;
        public String name;

        /**
         * startTime must come from System.currentTimeMillis, because time is computed as the
         * difference from it in milliseconds.
         */
        public SubSyncStatistic(String name, long startTime) {
            time = System.currentTimeMillis() - startTime;
            this.name = name;
        }
    }
}
