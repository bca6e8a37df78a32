package app.network.convert

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

/**
 * Parses items of [baseClass] into the subclass that its "theme" number names in [entries]; an
 * item whose theme has no entry is parsed as null.
 */
open class ThemeGsonHolder<T>(private val baseClass: Class<T>) {

    class TypeEntry<T>(val theme: Int, val clazz: Class<out T>)

    @JvmField
    val entries = mutableListOf<TypeEntry<T>>()

    private val themedGson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(baseClass, JsonDeserializer { json, _, context ->
            val theme = json.asJsonObject.get("theme")?.takeIf { it.isJsonPrimitive }?.asInt
            entries.firstOrNull { it.theme == theme }?.let { context.deserialize<T>(json, it.clazz) }
        }).create()
    }

    fun getGson(): Gson = themedGson
}
