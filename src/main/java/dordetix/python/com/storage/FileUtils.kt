package dordetix.python.com.storage

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import java.io.FileNotFoundException

object FileUtils {
    private const val EXTERNAL_STORAGE_DOCUMENTS = "com.android.externalstorage.documents"

    /**
     * The path of the file a document chooser returned: a file: Uri's path, an external storage
     * document on the primary volume, or the _data column of another content: Uri. Throws
     * FileNotFoundException when the Uri names no file path.
     */
    fun getPath(context: Context, uri: Uri?): String {
        if (uri != null && uri.scheme == "file") {
            uri.path?.let { return it }
        }
        if (uri != null && uri.authority == EXTERNAL_STORAGE_DOCUMENTS) {
            // A document id such as "primary:Python/hello.py": the volume, then the path on it.
            val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
            if (parts.size == 2 && parts[0].equals("primary", ignoreCase = true)) {
                return Environment.getExternalStorageDirectory().path + "/" + parts[1]
            }
        } else if (uri != null && uri.scheme == "content") {
            context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex("_data")
                if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) {
                    return cursor.getString(column)
                }
            }
        }
        throw FileNotFoundException("No file path for $uri")
    }
}
