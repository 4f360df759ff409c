package dordetix.python.com.storage

import android.content.Context
import java.io.File
import java.io.IOException

object StorageUtils {

    /** The file's text, or null when it can't be read. */
    fun getTextFromStorage(file: File, context: Context): String? {
        return try {
            file.readText()
        } catch (e: IOException) {
            null
        }
    }

    /** Writes text to dir/folder/fileName, creating dir/folder when missing; false if it fails. */
    fun setTextInStorage(dir: File, context: Context, fileName: String, folder: String, text: String): Boolean {
        val folderFile = File(dir, folder)
        if (!folderFile.exists()) folderFile.mkdirs()
        return try {
            File(folderFile, fileName).writeText(text)
            true
        } catch (e: IOException) {
            false
        }
    }
}
