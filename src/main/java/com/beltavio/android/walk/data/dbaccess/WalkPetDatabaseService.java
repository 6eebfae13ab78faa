/*
 * Extends pet deletion so geotrace rows that reference the pet are cleaned up before the base
 * PetDbService deletes the pet. A geotrace whose local_pet_ids JSON list names only this pet is
 * deleted. Otherwise the pet's local id is removed from that list, and its remote id, if it has
 * one, from trackable_object_ids.
 */
package com.beltavio.android.walk.data.dbaccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltavio.android.commons.data.dbaccess.PetDbService;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.utils.gson.TypeTokens;

import java.util.List;

public class WalkPetDatabaseService extends PetDbService {
	
	/**
	 * LIKE "%id%" is only a coarse filter: id 5 also matches a list such as [15] or [51], so the
	 * JSON parse and contains check below decide which rows really name the pet.
	 */
	@Override
	public void deletePet(long localPetId) {
		// delete pet from trackable objects in geotrace table
		Cursor cursor = SqlBriteDatabase.getInstance()
			.getDb()
			.query("SELECT _id, local_pet_ids, trackable_object_ids FROM geotrace WHERE local_pet_ids LIKE ?",
				"%" + String.valueOf(localPetId) + "%");

		if(cursor != null) {
			if(cursor.moveToFirst()) {
				do {
					String jsonLocalPetIds = WalkDatabaseService.getInstance()
						.field()
						.byCursor(cursor)
						.field("local_pet_ids")
						.getString();
					Gson gson = new Gson();
					List<Long> petIds = gson.fromJson(jsonLocalPetIds, TypeTokens.LONG_LIST_TYPE);
					if(petIds.contains(localPetId)) { // yes contains, so one of the pets of the geotrace has just been deleted
						// geotrace id
						long geotraceId = WalkDatabaseService.getInstance()
							.field()
							.byCursor(cursor)
							.field("_id")
							.getLong();

						if(petIds.size() == 1) { // only pet deleted, so geotrace can be deleted as well
							WalkDatabaseService.getInstance().geotraceDbService
								.deleteGeotrace(geotraceId);
						}
						else { // not just the pet deleted, but update the geotrace entry
							
							// update LOCAL_PET_IDS
							petIds.remove(localPetId); // local pet id
							// The removal above passes a long, which is boxed to Long and resolves
							// to remove(Object), so it removes the id value, not an element at
							// that index. The shortened list is written back as JSON.
							ContentValues contentValues = new ContentValues();
							contentValues.put("local_pet_ids", gson.toJson(petIds, TypeTokens.LONG_LIST_TYPE));
							
							// update TRACKABLE_OBJECT_IDS
							String remoteId = WalkDatabaseService.getInstance()
								.field()
								.byLocalId(localPetId)
								.table("pet")
								.field(BeltavioContent.pet.Columns._REMOTE_ID)
								.getString();
							// The pet's remote id is removed from trackable_object_ids only when
							// it is non-empty and not the text "null".
							if(!TextUtils.isEmpty(remoteId) && !remoteId.equals("null")) {
								String jsonRemoteIds = WalkDatabaseService.getInstance()
									.field()
									.byCursor(cursor)
									.field("trackable_object_ids")
									.getString();
								List<String> remoteIds = gson.fromJson(jsonRemoteIds, TypeTokens.STRING_LIST_TOKEN);
								remoteIds.remove(remoteId);
								contentValues.put("trackable_object_ids", gson.toJson(remoteIds, TypeTokens.STRING_LIST_TOKEN));
							}
							
							SqlBriteDatabase.getInstance()
								.getDb()
								.update("geotrace",
									contentValues,
									"_id=?",
									new String[] { String.valueOf(geotraceId) });
						}
						
					}
				} while(cursor.moveToNext());
			}
			cursor.close();
		}
		
		// The base deletion comes last because the remote-id lookup above reads the pet's row,
		// which would no longer exist after the pet is deleted.
		super.deletePet(localPetId);
	}

}
