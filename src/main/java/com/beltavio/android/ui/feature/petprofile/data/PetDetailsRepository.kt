/*
 * Reads and writes a pet's profile details. loadDetails runs QUERY_PET over the pet row, its
 * pet_detail row and its profile image, and maps the single result row into
 * PetDetailsView.Details, taking the weight from the weight service. saveDetails writes the edited
 * fields back to pet_detail inside a transaction and flags the row for remote update. It may
 * attach a new profile picture first. Saving and deleting both end by starting a sync with the
 * same tag. Breed ids are stored as a JSON array of strings, read with a Moshi list adapter and
 * written back by joining strings.
 */
package com.beltavio.android.ui.feature.petprofile.data

import android.content.ContentValues
import android.database.Cursor
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.data.dbaccess.DatabaseService
import com.beltavio.android.commons.data.dbaccess.DatabaseServiceBase
import com.beltavio.android.commons.data.provider.BeltavioContent.pet_detail
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.commons.util.getBoolean
import com.beltavio.android.commons.util.mapToOne
import com.beltavio.android.ui.data.Gender
import com.beltavio.android.ui.data.PetData
import com.beltavio.android.ui.feature.petprofile.PetDetailsView
import com.beltavio.android.utils.io.FileService
import org.intellij.lang.annotations.Language
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class PetDetailsRepository(val database: DatabaseServiceBase) {

    private val moshi = Moshi.Builder().build()
    /**
     * Parses breed_ids text such as ["12","40"] into a list of strings; loadDetails catches any
     * parse failure.
     */
    private val jsonAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    fun deletePet(petId: Long) {
        DatabaseService.getInstance().pet.deletePet(petId)
        sync()
    }

    /**
     * Delete and save both start a sync with this tag.
     */
    private fun sync() {
        LibApp.instance.sync.startSync("pet_details_sync")
    }

    /**
     * Returns 0.0 when the pet has no weight model, so a missing weight looks the same as zero to
     * callers.
     */
    fun getCurrentWeight(petId: Long): Double = with(
        DatabaseService.getInstance().weightDbService.getWeightModelForPet(petId)) {
        this?.currentWeight ?: 0.0
    }

    fun loadDetails(petId: Long): PetDetailsView.Details = with(SqlBriteDatabase.database.query(QUERY_PET, petId.toString())) {
        // Column indices follow the SELECT order in QUERY_PET: 0 _id, 1 name, 2 pet_type, 3
        // gender, 4 birthday, 5 breed_ids, 6 neutered, 7 local_profile_picture_id, 8 chip_id, 9
        // height, 10 image.local_path. Reordering the query shifts every field.
        mapToOne { cursor: Cursor ->
            val type = PetData.Type.fromSymbol(cursor.getString(2))

            PetDetailsView.Details(
                cursor.getLong(0),
                cursor.getString(1) ?: "",
                type,
                when (type) {
                    PetData.Type.DOG, PetData.Type.CAT -> {
                        // Any exception while parsing, such as from a null column or bad JSON,
                        // gives null, so the details load without breed info instead of failing.
                        val ids = try { jsonAdapter.fromJson(cursor.getString(5)) } catch (ex: Exception) { null }
                        if (ids != null) {
                            BreedInfo(ids, PetType.fromSymbol(type.symbol))
                        } else {
                            null
                        }
                    }
                    PetData.Type.OTHER -> null
                },
                Gender.fromSymbol(cursor.getString(3)),
                Birthday.fromDatabaseInSeconds(cursor.getLong(4)), // birthday in s
                if (!cursor.getString(6).isNullOrEmpty()) PetData.Neutered.values().first {
                    it.symbol == cursor.getBoolean(6)
                }
                else null,
                getCurrentWeight(petId),
                cursor.getString(10)?.let {
                    PetDetailsView.Details.ImageInfo(cursor.getLong(7), it)
                },
                cursor.getString(8) ?: "",
                if (!cursor.getString(9).isNullOrEmpty()) cursor.getDouble(9) else null
            )
        }
    }

    fun saveDetails(details: PetDetailsView.Details) {
        val cv = ContentValues()
        cv.put(pet_detail.Columns.NAME.getName(), details.name)
        cv.put(pet_detail.Columns.PET_TYPE.getName(), details.type.symbol)
        // Gender and neutered are put only when present, so a null leaves the stored value
        // unchanged instead of clearing it.
        details.gender?.symbol?.let {
            cv.put(pet_detail.Columns.GENDER.getName(), it)
        }
        cv.put(pet_detail.Columns.BIRTHDAY.getName(), details.birthday.valueInS)

        if (details.breedInfo != null) {
            // Ids a and b are written as ["a","b"], the same form the Moshi adapter reads back.
            cv.put(pet_detail.Columns.BREED_IDS.getName(), details.breedInfo.ids.joinToString(prefix = "[", postfix= "]"){ "\"$it\"" })
        } else {
            // Removing breed info clears breed_ids and also the breed_id and breed_mixed columns.
            cv.putNull(pet_detail.Columns.BREED_IDS.getName())
            cv.putNull(pet_detail.Columns.BREED_ID.getName())
            cv.putNull(pet_detail.Columns.BREED_MIXED.getName())
        }
        details.neutered?.symbol?.let {
            cv.put(pet_detail.Columns.NEUTERED.getName(), it)
        }
        cv.put(pet_detail.Columns.CHIP_ID.getName(), details.chipId)
        details.height?.let {
            it.toDouble()
            // Height 12.34567 rounds HALF_UP to 12.346 at three decimals.
            val actualHeight = BigDecimal.valueOf(it.toDouble()).setScale(
                HEIGHT_ROUNDING_DECIMALS, RoundingMode.HALF_UP
            ).toDouble()
            cv.put(pet_detail.Columns.HEIGHT.getName(), actualHeight)
        }

        // needs remote_sync
        cv.put(pet_detail.Columns.REMOTE_NEEDS_UPDATE.getName(), 1)

        val transaction = SqlBriteDatabase.database.newTransaction()
        transaction.use { t ->
            details.imageInfo?.let {
                // An image with id 0 whose file exists counts as a new picture, and it is stored
                // before the row update in the same transaction.
                if (it.id == 0L
                    && FileService.getInstance().fileExists(it.path)
                ) {
                    database.image.changePetPicture(details.petDetailId, File(it.path))
                }
            }
            // The update is keyed by petDetailId, the pet_detail _id, not the pet id.
            SqlBriteDatabase.database.update(
                "pet_detail", cv, "_id=?",
                *arrayOf(details.petDetailId.toString())
            )
            // If markSuccessful is not reached, closing the transaction through use rolls back
            // both the picture change and the update.
            t.markSuccessful()
        }
        // Sync starts only after the transaction has closed.
        sync()
    }

    companion object {
        const val HEIGHT_ROUNDING_DECIMALS: Int = 3

        /**
         * The query starts from pet with LEFT JOINs, so a pet without a detail or image row still
         * returns one row, with nulls in those columns.
         */
        @SuppressWarnings("checkstyle:ConstantName")
        @Language("RoomSql") var QUERY_PET = """
                        SELECT 
                        pet_detail._id, 
                        pet_detail.name,
                        pet_detail.pet_type,
                        pet_detail.gender, 
                        pet_detail.birthday,
                        pet_detail.breed_ids, 
                        pet_detail.neutered, 
                        pet_detail.local_profile_picture_id,
                        pet_detail.chip_id,
                        pet_detail.height,
                        image.local_path
                        FROM pet
                        LEFT JOIN pet_detail ON pet_detail.parentid = pet._id
                        LEFT JOIN image ON image._id = pet_detail.local_profile_picture_id
                        WHERE pet._id = ?
        """.trimIndent()
            private set
    }
}
