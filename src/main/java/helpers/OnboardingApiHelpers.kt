package helpers

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object  OnboardingApiHelpers {

    /**
     * Creates a RequestBody with a JSON payload.
     *
     * @param uuid The UUID of the onboarding process.
     * @param currentStep The current step in the onboarding process.
     * @param additionalFields A map of additional fields to include in the request.
     * @return A RequestBody containing the JSON payload.
     */
    fun createUpdateRequestBody(uuid: String, currentStep: String, additionalFields: Map<String, Any?> = emptyMap()): RequestBody {
        // uuid and current_step go in first, so an additional field with the same key overwrites
        // them.
        val jsonMap = mutableMapOf<String, Any?>("uuid" to uuid, "current_step" to currentStep)
        // Null values are skipped, so their keys are omitted from the JSON rather than sent as
        // null.
        additionalFields.forEach { (key, value) ->
            if(value != null){
                jsonMap[key] = value
            }
        }

        val jsonPayload = Gson().toJson(jsonMap)
        return jsonPayload.toRequestBody("application/json".toMediaTypeOrNull())
    }

}
