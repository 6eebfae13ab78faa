package com.beltavio.android.commons.data.dbaccess;

import android.content.ContentValues;
import android.text.TextUtils;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.squareup.sqlbrite2.BriteDatabase;

/**
 * Saved walks.
 */
public class GeotraceDbService {

    /**
     * Deletes the walk and its pee/poo rows; one already on the server is queued for deletion
     * there.
     */
    public void deleteGeotrace(long geotraceId) {
        BriteDatabase database = SqlBriteDatabase.INSTANCE.getDatabase();
        String remoteId = checkGeotraceShareReadiness(geotraceId);
        if (remoteId != null) {
            ContentValues values = new ContentValues();
            values.put("type", "geotrace");
            values.put("id", remoteId);
            database.insert("deletedobjects", values);
        }
        database.delete("pee_poo", "local_geotrace_id=?", String.valueOf(geotraceId));
        database.delete("geotrace", "_id=?", String.valueOf(geotraceId));
    }

    /**
     * The walk's remote id, by which it is shared, or null while it is not uploaded.
     */
    public String checkGeotraceShareReadiness(long geotraceId) {
        String remoteId = new FieldQuery().table("geotrace").field("_remoteId").byLocalId(geotraceId).getString();
        return TextUtils.isEmpty(remoteId) ? null : remoteId;
    }
}
