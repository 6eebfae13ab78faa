package com.beltavio.android.commons.data.dbaccess;

import android.database.Cursor;

import com.beltavio.android.commons.data.models.pet.WeightModel;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.etil.EtilMapper;

/**
 * The weight samples of pets.
 */
public class WeightDbService {

    /**
     * The latest weight row of the pet (the pet table's id), or null when it has none.
     */
    public WeightModel getWeightModelForPet(long petId) {
        try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(
                "SELECT * FROM weight_activity_history WHERE parenttype='pet' AND parentid=? "
                        + "ORDER BY interval_end DESC, _id DESC LIMIT 1", String.valueOf(petId))) {
            return cursor.moveToFirst() ? EtilMapper.mapCursorToModel(WeightModel.class, cursor) : null;
        }
    }
}
