package com.beltavio.android.commons.data.models.common;

import com.google.gson.annotations.SerializedName;

/**
 * The sync state: the row of application_data. mSyncProgress runs from 0 to 100.
 */
public class ApplicationDataModel {

    @SerializedName("_id")
    public long id;
    @SerializedName("last_sync_time")
    public long mLastSyncTime;
    @SerializedName("last_sync_errorcount")
    public long mSyncErrorCount;
    @SerializedName("sync_starttime")
    public long mSyncStartTime;
    @SerializedName("sync_progress")
    public double mSyncProgress;
}
