package com.beltavio.android.commons.data.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * A queued POST: a row of upload.
 */
public class UploadModel {

    @SerializedName("_id")
    public int id;
    public String type;
    public String url;
    public String data;
}
