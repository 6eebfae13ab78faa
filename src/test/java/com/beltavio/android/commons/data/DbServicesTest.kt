/*
 * Robolectric tests of the database services on the app's shared database. The helpers write rows
 * directly, as the app would. The services then read, change and delete those rows. Assertions
 * check the returned values, the rows left behind and the deletedobjects entries that deletions
 * record. The last test writes sync status and drives SyncStatusLoader on the main looper until
 * its callback fires.
 */
package com.beltavio.android.commons.data

import android.app.Application
import android.content.ContentValues
import android.os.Looper
import com.beltavio.android.commons.data.dbaccess.ApplicationDataDbService
import com.beltavio.android.commons.data.dbaccess.GeneralDbService
import com.beltavio.android.commons.data.dbaccess.GeotraceDbService
import com.beltavio.android.commons.data.dbaccess.ImageDbService
import com.beltavio.android.commons.data.dbaccess.ObjectDbService
import com.beltavio.android.commons.data.dbaccess.PetDbService
import com.beltavio.android.commons.data.dbaccess.WeightDbService
import com.beltavio.android.commons.data.models.common.ApplicationDataModel
import com.beltavio.android.commons.data.models.geotrace.GeotraceModel
import com.beltavio.android.commons.data.models.pet.PetDetailModel
import com.beltavio.android.commons.data.models.pet.WeightModel
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.walk.data.loader.SyncStatusLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The services that DatabaseService hands out, on the app's database, written as the app writes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbServicesTest {

    private val db = SqlBriteDatabase.database

    /**
     * ContentValues has no put for Any. Strings are put as String, and every other value must be a
     * Number and is stored as a Long, so 1234 goes in as 1234L and 1.5 would go in as 1. Any other
     * type throws ClassCastException.
     */
    private fun insert(table: String, vararg values: Pair<String, Any>) = db.insert(table, ContentValues().apply {
        values.forEach { (k, v) -> if (v is String) put(k, v) else put(k, (v as Number).toLong()) }
    })

    /** A pet as PetDbServiceKt.createPet writes it: a pet row and its pet_detail. */
    private fun pet(name: String, remoteId: String = ""): Pair<Long, Long> {
        val petId = insert("pet", "parentid" to 1, "parenttype" to "user", "_remoteId" to remoteId)
        // The pet_detail row's parentid is the new pet row's id. The pair returned is (pet id,
        // detail id).
        return petId to insert("pet_detail", "name" to name, "pet_type" to "DOG", "parenttype" to "pet", "parentid" to petId)
    }

    @Test
    fun petIsReadByItsIdsAndDeletedWithATombstone() {
        // "r-1" is the remote id that the deletion's tombstone must carry at the end of this test.
        val (petId, detailId) = pet("Rex", "r-1")
        val pets = PetDbService()
        assertEquals("Rex", pets.getPetName(petId))
        assertEquals("r-1", pets.getRemoteIdFromLocalId(petId))
        // The JSON array also holds an id with no pet. single() requires that only the existing
        // pet yields a detail.
        val detail = pets.getPetDetailsFromPetIdJson("[$petId, 999999]").single()
        assertEquals(listOf(detailId, petId, "DOG"), listOf(detail.mLocalId, detail.parentId, detail.pet_type))
        assertEquals("Rex", ObjectDbService().byLocalId(detailId, PetDetailModel::class.java).name)
        assertTrue(GeneralDbService().doesRowExists(detailId, PetDetailModel::class.java))

        // The path is written through the detail id but read back through the pet id.
        ImageDbService().changePetPicture(detailId, File("/pics/rex.jpg"))
        assertEquals("/pics/rex.jpg", ImageDbService().getPetProfileImagePath(petId))

        // Deleting by pet id also removes the detail row, flags unsynced changes, and leaves one
        // deletedobjects row with type pet and the remote id.
        pets.deletePet(petId)
        assertFalse(GeneralDbService().doesRowExists(detailId, PetDetailModel::class.java))
        assertNull(pets.getPetName(petId))
        assertTrue(GeneralDbService().hasUnsyncedChanges())
        db.query("SELECT COUNT(*) FROM deletedobjects WHERE type='pet' AND id='r-1'").use {
            it.moveToFirst(); assertEquals(1, it.getInt(0))
        }
    }

    @Test
    fun weightSampleIsStoredAndTheLatestIsRead() {
        val (petId, _) = pet("Bella")
        // Each sample is a single [end, grams] point whose interval starts and ends at the same
        // time.
        fun sample(end: Long, grams: Long) = ObjectDbService().insert(WeightModel().apply {
            data = "[[$end,$grams]]"; interval_start = end; interval_end = end; value = grams
            parentid = petId; parentType = "pet"
        })
        sample(1000, 12500)
        sample(2000, 13000)
        // The sample ending at 2000 comes after the one ending at 1000, so it is the latest. Its
        // 13000 grams reads as currentWeight 13.0.
        val latest = WeightDbService().getWeightModelForPet(petId)
        assertEquals(13.0, latest.currentWeight, 1e-9)
        assertEquals("[[2000,13000]]", latest.data)
        // No samples belong to this id, so the result is null.
        assertNull(WeightDbService().getWeightModelForPet(petId + 1000))
    }

    @Test
    fun savedWalkMapsToItsModelAndIsDeletedWithItsPeesAndPoos() {
        val (petId, _) = pet("Max")
        // Distance goes in as the integer 1234 and is read back on the model as 1234.0.
        val walkId = insert("geotrace", "distance" to 1234, "duration" to 90, "started_at" to 1500000000,
            "local_pet_ids" to "[$petId]", "static_map_path" to "/maps/1.png", "parenttype" to "user", "parentid" to 1)
        insert("pee_poo", "location" to "[48.1, 11.5]", "done_at" to 1500000010, "type" to "PEE",
            "local_geotrace_id" to walkId, "parentid" to petId, "parenttype" to "pet")
        // The row is mapped straight from a raw cursor. taggedPets is parsed from the
        // local_pet_ids JSON "[petId]".
        val walk = db.query("SELECT * FROM geotrace WHERE _id=?", walkId.toString()).use {
            it.moveToFirst(); com.beltavio.android.etil.EtilMapper.mapCursorToModel(GeotraceModel::class.java, it)
        }
        assertEquals(listOf(1234.0, 90L, 1500000000L, "/maps/1.png"), listOf(walk.distance, walk.duration, walk.startedAt, walk.staticMapPath))
        assertEquals(listOf(petId), walk.taggedPets)

        val walks = GeotraceDbService()
        // Share readiness gives null while the walk has no remote id, then gives the remote id
        // once one is set.
        assertNull(walks.checkGeotraceShareReadiness(walkId))
        db.update("geotrace", ContentValues().apply { put("_remoteId", "g-7") }, "_id=?", walkId.toString())
        assertEquals("g-7", walks.checkGeotraceShareReadiness(walkId))

        // Deletion must remove the walk and every pee_poo row linked to it by local_geotrace_id,
        // so the sum of both counts is 0. It must also record the remote id g-7 as a tombstone.
        walks.deleteGeotrace(walkId)
        db.query("SELECT (SELECT COUNT(*) FROM geotrace WHERE _id=?) + (SELECT COUNT(*) FROM pee_poo WHERE local_geotrace_id=?)",
            walkId.toString(), walkId.toString()).use { it.moveToFirst(); assertEquals(0, it.getInt(0)) }
        db.query("SELECT COUNT(*) FROM deletedobjects WHERE type='geotrace' AND id='g-7'").use {
            it.moveToFirst(); assertEquals(1, it.getInt(0))
        }
    }

    @Test
    fun syncStatusReachesTheLoadersCallback() {
        // Progress and error count are written before the loader starts, so its first delivery
        // already carries them.
        ApplicationDataDbService().setProgress(40.0)
        ApplicationDataDbService().setErrorCount(2)
        var status: ApplicationDataModel? = null
        val loader = SyncStatusLoader { status = it }
        loader.resume()
        // Up to 200 rounds of about 10 ms each. Every round idles the main looper so that posted
        // callbacks run. If status is never set, status!! throws and the test fails.
        for (i in 0 until 200) {
            if (status != null) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Pausing stops the loader's delivery before the test ends.
        loader.pause()
        assertEquals(40.0, status!!.mSyncProgress, 1e-9)
        assertEquals(2L, status!!.mSyncErrorCount)
    }
}
