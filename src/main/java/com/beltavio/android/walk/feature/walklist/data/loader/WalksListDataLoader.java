/*
 * Loads stored walks for one pet or for all pets and delivers them as WalkContainer lists to a
 * callback on the main thread. loadWalks picks a query by pet id, SqlBrite re-emits it whenever
 * the listed tables change, and getWalkContainer maps each cursor on an IO thread into containers
 * that also carry the tagged pets' names. resume starts the subscription only when none is active,
 * and pause disposes it.
 */
package com.beltavio.android.walk.feature.walklist.data.loader;

import android.database.Cursor;

import androidx.annotation.Nullable;

import com.annimon.stream.Optional;
import com.squareup.sqlbrite2.SqlBrite;
import com.beltavio.android.commons.data.dbaccess.DatabaseService;
import com.beltavio.android.commons.data.loader.DataLoaderBase;
import com.beltavio.android.commons.data.models.geotrace.GeotraceModel;
import com.beltavio.android.commons.data.provider.BeltavioContent;
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase;
import com.beltavio.android.etil.EtilMapper;
import com.beltavio.android.network.log.SLog;
import com.beltavio.android.walk.data.dbaccess.WalkDatabaseService;
import com.beltavio.android.walk.feature.walklist.WalkListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WalksListDataLoader implements DataLoaderBase {

	private static final String GEOTRACE_QUERY_ALL   = "SELECT * FROM geotrace ORDER BY started_at DESC";
	/**
	 * The pet id is spliced between these two halves to build a LIKE pattern on the stored id
	 * list; pet 7 gives %7%, which also matches a list like [17], so getWalkContainer filters by
	 * exact id.
	 */
	private static final String GEOTRACE_QUERY_PET_1 = "SELECT * FROM geotrace WHERE local_pet_ids LIKE \"%";
	private static final String GEOTRACE_QUERY_PET_2 = "%\" ORDER BY started_at DESC";

	public interface WalksListDataLoaderCallbacks {
		void onWalksLoaded(@Nullable List<WalkListView.WalkContainer> walks);
	}

	/**
	 * Tables whose changes make SqlBrite re-run the walk query.
	 */
	public static Collection<String> TABLES = Arrays.asList("pet", "pet_detail", "geotrace");

	private long                               mPetId;
	private WalksListDataLoaderCallbacks mWalksListDataLoaderCallbacks;

	private Disposable mWalkSubscription;

	public WalksListDataLoader(final long petId,
							   final WalksListDataLoaderCallbacks walksListDataLoaderCallbacks) {
		this.mWalksListDataLoaderCallbacks = walksListDataLoaderCallbacks;
		this.mPetId = petId;
	}

	private Function<SqlBrite.Query, Optional<List<WalkListView.WalkContainer>>> getWalkContainer() {
		return (final SqlBrite.Query query) -> {
			final Cursor cursor = query.run();

			if (cursor == null) {
				return Optional.empty();
			}

			final Set<Long> geotraceIds = new HashSet<>();
			final List<GeotraceModel> items = new ArrayList<>();
			final List<WalkListView.WalkContainer> containers = new ArrayList<>();

			// The first pass maps every row into a GeotraceModel while the cursor is positioned on
			// it; containers are built afterwards from these models.
			while (cursor.moveToNext()) {
				geotraceIds.add(WalkDatabaseService.getInstance().field().byCursor(cursor)
						.field(BeltavioContent.geotrace.Columns._ID).getLong());
				items.add(EtilMapper.mapCursorToModel(GeotraceModel.class, cursor));
			}
			WalkListView.WalkContainer item;
			for (final GeotraceModel model : items) {
				// petNames is shared by reference with any container created in the inner loop, so
				// names of pets listed after the matching one still show up in that container.
				final ArrayList<String> petNames = new ArrayList<>();

				for (final Long petId : model.getTaggedPets()) {
					petNames.add(DatabaseService.getInstance().pet.getPetName(petId));
					// The exact match on the parsed tagged list drops walks the LIKE pattern hit
					// only by substring.
					if (petId == mPetId) {
						// Distance is cast to long before being stored as a double, so 3.7 becomes
						// 3.0; startedAt is in seconds and is multiplied by 1000 for Date's
						// milliseconds.
						item = new WalkListView.WalkContainer(mPetId, model.id, (long) model.distance, model.duration,
								new Date(model.startedAt * 1000L), model.staticMapPath, petNames,
								model.staticMapPreviewUrl);
						containers.add(item);
					}
				}

				// -1L stands for all walks regardless of the tagged pets
				if (mPetId == -1L) {
					// In all-walks mode each row becomes exactly one container, built after its
					// full name list is collected.
					containers.add(new WalkListView.WalkContainer(mPetId, model.id, (long) model.distance, model.duration,
							new Date(model.startedAt * 1000L), model.staticMapPath, petNames, model.staticMapPreviewUrl));
				}
			}

			cursor.close();
			return Optional.ofNullable(containers);
		};
	}

	private Disposable loadWalks() {
		final boolean isAllWalks = mPetId == -1L;

		final Observable<SqlBrite.Query> geoTraceObservable = isAllWalks ?
				SqlBriteDatabase.getInstance().getDb().createQuery(TABLES, GEOTRACE_QUERY_ALL) :
				SqlBriteDatabase.getInstance().getDb()
						.createQuery(TABLES, GEOTRACE_QUERY_PET_1 + mPetId + GEOTRACE_QUERY_PET_2);

		// Mapping runs on the IO scheduler and results arrive on the main thread; errors are only
		// logged, and the callback is not called.
		return geoTraceObservable
				.map(this.getWalkContainer()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(walks -> {
					mWalksListDataLoaderCallbacks.onWalksLoaded(walks.orElse(null));
				}, (final Throwable e) -> {
					SLog.e("error during loading of walks for");
				});
	}

	@Override
	public void pause() {
		if (mWalkSubscription != null && !mWalkSubscription.isDisposed()) {
			mWalkSubscription.dispose();
		}
	}

	@Override
	public void resume() {
		// Repeated resume calls do not load twice while a live subscription exists.
		if (mWalkSubscription == null || mWalkSubscription.isDisposed()) {
			mWalkSubscription = loadWalks();
		}
	}
}
