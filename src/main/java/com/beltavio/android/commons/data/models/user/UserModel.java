package com.beltavio.android.commons.data.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user: a row of user, kept as JSON in the shared preferences.
 */
public class UserModel {

    @SerializedName("_id")
    public long id;
    @SerializedName("_remoteId")
    public String remoteId;
}
