/*
 * One source file: nullable body, filename defaulting to MainFile.c, mutable position.
 */
package dordetix.python.com.Network

data class SourceFile(
    val body: String?,
    val filename: String = "MainFile.c"
) {
    var position = 0
}
