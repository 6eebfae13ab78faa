/*
 * Holds process-wide sync settings as one static instance with seven public category objects, each
 * given defaults by the constructor. The Builder starts from those defaults and replaces
 * categories one at a time with the results of the category builders. get returns the result
 * without installing it, while init or initWithSettings makes it the instance that getInstance
 * returns. The static field has no synchronization, so readers on other threads may not see a new
 * instance at once.
 */
package com.beltavio.android.commons.network.graph.settings;

import com.beltavio.android.commons.network.graph.settings.categories.GeneralSettings;
import com.beltavio.android.commons.network.graph.settings.categories.SubSyncSettings;
import com.beltavio.android.commons.network.graph.settings.categories.logs.MethodLogSettings;
import com.beltavio.android.commons.network.graph.settings.categories.logs.ObjectLogSettings;
import com.beltavio.android.commons.network.graph.settings.categories.logs.SubSyncLogSettings;
import com.beltavio.android.commons.network.graph.settings.categories.statistics.ErrorSettings;
import com.beltavio.android.commons.network.graph.settings.categories.statistics.StatisticsSettings;

/**
 * General, static sync settings
 * Use SyncSettings.Builder to initialize.
 */
public class SyncSettings {

    /**
     * getInstance returns this defaulted instance until another one is installed.
     */
    private static SyncSettings sInstance = new SyncSettings();

	public StatisticsSettings statistics;
	public ErrorSettings error;
	public GeneralSettings general;
	public MethodLogSettings methodLog;
	public ObjectLogSettings objectLog;
	public SubSyncLogSettings subSyncLog;
	public SubSyncSettings subSync;


	public SyncSettings() {
        error = new ErrorSettings();
        statistics = new StatisticsSettings();
        general = new GeneralSettings();
        methodLog = new MethodLogSettings();
        objectLog = new ObjectLogSettings();
        subSyncLog = new SubSyncLogSettings();
        subSync = new SubSyncSettings();
    }

    public static SyncSettings getInstance() {
        return sInstance;
    }

    /**
     * Only the static reference is swapped. Callers already holding the old instance from
     * getInstance keep reading the old settings, and passing null makes getInstance return null.
     */
    public static void initWithSettings(SyncSettings syncSettings) {
        sInstance = syncSettings;
    }

    public static class Builder {

        /**
         * get and init hand out this same object, not a copy. Builder calls made after init
         * therefore change the live settings.
         */
        SyncSettings mSyncSettings = new SyncSettings();

        /**
         * The category is built at once. Calling the same method again replaces it, and a category
         * builder that is edited later still changes the object stored here.
         */
        public Builder error(ErrorSettings.Builder errorSettings) {
            mSyncSettings.error = errorSettings.build();
            return this;
        }

        public Builder statistics(StatisticsSettings.Builder statisticsSettings) {
            mSyncSettings.statistics = statisticsSettings.build();
            return this;
        }

        public Builder subSync(SubSyncSettings.Builder subSyncStatistics) {
            mSyncSettings.subSync = subSyncStatistics.build();
            return this;
        }

        public Builder methodLog(MethodLogSettings.Builder methodLogSettings) {
            mSyncSettings.methodLog = methodLogSettings.build();
            return this;
        }

        public Builder objectLog(ObjectLogSettings.Builder objectLogSettings) {
            mSyncSettings.objectLog = objectLogSettings.build();
            return this;
        }

        public Builder subSyncLog(SubSyncLogSettings.Builder subSyncLogSettings) {
            mSyncSettings.subSyncLog = subSyncLogSettings.build();
            return this;
        }

        public Builder general(GeneralSettings.Builder generalSettings) {
            mSyncSettings.general = generalSettings.build();
            return this;
        }

        public SyncSettings get() {
            return mSyncSettings;
        }

        /**
         * Installs the builder's object as the global instance. Until this runs, or
         * initWithSettings is called with get(), the built settings are not used.
         */
        public void init() {
            sInstance = mSyncSettings;
        }
    }
}
