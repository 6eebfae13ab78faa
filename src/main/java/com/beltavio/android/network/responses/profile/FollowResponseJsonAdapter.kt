/*
 * Converts between JSON objects and FollowResponse by matching the seven wire keys to properties
 * by hand. The constructor asks the given Moshi for each delegate adapter once and wraps it in
 * nonNull, so every fromJson and toJson call reuses them. Resources and the PetInfo list go to
 * whatever adapters Moshi resolves for those types. Reading walks the object's keys into nullable
 * locals, then checks that every property was seen before building the result; writing emits all
 * seven keys in a fixed order.
 */
package com.beltavio.android.network.responses.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FollowResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FollowResponse>() {

    /**
     * Key order fixes the indexes selectName returns, from user_id at 0 to trackable_objects at 6,
     * matching the when branches in fromJson; reordering this list without renumbering those
     * branches would route values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "rank", "followed",
        "own_profile", "full_name", "resources", "trackable_objects")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java).nonNull()

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java).nonNull()

    private val resourcesAdapter: JsonAdapter<FollowResponse.Resources> =
        moshi.adapter(FollowResponse.Resources::class.java).nonNull()

    /**
     * Types.newParameterizedType builds the List<PetInfo> type at runtime, because
     * List::class.java alone loses the element type and Moshi could not pick the PetInfo adapter
     * for each entry.
     */
    private val listOfPetInfoAdapter: JsonAdapter<List<FollowResponse.PetInfo>> =
        moshi.adapter<List<FollowResponse.PetInfo>>(Types.newParameterizedType(List::class.java,
            FollowResponse.PetInfo::class.java)).nonNull()

    override fun fromJson(reader: JsonReader): FollowResponse {
        // Each local starts null so that after the loop a null means the key never appeared; an
        // explicit JSON null is already rejected inside the loop by the nonNull delegates.
        var id: String? = null
        var rank: Int? = null
        var isFollowed: Boolean? = null
        var isOwnProfile: Boolean? = null
        var fullName: String? = null
        var resources: FollowResponse.Resources? = null
        var trackableObjects: List<FollowResponse.PetInfo>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key is accepted and the last value wins, since each branch only
            // reassigns its local: {"rank":1,"rank":5} yields rank 5.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> rank = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rank' was null at ${reader.path}")
                2 -> isFollowed = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isFollowed' was null at ${reader.path}")
                3 -> isOwnProfile = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isOwnProfile' was null at ${reader.path}")
                4 -> fullName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'fullName' was null at ${reader.path}")
                5 -> resources = resourcesAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'resources' was null at ${reader.path}")
                6 -> trackableObjects = listOfPetInfoAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'trackableObjects' was null at ${reader.path}")
                -1 -> {
                    // A key outside options, such as a field the server adds later, is skipped
                    // together with its whole value, nested objects included, so unknown fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object after the loop leaves the reader past this object's closing brace for
        // whatever reads next.
        reader.endObject()
        // Missing-key checks run in argument order, so if both rank and fullName are absent the
        // error names rank; the reported path is the position after the object has closed.
        return FollowResponse(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            rank = rank ?: throw JsonDataException("Required property 'rank' missing at ${reader.path}"),
            isFollowed = isFollowed ?: throw JsonDataException("Required property 'isFollowed' missing at ${reader.path}"),
            isOwnProfile = isOwnProfile ?: throw JsonDataException("Required property 'isOwnProfile' missing at ${reader.path}"),
            fullName = fullName ?: throw JsonDataException("Required property 'fullName' missing at ${reader.path}"),
            resources = resources ?: throw JsonDataException("Required property 'resources' missing at ${reader.path}"),
            trackableObjects = trackableObjects ?: throw JsonDataException("Required property 'trackableObjects' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: FollowResponse?) {
        if (value == null) {
            // Rejecting null keeps the output always an object; a nullable field of this type
            // needs this adapter wrapped in nullSafe.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written with the same wire keys that options reads, so output fed back through
        // fromJson gives an equal FollowResponse, as long as the delegate adapters also
        // round-trip.
        writer.name("user_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("rank")
        intAdapter.toJson(writer, value.rank)
        writer.name("followed")
        booleanAdapter.toJson(writer, value.isFollowed)
        writer.name("own_profile")
        booleanAdapter.toJson(writer, value.isOwnProfile)
        writer.name("full_name")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("resources")
        resourcesAdapter.toJson(writer, value.resources)
        writer.name("trackable_objects")
        listOfPetInfoAdapter.toJson(writer, value.trackableObjects)
        writer.endObject()
    }

    /**
     * Text shown when this adapter appears in logs or Moshi error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(FollowResponse)"

}
