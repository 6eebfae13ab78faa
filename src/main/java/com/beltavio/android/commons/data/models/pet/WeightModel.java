package com.beltavio.android.commons.data.models.pet;

import com.beltavio.android.utils.converter.WeightConverter;
import com.google.gson.annotations.SerializedName;

/**
 * A pet's weight samples: a row of weight_activity_history. data is the JSON list of
 * [seconds, grams] pairs; value is the last weight in grams.
 */
public class WeightModel {

    @SerializedName("_id")
    public long id;
    public long value;
    public long interval_start;
    public long interval_end;
    public String data;
    public long parentid;
    @SerializedName("parenttype")
    public String parentType;

    /**
     * The weight in kg.
     */
    public double getCurrentWeight() {
        return WeightConverter.gToKg(value);
    }
}
