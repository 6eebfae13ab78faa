/*
 * Adds a picture row, then points its owner's local_profile_picture_id at it and sets
 * remote_needs_update on the owner. The pet picture is read back through a join from pet_detail to
 * image.
 */
package com.beltavio.android.commons.data.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.squareup.sqlbrite2.BriteDatabase;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Profile pictures of pets (image rows) and of the user (user_picture rows).
 */
public class ImageDbService {

    /**
     * The local path of the profile picture of the pet (the pet table's id), or null.
     */
    public String getPetProfileImagePath(long petId) {
        try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(
                "SELECT image.local_path FROM pet_detail JOIN image ON image._id = pet_detail.local_profile_picture_id "
                        + "WHERE pet_detail.parentid=? LIMIT 1", String.valueOf(petId))) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * petDetailId is a pet_detail row id, unlike the pet id that getPetProfileImagePath takes. The
     * new image row's parent is that pet_detail row.
     */
    public void changePetPicture(long petDetailId, File file) {
        long imageId = insertPicture("image", "pet_detail", petDetailId, file);
        ContentValues values = new ContentValues();
        values.put("local_profile_picture_id", imageId);
        values.put("local_filename", file.getAbsolutePath());
        values.put("remote_needs_update", 1);
        SqlBriteDatabase.INSTANCE.getDatabase().update("pet_detail", values, "_id=?", String.valueOf(petDetailId));
    }

    public void changeProfilePicture(File file) {
        BriteDatabase database = SqlBriteDatabase.INSTANCE.getDatabase();
        long userId;
        // The user id comes from whichever user row the query returns first. With no user row it
        // is 0, so the picture row gets parent 0 and the update below matches no row.
        try (Cursor cursor = database.query("SELECT _id FROM user LIMIT 1")) {
            userId = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
        long pictureId = insertPicture("user_picture", "user", userId, file);
        ContentValues values = new ContentValues();
        values.put("local_profile_picture_id", pictureId);
        values.put("remote_needs_update", 1);
        database.update("user", values, "_id=?", String.valueOf(userId));
    }

    private long insertPicture(String table, String parentType, long parentId, File file) {
        ContentValues values = new ContentValues();
        values.put("local_path", file.getAbsolutePath());
        // captured_at is stored in whole seconds; for example, 1234567 ms gives 1234.
        values.put("captured_at", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        values.put("parenttype", parentType);
        values.put("parentid", parentId);
        // Returns the new row's id, which both callers store as the owner's picture id.
        return SqlBriteDatabase.INSTANCE.getDatabase().insert(table, values);
    }
}
