/*
 * Converts ActivityStats.Data to and from a JSON object with four keys: application, mobile,
 * screen and arguments. Each value is handled by a nested adapter taken from the Moshi instance
 * passed in. fromJson reads the object once, keeps each recognised key in a local, and skips
 * unknown keys. It builds Data only after endObject, so every field must have appeared by then.
 * toJson writes the four keys in a fixed order and hands each value to its nested adapter.
 */
package com.beltavio.android.network.requests.generic.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.ActivityStats
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.ActivityStats.Arguments
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.Application
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.Mobile
import com.beltavio.android.network.requests.generic.post.ScreenVisitedRequests.Screen

class ScreenVisitedRequests_ActivityStats_DataJsonAdapter(moshi: Moshi) :
  JsonAdapter<ActivityStats.Data>() {
  /**
   * The position of each name here is what selectName returns, so the when branches 0 to 3 in
   * fromJson must follow this order; any name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("application",
      "mobile",
      "screen",
      "arguments")

  /**
   * Looked up once at construction; nonNull makes reading or writing JSON null for this field
   * throw JsonDataException.
   */
  private val applicationAdapter: JsonAdapter<Application> =
      moshi.adapter(Application::class.java).nonNull()

  private val mobileAdapter: JsonAdapter<Mobile> = moshi.adapter(Mobile::class.java).nonNull()

  private val screenAdapter: JsonAdapter<Screen> = moshi.adapter(Screen::class.java).nonNull()

  private val argumentsAdapter: JsonAdapter<Arguments> =
      moshi.adapter(Arguments::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(ScreenVisitedRequests.ActivityStats.Data)"

  /**
   * Keys may arrive in any order. A repeated key overwrites the earlier value, so the last
   * occurrence wins.
   */
  override fun fromJson(reader: JsonReader): ActivityStats.Data {
    var application: Application? = null
    var mobile: Mobile? = null
    var screen: Screen? = null
    var arguments: Arguments? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> application = applicationAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'application' was null at ${reader.path}")
        1 -> mobile = mobileAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'mobile' was null at ${reader.path}")
        2 -> screen = screenAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'screen' was null at ${reader.path}")
        3 -> arguments = argumentsAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'arguments' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, even when
          // the unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null and fails here; for example, an object
    // with only application, mobile and screen is rejected for arguments.
    return ActivityStats.Data(
        application = application ?: throw JsonDataException("Required property 'application' missing at ${reader.path}"),
        mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at ${reader.path}"),
        screen = screen ?: throw JsonDataException("Required property 'screen' missing at ${reader.path}"),
        arguments = arguments ?: throw
            JsonDataException("Required property 'arguments' missing at ${reader.path}")
    )
  }

  /**
   * Keys are always written in the order of options, whatever order the input had, and each nested
   * adapter also refuses null.
   */
  override fun toJson(writer: JsonWriter, value: ActivityStats.Data?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("application")
    applicationAdapter.toJson(writer, value.application)
    writer.name("mobile")
    mobileAdapter.toJson(writer, value.mobile)
    writer.name("screen")
    screenAdapter.toJson(writer, value.screen)
    writer.name("arguments")
    argumentsAdapter.toJson(writer, value.arguments)
    writer.endObject()
  }
}
