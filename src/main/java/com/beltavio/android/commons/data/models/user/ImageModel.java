package com.beltavio.android.commons.data.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * A picture: a row of image. capturedAt is in seconds; localPetIds is the JSON list of tagged pets.
 */
public class ImageModel {

    @SerializedName("_id")
    public long id;
    @SerializedName("_remoteId")
    public String remoteId;
    @SerializedName("local_path")
    public String localPath;
    @SerializedName("local_pet_ids")
    public String localPetIds;
    @SerializedName("captured_at")
    public long capturedAt;
}
