/*
 * Creates a new pet for the current user by inserting linked rows in a fixed order. First comes a
 * pet row owned by the user, then a pet_detail row pointing at that pet. After that come an
 * optional picture and weight record, and finally an activity_setting row pointing at the
 * pet_detail. Each step needs the id returned by the step before it, so the order cannot be
 * changed. PetDetails carries the optional fields, and most of them are left out of the row when
 * absent.
 */
package com.beltavio.android.commons.data.dbaccess

import android.content.ContentValues

import com.google.gson.Gson
import com.squareup.sqlbrite2.BriteDatabase
import com.beltavio.android.commons.data.common.Birthday
import com.beltavio.android.commons.data.common.BreedInfo
import com.beltavio.android.commons.data.common.Gender
import com.beltavio.android.commons.data.common.Neutered
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.data.models.pet.WeightModel
import com.beltavio.android.commons.data.provider.BeltavioContent
import com.beltavio.android.commons.data.sqlbrite.SqlBriteDatabase
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.utils.converter.WeightConverter

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

/**
 * The pet_detail and activity_setting rows are written through this database, while the pet row
 * goes through SqlBriteDatabase.database instead.
 */
class PetDbServiceKt(private val database: BriteDatabase) {

    companion object {
        /**
         * Digits kept after the decimal point when height is stored, e.g. 12.34567 becomes 12.346
         * under HALF_UP.
         */
        const val HEIGHT_ROUNDING_DECIMALS = 3
    }

    /**
     * Returns the id of the pet row, not the id of the pet_detail row.
     */
    fun createPet(details: PetDetails): Long {
        val petValues = ContentValues().apply {
            // The owner is the current user's local id, so a user must be loaded in
            // DatabaseService before this runs.
            put(BeltavioContent.pet.Columns.PARENTID.name, DatabaseService.getInstance().user.userInfo.userLocalId)
            put(BeltavioContent.pet.Columns.PARENTTYPE.name, "user")
        }
        val petId = SqlBriteDatabase.database.insert("pet", petValues)

        val petDetailValues = ContentValues().apply {
            put(BeltavioContent.pet_detail.Columns.NAME.name, details.name)
            // An empty path counts as no image, so neither this filename column nor the picture
            // change below is written.
            val imagePath = details.imagePath?.takeIf { it.isNotEmpty() }
            imagePath?.let { put(BeltavioContent.pet_detail.Columns.LOCAL_FILENAME.name, it) }
            // A missing type is stored as a dog.
            put(BeltavioContent.pet_detail.Columns.PET_TYPE.name, details.type?.symbol ?: PetType.DOG.symbol)
            // Ids are stored as a bracketed string of quoted values separated by ", ", e.g. ids 3
            // and 7 give ["3", "7"].
            details.breedInfo?.let { put(BeltavioContent.pet_detail.Columns.BREED_IDS.name, it.ids.joinToString(prefix = "[", postfix = "]") { """"$it"""" }) }
            details.gender?.let { put(BeltavioContent.pet_detail.Columns.GENDER.name, it.symbol) }
            details.birthday?.let { put(BeltavioContent.pet_detail.Columns.BIRTHDAY.name, it.valueInS) }
            details.neutered?.let { put(BeltavioContent.pet_detail.Columns.NEUTERED.name, it.symbol) }
            details.chipId?.let { put(BeltavioContent.pet_detail.Columns.CHIP_ID.name, it) }
            details.height?.let { height ->
                val roundedHeight = BigDecimal.valueOf(height).setScale(HEIGHT_ROUNDING_DECIMALS, RoundingMode.HALF_UP).toDouble()
                put(BeltavioContent.pet_detail.Columns.HEIGHT.name, roundedHeight)
            }
            put(BeltavioContent.pet_detail.Columns.PARENTTYPE.name, "pet")
            // Links the detail row to the pet row just created, which is why the pet insert must
            // come first.
            put(BeltavioContent.pet_detail.Columns.PARENTID.name, petId)
        }
        val petDetailId = database.insert("pet_detail", petDetailValues)
        // Needs the pet_detail id, so it can only run after that insert.
        details.imagePath?.takeIf { it.isNotEmpty() }?.let { DatabaseService.getInstance().image.changePetPicture(petDetailId, File(it)) }
        // Weight arrives in kilograms with a millisecond timestamp and is stored as whole grams at
        // whole seconds. For example, a timestamp of 1700000123456 becomes 1700000123, and data
        // holds the single pair as [[seconds, grams]].
        details.weight?.let { (weight, timestamp) ->
            val weightModel = WeightModel().apply {
                val weightInG = WeightConverter.kgToG(weight).toLong()
                val valueInS = TimeUnit.MILLISECONDS.toSeconds(timestamp)
                data = Gson().toJson(listOf(listOf(valueInS, weightInG)))
                // There is only one reading, so the interval starts and ends at the same second.
                interval_start = valueInS
                interval_end = valueInS
                value = weightInG
                parentid = petId
                parentType = "pet"
            }
            DatabaseService.getInstance().`object`.insert(weightModel)

        }

        // Create default activity settings
        val remoteConfig = LibApp.instance.remoteConfig
        // The defaults are destructured in the order points, active minutes, distance, and the
        // puts below rely on that order.
        val (goalPoints, goalActiveMinutes, goalDistance) = Triple(
            remoteConfig.defaultGoalPetPointsConfig.value,
            remoteConfig.defaultGoalActiveMinutesConfig.value,
            remoteConfig.defaultGoalDistanceConfig.value
        )
        val activitySettingsValues = ContentValues().apply {

            // Settings hang off the pet_detail row, not the pet row.
            put("parenttype", "pet_detail")
            put("parentid", petDetailId)
            put("daily_goal", goalPoints)
            put("daily_distance_goal", goalDistance)
            put("daily_active_minutes_goal", goalActiveMinutes)

        }
        database.insert("activity_setting", activitySettingsValues)

        return petId
    }

    data class PetDetails(
            val name: String,
            val imagePath: String? = null,
            val type: PetType? = null,
            var breedInfo: BreedInfo? = null,
            val gender: Gender? = null,
            val birthday: Birthday? = null,
            val neutered: Neutered? = null,
            val weight: WeightInfo? = null,
            val chipId: String? = null,
            val height: Double? = null
    ) {
        data class WeightInfo(
                val weight: Double,
                val timestamp: Long
        )
    }
}
