/*
 * Turns objects into JSON and reads a named array out of a JSON object. toJson2 uses a configured
 * Gson with a fixed ISO-style date pattern and a custom exclusion strategy. parseList reads with a
 * plain Gson, so those rules don't apply when parsing. Both catch exceptions and return a fallback
 * value.
 */
package app.activity

import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

object JsonUtils {


    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .setExclusionStrategies(
            ExclusionStrategy()
        )
        .create()


    /**
     * On any serialization failure the stack trace is printed and the literal "{}" is returned.
     */
    fun toJson2(data: Any?): String {
        return try {
            gson.toJson(data)
        } catch (e: Exception) {
            e.printStackTrace()
            "{}"
        }
    }

    class ExclusionStrategy : com.google.gson.ExclusionStrategy {
        /**
         * Any class whose simple name starts with "Collect" is left out wherever it appears,
         * including as a field's type.
         */
        override fun shouldSkipClass(clazz: Class<*>): Boolean {
            val className = clazz.simpleName
            return className.startsWith("Collect")
        }

        override fun shouldSkipField(attributes: FieldAttributes): Boolean {


            val field = attributes.getAnnotation(com.google.gson.annotations.Expose::class.java)
            return field != null
        }

    }

    private val defaultGson: Gson = Gson()

    /**
     * Returns an empty list when the input isn't an object or the key is absent or null. A failure
     * partway keeps the items already added: if the third element fails, the first two are
     * returned.
     */
    fun <K> parseList(json: String, arrayKey: String, clz: Class<K>): List<K> {
        val itemList: MutableList<K> = ArrayList()
        try {
            val jsonObject = JsonParser.parseString(json).asJsonObject
            if (jsonObject.isJsonNull || !jsonObject.has(arrayKey) || jsonObject[arrayKey].isJsonNull) {
                return itemList
            }

            val jsonArray = jsonObject.getAsJsonArray(arrayKey)
            for (i in jsonArray) {
                itemList.add(defaultGson.fromJson(i, clz))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return itemList
    }

}
