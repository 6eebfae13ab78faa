/*
 * Wraps the generic loader for ApplicationDataModel so the callback receives one loaded record,
 * the first in the result, whenever the loader delivers data.
 */
package com.beltavio.android.walk.data.loader;

import androidx.annotation.NonNull;

import com.beltavio.android.commons.data.loader.GenericLoader;
import com.beltavio.android.commons.data.models.common.ApplicationDataModel;

/**
 * Fetches information about current sync modus.
 */
public class SyncStatusLoader
        extends GenericLoader<ApplicationDataModel> {

    public SyncStatusLoader(@NonNull SyncStatusLoaderCallbacks syncStatusLoaderCallbacks) {
        super(ApplicationDataModel.class,
                application -> {
                    // An empty result produces no callback at all, and when several records
                    // arrive, only the first one is passed on.
                    if (!application.isEmpty()) {
                        syncStatusLoaderCallbacks.onSyncStatusChanged((ApplicationDataModel) application.get(0));
                    }
                });
    }

    public interface SyncStatusLoaderCallbacks {

        void onSyncStatusChanged(ApplicationDataModel applicationDataModel);
    }
}
