/*
 * Converts BleAnalyticsRequests.SyncRequest to and from a JSON object that holds a mobile id
 * string and a nested "data" object. The nested object goes to the SyncRequest.Data adapter
 * fetched from the given Moshi. Both keys are required and neither may be null.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class BleAnalyticsRequests_SyncRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<BleAnalyticsRequests.SyncRequest>() {
  /**
   * selectName returns 0 for "mobile_id" and 1 for "data", matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile_id", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java)
      .nonNull()

  /**
   * The nested adapter is looked up once, when this adapter is built, and reused on every call.
   */
  private val dataAdapter: JsonAdapter<BleAnalyticsRequests.SyncRequest.Data> =
      moshi.adapter<BleAnalyticsRequests.SyncRequest.Data>(
      BleAnalyticsRequests.SyncRequest.Data::class.java).nonNull()

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): BleAnalyticsRequests.SyncRequest {
    var mobileId: String? = null
    var data: BleAnalyticsRequests.SyncRequest.Data? = null
    reader.beginObject()
    // For example, {"mobile_id":"a","extra":[1,2],"data":{}} goes through branches 0, -1 and 1,
    // and the array under "extra" is skipped whole.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mobileId = stringAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'mobileId' was null at " + reader.path)
        }
        1 -> {
          data = dataAdapter.fromJson(reader)
                ?: throw JsonDataException("Non-null value 'data' was null at " + reader.path)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without either key fails here instead of producing a partial SyncRequest.
    return BleAnalyticsRequests.SyncRequest(
        mobileId = mobileId ?: throw JsonDataException(
            "Required property 'mobileId' missing at " + reader.path),
        data = data ?: throw JsonDataException("Required property 'data' missing at " +
            reader.path)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: BleAnalyticsRequests.SyncRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile_id")
    stringAdapter.toJson(writer, value.mobileId)
    writer.name("data")
    // The nested Data is written inside this object by its own adapter, so that adapter decides
    // its keys.
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BleAnalyticsRequests.SyncRequest").append(')') }
}
