/*
 * Converts tfad values to and from JSON objects with Moshi. fromJson reads each key it knows into
 * a local that stays null until that key is seen, rejecting explicit JSON nulls and skipping
 * unknown keys. After the object closes it copies the read values over a default tfad(), so any
 * absent key keeps the class default. toJson always writes all seven keys in a fixed order.
 */
package com.teltania.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class tfadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<tfad>() {
  /**
   * The position of each name is the index selectName returns, so it must match branches 0 to 6
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel", "isCustom", "open",
      "limitShow", "disBrand", "innerPrice", "videoPrice")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channel")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isCustom")

  /**
   * One primitive int adapter reads and writes open, limitShow, innerPrice and videoPrice.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "open")

  override fun fromJson(reader: JsonReader): tfad {
    // A null local means the key was not in the JSON; because explicit nulls throw, it never means
    // a JSON null.
    var channel: String? = null
    var `open`: Int? = null
    var isCustom: Boolean? = null
    var limitShow: Int? = null
    var disBrand: Boolean? = null
    var innerPrice: Int? = null
    var videoPrice: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> channel = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'channel' was null at ${reader.path}")
        1 -> isCustom = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'isCustom' was null at ${reader.path}")
        2 -> `open` = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'open' was null at ${reader.path}")
        3 -> limitShow = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'limitShow' was null at ${reader.path}")
        4 -> disBrand = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'disBrand' was null at ${reader.path}")
        5 -> innerPrice = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'innerPrice' was null at ${reader.path}")
        6 -> videoPrice = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'videoPrice' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the unknown key and its whole value, nested content included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field falls back to the default instance's value. For {"channel":"x","innerPrice":5}
    // the result has channel "x", innerPrice 5, videoPrice -1, open 0, limitShow 0 and both
    // booleans false.
    return tfad().let {
      it.copy(
          channel = channel ?: it.channel,
          isCustom = isCustom ?: it.isCustom,
          open = `open` ?: it.open,
          limitShow = limitShow ?: it.limitShow,
          disBrand = disBrand ?: it.disBrand,
          innerPrice = innerPrice ?: it.innerPrice,
          videoPrice = videoPrice ?: it.videoPrice
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: tfad?) {
    // Null is rejected here; callers must use the nullSafe() wrapper to write a null tfad.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including ones still at their defaults, so a round trip through
    // fromJson gives back equal values.
    writer.beginObject()
    writer.name("channel")
    stringAdapter.toJson(writer, value.channel)
    writer.name("isCustom")
    booleanAdapter.toJson(writer, value.isCustom)
    writer.name("open")
    intAdapter.toJson(writer, value.`open`)
    writer.name("limitShow")
    intAdapter.toJson(writer, value.limitShow)
    writer.name("disBrand")
    booleanAdapter.toJson(writer, value.disBrand)
    writer.name("innerPrice")
    intAdapter.toJson(writer, value.innerPrice)
    writer.name("videoPrice")
    intAdapter.toJson(writer, value.videoPrice)
    writer.endObject()
  }
  override fun toString(): String = "GeneratedJsonAdapter(tfad)"
}
