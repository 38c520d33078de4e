package helpers

import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Every method reads the body through a peek of its source, which leaves it readable, so the same
 * body can be passed to more than one of them, or again when it is delivered once more.
 */
object ExtractErrorMessageHelper {

    /**
     * Extracts a user-friendly error message from a ResponseBody object.
     * @param errorBody The ResponseBody containing the error details.
     * @return A user-friendly error message or a default message if the error cannot be extracted.
     */
    fun extractErrorMessage(errorBody: ResponseBody?): String {
        // This default is kept for a null body, unparseable JSON, or a response without "error".
        var message = "Unknown error occurred"
        if (errorBody != null) {
            try {
                val jsonObject = JSONObject(errorBody.source().peek().readUtf8())
                if (jsonObject.has("error")) {
                    // If "error" is not an object, getJSONObject throws and the default message is
                    // kept.
                    val errorJson = jsonObject.getJSONObject("error")
                    if (errorJson.has("message")) {
                        message = errorJson.getString("message")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return message
    }


    /**
     * Extracts the error message from a Base Error Response,
     * specifically from the "base" field under "field_codes".
     *
     * If the "base" field is not found, it falls back to the general "message" field
     * or "Unknown error occurred" if no message is available.
     *
     * @param errorBody The ResponseBody containing the error details in JSON format.
     * @return A user-friendly error message or a default message if the error cannot be extracted.
     */
    fun extractBaseErrorMessage(errorBody: ResponseBody?): String {
        var message = "Unknown error occurred"
        if (errorBody != null) {
            try {
                val errorBodyString = errorBody.source().peek().readUtf8()
                val jsonObject = JSONObject(errorBodyString)

                if (jsonObject.has("error")) {
                    val errorJson = jsonObject.getJSONObject("error")
                    if (errorJson.has("field_codes")) {
                        // If field_codes is present but not an object, this throws and the default
                        // is kept even when error.message exists.
                        val fieldCodesJson = errorJson.getJSONObject("field_codes")
                        // The priority is the first base entry's message, then error.message, then
                        // the default. Entries after the first are ignored.
                        val baseArray = fieldCodesJson.optJSONArray("base")
                        if (baseArray != null && baseArray.length() > 0) {
                            val firstBaseError = baseArray.getJSONObject(0)
                            if (firstBaseError.has("message")) {
                                message = firstBaseError.getString("message")
                            } else {
                                message = errorJson.optString("message", "Unknown error occurred")
                            }
                        } else {
                            message = errorJson.optString("message", "Unknown error occurred")
                        }
                    } else {
                        message = errorJson.optString("message", "Unknown error occurred")
                    }
                }
            } catch (e: Exception) {
                // Malformed error bodies fall back to the default message
            }
        }
        return message
    }

    /**
     * Extracts the error message and error code from a ResponseBody object.
     * @param errorBody The ResponseBody containing the error details.
     * @return A Pair containing the error message and error code.
     */
    fun extractErrorDetails(errorBody: ResponseBody?): Pair<String, String> {
        var message = "Unknown error occurred"
        // Message and code are read independently, so either one can keep its default while the
        // other is filled.
        var errorCode = "unknown_error"
        if (errorBody != null) {
            try {
                val jsonObject = JSONObject(errorBody.source().peek().readUtf8())
                if (jsonObject.has("error")) {
                    val errorJson = jsonObject.getJSONObject("error")
                    if (errorJson.has("message")) {
                        message = errorJson.getString("message")
                    }
                    if (errorJson.has("code")) {
                        errorCode = errorJson.getString("code")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The first value is the message and the second is the code.
        return message to errorCode
    }
}
