/*
 * Loads the distinct pets tagged in at least one stored walk as name and id pairs sorted by pet
 * id, and delivers them to the callback on the main thread each time the geotrace or pet_detail
 * tables change. resume subscribes only when no live subscription exists, and pause disposes it.
 */
package com.beltavio.android.walk.feature.walklist.data.loader;

import android.database.Cursor;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.squareup.sqlbrite2.SqlBrite;
import com.beltavio.android.commons.data.loader.DataLoaderBase;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.utils.gson.TypeTokens;
import com.beltavio.android.walk.feature.walklist.MyWalksView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data loader for my walks.
 * <p>
 * Loads the names and ids of all pets that are tagged in at least one walk.
 */
public class MyWalksDataLoader implements DataLoaderBase {

	public interface MyWalksDataLoaderCallbacks {
		void onPetNamesLoaded(List<MyWalksView.NameAndId> detailPageData);
	}

	private final List<String>           TABLES = Arrays.asList("geotrace", "pet_detail");
	private       MyWalksDataLoaderCallbacks mMyWalksDataLoaderCallbacks;

	private Disposable mPetIdSubscriptions;

	public MyWalksDataLoader(final MyWalksDataLoaderCallbacks myWalksDataLoaderCallbacks) {
		this.mMyWalksDataLoaderCallbacks = myWalksDataLoaderCallbacks;
	}

	@Override
	public void pause() {
		if (mPetIdSubscriptions != null && !mPetIdSubscriptions.isDisposed()) {
			mPetIdSubscriptions.dispose();
		}
	}

	@Override
	public void resume() {
		if (mPetIdSubscriptions == null || mPetIdSubscriptions.isDisposed()) {
			loadPets();
		}
	}

	private void loadPets() {
		// The join matches each pet to every walk whose JSON id list contains its id as text, so
		// one pet yields a row per matching walk; DISTINCT only removes rows identical in all
		// three columns.
		mPetIdSubscriptions = SqlBriteDatabase.getInstance().getDb()
				.createQuery(TABLES,
						"SELECT DISTINCT pet_detail.name, pet_detail.parentid, geotrace.local_pet_ids FROM pet_detail INNER JOIN " +
								"geotrace ON geotrace.local_pet_ids LIKE \"%\" || pet_detail.parentid  || \"%\" ORDER BY " +
								"pet_detail.parentid")
				.map((final SqlBrite.Query query) -> {
					final Cursor cursor = query.run();
					final List<MyWalksView.NameAndId> petDetails = new ArrayList<MyWalksView.NameAndId>();
					final Set<Long> addedPetIds = new HashSet<Long>();

					if (cursor == null) {
						return petDetails;
					}

					while (cursor.moveToNext()) {
						final String petIdsJson = cursor.getString(cursor.getColumnIndex(BeltavioContent.geotrace.Columns.LOCAL_PET_IDS.getName()));
						// local_pet_ids is parsed as a JSON array of longs so the pet id can be
						// checked exactly rather than by substring.
						final List<Long> petIds = new Gson().fromJson(petIdsJson, TypeTokens.LONG_LIST_TYPE);

						// addedPetIds keeps only the first row per pet, so pet 2 tagged in three
						// walks is added once, while a pet 1 row matched only through the list
						// [12] is skipped.
						final long petId = cursor.getLong(cursor.getColumnIndex(BeltavioContent.pet_detail.Columns.PARENTID.getName()));

						// the LIKE match may hit ids that only contain this id as a substring
						if (petIds.contains(petId) && addedPetIds.add(petId)) {
							final String name = cursor.getString(cursor.getColumnIndex(BeltavioContent.pet_detail.Columns.NAME.getName()));
							petDetails.add(new MyWalksView.NameAndId(name, petId));
						}
					}
					cursor.close();
					return petDetails;
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mMyWalksDataLoaderCallbacks::onPetNamesLoaded, (final Throwable e) -> {
					SLog.e("Error loading locations from the database: " + e.getMessage());
					Crashlytics.logException(e);
				});
	}
}
