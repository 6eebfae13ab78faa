package com.beltavio.android.commons.data.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.beltavio.android.commons.data.models.pet.PetDetailModel;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.etil.EtilMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.sqlbrite2.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Pets, addressed by the local id of their pet row; their details stand in pet_detail.
 */
public class PetDbService {

    public String getPetName(long petId) {
        return new FieldQuery().table("pet_detail").field("name")
                .byCondition("parentid=?", new String[] { String.valueOf(petId) }).getString();
    }

    public String getRemoteIdFromLocalId(long petId) {
        return new FieldQuery().table("pet").field("_remoteId").byLocalId(petId).getString();
    }

    /**
     * The details of the pets whose ids the JSON list holds, in its order; unknown ids are left out.
     */
    public List<PetDetailModel> getPetDetailsFromPetIdJson(String petIdJson) {
        List<PetDetailModel> pets = new ArrayList<>();
        List<Long> petIds = new Gson().fromJson(petIdJson, new TypeToken<List<Long>>() { }.getType());
        if (petIds == null) {
            return pets;
        }
        for (Long petId : petIds) {
            try (Cursor cursor = SqlBriteDatabase.INSTANCE.getDatabase().query(
                    "SELECT * FROM pet_detail WHERE parentid=? LIMIT 1", String.valueOf(petId))) {
                if (cursor.moveToFirst()) {
                    pets.add(EtilMapper.mapCursorToModel(PetDetailModel.class, cursor));
                }
            }
        }
        return pets;
    }

    /**
     * Deletes the pet and its details; a pet already on the server is queued for deletion there.
     */
    public void deletePet(long localPetId) {
        BriteDatabase database = SqlBriteDatabase.INSTANCE.getDatabase();
        String remoteId = getRemoteIdFromLocalId(localPetId);
        if (!TextUtils.isEmpty(remoteId)) {
            ContentValues values = new ContentValues();
            values.put("type", "pet");
            values.put("id", remoteId);
            database.insert("deletedobjects", values);
        }
        database.delete("pet_detail", "parentid=?", String.valueOf(localPetId));
        database.delete("pet", "_id=?", String.valueOf(localPetId));
    }
}
