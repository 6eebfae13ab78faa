/*
 * Converts TwoButtonDialog notifications to and from JSON objects with Moshi. fromJson reads each
 * key into a nullable local, then builds the dialog once the whole object has been consumed, which
 * lets keys appear in any order. toJson writes all eight keys back in a fixed order. The per-type
 * adapters are built once in the constructor from the supplied Moshi and are reused by both
 * directions.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PullNotification_TwoButtonDialogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PullNotification.TwoButtonDialog>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list means renumbering the when branches. The JSON keys "images" and
     * "show_once" map to the properties imageUrls and showOnce.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "images", "title", "text", "buttons", "show_once",
            "dismissable", "isSilent")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java).nonNull()

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
            String::class.java)).nonNull()

    private val listOfButtonAdapter: JsonAdapter<List<PullNotification.Button>> =
        moshi.adapter<List<PullNotification.Button>>(Types.newParameterizedType(List::class.java,
            PullNotification.Button::class.java)).nonNull()

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType).nonNull()

    /**
     * Unlike booleanAdapter, this one lets a JSON null through as a Kotlin null, so only
     * "dismissable" may be null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType).nullSafe()

    /**
     * Keys not in options are skipped, and a repeated key keeps its last value. An explicit JSON
     * null for any key except "dismissable" fails at once. A missing key from id through show_once
     * fails after endObject, while a missing "dismissable" or "isSilent" is allowed.
     */
    override fun fromJson(reader: JsonReader): PullNotification.TwoButtonDialog {
        var id: String? = null
        var imageUrls: List<String>? = null
        var title: String? = null
        var text: String? = null
        var buttons: List<PullNotification.Button>? = null
        var showOnce: Boolean? = null
        var dismissable: Boolean? = null
        var isSilent: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name it does not know.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> imageUrls = listOfStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'imageUrls' was null at ${reader.path}")
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                3 -> text = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'text' was null at ${reader.path}")
                4 -> buttons = listOfButtonAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'buttons' was null at ${reader.path}")
                5 -> showOnce = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'showOnce' was null at ${reader.path}")
                6 -> dismissable = nullableBooleanAdapter.fromJson(reader)
                7 -> isSilent = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isSilent' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unknown key and skipValue
                    // consumes its whole value, including nested arrays or objects, so the reader
                    // lands on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PullNotification.TwoButtonDialog(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            imageUrls = imageUrls ?: throw JsonDataException("Required property 'imageUrls' missing at ${reader.path}"),
            title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
            text = text ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"),
            buttons = buttons ?: throw JsonDataException("Required property 'buttons' missing at ${reader.path}"),
            showOnce = showOnce ?: throw JsonDataException("Required property 'showOnce' missing at ${reader.path}"),
            isDismissable = dismissable
        ).let {
            // When "isSilent" was absent, the constructor's own default for isSilent is kept. For
            // example, {"isSilent": true} overrides that default, but an object without the key
            // leaves it unchanged.
            it.copy(isSilent = isSilent ?: it.isSilent)
        }
    }

    /**
     * Every key is always written. A null isDismissable is written as JSON null through the
     * null-safe adapter, so the output reads back the same way in fromJson.
     */
    override fun toJson(writer: JsonWriter, value: PullNotification.TwoButtonDialog?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("images")
        listOfStringAdapter.toJson(writer, value.imageUrls)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("buttons")
        listOfButtonAdapter.toJson(writer, value.buttons)
        writer.name("show_once")
        booleanAdapter.toJson(writer, value.showOnce)
        writer.name("dismissable")
        nullableBooleanAdapter.toJson(writer, value.isDismissable)
        writer.name("isSilent")
        booleanAdapter.toJson(writer, value.isSilent)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PullNotification.TwoButtonDialog)"
    }
}
