package com.beltavio.android.commons.data.models.geotrace;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved walk: a row of geotrace. duration is in seconds, startedAt in seconds since the epoch.
 */
public class GeotraceModel {

    @SerializedName("_id")
    public long id;
    public double distance;
    public long duration;
    @SerializedName("started_at")
    public long startedAt;
    @SerializedName("static_map_path")
    public String staticMapPath;
    @SerializedName("map_preview_image_url")
    public String staticMapPreviewUrl;
    @SerializedName("local_pet_ids")
    public String localPetIds;

    /**
     * The local ids of the walk's pets (the pet table's ids); none when the column is empty.
     */
    public List<Long> getTaggedPets() {
        List<Long> ids = new Gson().fromJson(localPetIds, new TypeToken<List<Long>>() { }.getType());
        return ids != null ? ids : new ArrayList<>();
    }
}
