package com.beltavio.android.commons.data.models.common;

import com.google.gson.annotations.SerializedName;

/**
 * An object deleted locally whose remote copy is still to be deleted: a row of deletedobjects.
 */
public class DeletedObject {

    @SerializedName("_id")
    public long id;
    public String type;
    @SerializedName("remote_id")
    public String remoteId;
}
