/*
 * Keeps one Timestamp per storage source, keyed by the source string, so the database and
 * shared-preferences copies of a time can differ. Lookups never return null: a source with no
 * entry yields a placeholder Timestamp.
 */
package com.beltavio.android.walk.data.walk;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class MultipleTimestamp
{
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SOURCE_DATABASE, SOURCE_NONE, SOURCE_SHAREDPREFERENCES})
    public @interface Source
    {}

    /**
     * Holds at most one Timestamp per source key, because setTimestamp replaces any earlier entry
     * for the same source.
     */
    private Map<String,Timestamp> mTimestamps = new HashMap<>();

    public static final String SOURCE_DATABASE = "source_database";
    public static final String SOURCE_SHAREDPREFERENCES = "source_sharedpreferences";
    public static final String SOURCE_NONE = "source_none";
    public static final String SOURCE_DEFAULT = SOURCE_DATABASE;

    /**
     * Seeds both the database and the shared-preferences entries with the same value, so a new
     * instance never has the none source stored.
     */
    public MultipleTimestamp(long timestamp)
    {
        setTimestamp(SOURCE_DATABASE, timestamp);
        setTimestamp(SOURCE_SHAREDPREFERENCES, timestamp);
    }

    public long getDefaultTimestamp()
    {
        // The constructor always stores a database entry and nothing removes it, so this returns
        // the database value rather than the -1 fallback.
        return getTimestamp(SOURCE_DATABASE).getTimestamp();
    }

    public Timestamp getTimestamp(@Source String source)
    {
        Timestamp timestamp = mTimestamps.get(source);
        if(timestamp != null)
            return timestamp;
        else
            return new Timestamp(SOURCE_NONE, -1L);
    }

    public void setTimestamp(@Source String source, long timestamp)
    {
        mTimestamps.put(source, new Timestamp(source, timestamp));
    }
}
