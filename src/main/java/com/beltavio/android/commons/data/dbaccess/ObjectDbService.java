/*
 * A class-to-table map drives every query. tableOf names the table, and the reads select the first
 * row matching a local or parent id and map it to the model through EtilMapper. insert maps a
 * model the other way, into column values.
 */
package com.beltavio.android.commons.data.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltavio.android.commons.data.models.common.ApplicationDataModel;
import com.beltavio.android.commons.data.models.common.DeletedObject;
import com.beltavio.android.commons.data.models.geotrace.GeotraceModel;
import com.beltavio.android.commons.data.models.geotrace.WalkLocationModel;
import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.commons.data.models.pet.WeightModel;
import com.beltavio.android.commons.data.models.user.ImageModel;
import com.beltavio.android.commons.data.models.user.UploadModel;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.etil.EtilMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes whole models, each stored in the table that its class maps to.
 */
public class ObjectDbService {

    /**
     * Filled once by the static block below. A class that is not in the map gets a null table
     * name.
     */
    private static final Map<Class<?>, String> TABLES = new HashMap<>();

    static {
        TABLES.put(PetDetailModel.class, "pet_detail");
        TABLES.put(WeightModel.class, "weight_activity_history");
        TABLES.put(ImageModel.class, "image");
        TABLES.put(GeotraceModel.class, "geotrace");
        TABLES.put(UploadModel.class, "upload");
        TABLES.put(ApplicationDataModel.class, "application_data");
        TABLES.put(DeletedObject.class, "deletedobjects");
        TABLES.put(WalkLocationModel.class, "tmpWalkLocations");
    }

    public static String tableOf(Class<?> modelClass) {
        return TABLES.get(modelClass);
    }

    public <T> T byLocalId(long localId, Class<T> modelClass) {
        return first(modelClass, "_id=?", localId);
    }

    /**
     * Matches on parentid, so for PetDetailModel this finds a pet's details by the pet row's id.
     */
    public <T> T byParentId(long parentId, Class<T> modelClass) {
        return first(modelClass, "parentid=?", parentId);
    }

    /**
     * Inserts the model as a new row and returns the row's id.
     */
    public long insert(Object model) {
        ContentValues values = EtilMapper.mapModelToContentValues(model);
        // The _id value is dropped, so the inserted row does not take the id held in the model.
        values.remove("_id");
        return SqlBriteDatabase.INSTANCE.getDatabase().insert(tableOf(model.getClass()), values);
    }

    /**
     * The id is bound as a string argument to the single placeholder in where. Returns null when
     * no row matches.
     */
    private <T> T first(Class<T> modelClass, String where, long id) {
        try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(
                "SELECT * FROM " + tableOf(modelClass) + " WHERE " + where + " LIMIT 1", String.valueOf(id))) {
            return cursor.moveToFirst() ? EtilMapper.mapCursorToModel(modelClass, cursor) : null;
        }
    }
}
