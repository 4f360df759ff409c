/*
 * Response body whose fields are all nullable strings defaulting to null.
 */
package dordetix.python.com.Network

data class PythonDataModel(var stdout: String? = null) {
    var stderr: String? = null
    var Warnings: String? = null
    var Errors: String? = null
    var Files: String? = null
}
