/*
 * Turns a JSON object whose values are objects into a map of wrappers keyed by the same names. In
 * each value, the "default" member becomes the default requirements and every other member becomes
 * a named requirement. A null json gives an empty map.
 */
package com.garneria.android.adapters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BankAccountFieldInformationDeserializer :
    JsonDeserializer<Map<String, BankAccountFieldRequirementsWrapper>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Map<String, BankAccountFieldRequirementsWrapper> {

        val resultMap = mutableMapOf<String, BankAccountFieldRequirementsWrapper>()

        // Parse the JSON element as a JsonObject
        json?.asJsonObject?.entrySet()?.forEach { entry ->
            val key = entry.key
            // asJsonObject throws if a value is not a JSON object.
            val value = entry.value.asJsonObject

            // Handle "default"
            val defaultJsonElement = value["default"]
            val defaultDetails: BankAccountFieldRequirements =
                Gson().fromJson(defaultJsonElement, BankAccountFieldRequirements::class.java)

            // Handle other keys
            val fields = mutableMapOf<String, BankAccountFieldRequirements>()

            value.keySet()
                .filter { it != "default" }
                .forEach {
                    // Every key other than "default" is parsed into the same requirements shape
                    // and stored under its own name.
                    val subKeyJsonElement = value[it]
                    val requirement =
                        Gson().fromJson(subKeyJsonElement, BankAccountFieldRequirements::class.java)
                    fields[it] = requirement
                }

            // Create the wrapper object and store it
            resultMap[key] =
                if (fields.isEmpty()) BankAccountFieldRequirementsWrapper(defaultDetails, null)
                else BankAccountFieldRequirementsWrapper(defaultDetails, fields)
        }

        return resultMap
    }
}
