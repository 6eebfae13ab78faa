/*
 * Converts SendTestResultRequest to and from a JSON object, passing each property to an adapter
 * for its type that is taken from the Moshi instance at construction. fromJson collects the four
 * properties into local variables while it walks the object's names, then builds the request once
 * the object is closed. toJson writes the same four keys in a fixed order. Only the tracker state
 * is required; the other three accept a missing key or a JSON null.
 */
package com.beltavio.android.network.requests.devicetest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class SendTestResultRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SendTestResultRequest>() {
    /**
     * Each name's position in this list is the index that selectName returns, so reordering these
     * names means renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tracker_led_state",
            "test_id",
            "sound",
            "features")

    /**
     * Wrapped with nonNull() so that a JSON null for the tracker state is rejected instead of
     * leaving the request without one.
     */
    private val trackerStateAdapter: JsonAdapter<SendTestResultRequest.TrackerState> = moshi.adapter<SendTestResultRequest.TrackerState>(SendTestResultRequest.TrackerState::class.java).nonNull()

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java).nullSafe()

    private val nullableSoundAdapter: JsonAdapter<SendTestResultRequest.Sound?> = moshi.adapter<SendTestResultRequest.Sound>(SendTestResultRequest.Sound::class.java).nullSafe()

    private val nullableFeatureAdapter: JsonAdapter<SendTestResultRequest.Feature?> = moshi.adapter<SendTestResultRequest.Feature>(SendTestResultRequest.Feature::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): SendTestResultRequest {
        var trackerState: SendTestResultRequest.TrackerState? = null
        var testId: String? = null
        var sound: SendTestResultRequest.Sound? = null
        var feature: SendTestResultRequest.Feature? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index, or -1 when nothing matches. A key that
            // appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                // The elvis throw only covers an explicit null value; an absent tracker_led_state
                // key gets past the loop and is caught when the request is built.
                0 -> trackerState = trackerStateAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'trackerState' was null at " + reader.path)
                1 -> testId = nullableStringAdapter.fromJson(reader)
                2 -> sound = nullableSoundAdapter.fromJson(reader)
                3 -> feature = nullableFeatureAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing tracker state is detected only here, after the whole object has been consumed.
        // The Kotlin property feature is filled from the JSON key features.
        return SendTestResultRequest(
                trackerState = trackerState ?: throw JsonDataException("Required property 'trackerState' missing at " + reader.path),
                testId = testId,
                sound = sound,
                feature = feature
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTestResultRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tracker_led_state")
        trackerStateAdapter.toJson(writer, value.trackerState)
        writer.name("test_id")
        // Null properties are still passed to their adapters, which write a JSON null for that
        // key. Whether the pair is kept depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.testId)
        writer.name("sound")
        nullableSoundAdapter.toJson(writer, value.sound)
        writer.name("features")
        nullableFeatureAdapter.toJson(writer, value.feature)
        writer.endObject()
    }

    /**
     * The 61 is only the builder's starting capacity; the returned text is the same for any value.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("SendTestResultRequest").append(')')
    }
}
