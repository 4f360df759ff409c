/*
 * Request body holding one Project plus save and run flags.
 */
package dordetix.python.com.Network

data class DataModel(val project: Project) {
    var save = false
    val run: Boolean = true
}
