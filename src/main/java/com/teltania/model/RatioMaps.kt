/*
 * Five lazily created, insertion-ordered String-to-Int maps shared process-wide, plus a
 * reassignable all map.
 */
package com.teltania.model

object RatioMaps {
    val sp by lazy { linkedMapOf<String, Int>() }
    val inter by lazy { linkedMapOf<String, Int>() }
    val video by lazy { linkedMapOf<String, Int>() }
    val fullVideo by lazy { linkedMapOf<String, Int>() }
    val native by lazy { linkedMapOf<String, Int>() }
    
    var all = LinkedHashMap<String, Int>()
}
