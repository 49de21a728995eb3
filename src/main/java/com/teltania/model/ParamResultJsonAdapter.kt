/*
 * Converts ParamResult to and from a JSON object, using Moshi adapters that are fetched once in
 * the constructor. Reading stores each recognised key in a nullable local, chosen by the index
 * that selectName returns. It then copies any values that were present onto a default-constructed
 * ParamResult, so absent keys keep their defaults. Writing always emits all eight keys in this
 * same fixed order.
 */
package com.teltania.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * 为 ParamResult 类生成的 JsonAdapter。
 */
@Suppress("unused")
class ParamResultJsonAdapter(moshi: Moshi) : JsonAdapter<ParamResult>() {
    /**
     * The when branches in fromJson rely on these indices, so adding or reordering a name means
     * renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channel", "gdt", "tt", "ks", "baidu", "isCustom", "ratio", "open"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channel")
    /**
     * This single adapter serves gdt, tt and baidu, since all three are String-to-String maps.
     */
    private val mutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "gdt"
        )
    /**
     * javaObjectType requests boxed Long map values, because generic map values cannot be
     * primitive long.
     */
    private val mutableMapOfStringLongAdapter: JsonAdapter<MutableMap<String, Long>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Long::class.javaObjectType
            ), emptySet(), "ks"
        )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCustom")
    private val adRatioAdapter: JsonAdapter<AdRatio> = moshi.adapter(AdRatio::class.java, emptySet(), "ratio")

    override fun toString(): String = "GeneratedJsonAdapter(ParamResult)"

    /**
     * A key present with a JSON null value throws JsonDataException. A missing key leaves its
     * local null, so the default survives. If a key appears twice, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): ParamResult {
        var channel: String? = null
        var gdt: MutableMap<String, String>? = null
        var tt: MutableMap<String, String>? = null
        var ks: MutableMap<String, Long>? = null
        var baidu: MutableMap<String, String>? = null
        var isCustom: Boolean? = null
        var ratio: AdRatio? = null
        var open: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channel = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'channel' was null at ${reader.path}")
                1 -> gdt = mutableMapOfStringStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'gdt' was null at ${reader.path}")
                2 -> tt = mutableMapOfStringStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tt' was null at ${reader.path}")
                3 -> ks = mutableMapOfStringLongAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'ks' was null at ${reader.path}")
                4 -> baidu = mutableMapOfStringStringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'baidu' was null at ${reader.path}")
                5 -> isCustom = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isCustom' was null at ${reader.path}")
                6 -> ratio = adRatioAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'ratio' was null at ${reader.path}")
                7 -> open = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'open' was null at ${reader.path}")
                -1 -> {
                    // A key outside options, such as "extra", yields -1 and is dropped together
                    // with its value, so unknown fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        val defaults = ParamResult()
        // copy takes these arguments by position, so their order must match ParamResult's
        // constructor parameter order or values land in the wrong fields.
        return defaults.copy(
            channel ?: defaults.channel,
            gdt ?: defaults.gdt,
            tt ?: defaults.tt,
            ks ?: defaults.ks,
            baidu ?: defaults.baidu,
            isCustom ?: defaults.isCustom,
            ratio ?: defaults.ratio,
            open ?: defaults.open
        )
    }

    /**
     * Unlike fromJson, this never substitutes defaults and writes every field as it stands.
     */
    override fun toJson(writer: JsonWriter, value: ParamResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.name("gdt")
        mutableMapOfStringStringAdapter.toJson(writer, value.gdt)
        writer.name("tt")
        mutableMapOfStringStringAdapter.toJson(writer, value.tt)
        writer.name("ks")
        mutableMapOfStringLongAdapter.toJson(writer, value.ks)
        writer.name("baidu")
        mutableMapOfStringStringAdapter.toJson(writer, value.baidu)
        writer.name("isCustom")
        booleanAdapter.toJson(writer, value.isCustom)
        writer.name("ratio")
        adRatioAdapter.toJson(writer, value.ratio)
        writer.name("open")
        booleanAdapter.toJson(writer, value.open)
        writer.endObject()
    }
}
