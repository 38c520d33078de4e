package helpers

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody

object ErrorMapperHelper {

    /**
     * Maps backend error responses to field-specific error messages.
     * Parses the error response body to extract field-associated errors ("field_codes"),
     * then maps those errors to their respective local field names.
     *
     * @param errorBody The error response body returned from the backend.
     * @param editTextValuesLocal A map of local field names and their current values.
     * @return A map of field names to their associated error messages.
     */
    fun mapErrorsToFields(
        errorBody: ResponseBody?,
        editTextValuesLocal: Map<String, String>
    ): Map<String, String> {
        val errorMap = mutableMapOf<String, String>()

        if (errorBody != null) {
            try {
                // Convert the error response body to a map; peeks so the body stays readable for
                // an error dialog
                val errorResponse = errorBody.source().peek().readUtf8()
                val errorMapResponse = Gson().fromJson<Map<String, Any>>(
                    errorResponse,
                    object : TypeToken<Map<String, Any>>() {}.type
                )

                // Extract field-specific error codes from the response
                val fieldErrors = (errorMapResponse["error"] as? Map<*, *>)
                    ?.get("field_codes") as? Map<String, List<Map<String, String>>>

                // Map backend field errors to local field names and their messages
                fieldErrors?.forEach { (backendField, errorDetails) ->
                    if (editTextValuesLocal.containsKey(backendField)) {
                        // Add the error message only if the field matches one of the local fields
                        errorMap[backendField] = errorDetails.joinToString { it["message"] ?: "" }
                    }
                }
            } catch (e: Exception) {
                // Log any parsing errors
                Log.e("TAG", "Error parsing error body: ${e.message}")
            }
        }

        // The map is empty for a null body, unparseable JSON, or a response without field_codes.
        return errorMap
    }
}
