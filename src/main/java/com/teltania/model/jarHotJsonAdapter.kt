/*
 * Converts jarHot values to and from JSON objects with Moshi. fromJson walks the object once,
 * matching each key by its position in options, and holds every value in a local that stays null
 * until its key is seen. jar and pkg also get a set flag, because a JSON null is a valid value for
 * them and cannot mark a missing key. After endObject it builds a jarHot from the required cls and
 * func, then copies in each field that was read, so absent keys keep the constructor's values.
 * toJson writes all seven keys in a fixed order.
 */
package com.teltania.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class jarHotJsonAdapter(
  moshi: Moshi
) : JsonAdapter<jarHot>() {
  /**
   * selectName returns the index of the matched name in this list, so the order here must match
   * branches 0 to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jar", "open", "pkg", "size",
      "adSwitch", "cls", "func")

  /**
   * One nullable adapter serves both jar and pkg, the only properties that accept a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "jar")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "open")

  /**
   * Shared by size and adSwitch.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cls")

  override fun toString(): String = "GeneratedJsonAdapter(jarHot)"

  override fun fromJson(reader: JsonReader): jarHot {
    var jar: String? = null
    // Needed because jar is null both when the key is absent and when it is present with a null
    // value.
    var jarSet = false
    var `open`: Boolean? = null
    var pkg: String? = null
    var pkgSet = false
    var size: Int? = null
    var adSwitch: Int? = null
    var cls: String? = null
    var func: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for any key not in options. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          jar = nullableStringAdapter.fromJson(reader)
          jarSet = true
        }
        // Non-nullable properties reject an explicit null, so a null local afterwards can only
        // mean the key never appeared.
        1 -> `open` = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'open' was null at ${reader.path}")
        2 -> {
          pkg = nullableStringAdapter.fromJson(reader)
          pkgSet = true
        }
        3 -> size = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'size' was null at ${reader.path}")
        4 -> adSwitch = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'adSwitch' was null at ${reader.path}")
        5 -> cls = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'cls' was null at ${reader.path}")
        6 -> func = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'func' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the unknown key and its whole value, nested objects included, so the next
          // hasNext starts at the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing cls or func throws. Only these two are passed to the constructor; the rest come
    // from copy below. For {"cls":"a","func":"b","jar":null}, jarSet is true, so jar ends as null,
    // while pkg keeps it.pkg.
    return jarHot(
        cls = cls ?: throw JsonDataException("Required property 'cls' missing at ${reader.path}"),
        func = func ?: throw JsonDataException("Required property 'func' missing at ${reader.path}")).let {
      // We need a copy here as the jar and pkg parameters might be null to differentiate
      // between non-present, present-and-null and present-and-not-null.
      val jarSpecified = if (jarSet) {
        jar
      } else {
        it.jar
      }
      // A null here means the key was absent, since an explicit null threw earlier.
      val openSpecified = if (`open` != null) {
        `open`!!
      } else {
        it.open
      }
      val pkgSpecified = if (pkgSet) {
        pkg
      } else {
        it.pkg
      }
      val sizeSpecified = if (size != null) {
        size!!
      } else {
        it.size
      }
      val adSwitchSpecified = if (adSwitch != null) {
        adSwitch!!
      } else {
        it.adSwitch
      }

      it.copy(
          jar = jarSpecified,
          `open` = openSpecified,
          pkg = pkgSpecified,
          size = sizeSpecified,
          adSwitch = adSwitchSpecified
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: jarHot?) {
    // This adapter rejects null itself; nullable values need the adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // jar and pkg may be null and go through the nullable adapter; the other five are always
    // written as values.
    writer.name("jar")
    nullableStringAdapter.toJson(writer, value.jar)
    writer.name("open")
    booleanAdapter.toJson(writer, value.`open`)
    writer.name("pkg")
    nullableStringAdapter.toJson(writer, value.pkg)
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("adSwitch")
    intAdapter.toJson(writer, value.adSwitch)
    writer.name("cls")
    stringAdapter.toJson(writer, value.cls)
    writer.name("func")
    stringAdapter.toJson(writer, value.func)
    writer.endObject()
  }
}
