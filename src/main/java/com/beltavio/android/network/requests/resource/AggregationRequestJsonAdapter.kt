/*
 * Reads and writes AggregationRequest as a JSON object with the keys skip, limit, sort, filters
 * and fields. Each delegate adapter is looked up from the Moshi instance once, in the constructor,
 * so the Sort and Filter adapters must be resolvable when this adapter is created. fromJson
 * gathers values into nullable locals in any key order, then checks that every required one was
 * seen. toJson emits all five keys in the order listed.
 */
package com.beltavio.android.network.requests.resource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AggregationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AggregationRequest>() {
    /**
     * Indices 0 to 4 match the when branches below, and a key outside this list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("skip", "limit", "sort", "filters", "fields")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java).nonNull()

    /**
     * Sort is the only optional property: a missing key and an explicit JSON null both leave it
     * null.
     */
    private val nullableSortAdapter: JsonAdapter<AggregationRequest.Sort?> =
            moshi.adapter<AggregationRequest.Sort?>(AggregationRequest.Sort::class.java).nullSafe()

    private val listOfFilterAdapter: JsonAdapter<List<AggregationRequest.Filter>> =
            moshi.adapter<List<AggregationRequest.Filter>>(Types.newParameterizedType(
                    List::class.java, AggregationRequest.Filter::class.java)).nonNull()

    /**
     * Elements of fields are untyped, so Moshi's Any adapter decides their types; for example,
     * JSON [1, "a"] reads back as [1.0, "a"] because numbers become Double.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any>> =
            moshi.adapter<List<Any>>(Types.newParameterizedType(List::class.java, Any::class.java)).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(AggregationRequest)"

    override fun fromJson(reader: JsonReader): AggregationRequest {
        var skip: Int? = null
        var limit: Int? = null
        var sort: AggregationRequest.Sort? = null
        var filters: List<AggregationRequest.Filter>? = null
        var fields: List<Any>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> skip = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'skip' was null at ${reader.path}")
                1 -> limit = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'limit' was null at ${reader.path}")
                2 -> sort = nullableSortAdapter.fromJson(reader)
                3 -> filters = listOfFilterAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'filters' was null at ${reader.path}")
                4 -> fields = listOfAnyAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'fields' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has already consumed the unmatched key, and this discards its
                    // value, including any nested object or array, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run only after the whole object is read. An empty list for filters or
        // fields counts as present; only an absent key fails.
        return AggregationRequest(
                skip = skip ?: throw JsonDataException("Required property 'skip' missing at ${reader.path}"),
                limit = limit ?: throw JsonDataException("Required property 'limit' missing at ${reader.path}"),
                sort = sort,
                filters = filters
                        ?: throw JsonDataException("Required property 'filters' missing at ${reader.path}"),
                fields = fields ?: throw JsonDataException("Required property 'fields' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: AggregationRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skip")
        intAdapter.toJson(writer, value.skip)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.name("sort")
        // With a null sort, the nullSafe adapter writes a JSON null, and whether the key then
        // appears follows the writer's serializeNulls setting.
        nullableSortAdapter.toJson(writer, value.sort)
        writer.name("filters")
        listOfFilterAdapter.toJson(writer, value.filters)
        writer.name("fields")
        listOfAnyAdapter.toJson(writer, value.fields)
        writer.endObject()
    }
}
