/*
 * Reads and writes ListDate objects for a given element type with Moshi. The element adapter is
 * built from types[0], so callers must pass the concrete element type. While reading, the adapter
 * tracks whether results was seen, so an explicit JSON null is kept and an absent key keeps the
 * empty-list default.
 */
package com.teltania.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ListDateJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ListDate<T>>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val nullableListOfTNullableAnyAdapter: JsonAdapter<List<T>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, types[0]), emptySet(),
                    "results")

    override fun fromJson(reader: JsonReader): ListDate<T> {
        var results: List<T>? = null
        // A separate flag is needed because null is a legal read result and cannot mark that the
        // key was absent.
        var resultsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    results = nullableListOfTNullableAnyAdapter.fromJson(reader)
                    resultsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ListDate<T>()
        // Example: {} gives an empty list, and {"results":null} gives null.
        return result.copy(
                results = if (resultsSet) results else result.results
        )
    }

    override fun toJson(writer: JsonWriter, value: ListDate<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        // A null list is written as JSON null by the list adapter that Moshi supplies.
        nullableListOfTNullableAnyAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ListDate)"
}
