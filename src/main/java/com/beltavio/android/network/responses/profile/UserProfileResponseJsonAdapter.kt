/*
 * Converts a user profile between JSON and UserProfileResponse using Moshi. Reading makes one pass
 * over the object and matches each key to a position in a fixed key list. It keeps each value in a
 * nullable local and builds the response only after the closing brace, so all ten keys must
 * appear. Writing emits the same ten keys in a fixed order, which lets fromJson read that output
 * back. The nested resources object and the trackable objects list are handed to adapters taken
 * from the Moshi instance passed to the constructor.
 */
package com.beltavio.android.network.responses.profile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserProfileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserProfileResponse>() {

  /**
   * selectName returns a position in this list, and the when branches in fromJson are keyed by
   * those positions. Inserting or reordering a name therefore shifts every later branch; for
   * example "likes" sits at position 4 and is handled by branch 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "rank", "followed",
      "own_profile", "likes", "full_name", "followers", "following", "resources",
      "trackable_objects")

  /**
   * nonNull makes this adapter fail on a JSON null instead of returning null; both _id and
   * full_name share it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * One Int adapter serves rank, likes, followers and following.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

  private val resourcesAdapter: JsonAdapter<UserProfileResponse.Resources> =
      moshi.adapter(UserProfileResponse.Resources::class.java).nonNull()

  /**
   * Types.newParameterizedType keeps the element type, so Moshi can return a list adapter that
   * reads each element as TrackableObjects rather than as an untyped value.
   */
  private val listOfTrackableObjectsAdapter:
      JsonAdapter<List<UserProfileResponse.TrackableObjects>> =
          moshi.adapter<List<UserProfileResponse.TrackableObjects>>(Types.newParameterizedType(
          List::class.java, UserProfileResponse.TrackableObjects::class.java)).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(${"UserProfileResponse"})"

  /**
   * A null local means its key has not been seen yet; if a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): UserProfileResponse {
    var id: String? = null
    var rank: Int? = null
    var isFollowed: Boolean? = null
    var isOwnProfile: Boolean? = null
    var likes: Int? = null
    var fullName: String? = null
    var followers: Int? = null
    var following: Int? = null
    var resources: UserProfileResponse.Resources? = null
    var trackableObjects: List<UserProfileResponse.TrackableObjects>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name outside options yields -1; for example a "bio" key goes to the skip branch.
      when (reader.selectName(options)) {
        // The elvis throw reports the Kotlin property name together with the reader path, so the
        // error points to where in the document the value was.
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> rank = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'rank' was null at ${reader.path}")
        2 -> isFollowed = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isFollowed' was null at ${reader.path}")
        3 -> isOwnProfile = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isOwnProfile' was null at ${reader.path}")
        4 -> likes = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'likes' was null at ${reader.path}")
        5 -> fullName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'fullName' was null at ${reader.path}")
        6 -> followers = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'followers' was null at ${reader.path}")
        7 -> following = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'following' was null at ${reader.path}")
        8 -> resources = resourcesAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'resources' was null at ${reader.path}")
        9 -> trackableObjects = listOfTrackableObjectsAdapter.fromJson(reader)
            ?: throw JsonDataException(
            "Non-null value 'trackableObjects' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the next
          // loop turn starts at a name.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace here leaves the reader positioned after this object for whatever
    // reads next.
    reader.endObject()
    // Missing keys are found only now and are checked in constructor argument order, so when both
    // likes and followers are absent the error names likes.
    return UserProfileResponse(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        rank = rank ?: throw JsonDataException(
            "Required property 'rank' missing at ${reader.path}"),
        isFollowed = isFollowed ?: throw JsonDataException(
            "Required property 'isFollowed' missing at ${reader.path}"),
        isOwnProfile = isOwnProfile ?: throw JsonDataException(
            "Required property 'isOwnProfile' missing at ${reader.path}"),
        likes = likes ?: throw JsonDataException(
            "Required property 'likes' missing at ${reader.path}"),
        fullName = fullName ?: throw JsonDataException(
            "Required property 'fullName' missing at ${reader.path}"),
        followers = followers ?: throw JsonDataException(
            "Required property 'followers' missing at ${reader.path}"),
        following = following ?: throw JsonDataException(
            "Required property 'following' missing at ${reader.path}"),
        resources = resources ?: throw JsonDataException(
            "Required property 'resources' missing at ${reader.path}"),
        trackableObjects = trackableObjects ?: throw JsonDataException(
            "Required property 'trackableObjects' missing at ${reader.path}")
    )
  }

  /**
   * A null value cannot be written; the check throws before beginObject, so no half-written object
   * is left in the writer.
   */
  override fun toJson(writer: JsonWriter, value: UserProfileResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("rank")
    intAdapter.toJson(writer, value.rank)
    writer.name("followed")
    booleanAdapter.toJson(writer, value.isFollowed)
    writer.name("own_profile")
    booleanAdapter.toJson(writer, value.isOwnProfile)
    writer.name("likes")
    intAdapter.toJson(writer, value.likes)
    writer.name("full_name")
    stringAdapter.toJson(writer, value.fullName)
    writer.name("followers")
    intAdapter.toJson(writer, value.followers)
    writer.name("following")
    intAdapter.toJson(writer, value.following)
    writer.name("resources")
    resourcesAdapter.toJson(writer, value.resources)
    writer.name("trackable_objects")
    listOfTrackableObjectsAdapter.toJson(writer, value.trackableObjects)
    writer.endObject()
  }
}
