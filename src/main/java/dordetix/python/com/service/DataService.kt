/*
 * Sends a program's source to a remote code-execution API as a JSON POST and logs either the reply
 * or the error. request builds the body from fixed language and editor choices plus the code. It
 * then queues a Volley StringRequest whose overrides supply that body as UTF-8 bytes and a JSON
 * content-type header. The queue lives in the companion object, so every DataService instance
 * shares it.
 */
package dordetix.python.com.service

import android.content.Context
import android.util.Log
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class DataService {
    @Throws(JSONException::class)
    fun request(context: Context, code:String) {
        // using one RequestQueue, started on the first request and shared by the later ones
        val queue = requestQueue ?: Volley.newRequestQueue(context.applicationContext).also { requestQueue = it }

        // Post parameters
        val params = JSONObject()
        params.put("LanguageChoiceWrapper", 24)
        params.put("EditorChoiceWrapper", 24)
        params.put("Program", code)
        // The same fixed input string is sent for every program.
        params.put("Input", "2")
        params.put("IsInEditMode", false)
        params.put("ShowWarnings", false)
        params.put("IsLive", false)
        val requestBody = params.toString()

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"

        // make the request
        val stringRequest = object: StringRequest(Request.Method.POST, System.getProperty("rextester.api.url", "https://rextester.com/rundotnet/api"),
            Response.Listener<String> {
                    // The reply is only logged; request returns before it arrives and hands
                    // nothing back to its caller.
                    response ->  Log.d("Response", response)
            },
            Response.ErrorListener {
                    error -> Log.d("Error.Response", error.toString())
            }
        )
        {
            // Declares the body as UTF-8 JSON in place of Volley's default form encoding.
            override fun getBodyContentType(): String = "application/json; charset=UTF-8"

            override fun getBody(): ByteArray? {
                try {
                    return requestBody.toByteArray(charset("utf-8"))
                } catch (uee: UnsupportedEncodingException) {
                    println("Unsupported Encoding while trying to get the bytes of %s using %s")
                    // With null, the request goes out with no body.
                    return null
                }

            }

            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                // Returns the same map each time; it is built once per call to request.
                return headers
            }
        }

        // add it to the RequestQueue
        queue.add(stringRequest)
    }

    companion object {
        /**
         * Created from the application context, so it holds no reference to an Activity.
         */
        private var requestQueue: RequestQueue? = null
    }
}
