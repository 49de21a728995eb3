/*
 * Converts AdRatio to and from JSON objects with Moshi. Reading fills one nullable local per field
 * from the matching key, then copies a default AdRatio so that absent keys keep their defaults;
 * writing emits all seven keys in a fixed order. The int and map adapters are built once from the
 * supplied Moshi instance and shared by both directions.
 */
package com.teltania.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdRatioJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AdRatio>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering these names requires reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "all", "sp", "inter",
            "video", "fullVideo", "native")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * One adapter serves all six map fields, and its values use the boxed Integer type because
     * generic type arguments must be reference types.
     */
    private val mapOfStringIntAdapter: JsonAdapter<MutableMap<String, Int>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
                    Int::class.javaObjectType), emptySet(), "all")

    override fun fromJson(reader: JsonReader): AdRatio {
        var type: Int? = null
        var all: MutableMap<String, Int>? = null
        var sp: MutableMap<String, Int>? = null
        var inter: MutableMap<String, Int>? = null
        var video: MutableMap<String, Int>? = null
        var fullVideo: MutableMap<String, Int>? = null
        var native: MutableMap<String, Int>? = null
        reader.beginObject()
        // If a key appears twice, the later value wins, since each branch simply reassigns its
        // local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null value fails the whole read instead of
                // falling back to the default; only an absent key keeps the default.
                0 -> type = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}")
                1 -> all = mapOfStringIntAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'all' was null at ${reader.path}")
                2 -> sp = mapOfStringIntAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'sp' was null at ${reader.path}")
                3 -> inter = mapOfStringIntAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'inter' was null at ${reader.path}")
                4 -> video = mapOfStringIntAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'video' was null at ${reader.path}")
                5 -> fullVideo = mapOfStringIntAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'fullVideo' was null at ${reader.path}")
                6 -> native = mapOfStringIntAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'native' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the JSON {"sp":{"a":3}} yields type 1, sp {a=3}, and empty maps for the other
        // five fields.
        val result = AdRatio()
        return result.copy(
                type = type ?: result.type,
                all = all ?: result.all,
                sp = sp ?: result.sp,
                inter = inter ?: result.inter,
                video = video ?: result.video,
                fullVideo = fullVideo ?: result.fullVideo,
                native = native ?: result.native
        )
    }

    /**
     * Writes keys in the same order as options, though reading matches by name, so the order only
     * affects the output text.
     */
    override fun toJson(writer: JsonWriter, value: AdRatio?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when its map is empty, so the output always has all seven
        // keys.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("all")
        mapOfStringIntAdapter.toJson(writer, value.all)
        writer.name("sp")
        mapOfStringIntAdapter.toJson(writer, value.sp)
        writer.name("inter")
        mapOfStringIntAdapter.toJson(writer, value.inter)
        writer.name("video")
        mapOfStringIntAdapter.toJson(writer, value.video)
        writer.name("fullVideo")
        mapOfStringIntAdapter.toJson(writer, value.fullVideo)
        writer.name("native")
        mapOfStringIntAdapter.toJson(writer, value.native)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdRatio)"
}
