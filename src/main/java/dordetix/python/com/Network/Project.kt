/*
 * Project payload: input text, language defaulting to "c", source files, and mutable output,
 * sharing and network settings.
 */
package dordetix.python.com.Network

data class Project (val input:String,
                    val language: String = "c",
                    val source_files: List<SourceFile>) {
    var output_type: String? = null
    var share: String = "private"
    var network: Boolean = true
}
