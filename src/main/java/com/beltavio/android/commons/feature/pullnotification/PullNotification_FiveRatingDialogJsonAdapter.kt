/*
 * Converts a PullNotification.FiveRatingDialog to JSON and back. The images and points fields are
 * string lists, and buttons is a list whose elements go through the Button adapter Moshi resolves,
 * which in turn uses the Action adapter. fromJson accepts keys in any order and skips unknown
 * ones. It requires every field except isSilent, and when isSilent is absent it keeps the
 * constructor default by copying the built object. Several JSON names differ from property names:
 * "images" is imageUrls, "show_once" is showOnce, "dismissable" is isDismissable and "points" is
 * pointTexts.
 */
package com.beltavio.android.commons.feature.pullnotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PullNotification_FiveRatingDialogJsonAdapter(moshi: Moshi) : JsonAdapter<PullNotification.FiveRatingDialog>() {
    /**
     * These nine names give indices 0 to 8 in the when below, and toJson writes the keys in this
     * same order.
     */
    private val options = JsonReader.Options.of("id", "images", "title", "text", "buttons", "show_once", "dismissable", "points", "isSilent")
    private val stringAdapter = moshi.adapter(String::class.java).nonNull()
    /**
     * Types.newParameterizedType builds the List<String> type so Moshi supplies a list adapter.
     * The same adapter serves both "images" and "points".
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nonNull()
    /**
     * Each element is parsed by the Button adapter, so one button missing "id" fails the whole
     * dialog.
     */
    private val listOfButtonAdapter = moshi.adapter<List<PullNotification.Button>>(Types.newParameterizedType(List::class.java, PullNotification.Button::class.java)).nonNull()
    private val booleanAdapter = moshi.adapter(Boolean::class.java).nonNull()
    override fun fromJson(reader: JsonReader): PullNotification.FiveRatingDialog {
        var isSilent: Boolean? = null
        var id: String? = null
        var imageUrls: List<String>? = null
        var title: String? = null
        var text: String? = null
        var buttons: List<PullNotification.Button>? = null
        var showOnce: Boolean? = null
        var isDismissable: Boolean? = null
        // The local is called points, but the error messages and the written property use
        // pointTexts.
        var points: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                // An empty JSON array is accepted and gives an empty list; only null or absence
                // fails.
                1 -> imageUrls = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'imageUrls' was null at ${reader.path}")
                2 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                3 -> text = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'text' was null at ${reader.path}")
                // reader.path includes the element index, so a failure inside an element reports a
                // path such as $.buttons[1].id.
                4 -> buttons = listOfButtonAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'buttons' was null at ${reader.path}")
                // Unlike isSilent, "show_once" is required here, so leaving it out fails after the
                // loop instead of falling back to a default.
                5 -> showOnce = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'showOnce' was null at ${reader.path}")
                6 -> isDismissable = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isDismissable' was null at ${reader.path}")
                // The error message names 'pointTexts' although the JSON key is "points".
                7 -> points = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'pointTexts' was null at ${reader.path}")
                // A present-but-null isSilent throws; only an absent one falls back to the
                // default.
                8 -> isSilent = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isSilent' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run in argument order, so the first absent property is the one
        // reported. For example, an object with every key except "dismissable" fails with
        // 'isDismissable' missing. isSilent is left out here so it starts at its default before
        // the copy below.
        return PullNotification.FiveRatingDialog(id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"), imageUrls
            ?: throw JsonDataException("Required property 'imageUrls' missing at ${reader.path}"), title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"), text
            ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"), buttons
            ?: throw JsonDataException("Required property 'buttons' missing at ${reader.path}"), showOnce
            ?: throw JsonDataException("Required property 'showOnce' missing at ${reader.path}"), isDismissable
            ?: throw JsonDataException("Required property 'isDismissable' missing at ${reader.path}"), points
            ?: throw JsonDataException("Required property 'pointTexts' missing at ${reader.path}")).let {
            // An absent isSilent keeps the constructor default
            it.copy(isSilent = isSilent ?: it.isSilent)
        }
    }

    /**
     * Null is rejected; every field is then written, with isSilent last even when it holds its
     * default.
     */
    override fun toJson(writer: JsonWriter, value: PullNotification.FiveRatingDialog?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("images")
        // imageUrls is written under "images" so that index 1 reads it back.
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
        booleanAdapter.toJson(writer, value.isDismissable)
        writer.name("points")
        // pointTexts is written under "points" to match index 7 when the output is parsed again.
        listOfStringAdapter.toJson(writer, value.pointTexts)
        writer.name("isSilent")
        booleanAdapter.toJson(writer, value.isSilent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PullNotification.FiveRatingDialog)"
}
