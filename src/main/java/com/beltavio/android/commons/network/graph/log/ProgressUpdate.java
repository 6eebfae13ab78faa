/*
 * Tracks overall sync progress as a sum of fixed percentage shares, one per sync phase, and writes
 * every new total to the application data through DatabaseService. A phase either adds its whole
 * share at once through add(name), or a Split divides the share into equal ticks so the total
 * rises as items finish. Next to the running total, a per-phase pie records how much each phase
 * has added. When SyncService logging is on, every addition prints which phases have reached their
 * share and which have not. finish sets the stored progress to 100 whatever the sum is.
 */
package com.beltavio.android.commons.network.graph.log;

import android.text.TextUtils;
import android.util.Log;

import com.annimon.stream.Stream;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.network.graph.SyncService;
import com.beltavio.android.network.log.SLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressUpdate {

    public static final String SYNC_BINARIES = "sync_binaries";
    public static final String SYNC_ACTIONS_OF_INTEREST = "sync_aoi";
    public static final String SYNC_GEOTRACES = "sync_geotraces";
    public static final String SYNC_OBJECTS = "sync_objects";
    public static final String SYNC_REFERENCES = "sync_references";
    public static final String SYNC_IMAGES = "sync_images";
    public static final String SYNC_DELETE = "sync_delete";
    public static final String SYNC_STATIC_MAPS = "sync_static_maps";
    public static final String SYNC_DUPLICATES = "sync_duplicates";

    /**
     * The nine shares add up to 100 (25+10+10+20+10+15+3+5+2), so adding every phase exactly once
     * gives 100.
     */
    public static final int SYNC_BINARIES_PERCENT = 25;
    public static final int SYNC_ACTIONS_OF_INTEREST_PERCENT = 10;
    public static final int SYNC_GEOTRACES_PERCENT = 10;
    public static final int SYNC_OBJECTS_PERCENT = 20;
    public static final int SYNC_REFERENCES_PERCENT = 10;
    public static final int SYNC_IMAGES_PERCENT = 15;
    public static final int SYNC_DELETE_PERCENT = 3;
    public static final int SYNC_STATIC_MAPS_PERCENT = 5;
    public static final int SYNC_DUPLICATES_PERCENT = 2;

    /**
     * Maps each phase key to its share and is shared by all instances and by Split. For a key that
     * is not in this map, get returns null, and unboxing that null throws NullPointerException in
     * add(name) and in the Split constructor.
     */
    private static Map<String, Integer> percentages = new HashMap<>();
    static {
        percentages.put(SYNC_BINARIES, SYNC_BINARIES_PERCENT);
        percentages.put(SYNC_ACTIONS_OF_INTEREST, SYNC_ACTIONS_OF_INTEREST_PERCENT);
        percentages.put(SYNC_GEOTRACES, SYNC_GEOTRACES_PERCENT);
        percentages.put(SYNC_IMAGES, SYNC_IMAGES_PERCENT);
        percentages.put(SYNC_DELETE, SYNC_DELETE_PERCENT);
        percentages.put(SYNC_DUPLICATES, SYNC_DUPLICATES_PERCENT);
        percentages.put(SYNC_STATIC_MAPS, SYNC_STATIC_MAPS_PERCENT);
        percentages.put(SYNC_OBJECTS, SYNC_OBJECTS_PERCENT);
        percentages.put(SYNC_REFERENCES, SYNC_REFERENCES_PERCENT);
    }

    /**
     * Holds the amount added so far for each phase. The constructor puts 0.0 under every key
     * because addToPie adds to the old value, and an unseeded key would fail on unboxing.
     */
    private Map<String, Double> syncPie = new HashMap<>();

    /**
     * Holds the running total of all additions. Nothing limits it, so adding a phase twice can
     * take it past 100.
     */
    private double currentPercentage;

    public ProgressUpdate() {
        syncPie.put(SYNC_BINARIES, 0.0);
        syncPie.put(SYNC_ACTIONS_OF_INTEREST, 0.0);
        syncPie.put(SYNC_GEOTRACES, 0.0);
        syncPie.put(SYNC_IMAGES, 0.0);
        syncPie.put(SYNC_DELETE, 0.0);
        syncPie.put(SYNC_DUPLICATES, 0.0);
        syncPie.put(SYNC_STATIC_MAPS, 0.0);
        syncPie.put(SYNC_OBJECTS, 0.0);
        syncPie.put(SYNC_REFERENCES, 0.0);
    }

    private static NumberFormat DOUBLE_FORMATTER = new DecimalFormat("#0.00");

    private void addToPie(double v, String key) {
        syncPie.put(key, syncPie.get(key) + v);
        printPie();
    }

    private void printPie() {
        if(!SyncService.isLoggingEnabled) {
            return;
        }
        final List<String> done = new ArrayList<>();
        Stream.of(syncPie.entrySet()).forEach(e -> {
            final Integer toBeReached = percentages.get(e.getKey());
            // A phase counts as done once its slice reaches its share, for example binaries at
            // 25.0 of 25.
            if (toBeReached <= e.getValue()) {
                done.add(e.getKey());
            }
        });
        String info = "Current Pie: " + currentPercentage + " + ";
        List<String> notDone = new ArrayList<>();
        // Each phase that is not done is shown as key: amount/share, for example "sync_objects:
        // 12.50/20".
        Stream.of(syncPie).filter(e -> !done.contains(e.getKey())).forEach(e -> notDone.add(e.getKey() + ": " + DOUBLE_FORMATTER.format(e.getValue())+"/"+percentages.get(e.getKey())));
        info += TextUtils.join(", " , notDone);
        info += " done are: ";

        for (String s : done) {
            info += s + " ";
        }
        Log.i("SyncPieInfo", info);
    }

    /**
     * Adds the phase's whole share at once; the stored progress is updated before the pie is
     * printed.
     */
    public void add(String name) {
        currentPercentage += percentages.get(name);
        DatabaseService.getInstance().applicationData.setProgress(currentPercentage);
        addToPie(percentages.get(name), name);
    }

    /**
     * Only the stored progress changes; currentPercentage and the pie keep their values.
     */
    public void finish() {
        DatabaseService.getInstance().applicationData.setProgress(100.0);
    }

    /**
     * Adds any amount to the named phase; Split uses this for its fractional ticks.
     */
    public void add(double v, String name) {
        currentPercentage += v;
        DatabaseService.getInstance().applicationData.setProgress(currentPercentage);
        addToPie(v, name);
    }

    /**
     * Spreads one phase's share over a number of steps. Without a count, done adds the whole
     * share. After setCount(c) with c > 0, each tick adds share/c and done adds the ticks still
     * left, so either way the phase reaches its full share.
     */
    public static class Split {
        private ProgressUpdate mProgressUpdate;
        private String mSource;
        private double tick;
        private double totalPercent;
        /**
         * A value of -1 means no step count is set; otherwise the field holds the number of steps
         * still to report.
         */
        private int count = -1;

        public Split(ProgressUpdate progressUpdate, String source) {
            totalPercent = percentages.get(source);
            mProgressUpdate = progressUpdate;
            mSource = source;
        }

        public void done() {
            if(count == -1) {
                mProgressUpdate.add(totalPercent, mSource);
            } else {
                // add one tick for every remaining step
                Stream.range(0, count).forEach(i -> mProgressUpdate.add(tick, mSource));
            }
        }

        public void setCount(int c) {
            // A count of zero falls back to the whole-share behaviour of done instead of computing
            // an infinite tick.
            if(c == 0) {
                tick = 0;
                count = -1;
            } else {
                // For example, the objects share of 20 with c = 8 gives a tick of 2.5, so eight
                // ticks, or done, reach 20.
                tick =  totalPercent / (double)c;
                count = c;
            }
        }

        public void tick() {
            // Ticks beyond the count are logged as errors and ignored, so tick alone never takes a
            // phase past its share. When no count is set, every tick is rejected this way.
            if(count <= 0) {
                SLog.e("More ticks than expected from " + mSource);
                return;
            }
            --count;
            mProgressUpdate.add(tick, mSource);
        }
    }
}
