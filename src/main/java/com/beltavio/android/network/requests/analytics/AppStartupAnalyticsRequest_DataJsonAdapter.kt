/*
 * Reads and writes the Data object that groups the four nested parts of the startup analytics
 * request: application, carrier, mobile and user. Each key is delegated to the adapter Moshi
 * supplies for that nested type, so that adapter's rules decide the nested object's own fields,
 * optional values and unknown keys. This adapter only checks that all four nested objects are
 * present and non-null, ignores other keys, and writes them back in a fixed order.
 */
package com.beltavio.android.network.requests.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Application
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Carrier
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Data
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.Mobile
import com.beltavio.android.network.requests.analytics.AppStartupAnalyticsRequest.User

class AppStartupAnalyticsRequest_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Data>() {
  /**
   * The indexes are application 0, carrier 1, mobile 2 and user 3, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("application", "carrier", "mobile",
      "user")

  /**
   * The four nested adapters are looked up from Moshi once, when this adapter is constructed, and
   * reused for every call. nonNull makes a JSON null for any of them an error instead of a missing
   * value.
   */
  private val applicationAdapter: JsonAdapter<Application> = moshi.adapter<Application>(Application::class.java)
      .nonNull()

  private val carrierAdapter: JsonAdapter<Carrier> = moshi.adapter<Carrier>(Carrier::class.java)
      .nonNull()

  private val mobileAdapter: JsonAdapter<Mobile> = moshi.adapter<Mobile>(Mobile::class.java)
      .nonNull()

  private val userAdapter: JsonAdapter<User> = moshi.adapter<User>(User::class.java).nonNull()

  override fun fromJson(reader: JsonReader): Data {
    var application: Application? = null
    var carrier: Carrier? = null
    var mobile: Mobile? = null
    var user: User? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each nested adapter consumes its whole object from the same reader. An error inside it,
        // such as a missing 'version', propagates out with a path pointing into that nested
        // object.
        0 -> application = applicationAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'application' was null at ${reader.path}")
        1 -> carrier = carrierAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'carrier' was null at ${reader.path}")
        2 -> mobile = mobileAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'mobile' was null at ${reader.path}")
        3 -> user = userAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'user' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the outer shape is checked here. {"application":{...},"carrier":{...},"mobile":{...}}
    // fails with 'user' missing, after the three present objects have each been fully parsed and
    // validated.
    return Data(
        application = application ?: throw JsonDataException("Required property 'application' missing at ${reader.path}"),
        carrier = carrier ?: throw JsonDataException("Required property 'carrier' missing at ${reader.path}"),
        mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at ${reader.path}"),
        user = user ?: throw JsonDataException("Required property 'user' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each nested object is written by its own adapter between the name and the next name call.
    // The name must come first, or the JsonWriter would have no key for the value.
    writer.beginObject()
    writer.name("application")
    applicationAdapter.toJson(writer, value.application)
    writer.name("carrier")
    carrierAdapter.toJson(writer, value.carrier)
    writer.name("mobile")
    mobileAdapter.toJson(writer, value.mobile)
    writer.name("user")
    userAdapter.toJson(writer, value.user)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AppStartupAnalyticsRequest.Data").append(')')
    }
}
