/*
 * Holds one breed's name, alternative names and localized names, and loads the dog and cat breed
 * lists from JSON. The companion loads each list lazily, at most once. It reads a same-named file
 * from the app's private files directory when that file is listed there, and otherwise reads the
 * bundled raw resource. Gson parses the JSON as a map keyed by breed id, using Creator to build
 * the instances. findNameById scans these lists, contains matches search text, and Comparator
 * orders breeds by name.
 */
package com.beltavio.android.ui.feature.breedselection.data

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.beltavio.android.commons.data.common.PetType
import com.beltavio.android.commons.network.metadata.Metadata
import com.beltavio.android.commons.util.LibApp
import com.beltavio.android.ui.R
import com.beltavio.android.utils.context.BeltavioUtils
import java.lang.reflect.Type
import java.text.Collator

/**
 * Breed data class to hold information regarding the breed
 */
data class BreedInfo(
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("alternatives")
    val alternatives: List<String>,
    @SerializedName("localizations")
    val localizations: Map<String, List<String>>
) {

    /**
     * Built on the first contains call by joining name, id, alternatives and every localized name
     * with spaces. For example, name "Pug" and id "12" give "Pug 12".
     */
    private val search by lazy { (listOf(name, id) + alternatives + localizations.values.flatten()).joinToString(separator = " ") }

    /**
     * Case-insensitive substring test, so a query can also match across two adjacent joined names.
     */
    fun contains(contains: String) = search.contains(contains, true)

    /**
     * Use this class if you need to create an instance of [BreedInfo]
     */
    class Creator : InstanceCreator<BreedInfo> {

        // Gson starts from this instance, so any field missing from the JSON keeps these empty
        // values instead of null.
        override fun createInstance(type: Type?): BreedInfo =
            BreedInfo("", "", emptyList(), emptyMap())

    }

    class Comparator : java.util.Comparator<BreedInfo> {

        /**
         * Uses the default locale's collation rules rather than raw character codes.
         */
        private val myCollator = Collator.getInstance()

        override fun compare(o1: BreedInfo, o2: BreedInfo): Int {
            return myCollator.compare(o1.name, o2.name)
        }

    }

    companion object {

        val unknownBreed: String by lazy {
            LibApp.context.getString(R.string.petdetails_unknownbreed)
        }

        val dogs by lazy {
            loadCurrentBreedsFromFilesystem("dogbreeds.json", R.raw.breeds)
        }

        val cats by lazy {
            loadCurrentBreedsFromFilesystem("catbreeds.json", R.raw.catbreeds)
        }

        private fun loadCurrentBreedsFromFilesystem(filename: String, bundledBreeds: Int): List<BreedInfo> {
            // Stays null if the file list could not be read, which falls back to the bundled raw resource
            val fileExists: Boolean? = try {
                // Lists files in the app's private files directory.
                LibApp.context.fileList().contains(filename)
            } catch (ignored: Exception) {
                null
            }

            val breeds: Map<String, BreedInfo> = if (fileExists == true) {
                GsonBuilder()
                    .registerTypeAdapter(object : TypeToken<BreedInfo>() {}.type, BreedInfo.Creator())
                    .create()
                    .fromJson(Metadata.loadJsonFromFile(BeltavioUtils.getAppContext(), filename), object : TypeToken<Map<String, BreedInfo>>() {}.type)
            } else {
                GsonBuilder()
                    .registerTypeAdapter(object : TypeToken<BreedInfo>() {}.type, BreedInfo.Creator())
                    .create()
                    .fromJson(Metadata.loadJsonFromFile(BeltavioUtils.getAppContext(), bundledBreeds), object : TypeToken<Map<String, BreedInfo>>() {}.type)
            }

            // The map key overrides any id in the JSON, so {"925": {...}} yields id "925".
            return breeds.map { (key, value) ->
                value.copy(id = key)
            }
        }

        /**
         * Returns an empty string for a null or other pet type, and unknownBreed when the id is
         * null or not found. The first call for a type triggers that list's loading.
         */
        fun findNameById(petType: PetType?, breedId: String?): String {
            return when (petType) {
                PetType.DOG -> {
                    dogs.find { it.id == breedId }?.name ?: unknownBreed
                }
                PetType.CAT -> {
                    cats.find { it.id == breedId }?.name ?: unknownBreed
                }
                else -> ""
            }
        }

        /**
         * Returns a drawable and a name prefix; null and non-cat types get the dog values.
         */
        fun getResourceInfos(petType: PetType?): Pair<Int, String> {
            return when (petType) {
                PetType.CAT -> Pair(R.drawable.catbreed_1001, "catbreed_")
                else -> Pair(R.drawable.breed_925, "breed_")
            }
        }
    }
}
